/*
 * Carries the settings of one test run: release, build and profile numbers, test plan, priority,
 * host, cluster flag, mail details and script type. It is a mutable bean with unchecked accessors
 * and a one-line text form.
 */
package com.dorrerio.schedule.task.nettest;

public class NetTestDTO {
	private String release;
	/**
	 * build and profile are ints that default to 0 when never set, so a stored 0 cannot be told
	 * apart from an unset value.
	 */
	private int build;
	private int profile;
	private String testPlanId;
	private String priority;
	private String host;
	/**
	 * Defaults to false and is read through isClusterMode, the boolean getter form.
	 */
	private boolean clusterMode;
	/**
	 * MailInfo comes from this same package, hence no import. The setter keeps the given
	 * reference, so later changes to that object show up here.
	 */
	private MailInfo mailInfo;
        private String scriptType;

	public String getScriptType() {
		return scriptType;
	}

	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}

	public int getProfile() {
		return profile;
	}

	public void setProfile(int profile) {
		this.profile = profile;
	}

	public String getTestPlanId() {
		return testPlanId;
	}

	public void setTestPlanId(String testPlanId) {
		this.testPlanId = testPlanId;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public boolean isClusterMode() {
		return clusterMode;
	}

	public void setClusterMode(boolean clusterMode) {
		this.clusterMode = clusterMode;
	}

	public MailInfo getMailInfo() {
		return mailInfo;
	}

	public void setMailInfo(MailInfo mailInfo) {
		this.mailInfo = mailInfo;
	}

	@Override
	public String toString() {
		// The label written is NetTestTask. mailInfo is rendered through its own toString, or as
		// null when unset.
		StringBuilder builder = new StringBuilder();
		builder.append("NetTestTask [release=");
		builder.append(release);
		builder.append(", build=");
		builder.append(build);
		builder.append(", profile=");
		builder.append(profile);
		builder.append(", testPlanId=");
		builder.append(testPlanId);
		builder.append(", priority=");
		builder.append(priority);
		builder.append(", host=");
		builder.append(host);
		builder.append(", clusterMode=");
		builder.append(clusterMode);
		builder.append(", mailInfo=");
		builder.append(mailInfo);
		builder.append("]");
		return builder.toString();
	}
}
