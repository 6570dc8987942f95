/*
 * Stand-in for the event factory of the Eclipse logging library, which no registry serves: each
 * call creates a new, empty object.
 */
package org.eclipse.hyades.logging.events.cbe;

public class EventFactory {

	public CommonBaseEvent createCommonBaseEvent() {
		return new CommonBaseEvent();
	}

	public ComponentIdentification createComponentIdentification() {
		return new ComponentIdentification();
	}

	public MsgDataElement createMsgDataElement() {
		return new MsgDataElement();
	}

	public Situation createSituation() {
		return new Situation();
	}

	public ReportSituation createReportSituation() {
		return new ReportSituation();
	}
}
