/*
 * Groups a list of CavRecurringSchedule entries with type, flag and text fields and one
 * CavSchedulePreview, as a mutable bean. clone() builds a copy in which the list and each entry
 * are new objects while _id is shared. toString() renders every field except _id. enable starts as
 * true and every other field starts as null.
 */
package com.dorrerio.schedule.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CavSchedule {
  /**
   * clone() copies only this map reference, so the original and the copy share one map; toString()
   * leaves it out.
   */
  private Map<String,String> _id;
  private String id;
  private List<CavRecurringSchedule> schedule;
  private Byte scheduleType;
  private Boolean preview;
  /**
   * Defaults to true, so a schedule is enabled unless setEnable(false) or setEnable(null) is
   * called.
   */
  private Boolean enable = true;
  private String taskType;
  private String scheduleInfo;
  
  private CavSchedulePreview upcomingSchedule;
  
  private String category;
  
  private String notes;
  
  private Boolean allowPastDatePreview;
  
  /**
   * A fresh CavSchedule has a null schedule list, so the copy gets a new ArrayList before the loop
   * runs. A null source list stays null, an empty one becomes a new empty list, and a list of
   * three entries becomes a new list of three clones in the same order. Each entry's weekDay list
   * is still shared, because CavRecurringSchedule.clone() copies it by reference. A null element
   * in the source list throws NullPointerException when clone() is called on it.
   */
  @Override
  public CavSchedule clone(){
    CavSchedule cavSchedule = new CavSchedule();
    cavSchedule._id = this._id;
    cavSchedule.id = this.id;
    if(this.schedule != null) { 
      if(cavSchedule.getSchedule() == null) {
        cavSchedule.setSchedule(new ArrayList<CavRecurringSchedule>());
      }
      for(CavRecurringSchedule cavRecurringSchedule : this.schedule) {
        cavSchedule.getSchedule().add(cavRecurringSchedule.clone());
      }
    }
    cavSchedule.scheduleType = this.scheduleType;
    cavSchedule.preview = this.preview;
    cavSchedule.enable = this.enable;
    cavSchedule.taskType = this.taskType;
    cavSchedule.scheduleInfo = this.scheduleInfo;
    cavSchedule.category = this.category;
    cavSchedule.notes = this.notes;
    cavSchedule.allowPastDatePreview = this.allowPastDatePreview;
    // A null preview is skipped and stays null in the copy; otherwise the copy holds whatever
    // CavSchedulePreview.clone() returns.
    if(this.upcomingSchedule != null) {
      cavSchedule.upcomingSchedule = this.upcomingSchedule.clone();
    }
    return cavSchedule;
  }
  
  public Map<String, String> get_id() {
    return _id;
  }
  public void set_id(Map<String, String> _id) {
    this._id = _id;
  }
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }
  /**
   * Returns the live list, so adding to it changes this schedule.
   */
  public List<CavRecurringSchedule> getSchedule() {
    return schedule;
  }
  public void setSchedule(List<CavRecurringSchedule> schedule) {
    this.schedule = schedule;
  }
  public Byte getScheduleType() {
    return scheduleType;
  }
  public void setScheduleType(Byte scheduleType) {
    this.scheduleType = scheduleType;
  }
  
  public Boolean getPreview() {
    return preview;
  }
  public void setPreview(Boolean preview) {
    this.preview = preview;
  }
  
  
  public Boolean getEnable() {
    return enable;
  }
  public void setEnable(Boolean enable) {
    this.enable = enable;
  }
  public String getTaskType() {
    return taskType;
  }
  public void setTaskType(String taskType) {
    this.taskType = taskType;
  }
  public String getScheduleInfo() {
    return scheduleInfo;
  }
  public void setScheduleInfo(String scheduleInfo) {
    this.scheduleInfo = scheduleInfo;
  }
  
  public CavSchedulePreview getUpcomingSchedule() {
    return upcomingSchedule;
  }

  public void setUpcomingSchedule(CavSchedulePreview upcomingSchedule) {
    this.upcomingSchedule = upcomingSchedule;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }
  
  public Boolean getAllowPastDatePreview(){
    return allowPastDatePreview;
  }
  
  public void setAllowPastDatePreview(Boolean allowPastDatePreview){
    this.allowPastDatePreview = allowPastDatePreview;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CavSchedule [id=");
    builder.append(id);
    builder.append(", schedule=");
    builder.append(schedule);
    builder.append(", scheduleType=");
    builder.append(scheduleType);
    builder.append(", preview=");
    builder.append(preview);
    builder.append(", enable=");
    builder.append(enable);
    builder.append(", taskType=");
    builder.append(taskType);
    builder.append(", scheduleInfo=");
    builder.append(scheduleInfo);
    builder.append(", upcomingSchedule=");
    builder.append(upcomingSchedule);
    builder.append(", category=");
    builder.append(category);
    builder.append(", notes=");
    builder.append(notes);
    builder.append(", allowPastDatePreview=");
    builder.append(allowPastDatePreview);
    builder.append("]");
    return builder.toString();
  }
}
