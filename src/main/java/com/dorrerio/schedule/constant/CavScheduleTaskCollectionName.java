/*
 * Names of the MongoDB collections for schedules, schedule tasks and task mappings.
 */
package com.dorrerio.schedule.constant;

public interface CavScheduleTaskCollectionName {

  String CAV_SCHEDULER_COLLECTION_NAME = "cav_schedule";
  String CAV_SCHEDULER_TASK_COLLECTION_NAME = "cav_schedule_task";
  String CAV_SCHEDULER_TASK_MAPPING_COLLECTION_NAME = "cav_schedule_task_mapping";
}
