/*
 * Checks the change-stream watch end to end. A report schedule spanning all of today is added,
 * then disabled, enabled and deleted through the controller. After each step the test polls the
 * handler's shared static map until the schedule's id appears in, or leaves, some window's id set.
 */
package com.dorrerio.schedule.changestream;

import com.dorrerio.changestream.constants.ChangeStreamEnum;
import com.dorrerio.schedule.controller.CavScheduleController;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandler;
import com.dorrerio.schedule.service.impl.CavGenericInformationServiceImpl;


import org.junit.jupiter.api.Test;

import static com.dorrerio.schedule.ScheduleTestSupport.*;

/** The watch on cav_schedule, created as the start creates it, keeps today's map current. */
class CavScheduleChangeStreamTest {

  /**
   * Streams the values while holding the map's own monitor, so the read does not overlap any
   * writer that locks the same object. It is true as soon as any window's id set holds the id.
   */
  static boolean inTodaysMap(String scheduleId) {
    synchronized (CavScheduleProcessorHandler.schedulepreviewMap) {
      return CavScheduleProcessorHandler.schedulepreviewMap.values().stream().anyMatch(ids -> ids.contains(scheduleId));
    }
  }

  @Test
  void addingDisablingEnablingAndDeletingAScheduleChangeTodaysMap() throws Exception {
    startDatabase();
    new CavScheduleChangeStream(ChangeStreamEnum.SCHEDULE, "cav_schedule", new CavScheduleProcessorHandler(new CavGenericInformationServiceImpl())).start();
    CavScheduleController controller = new CavScheduleController();

    // The rule starts at today's UTC midnight and lasts 24 * 60 minutes, so its window covers the
    // current moment whatever time the test runs.
    var added = add(reportMessage(1, rule(todayMidnight(), 0, 24 * 60, "")));
    String scheduleId = scheduleId(added);
    String ids = "{\"taskType\":\"ReportTask\",\"taskIds\":[\"" + taskId(added) + "\"]}";
    await(() -> inTodaysMap(scheduleId));

    controller.disableScheduleTask(ids);
    await(() -> !inTodaysMap(scheduleId));

    controller.enableScheduleTask(ids);
    await(() -> inTodaysMap(scheduleId));

    controller.deleteScheduleTask(ids);
    await(() -> !inTodaysMap(scheduleId));
  }
}
