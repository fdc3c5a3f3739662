package com.dorrerio.schedule.task.nettest;

/**
 * Mail settings of a net test; no part of this service reads its members.
 */
public class MailInfo {

}
