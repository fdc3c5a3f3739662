/*
 * Base task that carries a heap dump detail payload, set and read through plain accessors. It adds
 * no logic of its own.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.heapDump.TaskHeapDetailDTO;

public class HeapDumpTask extends CavBaseTask{
	
	private TaskHeapDetailDTO taskReq;

	public TaskHeapDetailDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TaskHeapDetailDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The payload appears through its own toString, and null when it was never set.
		StringBuilder builder = new StringBuilder();
		builder.append("TCPDumpTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
	
		

}
