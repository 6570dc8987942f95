/*
 * Stand-in for the log parser exception of the Eclipse logging library, which no registry serves.
 */
package org.eclipse.hyades.logging.parsers;

public class LogParserException extends Exception {

	public LogParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
