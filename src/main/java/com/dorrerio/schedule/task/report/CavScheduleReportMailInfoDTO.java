/*
 * A plain holder of three strings with getters, setters and a toString. No field is checked, so
 * any of them may be null or empty.
 */
package com.dorrerio.schedule.task.report;

/**
 * The mail of a report task: its recipients, subject and the body text written by the user.
 */
public class CavScheduleReportMailInfoDTO {
  private String to;
  private String subject;
  private String body;

  public String getTo() {
    return to;
  }

  public void setTo(String to) {
    this.to = to;
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * Prints the body text in full, so logging an instance logs everything the user wrote.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CavScheduleReportMailInfoDTO [to=");
    builder.append(to);
    builder.append(", subject=");
    builder.append(subject);
    builder.append(", body=");
    builder.append(body);
    builder.append("]");
    return builder.toString();
  }
}
