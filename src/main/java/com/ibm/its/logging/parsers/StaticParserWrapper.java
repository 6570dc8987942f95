/*
 * A parser wrapper whose constructor sets the inherited currentPlugin field to a fixed plugin ID.
 */
package com.ibm.its.logging.parsers;

import org.eclipse.hyades.logging.parsers.importer.ParserWrapper;

public class StaticParserWrapper extends ParserWrapper {
	public StaticParserWrapper() {
		currentPlugin = "com.ibm.its.logging.parser";
	}
}
