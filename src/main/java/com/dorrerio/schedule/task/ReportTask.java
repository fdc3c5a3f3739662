/*
 * Report task that adds three optional parts to the base task: a CRQ descriptor, mail details and
 * a list of notification configs.
 */
package com.dorrerio.schedule.task;

import com.dorrerio.extension.client.dto.NotificationConfig;
import com.dorrerio.schedule.task.report.CavScheduleReportMailInfoDTO;
import com.dorrerio.schedule.task.report.CavSchedulerReportCRQDTO;

import java.util.ArrayList;

public class ReportTask extends CavBaseTask {

	/**
	 * All three fields start as null, so readers must handle any part that is unset. The setters
	 * keep the passed references as they are, so a caller that later mutates the notification list
	 * also changes this task's list.
	 */
	private CavSchedulerReportCRQDTO crq = null;
	private CavScheduleReportMailInfoDTO mail = null;
	private ArrayList<NotificationConfig> notification = null;

	public CavSchedulerReportCRQDTO getCrq() {
		return crq;
	}

	public void setCrq(CavSchedulerReportCRQDTO crq) {
		this.crq = crq;
	}

	public CavScheduleReportMailInfoDTO getMail() {
		return mail;
	}

	public void setMail(CavScheduleReportMailInfoDTO mail) {
		this.mail = mail;
	}

	public ArrayList<NotificationConfig> getNotification() {
		return notification;
	}

	public void setNotification(ArrayList<NotificationConfig> notification) {
		this.notification = notification;
	}

}
