/*
 * Stand-in for the situation of the Eclipse logging library, which no registry serves: a
 * category name and its situation type.
 */
package org.eclipse.hyades.logging.events.cbe;

public class Situation {

	private String categoryName;
	private ReportSituation situationType;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public ReportSituation getSituationType() {
		return situationType;
	}

	public void setSituationType(ReportSituation situationType) {
		this.situationType = situationType;
	}
}
