/*
 * Base task carrying the threadDump package's TaskDetailDTO. TCPDumpTask uses a different class
 * with the same simple name.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.threadDump.TaskDetailDTO;

public class ThreadDumpTask extends CavBaseTask{
	
	private TaskDetailDTO taskReq;

	public TaskDetailDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TaskDetailDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The request renders through its own toString, and it appears as null until a request is
		// assigned.
		StringBuilder builder = new StringBuilder();
		builder.append("ThreadDumpTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
	
	

}
