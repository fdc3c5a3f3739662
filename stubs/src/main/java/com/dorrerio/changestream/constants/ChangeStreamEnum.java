package com.dorrerio.changestream.constants;

/**
 * Stand-in for the change stream library's modules: the schedule module that watches cav_schedule.
 */
public enum ChangeStreamEnum {
  SCHEDULE;
}
