package com.dorrerio.schedule.task.alert.maintenance;

/**
 * The subject a task runs on; no part of this service reads its members.
 */
public class Subject {

}
