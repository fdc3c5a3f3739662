/*
 * Holds the details of one process task: a Subject from the alert maintenance package, together
 * with process id, node, instance, tier, server, user, type and who triggered it. Every field
 * other than subject is a String, so ids, flags and addresses pass through unparsed and unchecked.
 * The accessors are plain, and toString prints the fields in a fixed order for logging.
 */
package com.dorrerio.schedule.task.processDump;

import com.dorrerio.schedule.task.alert.maintenance.Subject;

public class TaskProcessDetailDTO {

	private Subject subject;
	/**
	 * The process id is a String, so values such as 1234 or blank text are stored as given with no
	 * numeric check.
	 */
	private String pid;
	private String tr;
	private String masterTR;
	private String nodeName;
	private String instance;	
	/**
	 * This is a String rather than a boolean, so any text is accepted and callers must agree on
	 * its values.
	 */
	private String appAgentEnabled;
	private String serverN;
	private String tier;
	private String user;
	private String type;
	private String serverip;
        /**
         * Appended last in the toString output, after serverip.
         */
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
	
	public String getServerip() {
		return serverip;
	}

	public void setServerip(String serverip) {
		this.serverip = serverip;
	}

	/**
	 * Stores the given Subject reference as is, so later changes to that object are visible
	 * through getSubject.
	 */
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

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Subject is rendered through its own toString, and null fields print as null. For
		// example, a new instance starts with TaskProcessDetailDTO [subject=null, pid=null.
		StringBuilder builder = new StringBuilder();
		builder.append("TaskProcessDetailDTO [subject=");
		builder.append(subject);
		builder.append(", pid=");
		builder.append(pid);
		builder.append(", tr=");
		builder.append(tr);
		builder.append(", masterTR=");
		builder.append(masterTR);
		builder.append(", nodeName=");
		builder.append(nodeName);
		builder.append(", instance=");
		builder.append(instance);
		builder.append(", appAgentEnabled=");
		builder.append(appAgentEnabled);
		builder.append(", serverN=");
		builder.append(serverN);
		builder.append(", tier=");
		builder.append(tier);
		builder.append(", user=");
		builder.append(user);
		builder.append(", type=");
		builder.append(type);
		builder.append(", serverip=");
		builder.append(serverip);
                builder.append(", triggeredBy=");
		builder.append(triggeredBy);
		builder.append("]");
		return builder.toString();
	}
}
