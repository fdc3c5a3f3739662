/*
 * Lists the operation names that schedule handlers compare against by string.
 */
package com.dorrerio.schedule.enums;

public enum CavScheduleTaskOperationEnum {
  add, update, delete, enable, disable, export, imports;
}
