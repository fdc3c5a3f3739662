/*
 * Holds one scheduling message: a task type string, lists of schedules, typed tasks and task ids,
 * a status, and a schedule map of any type. Every field is package-private and has a getter and
 * setter that read or assign the reference directly. toString prints every field in declaration
 * order.
 */
package com.dorrerio.schedule;

import com.dorrerio.schedule.schedule.CavSchedule;
import com.dorrerio.schedule.schedule.CavScheduleStatus;

import java.util.List;

public class CavScheduleTaskMessage<T>{
    
    String taskType;
    List<CavSchedule> schedule;
    /**
     * The element type comes from the class's type parameter T, so each message carries tasks of a
     * single type.
     */
    List<T> task; 
    CavScheduleStatus status;
    List<String> taskIds;
    /**
     * This is declared as Object, so callers must cast it themselves, and toString shows whatever
     * that object's own toString returns.
     */
    Object scheduleMap;
    public String getTaskType() {
        return taskType;
    }
    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
    public List<CavSchedule> getSchedule() {
        return schedule;
    }
    public void setSchedule(List<CavSchedule> schedule) {
        this.schedule = schedule;
    }
    public List<T> getTask() {
        return task;
    }
    public void setTask(List<T> task) {
        this.task = task;
    }
    public CavScheduleStatus getStatus() {
        return status;
    }
    public void setStatus(CavScheduleStatus status) {
        this.status = status;
    }
    public List<String> getTaskIds() {
        return taskIds;
    }
    public void setTaskIds(List<String> taskIds) {
        this.taskIds = taskIds;
    }
    public Object getScheduleMap() {
        return scheduleMap;
    }
    public void setScheduleMap(Object scheduleMap) {
        this.scheduleMap = scheduleMap;
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CavScheduleTaskMessage [taskType=");
        builder.append(taskType);
        builder.append(", schedule=");
        builder.append(schedule);
        builder.append(", task=");
        builder.append(task);
        builder.append(", status=");
        builder.append(status);
        builder.append(", taskIds=");
        builder.append(taskIds);
        builder.append(", scheduleMap=");
        builder.append(scheduleMap);
        builder.append("]");
        return builder.toString();
    }
    
    
}
