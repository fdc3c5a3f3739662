/*
 * Schedulable task that adds one NV report request payload to the base task, read and replaced
 * through a plain getter and setter.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.nv.CavNvScheduleReportDTO;

public class CavNvScheduleReport extends CavBaseTask{
	
	private CavNvScheduleReportDTO taskReq;

	public CavNvScheduleReportDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(CavNvScheduleReportDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The request is appended through its own toString, so an unset request prints as null.
		StringBuilder builder = new StringBuilder();
		builder.append("CavNvScheduleReport [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}

	
	
}
