/*
 * A plain mutable status holder. The no-argument constructor leaves both codes at zero and both
 * strings null. The three-argument constructor delegates to the four-argument one with a null
 * detail. Every field has a getter, a setter and a place in toString.
 */
package com.dorrerio.schedule.schedule;

/**
 * Status of a schedule operation: an application code, the HTTP code of the answer, a message and
 * an optional detail.
 */
public class CavScheduleStatus {
  private int code;
  private int httpCode;
  private String msg;
  private String detail;

  public CavScheduleStatus() {
  }

  /**
   * Used when there is nothing beyond the message to report; detail stays null.
   */
  public CavScheduleStatus(int code, int httpCode, String msg) {
    this(code, httpCode, msg, null);
  }

  public CavScheduleStatus(int code, int httpCode, String msg, String detail) {
    this.code = code;
    this.httpCode = httpCode;
    this.msg = msg;
    this.detail = detail;
  }

  public int getCode() {
    return code;
  }
  public void setCode(int code) {
    this.code = code;
  }
  public int getHttpCode() {
    return httpCode;
  }
  public void setHttpCode(int httpCode) {
    this.httpCode = httpCode;
  }
  public String getMsg() {
    return msg;
  }
  public void setMsg(String msg) {
    this.msg = msg;
  }
  /**
   * Export answers carry the written file's name here, and the controller test resolves it under
   * the work folder.
   */
  public String getDetail() {
    return detail;
  }
  public void setDetail(String detail) {
    this.detail = detail;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CavScheduleStatus [code=");
    builder.append(code);
    builder.append(", httpCode=");
    builder.append(httpCode);
    builder.append(", msg=");
    builder.append(msg);
    builder.append(", detail=");
    builder.append(detail);
    builder.append("]");
    return builder.toString();
  }
}
