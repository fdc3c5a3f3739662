package com.dorrerio.schedule.task;

/**
 * A task that only marks its schedule's windows as non-business hours; it carries no payload.
 */
public class NonBusinessHourTask extends CavBaseTask {

}
