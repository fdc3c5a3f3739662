/*
 * Holds one recurring schedule entry as a mutable bean of boxed values, a list of Byte values and
 * two strings, with no validation and no derived state. Values go in and out only through the
 * paired getters and setters. clone() builds a field-by-field copy, which CavSchedule uses to
 * duplicate its entries, and toString() renders every field for logging. Every field starts as
 * null except triggerAtEnd, which starts as false, and the code needs no order of calls.
 */
package com.dorrerio.schedule.schedule;

import java.util.List;

public class CavRecurringSchedule {
  private Long stDate;
  private Long stTime;               
  private Integer duration; 
  private Byte durationType;
  private String zone;
  private Integer repetition;
  private Integer afterRepetition; 
  private Byte repetitionType;
  private Byte week;
  private Byte monthBasedOn;
  private Byte monthDateType;
  /**
   * The List reference is stored and returned as given, so a change made through getWeekDay(), or
   * to the list passed to setWeekDay(), is seen by this object and by any clone that shares the
   * list.
   */
  private List<Byte> weekDay;
  private Byte endType;
  private Long endDate;
  private Long occurrences;
  private Long endTime;
  private Long previewEndDate;
  private String color;
  /**
   * Starts as false rather than null, so a newly built instance reports false until
   * setTriggerAtEnd is called; calling that setter with null still sets it to null.
   */
  private Boolean triggerAtEnd = false;
  
  /**
   * Builds a new instance and copies all 19 fields directly instead of calling super.clone(), so
   * the class needs no Cloneable and no CloneNotSupportedException can occur. The copy is shallow:
   * the boxed numbers and strings are immutable, but weekDay is the same List object in both, so
   * adding a day to one changes the other. A field added to the class must also be copied here, or
   * copies will hold only its default value.
   */
  @Override
  public CavRecurringSchedule clone() {
    CavRecurringSchedule cavRecurringSchedule = new CavRecurringSchedule();
    cavRecurringSchedule.stDate = this.stDate;
    cavRecurringSchedule.stTime = this.stTime;
    cavRecurringSchedule.duration = this.duration;
    cavRecurringSchedule.durationType = this.durationType;
    cavRecurringSchedule.zone = this.zone;
    cavRecurringSchedule.repetition = this.repetition;
    cavRecurringSchedule.afterRepetition = this.afterRepetition;
    cavRecurringSchedule.repetitionType = this.repetitionType;
    cavRecurringSchedule.week = this.week;
    cavRecurringSchedule.monthBasedOn = this.monthBasedOn;
    cavRecurringSchedule.monthDateType = this.monthDateType;
    cavRecurringSchedule.weekDay = this.weekDay;
    cavRecurringSchedule.endType = this.endType;
    cavRecurringSchedule.endDate = this.endDate;
    cavRecurringSchedule.occurrences = this.occurrences;
    cavRecurringSchedule.endTime = this.endTime;
    cavRecurringSchedule.previewEndDate = this.previewEndDate;
    cavRecurringSchedule.color = this.color;
    cavRecurringSchedule.triggerAtEnd = this.triggerAtEnd;
    return cavRecurringSchedule;
  }
  
  
  public Long getStDate() {
    return stDate;
  }
  public void setStDate(Long stDate) {
    this.stDate = stDate;
  }
  public Long getStTime() {
    return stTime;
  }
  public void setStTime(Long stTime) {
    this.stTime = stTime;
  }
  public Integer getDuration() {
    return duration;
  }
  public void setDuration(Integer duration) {
    this.duration = duration;
  }
  public Byte getDurationType() {
    return durationType;
  }
  public void setDurationType(Byte durationType) {
    this.durationType = durationType;
  }
  public String getZone() {
    return zone;
  }
  public void setZone(String zone) {
    this.zone = zone;
  }
  public Integer getRepetition() {
    return repetition;
  }
  public void setRepetition(Integer repetition) {
    this.repetition = repetition;
  }
  public Integer getAfterRepetition() {
    return afterRepetition;
  }
  public void setAfterRepetition(Integer afterRepetition) {
    this.afterRepetition = afterRepetition;
  }
  public Byte getRepetitionType() {
    return repetitionType;
  }
  public void setRepetitionType(Byte repetitionType) {
    this.repetitionType = repetitionType;
  }
  public Byte getWeek() {
    return week;
  }
  public void setWeek(Byte week) {
    this.week = week;
  }
  public Byte getMonthBasedOn() {
    return monthBasedOn;
  }
  public void setMonthBasedOn(Byte monthBasedOn) {
    this.monthBasedOn = monthBasedOn;
  }
  public Byte getMonthDateType() {
    return monthDateType;
  }
  public void setMonthDateType(Byte monthDateType) {
    this.monthDateType = monthDateType;
  }
  /**
   * Returns the stored list itself, not a copy, and returns null when no list has been set.
   */
  public List<Byte> getWeekDay() {
    return weekDay;
  }
  public void setWeekDay(List<Byte> weekDay) {
    this.weekDay = weekDay;
  }
  public Byte getEndType() {
    return endType;
  }
  public void setEndType(Byte endType) {
    this.endType = endType;
  }
  public Long getEndDate() {
    return endDate;
  }
  public void setEndDate(Long endDate) {
    this.endDate = endDate;
  }
  public Long getOccurrences() {
    return occurrences;
  }
  public void setOccurrences(Long occurrences) {
    this.occurrences = occurrences;
  }
  public Long getPreviewEndDate() {
    return previewEndDate;
  }
  public void setPreviewEndDate(Long previewEndDate) {
    this.previewEndDate = previewEndDate;
  }
  public String getColor() {
    return color;
  }
  public void setColor(String color) {
    this.color = color;
  }
  public Long getEndTime() {
    return endTime;
  }
  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }
  
  public Boolean getTriggerAtEnd() {
    return triggerAtEnd;
  }


  public void setTriggerAtEnd(Boolean triggerAtEnd) {
    this.triggerAtEnd = triggerAtEnd;
  }


  /**
   * Appends each field name and value in declaration order. Null values print as "null" through
   * StringBuilder.append, and weekDay prints through the List's own toString. A fresh instance
   * prints as CavRecurringSchedule [stDate=null, stTime=null, ..., triggerAtEnd=false].
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CavRecurringSchedule [stDate=");
    builder.append(stDate);
    builder.append(", stTime=");
    builder.append(stTime);
    builder.append(", duration=");
    builder.append(duration);
    builder.append(", durationType=");
    builder.append(durationType);
    builder.append(", zone=");
    builder.append(zone);
    builder.append(", repetition=");
    builder.append(repetition);
    builder.append(", afterRepetition=");
    builder.append(afterRepetition);
    builder.append(", repetitionType=");
    builder.append(repetitionType);
    builder.append(", week=");
    builder.append(week);
    builder.append(", monthBasedOn=");
    builder.append(monthBasedOn);
    builder.append(", monthDateType=");
    builder.append(monthDateType);
    builder.append(", weekDay=");
    builder.append(weekDay);
    builder.append(", endType=");
    builder.append(endType);
    builder.append(", endDate=");
    builder.append(endDate);
    builder.append(", occurrences=");
    builder.append(occurrences);
    builder.append(", endTime=");
    builder.append(endTime);
    builder.append(", previewEndDate=");
    builder.append(previewEndDate);
    builder.append(", color=");
    builder.append(color);
    builder.append(", triggerAtEnd=");
    builder.append(triggerAtEnd);
    builder.append("]");
    return builder.toString();
  }

  
}
