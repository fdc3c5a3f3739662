/*
 * Base task extended with two plain string fields, the SLO name and id. Both stay null until set,
 * and the class adds no toString.
 */
package com.dorrerio.schedule.task;

public class SLOCorrectionTask extends CavBaseTask {

	private String sloName;
	private String sloId;

	public String getSloName() {
		return sloName;
	}

	public void setSloName(String sloName) {
		this.sloName = sloName;
	}

	public String getSloId() {
		return sloId;
	}

	public void setSloId(String sloId) {
		this.sloId = sloId;
	}
}
