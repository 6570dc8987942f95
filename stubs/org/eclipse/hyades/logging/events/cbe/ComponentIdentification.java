/*
 * Stand-in for the component identification of the Eclipse logging library, which no registry
 * serves: it holds what the parser sets.
 */
package org.eclipse.hyades.logging.events.cbe;

public class ComponentIdentification {

	private String component;
	private String componentIdType;
	private String application;
	private String componentType;
	private String location;
	private String locationType;
	private String subComponent;
	private String threadId;

	/**
	 * Clears every field.
	 */
	public void init() {
		component = null;
		componentIdType = null;
		application = null;
		componentType = null;
		location = null;
		locationType = null;
		subComponent = null;
		threadId = null;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getComponentIdType() {
		return componentIdType;
	}

	public void setComponentIdType(String componentIdType) {
		this.componentIdType = componentIdType;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public String getSubComponent() {
		return subComponent;
	}

	public void setSubComponent(String subComponent) {
		this.subComponent = subComponent;
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
}
