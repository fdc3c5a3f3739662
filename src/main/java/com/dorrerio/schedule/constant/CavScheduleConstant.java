/*
 * Holds the numeric codes and fixed strings that the scheduler shares. The byte codes fall into
 * separate groups: schedule kind, time unit, weekday, monthly mode (by date or by weekday, same or
 * last date), week-of-month ordinal, end condition, and specified/pattern/all selection. The same
 * small numbers repeat across groups, so a code only has meaning together with its group. The
 * strings give the mapping file paths, the cluster API path and a task-enable setting.
 */
package com.dorrerio.schedule.constant;

public interface CavScheduleConstant {

  public static final byte ONE_TIME = 1;
  public static final byte RECURRING = 2;

  /**
   * SECONDS is 7 and comes after YEARS, so these values do not rise with the length of the unit.
   */
  public static final byte MINUTES = 1;
  public static final byte HOURS = 2;
  public static final byte DAYS = 3;
  public static final byte WEEKS = 4;
  public static final byte MONTHS = 5;
  public static final byte YEARS = 6;
  public static final byte SECONDS = 7;

  /**
   * This uses the same numbering as java.util.Calendar, from Sunday = 1 to Saturday = 7.
   */
  public static final byte SUN = 1;
  public static final byte MON = 2;
  public static final byte TUES = 3;
  public static final byte WED = 4;
  public static final byte THRUS = 5;
  public static final byte FRI = 6;
  public static final byte SAT = 7;

  public static final byte DATE = 1;
  public static final byte WEEKDAY = 2;

  public static final byte SAMEDATE = 1;
  public static final byte LASTDATE = 2;

  public static final byte FIRSTWEEK = 1;
  public static final byte SECONDWEEK = 2;
  public static final byte THIRDWEEK = 3;
  public static final byte FORTHWEEK = 4;
  public static final byte LASTWEEK = 5;

  public static final byte NOENDDATE = 1;
  public static final byte ENDDATE = 2;
  public static final byte AFTER = 3;

  public static final byte SPECIFIED = 1;
  public static final byte PATTERN = 4;

  public static final byte ALL = 2;

  /**
   * Interface fields are implicitly public static final, so these bare declarations are constants
   * too.
   */
  String CAV_SCHEDULE_TASK_ENABLE = "CAV_SCHEDULE_TASK_ENABLE";
  String CAV_SCHEDULE_TASK_ENABLE_VALUE = "false";
  public static final String CAV_SCHEDULE_TASK_MAPPING = "/webapps/sys/cavScheduleTaskMapping.json";
  public static final String CAV_SCHEDULE_TASK_PROCESSED_MAPPING = "/webapps/sys/cavScheduleTaskMappingProcessed.json";
  public static final String CAV_SCHEDULE_CLUSTER_API = "/multi-node/api/cavScheduleTask";
  /**
   * The recovery-mode flag takes the value 1 for on and 0 for off.
   */
  public static final byte ALERT_MAINTEANCE_RECOVERY_MODE_ON = 1;
  public static final byte ALERT_MAINTEANCE_RECOVERY_MODE_OFF = 0;
}
