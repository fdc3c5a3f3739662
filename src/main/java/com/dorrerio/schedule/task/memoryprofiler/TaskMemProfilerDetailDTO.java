/*
 * Keeps one set of task details as a mutable bean: a Subject and fourteen text fields, each read
 * and written through a getter and setter that store the value as given. Fields start null under
 * the implicit no-argument constructor, so a caller sets only what it needs and in any order. The
 * hand-built toString lists all fifteen fields for logs, in their declared order.
 */
package com.dorrerio.schedule.task.memoryprofiler;

import com.dorrerio.schedule.task.alert.maintenance.Subject;

public class TaskMemProfilerDetailDTO {

		/**
		 * A Subject object rather than text, so its part of the log line comes from Subject's own
		 * toString.
		 */
		private Subject subject;
		private String pid;
		private String tr;
		/**
		 * type is free text, and this class enforces no set of allowed values for it.
		 */
		private String type;
		private String instance;
		private String serverN;
		private String tier;
		private String masterTR;
		private String user;
		private String duration;
		/**
		 * configuration is a single string; any structure inside it is left for the code that
		 * reads it.
		 */
		private String configuration;
		private String nodeName;
		private String serverip;
		/**
		 * Holds a flag-like value as a string, with no parsing, so null and any text are both
		 * possible.
		 */
		private String appAgentEnabled;
		private String triggeredBy;
		
		
		public String getAppAgentEnabled() {
			return appAgentEnabled;
		}

		public void setAppAgentEnabled(String appAgentEnabled) {
			this.appAgentEnabled = appAgentEnabled;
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

		public String getType() {
			return type;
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

		
		public String getServerip() {
			return serverip;
		}

		public void setServerip(String serverip) {
			this.serverip = serverip;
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

		/**
		 * Writes the fields in a fixed bracketed order for logs. Null fields print as "null", and
		 * subject uses its own toString. The output is built by hand, so a new field shows up only
		 * once it is appended in this method.
		 */
		@Override
		public String toString() {
			// The builder starts from the class name, and each label after the first carries its
			// own leading comma and space. A new pair therefore goes just before the closing
			// bracket so the list stays well formed.
			StringBuilder builder = new StringBuilder();
			builder.append("TaskMemProfilerDetailDTO [subject=");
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
			builder.append(", user=");
			builder.append(user);
			builder.append(", duration=");
			builder.append(duration);
			builder.append(", configuration=");
			builder.append(configuration);
			builder.append(", nodeName=");
			builder.append(nodeName);
			builder.append(", serverip=");
			builder.append(serverip);
			builder.append(", appAgentEnabled=");
			builder.append(appAgentEnabled);
			builder.append(", triggeredBy=");
			builder.append(triggeredBy);
			builder.append("]");
			return builder.toString();
		}
}
