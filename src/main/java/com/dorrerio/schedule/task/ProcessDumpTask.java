/*
 * Base task that carries a process dump detail payload as its request, stored by reference through
 * the setter.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.processDump.TaskProcessDetailDTO;

public class ProcessDumpTask extends CavBaseTask{
	
	private TaskProcessDetailDTO taskReq;

	public TaskProcessDetailDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TaskProcessDetailDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The inner text is the payload's own toString, which becomes null if no request has been
		// set.
		StringBuilder builder = new StringBuilder();
		builder.append("ProcessDumpTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
		
}
