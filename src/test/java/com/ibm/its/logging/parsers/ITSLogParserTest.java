/*
 * Tests the log parser end to end. Each test writes lines to a temporary file, opens a parser on
 * it through the file_path input key, and checks the Common Base Events that parseNext returns.
 * record builds header lines in one fixed layout, so tests vary only the severity and message.
 * Most tests go through parse, which reads only the first batch; tests that need several parseNext
 * calls or the exception handler call open directly. The TemporaryFolder rule deletes the files
 * after each test.
 */
package com.ibm.its.logging.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.logging.parsers.LogParserUtilities;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.TimeZone;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ComponentIdentification;
import org.eclipse.hyades.logging.events.cbe.ExtendedDataElement;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ITSLogParserTest {

	/**
	 * Every parsed message ends with this separator, so expected messages append it.
	 */
	private static final String LS = ITSParserConstants.LINE_SEPARATOR;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A header line with the given severity, the thread [main] and the component com/example/X.
	 */
	private static String record(String severity, String message) {
		// %-9s pads the severity to nine characters, so the thread starts in the same column for
		// every severity; record("WARN", "Second") gives "2012-03-27 17:29:08,614 WARN     [main]
		// com/example/X.   Second".
		return String.format("2012-03-27 17:29:08,614 %-9s[main] com/example/X.   %s", severity, message);
	}

	/**
	 * A parser reading a log file that holds the given lines
	 */
	private ITSLogParser open(String... lines) throws Exception {
		File log = folder.newFile();
		// Files.write writes each string as its own line, followed by the platform line separator.
		Files.write(log.toPath(), Arrays.asList(lines));
		ITSLogParser parser = new ITSLogParser();
		Hashtable<String, String> input = new Hashtable<String, String>();
		input.put("file_path", log.getPath());
		parser.setUserInput(input);
		return parser;
	}

	private CommonBaseEvent[] parse(String... lines) throws Exception {
		// Only the first batch is returned, which holds every record of the short logs these tests
		// write.
		return open(lines).parseNext();
	}

	@Test
	public void recordsBecomeEvents() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A fixed default zone makes the offset in the creation time predictable; the finally
		// block restores the old zone even if parsing throws, so other tests are unaffected.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
		CommonBaseEvent[] events;
		try {
			events = parse(record("INFO", "CMN0812I Started."), record("WARN", "Second"));
		}
		finally {
			TimeZone.setDefault(zone);
		}
		CommonBaseEvent event = events[0];
		// The log time 17:29:08,614 is rewritten with a T separator, a dot before the milliseconds
		// and the +01:00 offset of the default zone.
		assertEquals("2012-03-27T17:29:08.614+01:00", event.getCreationTime());
		assertEquals(10, event.getSeverity());
		assertEquals("CMN0812I Started." + LS, event.getMsg());
		// A short message adds no extended data element, unlike the one in
		// longMessageIsCutAndKeptWhole.
		assertTrue(event.getExtendedDataElements().isEmpty());
		ComponentIdentification source = event.getSourceComponentId();
		assertEquals(ITSParserConstants.ITS_LOG_SERVER_COMPONENT_NAME, source.getComponent());
		assertEquals(ITSParserConstants.ITS_COMPONENT_ID_TYPE, source.getComponentIdType());
		assertEquals(ITSParserConstants.PRODUCT_NAME, source.getApplication());
		assertEquals(ITSParserConstants.ITS_COMPONENT_TYPE, source.getComponentType());
		// The location is the local host name, which differs between machines, so it is only
		// checked for null.
		assertNotNull(source.getLocation());
		assertEquals("Hostname", source.getLocationType());
		assertEquals("ReportSituation", event.getSituation().getCategoryName());
		assertEquals("STATUS", event.getSituation().getSituationType().getReportCategory());
		assertNotNull(event.getGlobalInstanceId());
		// Each event gets its own global instance id.
		assertNotEquals(event.getGlobalInstanceId(), events[1].getGlobalInstanceId());
		assertEquals("CommonBaseEvent", event.getExtensionName());
	}

	@Test
	public void continuationLinesStayInTheirRecordAndBlankLinesAreSkipped() throws Exception {
		// Lines without a header, such as the exception and stack frame, belong to the record
		// before them; the blank lines start no record.
		CommonBaseEvent[] events = parse("", record("ERROR", "Failed"), "java.lang.IllegalStateException: boom",
				"\tat com.example.X.run(X.java:10)", "", record("INFO", "Next"));
		assertTrue(events[0].getMsg().startsWith(
				"Failed" + LS + "java.lang.IllegalStateException: boom" + LS + "\tat com.example.X.run(X.java:10)" + LS));
		assertEquals("Next" + LS, events[1].getMsg());
		// Two records fill slots 0 and 1; the next slot is null.
		assertNull(events[2]);
	}

	@Test
	public void messageIdPrefixGivesItsType() throws Exception {
		// Judging by the expected values, four leading letters give the id type IBM4.5.1, and
		// three letters give IBM3.5.1 whether four or five digits follow; a message with no id has
		// no message data element.
		CommonBaseEvent[] events = parse(record("ERROR", "CRRT12345E Failed"), record("WARN", "ABC12345W Slow"),
				record("INFO", "CMN0812I Started"), record("DEBUG", "Started"));
		assertEquals("CRRT12345E", events[0].getMsgDataElement().getMsgId());
		assertEquals("IBM4.5.1", events[0].getMsgDataElement().getMsgIdType());
		assertEquals("ABC12345W", events[1].getMsgDataElement().getMsgId());
		assertEquals("IBM3.5.1", events[1].getMsgDataElement().getMsgIdType());
		assertEquals("CMN0812I", events[2].getMsgDataElement().getMsgId());
		assertEquals("IBM3.5.1", events[2].getMsgDataElement().getMsgIdType());
		assertNull(events[3].getMsgDataElement());
	}

	@Test
	public void longMessageIsCutAndKeptWhole() throws Exception {
		String text = String.join("", Collections.nCopies(1100, "x"));
		CommonBaseEvent event = parse(record("INFO", text))[0];
		// The message holds only the first 1024 of the 1100 characters and no separator, while the
		// extended data element named message keeps the whole text plus the separator.
		assertEquals(text.substring(0, 1024), event.getMsg());
		ExtendedDataElement element = event.getExtendedDataElements().get(0);
		assertEquals("message", element.getName());
		assertEquals(text + LS, element.getValue());
	}

	@Test
	public void largeLogComesBackOverSeveralCalls() throws Exception {
		// Two more records than one parseNext call can return, so the log needs two calls.
		String[] lines = new String[ITSLogParser.MessageArraySize + 2];
		for (int index = 0; index < lines.length; index++) {
			lines[index] = record("INFO", "Record " + index);
		}
		ITSLogParser parser = open(lines);
		CommonBaseEvent[] events = parser.parseNext();
		// Index lines.length - 3 is MessageArraySize - 1, the last slot of the first batch; with a
		// batch of 50, slot 49 holds "Record 49".
		assertEquals("Record " + (lines.length - 3) + LS, events[lines.length - 3].getMsg());
		events = parser.parseNext();
		// The second call returns the two records left over, in slots 0 and 1.
		assertEquals("Record " + (lines.length - 1) + LS, events[1].getMsg());
		assertNull(events[2]);
		// Slot lines.length - 3 was filled by the first call and is null now, so records do not
		// carry over between calls.
		assertNull(events[lines.length - 3]);
		// Once every record has been returned, parseNext gives null.
		assertNull(parser.parseNext());
	}

	@Test
	public void logWithoutRecordsIsReported() throws Exception {
		// Only blank and whitespace lines, so no record is found.
		ITSLogParser parser = open("", "  ");
		assertNull(parser.parseNext());
		// The list equality requires exactly one report, with the bundle's text for this key.
		assertEquals(Arrays.asList(LogParserUtilities.getResourceString("LOG_PARSER_MULTIPLE_CAUSES_ERROR_")),
				parser.getExceptionHandler().getReports());
	}

	@Test
	public void severityMapsToCommonBaseEventCode() throws Exception {
		CommonBaseEvent[] events = parse(record("DEBUG", "a"), record("INFO", "b"), record("WARN", "c"),
				record("ERROR", "d"), record("FATAL", "e"));
		// DEBUG and INFO both map to 10.
		short[] expected = {10, 10, 30, 50, 60};
		for (int index = 0; index < expected.length; index++) {
			assertEquals(expected[index], events[index].getSeverity());
		}
	}

	@Test
	public void headerGivesThreadComponentAndMessage() throws Exception {
		// The first thread name contains a space inside the brackets, and the third line has no
		// thread at all.
		CommonBaseEvent[] events = parse(
				"2012-03-27 17:29:08,614 INFO     [Service_Start Thread] com/example/startup/StartPlugin.   CMN0812I The file system plug-in started.",
				"2012-03-27 17:29:09,001 ERROR    [main] com/example/X.   CRRT12345E Failed to start",
				"2012-03-27 17:29:10,002 WARN     com/example/Y.   text");
		assertHeader(events[0], "[Service_Start Thread]", "com/example/startup/StartPlugin.", 10, "CMN0812I The file system plug-in started.");
		assertHeader(events[1], "[main]", "com/example/X.", 50, "CRRT12345E Failed to start");
		// With no bracketed thread the thread id is null, but the component and message are still
		// read.
		assertHeader(events[2], null, "com/example/Y.", 30, "text");
	}

	/**
	 * severity is an int, so the short from getSeverity widens and both values are compared as
	 * longs.
	 */
	private static void assertHeader(CommonBaseEvent event, String threadId, String subComponent, int severity, String message) {
		assertEquals(threadId, event.getSourceComponentId().getThreadId());
		assertEquals(subComponent, event.getSourceComponentId().getSubComponent());
		assertEquals(severity, event.getSeverity());
		assertEquals(message + LS, event.getMsg());
	}
}
