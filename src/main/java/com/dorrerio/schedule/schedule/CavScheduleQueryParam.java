package com.dorrerio.schedule.schedule;

/**
 * Query of a schedule preview: the time range st to et in epoch ms, the zone to show it in, the
 * task to preview by id and type, and for a preview the number of windows asked (counter).
 */
public class CavScheduleQueryParam {
  private Long st;
  private Long et;
  private String zoneId;
  private String id;
  private String taskType;
  private Boolean preview;
  private Integer counter;

  public Long getSt() {
    return st;
  }
  public void setSt(Long st) {
    this.st = st;
  }
  public Long getEt() {
    return et;
  }
  public void setEt(Long et) {
    this.et = et;
  }
  public String getZoneId() {
    return zoneId;
  }
  public void setZoneId(String zoneId) {
    this.zoneId = zoneId;
  }
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }
  public String getTaskType() {
    return taskType;
  }
  public void setTaskType(String taskType) {
    this.taskType = taskType;
  }
  public Boolean getPreview() {
    return preview;
  }
  public void setPreview(Boolean preview) {
    this.preview = preview;
  }
  public Integer getCounter() {
    return counter;
  }
  public void setCounter(Integer counter) {
    this.counter = counter;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CavScheduleQueryParam [st=");
    builder.append(st);
    builder.append(", et=");
    builder.append(et);
    builder.append(", zoneId=");
    builder.append(zoneId);
    builder.append(", id=");
    builder.append(id);
    builder.append(", taskType=");
    builder.append(taskType);
    builder.append(", preview=");
    builder.append(preview);
    builder.append(", counter=");
    builder.append(counter);
    builder.append("]");
    return builder.toString();
  }
}
