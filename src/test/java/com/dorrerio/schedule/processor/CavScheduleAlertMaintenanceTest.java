/*
 * Checks that a processor built on a caller's own CavGenericInformationService hands
 * alert-maintenance schedules to that service. Recovery at the window's start calls
 * startMaintenanceTask, an update calls reStartMaintenanceTask, and disabling the task through the
 * controller calls stopMaintenanceTask once a change stream feeds the same processor.
 * MaintenanceService only records each call in copy-on-write lists, which the test polls with
 * await while the calls arrive.
 */
package com.dorrerio.schedule.processor;

import com.dorrerio.changestream.constants.ChangeStreamEnum;
import com.dorrerio.schedule.changestream.CavScheduleChangeStream;
import com.dorrerio.schedule.controller.CavScheduleController;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandler;
import com.dorrerio.schedule.service.CavGenericInformationService;
import com.dorrerio.schedule.task.AlertMaintenanceTask;
import com.dorrerio.schedule.task.alert.maintenance.ScheduleConfig;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import static com.dorrerio.schedule.ScheduleTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

/** Alert maintenance mode, for a caller that hands in its own service, as the dashboard server does. */
class CavScheduleAlertMaintenanceTest {

  /** Records the maintenance calls. */
  static class MaintenanceService implements CavGenericInformationService {
    final List<List<AlertMaintenanceTask>> started = new CopyOnWriteArrayList<>();
    final List<List<AlertMaintenanceTask>> restarted = new CopyOnWriteArrayList<>();
    final List<String> stopped = new CopyOnWriteArrayList<>();

    @Override
    public boolean isAlertMaintenance() {
      // Always true, which selects the maintenance path that every assertion below depends on.
      return true;
    }

    @Override
    public boolean startMaintenanceTask(List<AlertMaintenanceTask> tasks) {
      // List.add always returns true, so every start is reported back as accepted.
      return started.add(tasks);
    }

    @Override
    public boolean reStartMaintenanceTask(List<AlertMaintenanceTask> tasks) {
      return restarted.add(tasks);
    }

    @Override
    public void stopMaintenanceTask(String scheduleId) {
      stopped.add(scheduleId);
    }
  }

  @Test
  void recoveryStartsTheUpdateRestartsAndADisabledScheduleStopsMaintenance() throws Exception {
    startDatabase();
    MaintenanceService service = new MaintenanceService();
    CavScheduleProcessorHandler processor = new CavScheduleProcessorHandler(service);
    // 10:00 today. The 30-minute rules below run from 10:00 to 10:30, so trigger and start are
    // both at, and the end is at + 30 * MINUTE.
    long at = todayMidnight() + 10 * HOUR;
    JsonObject added = add(message("AlertMaintenanceTask", 1, rule(todayMidnight(), 10 * HOUR, 30, ""), ""));
    // A report in the same window that must not reach the service: the first start call carries
    // only the one maintenance task.
    add(reportMessage(1, rule(todayMidnight(), 10 * HOUR, 30, "")));

    // The last argument reaches the task as its recovery mode: 1 here and 0 on the update below.
    processor.startCavSchedulerProcessorHandler(at, "add", (byte) 1);
    await(() -> service.started.size() == 1);
    AlertMaintenanceTask task = service.started.get(0).get(0);
    assertEquals(1, service.started.get(0).size());
    assertEquals(scheduleId(added), task.getScheduleId());
    assertEquals(1, task.getRecoveryMode());
    ScheduleConfig window = task.getScheduleConfig();
    assertEquals(List.of(at, at, at + 30 * MINUTE), List.of(window.getTriggerTime(), window.getStartTime(), window.getEndTime()));

    processor.startCavSchedulerProcessorHandler(at, "update", (byte) 0);
    await(() -> service.restarted.size() == 1);
    assertEquals(0, service.restarted.get(0).get(0).getRecoveryMode());

    // Started before the disable, because start opens the watch before it returns; a change made
    // earlier would not reach the processor.
    new CavScheduleChangeStream(ChangeStreamEnum.SCHEDULE, "cav_schedule", processor).start();
    new CavScheduleController().disableScheduleTask("{\"taskType\":\"AlertMaintenanceTask\",\"taskIds\":[\"" + taskId(added) + "\"]}");
    await(() -> service.stopped.contains(scheduleId(added)));
  }
}
