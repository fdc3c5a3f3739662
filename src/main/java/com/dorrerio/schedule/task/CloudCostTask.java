/*
 * Base task that carries one cloud cost recommendation as its request payload, exposed through a
 * getter and setter.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.cloudcost.CloudCostRecommendation;

public class CloudCostTask extends CavBaseTask {

	private CloudCostRecommendation taskReq;

	public CloudCostRecommendation getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(CloudCostRecommendation taskReq) {
		this.taskReq = taskReq;
	}

	@Override
	public String toString() {
		// The payload text comes from its own toString, and an unset payload appears as null.
		StringBuilder builder = new StringBuilder();
		builder.append("CloudCostRecommendation [taskReq=");
		builder.append(taskReq);
		builder.append("]");
		return builder.toString();
	}

}
