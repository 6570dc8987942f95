/*
 * Stand-in for the utilities of the log parser library, which no registry serves: the parser's
 * messages come from the bundle messages.properties beside this file.
 */
package com.ibm.etools.logging.parsers;

import java.util.ResourceBundle;

public class LogParserUtilities {

	public static String getResourceString(String key) {
		return ResourceBundle.getBundle("com.ibm.etools.logging.parsers.messages").getString(key);
	}
}
