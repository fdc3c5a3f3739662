/*
 * Base task that holds a mutex lock profiler detail payload. The getter returns exactly the
 * reference passed to the setter, and nothing is validated.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.mutexlockprofiler.TaskMutexLockProfilerDetailDTO;

public class MutexLockProfilerTask extends CavBaseTask {
	
	private TaskMutexLockProfilerDetailDTO taskReq;

	public TaskMutexLockProfilerDetailDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TaskMutexLockProfilerDetailDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The payload's toString supplies the inner text, and a request that was never set prints
		// as null.
		StringBuilder builder = new StringBuilder();
		builder.append("MutexLockProfilerTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
	
	

}
