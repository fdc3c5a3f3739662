/*
 * Base task that carries one test suite request payload, stored and returned by reference without
 * validation.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.testSuite.TestSuiteDTO;

public class TestSuiteTask extends CavBaseTask {

	private TestSuiteDTO taskReq;

	public TestSuiteDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(TestSuiteDTO taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The inner text is the payload's toString, which reads null when no request was set.
		StringBuilder builder = new StringBuilder();
		builder.append("TestSuiteTask [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}
	
	
}
