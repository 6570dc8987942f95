/*
 * Stand-in for the exception handler of the log parser library, which no registry serves: it
 * keeps each problem reported, for the caller to show, and returns without throwing.
 */
package com.ibm.etools.logging.parsers;

import java.util.ArrayList;
import java.util.List;

public class ExceptionHandler {

	private final List<String> reports = new ArrayList<String>();

	public void handleException(String message) {
		reports.add(message);
	}

	public void handleException(Throwable throwable, String message, long lineNumber, String line) {
		reports.add(message + " (line " + lineNumber + ": " + line + "): " + throwable);
	}

	public List<String> getReports() {
		return reports;
	}
}
