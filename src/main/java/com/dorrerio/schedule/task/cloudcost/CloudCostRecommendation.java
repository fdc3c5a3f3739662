package com.dorrerio.schedule.task.cloudcost;

/**
 * Payload of a cloud cost task; no part of this service reads its members.
 */
public class CloudCostRecommendation {

}
