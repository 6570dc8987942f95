/*
 * Checks that StaticParserWrapper, given the file_path input, reaches the ITS log parser through
 * its plug-in registration and returns its events. setUserInput must come before getName,
 * parseNext and getExceptionHandler, because the wrapper passes those calls to the parser that
 * setUserInput loads.
 */
package com.ibm.its.logging.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StaticParserWrapperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void importsThroughThePluginRegistration() throws Exception {
		File log = folder.newFile();
		Files.write(log.toPath(), Arrays.asList("2012-03-27 17:29:09,001 ERROR    [main] com/example/X.   CRRT12345E Failed to start",
				"2012-03-27 17:29:10,002 WARN     com/example/Y.   text"));
		StaticParserWrapper wrapper = new StaticParserWrapper();
		Hashtable<String, String> input = new Hashtable<String, String>();
		input.put("file_path", log.getPath());
		wrapper.setUserInput(input);
		// The name comes from the loaded parser, not from the wrapper.
		assertEquals(ITSParserConstants.PARSER_NAME, wrapper.getName());
		CommonBaseEvent[] events = wrapper.parseNext();
		assertEquals("CRRT12345E", events[0].getMsgDataElement().getMsgId());
		assertEquals("com/example/Y.", events[1].getSourceComponentId().getSubComponent());
		// The two records fill slots 0 and 1, and the following call returns null at the end of
		// the log.
		assertNull(events[2]);
		assertNull(wrapper.parseNext());
		// A well-formed log leaves nothing in the exception handler.
		assertTrue(wrapper.getExceptionHandler().getReports().isEmpty());
	}
}
