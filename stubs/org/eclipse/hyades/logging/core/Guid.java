/*
 * Stand-in for the GUID generator of the Eclipse logging library, which no registry serves.
 */
package org.eclipse.hyades.logging.core;

import java.util.UUID;

public class Guid {

	/**
	 * @return a new unique id on each call
	 */
	public static String generate() {
		return UUID.randomUUID().toString();
	}
}
