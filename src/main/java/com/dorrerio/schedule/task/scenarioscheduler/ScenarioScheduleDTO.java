package com.dorrerio.schedule.task.scenarioscheduler;

/**
 * Payload of a scenario task; no part of this service reads its members.
 */
public class ScenarioScheduleDTO {

}
