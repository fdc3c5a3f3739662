package com.dorrerio.schedule.task;

import java.util.Map;

/**
 * Fields every task shares. _id is the stored document's id as {"$oid": hex}; id is that hex once
 * read, scheduleId the id of the task's schedule, and createdOn the epoch ms of its first store.
 */
public class CavBaseTask {

	private Map<String, String> _id;
	private String id;
	private String scheduleId;
	private String taskType;
	private Long createdOn;
	private Boolean enable;

	public Map<String, String> get_id() {
		return _id;
	}

	public void set_id(Map<String, String> _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public Long getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Long createdOn) {
		this.createdOn = createdOn;
	}

	public Boolean getEnable() {
		return enable;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CavBaseTask [id=");
		builder.append(id);
		builder.append(", scheduleId=");
		builder.append(scheduleId);
		builder.append(", taskType=");
		builder.append(taskType);
		builder.append(", createdOn=");
		builder.append(createdOn);
		builder.append(", enable=");
		builder.append(enable);
		builder.append("]");
		return builder.toString();
	}
}
