/*
 * Base task that holds a memory profiler detail payload. The setter stores the given reference
 * unchanged, and the getter hands back that same object.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.memoryprofiler.TaskMemProfilerDetailDTO;

public class MemoryProfilerTask extends CavBaseTask {
	
	private TaskMemProfilerDetailDTO taskReq;

	public TaskMemProfilerDetailDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TaskMemProfilerDetailDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The payload is rendered with its own toString, so the output reads null until a request
		// is set.
		StringBuilder builder = new StringBuilder();
		builder.append("MemoryProfilerTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
	
	

}
