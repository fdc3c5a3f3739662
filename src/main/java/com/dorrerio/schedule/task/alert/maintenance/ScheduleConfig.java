package com.dorrerio.schedule.task.alert.maintenance;

/**
 * The window a maintenance task runs in: the tick that triggered it and the window's start and end,
 * all in epoch ms.
 */
public class ScheduleConfig {

	private Long triggerTime;
	private Long startTime;
	private Long endTime;

	public Long getTriggerTime() {
		return triggerTime;
	}

	public void setTriggerTime(Long triggerTime) {
		this.triggerTime = triggerTime;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ScheduleConfig [triggerTime=");
		builder.append(triggerTime);
		builder.append(", startTime=");
		builder.append(startTime);
		builder.append(", endTime=");
		builder.append(endTime);
		builder.append("]");
		return builder.toString();
	}
}
