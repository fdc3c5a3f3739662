/*
 * Base task carrying one net-test request payload. It does not override toString, so it keeps the
 * inherited one.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.schedule.task.nettest.NetTestDTO;

public class NetTestTask extends CavBaseTask{
	
	private NetTestDTO taskReq;

	public NetTestDTO getTaskReq() {
		return taskReq;
	}

	public void setTaskReq(NetTestDTO taskReq) {
		this.taskReq = taskReq;
	}
	


}
