package com.ibm.its.logging.parsers;

import com.ibm.etools.logging.parsers.AbstractLogParser;
import com.ibm.etools.logging.parsers.LogParserUtilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.hyades.logging.core.Guid;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ComponentIdentification;
import org.eclipse.hyades.logging.events.cbe.ReportSituation;
import org.eclipse.hyades.logging.events.cbe.Situation;
import org.eclipse.hyades.logging.parsers.LogParserException;

/**
 * This is the parser for IBM InfoSphere Traceability Server v2.5 log entries containing logs messages.
 * The format of the log entries are as follows -
 * Log format -
 * 2012-03-27 17:29:08,614 INFO     [IBM InfoSphere Traceability Service_Start Thread] com/ibm/trace/startup/ClearCasePlugin.   CMN0812I The NetworkClient File System Plug-in started.
 */
public class ITSLogParser extends AbstractLogParser {


	private final static String BLANK_SPACE				= " "; // a single blank space
	private final static String SEV_INFO 				= "INFO";
	private final static String SEV_WARN 				= "WARN";
	private final static String SEV_ERROR 				= "ERROR";
	private final static String SEV_FATAL 				= "FATAL";
	private final static String SEV_DEBUG 				= "DEBUG";

	//Fields to keep track of the next record to parse
	private int recordCount        			= 0;
	private String currentLine;
	private boolean recordRead     			= false;
	private StringBuffer messageBuffer 	    = new StringBuffer();

	private String cbetime;
	private String threadId;
	private String severity;
	private String component;
	protected Pattern messageIdPattern      = Pattern.compile("[A-Z]{4}\\d{5}(I|W|E)");
	protected Pattern messageIdPattern_1    = Pattern.compile("[A-Z]{3}\\d{4,5}(I|W|E)");
	private String messageId;
	private Matcher matcher;
	protected String messageIdType;       	// Message ID type IBM3.5.1 or IBM4.5.1
	private int currCharIndex               = 0; // current parse position within the line

	/**
	 * The header time stamps are read with the ITS log date format
	 */
	public ITSLogParser() {
		super(ITSParserConstants.ITS_LOG_DATE_FORMAT);
	}

	/**
	 * This is the version of this parser
	 * @return the version of the ITSLogParser
	 */
	public String getVersion() {
		return ITSParserConstants.PARSER_VERSION;
	}

	/**
	 * This is the name of the parser
	 * @return the name of the ITSLogParser
	 */
	public String getName() {
		return ITSParserConstants.PARSER_NAME;
	}

	/**
	 * Returns the next set of CBE messages back to a call
	 * @return Returns an array of CBE messages
	 */
	public CommonBaseEvent[] parseNext() throws LogParserException {

		//Initialize
		arrayIndex = 0;

		try {

			// Read next line only if the record was
			// read in the previous call to parseNext()...
			if (!recordRead) {
				currentLine = readALine();
			}

			// Each pass parses one whole record, reading ahead to the first line of the next
			// record. So currentLine is either the next header line or null when the loop comes
			// back here.
			while (true) {

				// Skip blank lines...
				if ((currentLine != null) && (currentLine.trim().length() <= 0)) {
					currentLine = readALine();
					continue;
				}

				// One end of file is reached...
				if (currentLine == null) {
					break;
				}

				// A record has been read and ready for parsing...
				if (currentLine.trim().length() > 0) {
					parseRecord(currentLine);
				}

				// The record was written into messages[arrayIndex] by createMessage, so the slot
				// is counted only after parseRecord returns.
				arrayIndex++;

				// Maintain count of log records parsed...
				recordCount++;

				// A fixed number of records are packed into each array item...
				if (arrayIndex == MessageArraySize) {
					// The array is handed back full. Because recordRead is set, the next call
					// starts from the line already read ahead instead of reading a new one.
					arrayIndex = 0;
					return messages;
				}

				// One end of file is reached...
				if (currentLine == null) {
					break;
				}

			}

			// If zero records were parsed and the log file was not empty...
			if ((curLineNumber > 0L) && (recordCount == 0)) {
				getExceptionHandler().handleException(
						  LogParserUtilities.getResourceString("LOG_PARSER_MULTIPLE_CAUSES_ERROR_"));
			}
		}
		catch (Throwable e) {
			getExceptionHandler().handleException(e,
					LogParserUtilities.getResourceString("LOG_PARSER_MULTIPLE_CAUSES_ERROR_"),
					curLineNumber,
					currentLine);
		}

		// Check if the message array is not full and still contains empty items...
		if (arrayIndex==0) {
			// Nothing was filled in this call, so the input is finished and null is returned to
			// the caller.
			setEndOfFile();
		}
		else{

			// Neglect the unfilled array items...
			for (int index=arrayIndex; index<MessageArraySize; index++) {
				// Slots left over from an earlier, fuller call are cleared so the caller sees only
				// this call's records.
				messages[index]=null;
			}

			return messages;
		}

		return null;
	}

	/**
	 * Parse a Multi-line raw log entry.
	 *
	 * @param line of type String
	 * @throws LogParserException exception will be thrown
	 */
	private void parseRecord(String line) throws LogParserException {
		// Fields are cleared per record, so a record whose header has no message ID or thread
		// keeps none from the record before.
		resetMessageBuffers();

		// Continue to loop through and parse the message block...
		do {
			// Only the first line of a record passes this test; the loop condition stops before
			// the next header. So currCharIndex, which is reset once per record, only walks one
			// header line.
			if (isLogMessage(line)) {
				// Tokens must be taken in the order they stand on the line, because each call
				// moves currCharIndex past what it consumed.
				String timeStamp = getTimeStampToken(line);
				cbetime = getFormattedCreationTime(timeStamp);
				severity = getSeverityToken(line);
				threadId = getThreadIdToken(line);
				component = getNextToken(line);
				getNextToken(line); // Read and ignore java class Token
				String message = getMessageToken(line);
				setMessageIdDetails(message);
				messageBuffer.append(message);
				messageBuffer.append(ITSParserConstants.LINE_SEPARATOR);
			}
			else {
				// Continuation lines, such as stack traces, are kept verbatim in the message text.
				messageBuffer.append(line);
				messageBuffer.append(ITSParserConstants.LINE_SEPARATOR);
			}

			// Continue reading next line...
			line = readALine();

		} while ( (line != null) && ! isLogMessage(line) );

		createMessage();

		// The read-ahead line is kept for the next record, so it is not lost or read twice.
		currentLine = line;
		recordRead = true;
	}

	/**
	 * Checks for matches of pattern in the message part and sets the messageID
	 *
	 * @param message of type string
	 */
	protected void setMessageIdDetails(String message) {

		// Constructs pattern matcher for the message part of the log entry
		matcher = messageIdPattern.matcher(message);

		// Check for pattern matches
		if (matcher.find()) {
			// The four-letter prefix is tried first. If neither pattern matches, messageId keeps
			// the "" set by resetMessageBuffers and no message data element is added.
			messageId = matcher.group().trim();
			messageIdType = ITSParserConstants.ITS_MESSAGE_ID_TYPE;

		}
		else {

			// Fall back to message IDs with a three letter prefix and four or five digits, e.g. CMN0812I
			matcher = messageIdPattern_1.matcher(message);

			if (matcher.find()) {
				messageId = matcher.group().trim();
				messageIdType = ITSParserConstants.ITS_MESSAGE_ID_TYPE_1;
			}
		}
	}

	/**
 	 * The 1st 2 fields combined in the log are the time stamp
	 * eg. 2012-03-27 17:29:08,614 INFO     [IBM InfoSphere Traceability Service_Start Thread] com/ibm/trace/startup/ClearCasePlugin.   CMN0812I The NetworkClient File System Plug-in started.
	 */

	private String getTimeStampToken(String line) {
		// Date and time are separate blank-delimited tokens and are joined with one blank, e.g.
		// "2012-03-27" + "17:29:08,614".
		return new StringBuffer(getNextToken(line)).append(BLANK_SPACE).append(getNextToken(line)).toString();
	}

	/**
	 * Get the token from currCharIndex up to the next blank space.
	 * The currCharIndex is advanced past the token and the blank space.
	 */
	private String getNextToken(String line) {
		// A blank must follow the token. indexOf gives -1 otherwise, and substring then throws.
		int blankIndex = line.indexOf(BLANK_SPACE, currCharIndex);
		String token = line.substring(currCharIndex, blankIndex);
		currCharIndex = currCharIndex + token.length() + 1;
		return token;
	}

	/**
 	 * The 4th combined fields in the log are the threadId   [IBM InfoSphere Traceability Service_Start Thread]
 	 * eg. 2012-03-27 17:29:08,614 INFO     [IBM InfoSphere Traceability Service_Start Thread] com/ibm/trace/startup/ClearCasePlugin.   CMN0812I The NetworkClient File System Plug-in started.
 	 * If the token at the current position does not start with "[" then null is returned as the line has no thread Id
 	 */
	private String getThreadIdToken(String line) {

		// If there is no '[' at the current position, null is returned and the position is left
		// unchanged.
		if (line.charAt(currCharIndex)!= '[') {
			return null;
		}
		// The ']' is searched from the start of the line, so a thread name may contain blanks. The
		// token keeps both brackets.
		int bracketIndex = line.indexOf("]");
		String threadIdToken = line.substring(currCharIndex, bracketIndex+1);
		currCharIndex = (currCharIndex + threadIdToken.length()+1);
		return threadIdToken;
	}

	/**
	 * The 3rd field in the log is the severity which is a fixed length of 5 characters
	 *  INFO     {+ 5 spaces padding}
	 *  DEBUG    {+ 4spaces padding}
	 *  ERROR    {+4 spaces padding}
	 *  FATAL    {+4 spaces padding}
	 *  WARN     {+5 spaces padding}
	 * eg. 2012-03-27 17:29:08,614 INFO     [IBM InfoSphere Traceability Service_Start Thread] com/ibm/trace/startup/ClearCasePlugin.   CMN0812I The NetworkClient File System Plug-in started.
 	 */
	private String getSeverityToken(String line) {
		// The severity is read as a fixed 5 characters and trimmed, e.g. "INFO " gives "INFO".
		// The position then moves past the rest of the field's padding, 9 characters in all.
		int severityLength = 5;
		String severityToken = line.substring(currCharIndex, (currCharIndex + severityLength));
		currCharIndex = (currCharIndex + severityLength + 4);
		return severityToken.trim();
	}

	/**
	 * eg. 2012-03-27 17:29:08,614 INFO     [IBM InfoSphere Traceability Service_Start Thread] com/ibm/trace/startup/ClearCasePlugin.   CMN0812I The NetworkClient File System Plug-in started.
	 */
	private String getMessageToken(String line) {
		// Everything left on the header line is the message, with its padding trimmed.
		return line.substring(currCharIndex).trim();
	}

	/**
	 * Handler for creating the message which is the CommonBaseEvents containing the log messages
	 * @return RETURN_SUCCESS
	 * @exception LogParserException exception will be thrown
	 */
	private int createMessage() throws LogParserException {

		try {

			// Array slots are created once and reused by init() on later calls, so each CBE object
			// is recycled rather than reallocated.
			if (messages[arrayIndex] == null) {
				messages[arrayIndex] = eventFactory.createCommonBaseEvent();
			}

			// Initialize the new CBE
			messages[arrayIndex].init();

			// Set the global instance ID
			messages[arrayIndex].setGlobalInstanceId(Guid.generate());

			// Set the create time
			messages[arrayIndex].setCreationTime(cbetime);

			// Set the extension name
			messages[arrayIndex].setExtensionName("CommonBaseEvent");

			// Handle Message ID and Message ID type...
			if ((messageId != null) && (messageId.trim().length() > 0)) {

				// Message Data Element
				messages[arrayIndex].setMsgDataElement(eventFactory.createMsgDataElement());
				messages[arrayIndex].getMsgDataElement().init();

				// Assign Message ID...
				messages[arrayIndex].getMsgDataElement().setMsgId(messageId);

				// Assign Message ID type: IBM3.5.1 or IBM4.5.1
				messages[arrayIndex].getMsgDataElement().setMsgIdType(messageIdType);
			}

			// Source Component ID.
			ComponentIdentification srcComponent = eventFactory.createComponentIdentification();
			srcComponent.init();

			// Set component for the ITS Log message
			srcComponent.setComponent(ITSParserConstants.ITS_LOG_SERVER_COMPONENT_NAME);
			srcComponent.setComponentIdType(ITSParserConstants.ITS_COMPONENT_ID_TYPE);
			srcComponent.setApplication(ITSParserConstants.PRODUCT_NAME);
			srcComponent.setComponentType(ITSParserConstants.ITS_COMPONENT_TYPE);
			srcComponent.setLocation(localHostId);
			srcComponent.setLocationType(localHostIdFormat);

			// If a subcomponent is specified, include that in the CBE's source component
			if ((component != null) && (component.trim().length() > 0)) {
				srcComponent.setSubComponent(component);
			}

			if ((threadId != null) && (threadId.trim().length() > 0)) {
				srcComponent.setThreadId(threadId);
			}

			messages[arrayIndex].setSourceComponentId(srcComponent);


			if (!messageBuffer.toString().trim().equals("")) {

				// Text longer than 1024 characters is cut for the msg field. The full text is kept
				// in an extended data element named "message".
				if (messageBuffer.length() > 1024) {
					// Assign only first 1024 chars, the full text goes into an extended data element
					messages[arrayIndex].setMsg(messageBuffer.substring(0, 1024));
					messages[arrayIndex].addExtendedDataElement(createStringEDE("message", messageBuffer.toString()));
				}
				else {
					messages[arrayIndex].setMsg(messageBuffer.toString());
				}
			}

			// Set the severity
			messages[arrayIndex].setSeverity(getSeverity(severity));

			// Every record gets an internal STATUS report situation
			messages[arrayIndex].setSituation(createSituation());

		}
		catch (Exception e) {
			// Failures are reported through the handler, and RETURN_SUCCESS is still returned.
			getExceptionHandler().handleException(
					LogParserUtilities.getResourceString("LOG_PARSER_MULTIPLE_CAUSES_ERROR_"));
		}

		return ITSParserConstants.RETURN_SUCCESS;
	}
	/** Checks if its the start of a log message (NB only the first line is checked)
	 * @param message the line to check
	 * @return true if the line starts with a log time stamp
	 */
	private boolean isLogMessage(String message) {
		if (message ==null) return false;
		// At least 10 characters are needed before positions 4 and 7 are read.
		if (message.trim().length()<10) return false;
		// The header test is the date shape yyyy-MM-dd: dashes at 4 and 7, the first blank at 10,
		// and a ':' from the time after that.
		if ((message.charAt(4)=='-')&&(message.charAt(7)=='-'))
			if (message.indexOf(' ')==10)
				if (message.indexOf(':')>10)
					return true;
				else
					return false;
			else
				return false;
		else
			return false;
	}
	/**
	 * Maps the log severity to the CBE severity code
	 * @param sev the severity token of the log entry
	 * @return the CBE severity code
	 */
	private short getSeverity(String sev) {

		// Default, severity is set to 10...
		short severity = 10;

		// Mapping the log severity to CBE Severity codes on the basis of the following hierarchy
		//
		// 			CBE Severity Code 			Log Severity Code
	    //			-----------------			-----------------
		//			10							INFO,DEBUG
		//			30							WARN
		//			50							ERROR
		//			60							FATAL

		if (SEV_DEBUG.equals(sev) || SEV_INFO.equals(sev)) {
			severity = 10;
		}
		else if (SEV_WARN.equals(sev)) {
			severity = 30;
		}
		else if (SEV_ERROR.equals(sev)) {
			severity = 50;
		}
		else if (SEV_FATAL.equals(sev)) {
			severity = 60;
		}

		return severity;
	}

	/**
	 * Reset the message buffers that have been created
	 */
	private void resetMessageBuffers() {
		messageId = "";
		messageBuffer.delete(0, messageBuffer.length());
		component = "";
		threadId = "";
		// INFO is the default severity when a record is built without a parsed header.
		severity = SEV_INFO;
		currCharIndex = 0;
	}

	/**
	 * Handler for creating the situation for categorizing the message
	 */
	private Situation createSituation() {
		Situation cbeSituation = eventFactory.createSituation();
		ReportSituation cbeReportSituation = eventFactory.createReportSituation();
		cbeReportSituation.setReasoningScope("INTERNAL");
		cbeReportSituation.setReportCategory("STATUS");
		cbeSituation.setCategoryName("ReportSituation");
		cbeSituation.setSituationType(cbeReportSituation);

		return cbeSituation;
	}

}
