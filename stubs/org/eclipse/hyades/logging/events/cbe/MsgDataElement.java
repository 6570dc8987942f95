/*
 * Stand-in for the message data element of the Eclipse logging library, which no registry serves:
 * it holds the message id and its type.
 */
package org.eclipse.hyades.logging.events.cbe;

public class MsgDataElement {

	private String msgId;
	private String msgIdType;

	/**
	 * Clears every field.
	 */
	public void init() {
		msgId = null;
		msgIdType = null;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgIdType() {
		return msgIdType;
	}

	public void setMsgIdType(String msgIdType) {
		this.msgIdType = msgIdType;
	}
}
