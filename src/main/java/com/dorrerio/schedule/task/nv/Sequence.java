package com.dorrerio.schedule.task.nv;

/**
 * Part of a report definition; no part of this service reads its members.
 */
public class Sequence {

}
