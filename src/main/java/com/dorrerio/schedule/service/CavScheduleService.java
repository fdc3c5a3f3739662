/*
 * Declares the schedule-task contract: add, update, delete, list, enable, disable, preview, look
 * up and export. Each operation takes and returns a generic task message whose type parameter the
 * caller picks.
 */
package com.dorrerio.schedule.service;

import com.dorrerio.schedule.CavScheduleTaskMessage;
import com.dorrerio.schedule.schedule.CavSchedulePreviewRes;
import com.dorrerio.schedule.schedule.CavScheduleQueryParam;

import java.util.List;
import java.util.Map;

public interface CavScheduleService {
	public <T> CavScheduleTaskMessage<T> addScheduleTask(CavScheduleTaskMessage<T> scheduleTaskInfo);
	
	public <T> CavScheduleTaskMessage<T> updateScheduleTask(CavScheduleTaskMessage<T> scheduleTaskInfo);
	/**
	 * This overload takes a map from keys to lists of strings instead of a message object. The
	 * interface does not fix which keys are read.
	 */
	public <T> CavScheduleTaskMessage<T> updateScheduleTask(Map<String, List<String>> updateScheduleMap);
	
	public <T> CavScheduleTaskMessage<T> deleteScheduleTask(CavScheduleTaskMessage<T> scheduleTaskInfo);
	public <T> CavScheduleTaskMessage<T> deleteScheduleTask(Map<String, List<String>> deleteScheduleMap);
	
	public <T> CavScheduleTaskMessage<T> getScheduleTaskList(Map<String, List<String>> filterParamMap);
	
	public <T> CavScheduleTaskMessage<T> enableScheduleTask(CavScheduleTaskMessage<T> scheduleTaskInfo);
	public <T> CavScheduleTaskMessage<T> disableScheduleTask(CavScheduleTaskMessage<T> scheduleTaskInfo);
	
	/**
	 * Preview returns its own response type and pairs query parameters with the task message.
	 */
	public <T> CavSchedulePreviewRes getPreviewList(CavScheduleQueryParam  queryParam,CavScheduleTaskMessage<T> scheduleTaskInfo);
	
	public <T> CavScheduleTaskMessage<T> getScheduleMap(String scheduleId);
	
	public <T> CavScheduleTaskMessage<T> getAlertMaintenanceScheduleMap(String req);
	
	public <T> CavScheduleTaskMessage<T> exportScheduleTask(CavScheduleTaskMessage<T> scheduleTaskInfo);
	
	/**
	 * Returns a two-level string map with no task message wrapper.
	 */
	public Map<String, Map<String, String>> getTaskRedirectMap();
	
}
