/*
 * Pairs a MailNv mail setting with a CRQnv report request. Its toString nests the request's full
 * text before the mail's, and either may be null.
 */
package com.dorrerio.schedule.task.nv;

public class CavNvScheduleReportDTO 
{
	private MailNv mail;
	private CRQnv crq;

	public MailNv getMail() {
		return mail;
	}

	public void setMail(MailNv mail) {
		this.mail = mail;
	}

	public CRQnv getCrq() {
		return crq;
	}

	public void setCrq(CRQnv crq) {
		this.crq = crq;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CavNvScheduleReportDTO [crq=");
		builder.append(crq);
		builder.append(", mail=");
		builder.append(mail);
		builder.append("]");
		return builder.toString();
	}
}
