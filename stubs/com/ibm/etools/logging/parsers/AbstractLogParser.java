/*
 * Stand-in for the base class of the log parser library, which no registry serves: it reads the
 * log file that its caller names, a line at a time, and gives the parser what it needs to build
 * Common Base Events.
 */
package com.ibm.etools.logging.parsers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.eclipse.hyades.logging.events.cbe.ExtendedDataElement;
import org.eclipse.hyades.logging.parsers.LogParserException;

public abstract class AbstractLogParser {

	/**
	 * The number of events that one parseNext() call hands back at the most
	 */
	public static final int MessageArraySize = 50;

	protected CommonBaseEvent[] messages = new CommonBaseEvent[MessageArraySize];
	protected int arrayIndex;
	protected long curLineNumber;	// lines read so far
	protected EventFactory eventFactory = new EventFactory();
	protected String localHostId;
	protected String localHostIdFormat = "Hostname";

	private final String dateFormat;
	private final ExceptionHandler exceptionHandler = new ExceptionHandler();
	private BufferedReader reader;

	/**
	 * @param dateFormat the SimpleDateFormat pattern of the log's time stamps
	 */
	protected AbstractLogParser(String dateFormat) {
		this.dateFormat = dateFormat;
		try {
			localHostId = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e) {
			localHostId = "localhost";
		}
	}

	public abstract String getName();

	public abstract String getVersion();

	public abstract CommonBaseEvent[] parseNext() throws LogParserException;

	/**
	 * Opens the log file that the key file_path names
	 */
	public void setUserInput(Hashtable<?, ?> table) throws LogParserException {
		Object filePath = table.get("file_path");
		try {
			reader = new BufferedReader(new FileReader(String.valueOf(filePath)));
		}
		catch (IOException e) {
			throw new LogParserException("Cannot open the log file " + filePath, e);
		}
	}

	public ExceptionHandler getExceptionHandler() {
		return exceptionHandler;
	}

	/**
	 * @return the next line of the log file, or null at its end
	 */
	protected String readALine() throws LogParserException {
		if (reader == null) {
			return null;
		}
		try {
			String line = reader.readLine();
			if (line != null) {
				curLineNumber++;
			}
			return line;
		}
		catch (IOException e) {
			throw new LogParserException("Cannot read the log file", e);
		}
	}

	/**
	 * Closes the log file, so that later reads give null
	 */
	protected void setEndOfFile() {
		if (reader != null) {
			try {
				reader.close();
			}
			catch (IOException e) {
				exceptionHandler.handleException(e.toString());
			}
			reader = null;
		}
	}

	protected ExtendedDataElement createStringEDE(String name, String value) {
		return new ExtendedDataElement(name, value);
	}

	/**
	 * @param time a time stamp of the log
	 * @return the time as an XML Schema dateTime with milliseconds and the zone offset
	 */
	protected String getFormattedCreationTime(String time) throws LogParserException {
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new SimpleDateFormat(dateFormat).parse(time));
		}
		catch (ParseException e) {
			throw new LogParserException("Cannot read the time stamp " + time, e);
		}
	}
}
