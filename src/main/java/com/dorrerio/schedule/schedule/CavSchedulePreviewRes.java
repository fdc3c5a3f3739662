/*
 * Wraps a CavScheduleStatus, a list of CavSchedulePreview items and a showMore flag into one
 * mutable response bean whose fields all start as null; toString() prints all three, the list
 * through its own toString().
 */
package com.dorrerio.schedule.schedule;

import java.util.List;

public class CavSchedulePreviewRes {
  private CavScheduleStatus status;
  private List<CavSchedulePreview> schedule;

  /**
   * Boxed, so it can hold null as well as true or false.
   */
  private Boolean showMore;

  public CavScheduleStatus getStatus() {
    return status;
  }

  public void setStatus(CavScheduleStatus status) {
    this.status = status;
  }

  public List<CavSchedulePreview> getSchedule() {
    return schedule;
  }

  public void setSchedule(List<CavSchedulePreview> schedule) {
    this.schedule = schedule;
  }

  public Boolean getShowMore() {
    return showMore;
  }

  public void setShowMore(Boolean showMore) {
    this.showMore = showMore;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CavSchedulePreviewRes [status=");
    builder.append(status);
    builder.append(", schedule=");
    builder.append(schedule);
    builder.append(", showMore=");
    builder.append(showMore);
    builder.append("]");
    return builder.toString();
  }
}
