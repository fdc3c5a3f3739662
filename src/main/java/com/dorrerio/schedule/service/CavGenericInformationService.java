/*
 * Declares optional maintenance-task hooks. Their default bodies do nothing, return false or
 * return an empty string, so an implementation overrides only the operations it supports.
 */
package com.dorrerio.schedule.service;

import com.dorrerio.schedule.task.AlertMaintenanceTask;

import java.util.List;

public interface CavGenericInformationService {
	default boolean startMaintenanceTask(List<AlertMaintenanceTask> alertMaintenanceTask) {
		return false;
	}
	
	default void stopMaintenanceTask(String scheduleId) {
		
	}
	
	default boolean reStartMaintenanceTask(List<AlertMaintenanceTask> alertMaintenanceTask) {
		return false;
	}
	
	default String getBaseUrl() {
		return "";
	}
	
	default boolean isAlertMaintenance() {
		return false;
	}
}
