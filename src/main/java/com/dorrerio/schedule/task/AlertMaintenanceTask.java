package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.alert.maintenance.ScheduleConfig;

/**
 * A maintenance window for alerts, handed to the maintenance service with the window it runs in,
 * whether it is the trigger at the window's end, and whether it comes from recovery.
 */
public class AlertMaintenanceTask extends CavBaseTask {

	private ScheduleConfig scheduleConfig;
	private boolean endTrigger;
	private byte recoveryMode;

	public ScheduleConfig getScheduleConfig() {
		return scheduleConfig;
	}

	public void setScheduleConfig(ScheduleConfig scheduleConfig) {
		this.scheduleConfig = scheduleConfig;
	}

	public boolean getEndTrigger() {
		return endTrigger;
	}

	public void setEndTrigger(boolean endTrigger) {
		this.endTrigger = endTrigger;
	}

	public byte getRecoveryMode() {
		return recoveryMode;
	}

	public void setRecoveryMode(byte recoveryMode) {
		this.recoveryMode = recoveryMode;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AlertMaintenanceTask [scheduleConfig=");
		builder.append(scheduleConfig);
		builder.append(", endTrigger=");
		builder.append(endTrigger);
		builder.append(", recoveryMode=");
		builder.append(recoveryMode);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
