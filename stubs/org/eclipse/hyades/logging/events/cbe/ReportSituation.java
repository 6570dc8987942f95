/*
 * Stand-in for the report situation of the Eclipse logging library, which no registry serves:
 * it holds the reasoning scope and the report category.
 */
package org.eclipse.hyades.logging.events.cbe;

public class ReportSituation {

	private String reasoningScope;
	private String reportCategory;

	public void setReasoningScope(String reasoningScope) {
		this.reasoningScope = reasoningScope;
	}

	public String getReportCategory() {
		return reportCategory;
	}

	public void setReportCategory(String reportCategory) {
		this.reportCategory = reportCategory;
	}
}
