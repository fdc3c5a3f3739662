/*
 * Keeps one set of task details as a mutable bean: a Subject and fourteen text fields, each read
 * and written through a getter and setter that store the value as given, with no checks. Every
 * field starts null under the implicit no-argument constructor, so a caller can fill only the
 * fields it needs and call the setters in any order. toString turns the values into one bracketed
 * line for logs, with fields in the order they are declared.
 */
package com.dorrerio.schedule.task.jfr;

import com.dorrerio.schedule.task.alert.maintenance.Subject;

public class TaskJFRDetailDTO {

	/**
	 * Held as a Subject object rather than as text; toString prints it through Subject's own
	 * toString, so that part of the log line depends on that type.
	 */
	private Subject subject;
	private String pid;
	private String tr;
	private String tier;
	private String instance;
	/**
	 * appAgentEnabled and isCompressed hold flag-like values as strings that nothing here parses,
	 * so callers compare text and must allow for null.
	 */
	private String appAgentEnabled;
	private String serverN;
	private String user;
	/**
	 * duration is kept exactly as set, with no unit, range or number check in this class.
	 */
	private String duration;
	private String isCompressed;
	private String masterTR;
	private String nodeName;
	private String serverip;
	private String machineType;
	private String triggeredBy;

	public String getMachineType() {
		return machineType;
	}

	public void setMachineType(String machineType) {
		this.machineType = machineType;
	}

	public String getTriggeredBy() {
		return triggeredBy;
	}

	public void setTriggeredBy(String triggeredBy) {
		this.triggeredBy = triggeredBy;
	}

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public String getServerip() {
		return serverip;
	}

	public void setServerip(String serverip) {
		this.serverip = serverip;
	}


	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTr() {
		return tr;
	}
	public void setTr(String tr) {
		this.tr = tr;
	}
	public String getTier() {
		return tier;
	}
	public void setTier(String tier) {
		this.tier = tier;
	}
	public String getInstance() {
		return instance;
	}
	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getAppAgentEnabled() {
		return appAgentEnabled;
	}

	public void setAppAgentEnabled(String appAgentEnabled) {
		this.appAgentEnabled = appAgentEnabled;
	}

	public String getServerN() {
		return serverN;
	}
	public void setServerN(String serverN) {
		this.serverN = serverN;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	/**
	 * With the getter named getIsCompressed, JavaBeans-based tools see the property as
	 * isCompressed, which matches the field name.
	 */
	public String getIsCompressed() {
		return isCompressed;
	}
	public void setIsCompressed(String isCompressed) {
		this.isCompressed = isCompressed;
	}

	public String getMasterTR() {
		return masterTR;
	}

	public void setMasterTR(String masterTR) {
		this.masterTR = masterTR;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@Override
	public String toString() {
		// Each label is appended before its value, and a null field prints as the text null
		// instead of throwing, so a partly filled object can still be logged.
		StringBuilder builder = new StringBuilder();
		builder.append("TaskJFRDetailDTO [subject=");
		builder.append(subject);
		builder.append(", pid=");
		builder.append(pid);
		builder.append(", tr=");
		builder.append(tr);
		builder.append(", tier=");
		builder.append(tier);
		builder.append(", instance=");
		builder.append(instance);
		builder.append(", appAgentEnabled=");
		builder.append(appAgentEnabled);
		builder.append(", serverN=");
		builder.append(serverN);
		builder.append(", user=");
		builder.append(user);
		builder.append(", duration=");
		builder.append(duration);
		builder.append(", isCompressed=");
		builder.append(isCompressed);
		builder.append(", masterTR=");
		builder.append(masterTR);
		builder.append(", nodeName=");
		builder.append(nodeName);
		builder.append(", machineType=");
		builder.append(machineType);
		builder.append(", triggeredBy=");
		builder.append(triggeredBy);
		builder.append("]");
		return builder.toString();
	}
}
