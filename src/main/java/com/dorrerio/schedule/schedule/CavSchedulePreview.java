/*
 * A plain mutable holder: every field has a getter and a setter, clone copies each field one by
 * one, and toString prints all eight fields.
 */
package com.dorrerio.schedule.schedule;

import java.util.Objects;

/**
 * One window of a schedule: st and et in epoch ms, their display forms, and whether the window is
 * the zero-length trigger at the end of another. Two windows are equal when st, et and endTrigger
 * are, so a fresh instance finds its entry in a map keyed by windows.
 */
public class CavSchedulePreview {
  private Long st;
  private Long et;
  private String start;
  private String end;
  private String duration;
  private String offsetWithZoneId;
  private String color;
  /**
   * Part of identity. A window from 1000 to 1000 with endTrigger true and one with the same bounds
   * and false are two different keys.
   */
  private boolean endTrigger;

  /**
   * Builds a new instance instead of calling super.clone, so no CloneNotSupportedException can
   * arise even though the class does not implement Cloneable. The Long and String fields end up
   * shared between the two objects, which is harmless because both types are immutable.
   */
  @Override
  public CavSchedulePreview clone() {
    CavSchedulePreview cavSchedulePreview = new CavSchedulePreview();
    cavSchedulePreview.st = this.st;
    cavSchedulePreview.et = this.et;
    cavSchedulePreview.start = this.start;
    cavSchedulePreview.end = this.end;
    cavSchedulePreview.duration = this.duration;
    cavSchedulePreview.offsetWithZoneId = this.offsetWithZoneId;
    cavSchedulePreview.color = this.color;
    cavSchedulePreview.endTrigger = this.endTrigger;
    return cavSchedulePreview;
  }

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
  public String getStart() {
    return start;
  }
  public void setStart(String start) {
    this.start = start;
  }
  public String getEnd() {
    return end;
  }
  public void setEnd(String end) {
    this.end = end;
  }
  public String getDuration() {
    return duration;
  }
  public void setDuration(String duration) {
    this.duration = duration;
  }
  public String getOffsetWithZoneId() {
    return offsetWithZoneId;
  }
  public void setOffsetWithZoneId(String offsetWithZoneId) {
    this.offsetWithZoneId = offsetWithZoneId;
  }
  public String getColor() {
    return color;
  }
  public void setColor(String color) {
    this.color = color;
  }
  /**
   * Named get rather than is, so bean tools that only recognise isX for a boolean may not pick it
   * up as a property.
   */
  public boolean getEndTrigger() {
    return endTrigger;
  }
  public void setEndTrigger(boolean endTrigger) {
    this.endTrigger = endTrigger;
  }

  /**
   * Leaves out start, end, duration, offsetWithZoneId and color. So the same window rendered in
   * two zones or two colors still compares equal. A null st or et matches only another null.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CavSchedulePreview)) {
      return false;
    }
    CavSchedulePreview other = (CavSchedulePreview) obj;
    return Objects.equals(st, other.st) && Objects.equals(et, other.et) && endTrigger == other.endTrigger;
  }

  /**
   * Hashes exactly the three fields equals compares, so equal windows land in the same bucket.
   * Changing st, et or endTrigger after an instance is stored as a map key strands its entry.
   */
  @Override
  public int hashCode() {
    return Objects.hash(st, et, endTrigger);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CavSchedulePreview [st=");
    builder.append(st);
    builder.append(", et=");
    builder.append(et);
    builder.append(", start=");
    builder.append(start);
    builder.append(", end=");
    builder.append(end);
    builder.append(", duration=");
    builder.append(duration);
    builder.append(", offsetWithZoneId=");
    builder.append(offsetWithZoneId);
    builder.append(", color=");
    builder.append(color);
    builder.append(", endTrigger=");
    builder.append(endTrigger);
    builder.append("]");
    return builder.toString();
  }
}
