/*
 * Base task carrying the tcpDump package's TaskDetailDTO. ThreadDumpTask uses a different class
 * with the same simple name.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.tcpDump.TaskDetailDTO;

public class TCPDumpTask extends CavBaseTask{
	
	private TaskDetailDTO taskReq;

	public TaskDetailDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TaskDetailDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The payload's own toString fills the brackets, and an unset payload prints null.
		StringBuilder builder = new StringBuilder();
		builder.append("TCPDumpTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
	
		

}
