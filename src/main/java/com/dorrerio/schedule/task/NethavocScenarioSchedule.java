/*
 * Base task wrapping a Nethavoc scenario schedule request. Its accessors store and return the same
 * object, with no checks or copying.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.nhscenario.NethavocScenarioScheduleDTO;

public class NethavocScenarioSchedule extends CavBaseTask{
	
	private NethavocScenarioScheduleDTO taskReq;

	public NethavocScenarioScheduleDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(NethavocScenarioScheduleDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The request text comes from the payload's own toString, and it shows as null when no
		// request was assigned.
		StringBuilder builder = new StringBuilder();
		builder.append("NethavocScenarioSchedule [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}

	
	
}
