/*
 * Stand-in for the extended data element of the Eclipse logging library, which no registry
 * serves: a named string value.
 */
package org.eclipse.hyades.logging.events.cbe;

public class ExtendedDataElement {

	private final String name;
	private final String value;

	public ExtendedDataElement(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
