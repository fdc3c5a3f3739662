/*
 * Keeps one set of task details as a mutable bean: a Subject and fourteen text fields, including a
 * timeOut string beside duration. Each getter and setter stores or returns the value as given, and
 * all fields start null under the implicit no-argument constructor, so setters can run in any
 * order. toString joins the values into a bracketed line for logs.
 */
package com.dorrerio.schedule.task.mutexlockprofiler;

import com.dorrerio.schedule.task.alert.maintenance.Subject;

public class TaskMutexLockProfilerDetailDTO {

	/**
	 * Held as a Subject object rather than a string, so it is printed through Subject's own
	 * toString.
	 */
	private Subject subject;
	private String pid;
	private String tr;
	private String type;
	private String instance;
	private String serverN;
	private String tier;
	private String masterTR;
	/**
	 * timeOut and duration are separate strings; nothing here parses either one or checks one
	 * against the other.
	 */
	private String timeOut;
	private String user;
	private String duration;
	private String configuration;
	private String nodeName;
	private String serverip;
	private String triggeredBy;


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

	/**
	 * The type accessors are split around the serverip accessors. Their position has no effect,
	 * because each accessor only reads or writes its own field.
	 */
	public String getType() {
		return type;
	}

	public String getServerip() {
		return serverip;
	}

	public void setServerip(String serverip) {
		this.serverip = serverip;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getServerN() {
		return serverN;
	}

	public void setServerN(String serverN) {
		this.serverN = serverN;
	}

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public String getMasterTR() {
		return masterTR;
	}

	public void setMasterTR(String masterTR) {
		this.masterTR = masterTR;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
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

	public String getConfiguration() {
		return configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@Override
	public String toString() {
		// A null field is written as the text null rather than throwing, so the line stays
		// readable when only some setters have been called.
		StringBuilder builder = new StringBuilder();
		builder.append("TaskMutexLockProfilerDetailDTO [subject=");
		builder.append(subject);
		builder.append(", pid=");
		builder.append(pid);
		builder.append(", tr=");
		builder.append(tr);
		builder.append(", type=");
		builder.append(type);
		builder.append(", instance=");
		builder.append(instance);
		builder.append(", serverN=");
		builder.append(serverN);
		builder.append(", tier=");
		builder.append(tier);
		builder.append(", masterTR=");
		builder.append(masterTR);
		builder.append(", timeOut=");
		builder.append(timeOut);
		builder.append(", user=");
		builder.append(user);
		builder.append(", duration=");
		builder.append(duration);
		builder.append(", configuration=");
		builder.append(configuration);
		builder.append(", nodeName=");
		builder.append(nodeName);
		builder.append(", triggeredBy=");
		builder.append(triggeredBy);
		builder.append("]");
		return builder.toString();
	}

}
