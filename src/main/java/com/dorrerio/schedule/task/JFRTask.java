/*
 * Base task that carries one JFR detail request, stored and returned as the same reference by its
 * accessors.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.jfr.TaskJFRDetailDTO;

public class JFRTask extends CavBaseTask{
	
	private TaskJFRDetailDTO taskReq;

	public TaskJFRDetailDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TaskJFRDetailDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The request's own toString supplies the bracketed text, and an unset request shows as
		// null.
		StringBuilder builder = new StringBuilder();
		builder.append("JFRTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
		
}
