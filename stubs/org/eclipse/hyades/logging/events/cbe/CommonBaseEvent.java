/*
 * Stand-in for the Common Base Event of the Eclipse logging library, which no registry serves:
 * it holds what the parser sets.
 */
package org.eclipse.hyades.logging.events.cbe;

import java.util.ArrayList;
import java.util.List;

public class CommonBaseEvent {

	private String globalInstanceId;
	private String creationTime;
	private String extensionName;
	private MsgDataElement msgDataElement;
	private ComponentIdentification sourceComponentId;
	private String msg;
	private short severity;
	private Situation situation;
	private final List<ExtendedDataElement> extendedDataElements = new ArrayList<ExtendedDataElement>();

	/**
	 * Clears what an earlier record left in this event.
	 */
	public void init() {
		globalInstanceId = null;
		creationTime = null;
		extensionName = null;
		msgDataElement = null;
		sourceComponentId = null;
		msg = null;
		severity = 0;
		situation = null;
		extendedDataElements.clear();
	}

	public String getGlobalInstanceId() {
		return globalInstanceId;
	}

	public void setGlobalInstanceId(String globalInstanceId) {
		this.globalInstanceId = globalInstanceId;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getExtensionName() {
		return extensionName;
	}

	public void setExtensionName(String extensionName) {
		this.extensionName = extensionName;
	}

	public MsgDataElement getMsgDataElement() {
		return msgDataElement;
	}

	public void setMsgDataElement(MsgDataElement msgDataElement) {
		this.msgDataElement = msgDataElement;
	}

	public ComponentIdentification getSourceComponentId() {
		return sourceComponentId;
	}

	public void setSourceComponentId(ComponentIdentification sourceComponentId) {
		this.sourceComponentId = sourceComponentId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public short getSeverity() {
		return severity;
	}

	public void setSeverity(short severity) {
		this.severity = severity;
	}

	public Situation getSituation() {
		return situation;
	}

	public void setSituation(Situation situation) {
		this.situation = situation;
	}

	public List<ExtendedDataElement> getExtendedDataElements() {
		return extendedDataElements;
	}

	public void addExtendedDataElement(ExtendedDataElement extendedDataElement) {
		extendedDataElements.add(extendedDataElement);
	}
}
