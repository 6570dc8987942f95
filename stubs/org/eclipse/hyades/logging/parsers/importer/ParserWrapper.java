/*
 * Stand-in for the parser wrapper of the log import host (an Eclipse log import tool), which no
 * registry serves: it finds the plug-in that currentPlugin names among the plugin.xml files on the
 * class path, creates the static parser that the plug-in registers for this wrapper, and runs it.
 */
package org.eclipse.hyades.logging.parsers.importer;

import com.ibm.etools.logging.parsers.AbstractLogParser;
import com.ibm.etools.logging.parsers.ExceptionHandler;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.parsers.LogParserException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParserWrapper {

	protected String currentPlugin;
	private AbstractLogParser parser;

	/**
	 * Creates the plug-in's parser and hands it the user's input, such as the key file_path
	 */
	public void setUserInput(Hashtable<?, ?> table) throws LogParserException {
		try {
			Enumeration<URL> plugins = getClass().getClassLoader().getResources("plugin.xml");
			while ((parser == null) && plugins.hasMoreElements()) {
				Element plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(plugins.nextElement().toString()).getDocumentElement();
				if (currentPlugin.equals(plugin.getAttribute("id"))) {
					NodeList parsers = plugin.getElementsByTagName("parser");
					for (int index = 0; index < parsers.getLength(); index++) {
						Element entry = (Element) parsers.item(index);
						if (getClass().getName().equals(entry.getAttribute("class"))) {
							parser = (AbstractLogParser) Class.forName(entry.getAttribute("staticParser")).getDeclaredConstructor().newInstance();
						}
					}
				}
			}
		}
		catch (Exception e) {
			throw new LogParserException("Cannot load the plug-in " + currentPlugin, e);
		}
		if (parser == null) {
			throw new LogParserException("No parser of the plug-in " + currentPlugin + " is registered for " + getClass().getName(), null);
		}
		parser.setUserInput(table);
	}

	public String getName() {
		return parser.getName();
	}

	public String getVersion() {
		return parser.getVersion();
	}

	/**
	 * @return the parser's next array of events, or null at the end of the log
	 */
	public CommonBaseEvent[] parseNext() throws LogParserException {
		return parser.parseNext();
	}

	public ExceptionHandler getExceptionHandler() {
		return parser.getExceptionHandler();
	}
}
