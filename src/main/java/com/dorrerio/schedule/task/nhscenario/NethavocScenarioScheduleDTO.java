/*
 * Holds the parameters of one scheduled scenario operation: base URL, cluster flag, scenario name,
 * operation, project, sub-project, test run and start time. It is a mutable bean whose text form
 * lists every field.
 */
package com.dorrerio.schedule.task.nhscenario;

public class NethavocScenarioScheduleDTO {
	private String baseurl;
	private boolean clusterReq;
	private String scenarioName;
	private String operation;
	private String project;
	/**
	 * The start time is kept as raw text. Nothing here parses or checks its format, so any string,
	 * including null, is accepted.
	 */
	private String startTime;
	private String subProject;
	private String testRun;

	/**
	 * The explicit no-argument constructor leaves every String null and clusterReq false, so an
	 * empty instance can be created and then filled through the setters.
	 */
	public NethavocScenarioScheduleDTO() {
	}

	public String getBaseurl() {
		return baseurl;
	}

	public void setBaseurl(String baseurl) {
		this.baseurl = baseurl;
	}

	public boolean isClusterReq() {
		return clusterReq;
	}

	public void setClusterReq(boolean clusterReq) {
		this.clusterReq = clusterReq;
	}

	public String getScenarioName() {
		return scenarioName;
	}

	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSubProject() {
		return subProject;
	}

	public void setSubProject(String subProject) {
		this.subProject = subProject;
	}

	public String getTestRun() {
		return testRun;
	}

	public void setTestRun(String testRun) {
		this.testRun = testRun;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// A single chained builder call. Appending a null String writes null, so unset fields
		// appear as field=null.
		builder.append("NethavocScenarioScheduleDTO [baseurl=").append(baseurl).append(", clusterReq=").append(clusterReq).append(", scenarioName=").append(scenarioName)
		        .append(", operation=").append(operation).append(", project=").append(project).append(", startTime=").append(startTime).append(", subProject=")
		        .append(subProject).append(", testRun=").append(testRun).append("]");
		return builder.toString();
	}
}
