/*
 * Chooses a mail body builder: "ReportTask" gets its own builder, and any other type, including
 * null, gets the base behaviour.
 */
package com.dorrerio.schedule.MailAndNotificationBuilder;

public class MailBodyBuilderFactory{

    public static MailBodyBuilder getBuilder(String taskType) {
        if ("ReportTask".equals(taskType)) {
            return new ReportTaskMailBodyBuilder();
        }
        return new MailBodyBuilder() {};
    }
}
