/*
 * Base task that carries a scenario schedule request. It uses the same payload type as
 * ScenarioTask and differs only in class identity and toString label.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.scenarioscheduler.ScenarioScheduleDTO;

public class FtScenarioTask extends CavBaseTask{
	
	private ScenarioScheduleDTO taskReq;

	public ScenarioScheduleDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(ScenarioScheduleDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// Appending the request uses its toString, so a null request prints as null.
		StringBuilder builder = new StringBuilder();
		builder.append("FtScenarioTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}

	
	
}
