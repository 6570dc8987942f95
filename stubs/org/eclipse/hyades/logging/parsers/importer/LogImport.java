/*
 * Example that plays the part of the log import host (an Eclipse log import tool), which no
 * registry serves: it imports each log file named on the command line through StaticParserWrapper
 * and prints the events that come back, then what the parser's exception handler reported.
 */
package org.eclipse.hyades.logging.parsers.importer;

import com.ibm.its.logging.parsers.StaticParserWrapper;

import java.util.Hashtable;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ExtendedDataElement;
import org.eclipse.hyades.logging.events.cbe.MsgDataElement;

public class LogImport {

	public static void main(String[] args) throws Exception {
		for (String filePath : args) {
			ParserWrapper wrapper = new StaticParserWrapper();
			Hashtable<String, String> input = new Hashtable<String, String>();
			input.put("file_path", filePath);
			wrapper.setUserInput(input);
			System.out.println(wrapper.getName() + " " + wrapper.getVersion() + ": " + filePath);
			for (CommonBaseEvent[] events = wrapper.parseNext(); events != null; events = wrapper.parseNext()) {
				for (CommonBaseEvent event : events) {
					if (event != null) {
						MsgDataElement msgData = event.getMsgDataElement();
						System.out.println(event.getCreationTime() + " severity " + event.getSeverity()
								+ " thread " + event.getSourceComponentId().getThreadId()
								+ " subcomponent " + event.getSourceComponentId().getSubComponent()
								+ (msgData == null ? "" : " message id " + msgData.getMsgId() + " (" + msgData.getMsgIdType() + ")"));
						System.out.println("\t" + String.valueOf(event.getMsg()).trim());
						for (ExtendedDataElement element : event.getExtendedDataElements()) {
							System.out.println("\textended data element " + element.getName());
						}
					}
				}
			}
			for (String report : wrapper.getExceptionHandler().getReports()) {
				System.out.println("reported: " + report);
			}
		}
	}
}
