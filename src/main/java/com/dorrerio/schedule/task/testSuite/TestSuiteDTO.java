package com.dorrerio.schedule.task.testSuite;

/**
 * Payload of a test suite task; no part of this service reads its members.
 */
public class TestSuiteDTO {

}
