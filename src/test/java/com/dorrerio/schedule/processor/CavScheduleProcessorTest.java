/*
 * Drives CavScheduleProcessorHandler against the test database and a Cluster test server that
 * records each request and replies with answer after delay milliseconds. Each test adds schedules
 * through the support helpers, then fire() recovers today's map and runs one tick at 10:00 on a
 * fresh processor. It waits for that processor's pool to drain, so the recorded requests, printed
 * mails and notifications are complete before they are checked. clear() resets all shared static
 * state between tests: both collections, the handler's static redirect map, and the cluster's
 * requests, answer and delay.
 */
package com.dorrerio.schedule.processor;

import com.dorrerio.configdb.dbManagerFactory.DBManagerFactory;
import com.dorrerio.schedule.ScheduleTestSupport.Cluster;
import com.dorrerio.schedule.controller.CavScheduleController;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandler;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.dorrerio.schedule.service.impl.CavGenericInformationServiceImpl;
import com.dorrerio.schedule.service.impl.CavScheduleServiceImpl;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.dorrerio.schedule.ScheduleTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

/** The processor's jobs, created as the start creates it, with the cluster played by a test server. */
class CavScheduleProcessorTest {

  static final String SCH_RES = "{\"schRes\":{\"reportName\":\"Daily@^@42\",\"trNumber\":7,\"enableChart\":true,\"authorName\":\"ann\",\"dashBName\":\"Main\","
      + "\"zoneId\":\"UTC\",\"statusCode\":\"200\",\"startTime\":\"s\",\"endTime\":\"e\",\"generationData\":\"g\",\"appliedPreset\":\"Last 1 Day\"}}";

  /**
   * Static, so one server and one shared processor serve every test in the class.
   */
  static Cluster cluster;
  static CavScheduleProcessor processor;
  /** Ten o'clock today, the start of every window here. */
  long at = todayMidnight() + 10 * HOUR;

  @BeforeAll
  static void start() throws Exception {
    startDatabase();
    cluster = new Cluster();
    processor = new CavScheduleProcessorHandler(new CavGenericInformationServiceImpl());
  }

  @BeforeEach
  void clear() {
    List.of("cav_schedule", "cav_schedule_task").forEach(collection -> repository().delete(collection, null));
    // The map is static on the handler, so a value set by one test would steer the next. With it
    // null, the redirect test shows a tick reading the mapping file instead.
    CavScheduleProcessorHandler.taskRedirectMap = null;
    cluster.requests.clear();
    // Restored because the mail test replaces the answer.
    cluster.answer = SCH_RES;
    cluster.delay = 0;
  }

  Map<String, ?> todaysMap() {
    // Keys of today's map are schedule ids, as the recovery test compares them with the id
    // returned by add.
    return (Map<String, ?>) new CavScheduleServiceImpl().getScheduleMap(null).getScheduleMap();
  }

  /** Recovers today's map and runs the tick at the window's start on a processor of its own, then waits for its tasks to end. */
  void fire() throws InterruptedException {
    // A processor of its own, because shutting down its pool would otherwise stop the shared
    // processor's pool for later tests.
    CavScheduleProcessor ticking = new CavScheduleProcessorHandler(new CavGenericInformationServiceImpl());
    ticking.startCavSchedulerProcessorHandler(at, "add", (byte) 1);
    // Recovery (flag 1) fills today's map first; the tick at the same instant then finds the 10:00
    // window due.
    ticking.processCurrentSchudule(at, "add", (byte) 0);
    ticking.executorPool.shutdown();
    // awaitTermination after shutdown waits only for tasks already submitted, so every post and
    // mail of this tick has finished or the test fails.
    assertTrue(ticking.executorPool.awaitTermination(10, TimeUnit.SECONDS), "tasks still running after 10 s");
  }

  @Test
  void recoveryAndTheMidnightRebuildLoadEveryEnabledScheduleButNonBusinessHourAndAlertMaintenance() {
    // Four schedules: an enabled report at 10:00, a report at 11:00 that is then disabled, and the
    // two excluded types at 10:00. Only the first may be loaded.
    String enabled = scheduleId(add(reportMessage(1, rule(todayMidnight(), 10 * HOUR, 30, ""))));
    String disabled = taskId(add(reportMessage(1, rule(todayMidnight(), 11 * HOUR, 30, ""))));
    new CavScheduleController().disableScheduleTask("{\"taskType\":\"ReportTask\",\"taskIds\":[\"" + disabled + "\"]}");
    add(message("NonBusinessHourTask", 1, rule(todayMidnight(), 10 * HOUR, 30, ""), ""));
    add(message("AlertMaintenanceTask", 1, rule(todayMidnight(), 10 * HOUR, 30, ""), ""));

    for (String op : List.of("add", "update")) {
      // The preview map is static, so clearing it makes the update pass rebuild the map rather
      // than keep what the add pass left.
      CavScheduleProcessorHandler.schedulepreviewMap.clear();
      processor.startCavSchedulerProcessorHandler(todayMidnight(), op, (byte) 1);
      assertEquals(List.of(enabled), List.copyOf(todaysMap().keySet()), op);
    }
  }

  @Test
  void aDueTaskIsPostedToTheClusterWithItsEndTriggerAndLeavesTheMap() throws Exception {
    JsonObject added = add(reportMessage(1, rule(todayMidnight(), 10 * HOUR, 1, "")));

    fire();
    assertEquals(1, cluster.requests.size());
    String request = cluster.requests.get(0);
    // With no redirect mapping, the task goes to the default cluster path.
    assertTrue(request.startsWith("POST /multi-node/api/cavScheduleTask {"), request);
    JsonObject task = json(request.substring(request.indexOf('{')));
    assertEquals(scheduleId(added), task.get("scheduleId").getAsString());
    // The rule has no triggerAtEnd, so the only window is its start, not an end trigger.
    assertFalse(task.get("endTrigger").getAsBoolean());
    // A task that has been sent is removed from today's map.
    assertTrue(todaysMap().isEmpty());
  }

  @Test
  void theRedirectMapSteersThePostAndItsTimeout() throws Exception {
    add(reportMessage(1, rule(todayMidnight(), 10 * HOUR, 1, "")));
    // With master "true" in the mapping file, the post goes to /tomcat/master/ followed by the
    // redirectUrl.
    Files.writeString(Files.createDirectories(workDir.resolve("webapps/sys")).resolve("cavScheduleTaskMapping.json"),
        "{\"ReportTask\":{\"redirectUrl\":\"report/run\",\"master\":\"true\"}}");
    fire();
    assertTrue(cluster.requests.get(0).startsWith("POST /tomcat/master/report/run "), cluster.requests.get(0));

    // Without master, the redirectUrl is passed as a query parameter on the default cluster path.
    CavScheduleProcessorHandler.taskRedirectMap = Map.of("ReportTask", Map.of("redirectUrl", "report/run"));
    fire();
    assertTrue(cluster.requests.get(1).startsWith("POST /multi-node/api/cavScheduleTask?redirectUrl=report/run "), cluster.requests.get(1));

    int mails = printed("mail").size();
    // A timeout of 1 against a reply delayed 3000 ms: the request is still posted, as the count of
    // 3 shows, but no mail follows.
    CavScheduleProcessorHandler.taskRedirectMap = Map.of("ReportTask", Map.of("redirectUrl", "report/run", "timeout", "1"));
    cluster.delay = 3000;
    fire();
    assertEquals(3, cluster.requests.size());
    assertEquals(mails, printed("mail").size(), "an answer later than the timeout sends no mail");

    // A timeout that is not a number stops the task before any request is made.
    CavScheduleProcessorHandler.taskRedirectMap = Map.of("ReportTask", Map.of("timeout", "soon"));
    fire();
    assertEquals(3, cluster.requests.size(), "a non-numeric timeout sends nothing");
  }

  @Test
  void aTaskWithAMailSendsItsBodyAndTheClusterAnswer() throws Exception {
    String taskId = taskId(add(message("SLOCorrectionTask", 1, rule(todayMidnight(), 10 * HOUR, 1, ""), "")));
    // The mail settings are set directly on the task document, found by its ObjectId.
    DBManagerFactory.getDBManagerInstance().getDatabase().getCollection("cav_schedule_task").updateOne(new Document("_id", new ObjectId(taskId)),
        new Document("$set", new Document("mail", new Document("to", "ops@example.com").append("subject", "SLO").append("body", "Corrected:"))));
    cluster.answer = "{\"done\":true}";

    fire();
    JsonObject mail = printed("mail").get(printed("mail").size() - 1);
    assertEquals("ops@example.com", mail.get("sendTo").getAsString());
    assertEquals("SLO", mail.get("subject").getAsString());
    // The mail text is the body, a space, then the cluster's answer.
    assertEquals("Corrected: {\"done\":true}", mail.get("text").getAsString());
  }

  @Test
  void aReportSendsItsHtmlMailAndOneNotificationPerSetting() throws Exception {
    // Schedule type 2 with a daily repetition, which the mail describes as "Every Day starting
    // from".
    add(reportMessage(2, rule(todayMidnight(), 10 * HOUR, 1, ",\"repetition\":1,\"repetitionType\":3,\"endType\":1")));
    // Counted before the tick, so the subList below picks only this tick's two notifications.
    int notifications = printed("notification").size();

    fire();
    String text = printed("mail").get(printed("mail").size() - 1).get("text").getAsString();
    assertTrue(text.contains("for dashboard <b>\"Main\"</b> using preset <b>\"Last 1 Day\"</b> Every Day starting from "), text);
    assertTrue(text.contains("See the report."), text);
    // The HTML mail escapes & as &amp;, while the notification's report_link below keeps plain &
    // signs.
    assertTrue(text.contains("/UnifiedDashboard/share.html?open=report&amp;reportName=Daily@^@42&amp;chartenabled=true&amp;testRun=7"), text);
    assertTrue(text.contains("<b>Report Name:</b> Daily<br>"), text);

    List<JsonObject> sent = printed("notification").subList(notifications, notifications + 2);
    // The first notification carries the HTML mail text as its report; the second carries the
    // report fields and both delivery types.
    assertEquals(text, sent.get(0).getAsJsonObject("data").get("report").getAsString());
    JsonObject data = sent.get(1).getAsJsonObject("data");
    assertEquals("Main", data.get("dashboard_name").getAsString());
    assertEquals("7", data.get("test_number").getAsString());
    assertEquals("Daily", data.get("report_name").getAsString());
    assertEquals("ann", data.get("author_name").getAsString());
    assertEquals("g", data.get("generation_time").getAsString());
    assertTrue(data.get("report_link").getAsString().endsWith("reportName=Daily@^@42&chartenabled=true&testRun=7"));
    assertEquals("[\"microsoftteams\",\"email\"]", sent.get(1).get("types").toString());
  }

  @Test
  void aTickThatFailsLeavesTheLoopTicking() throws Exception {
    // A real schedule document for the injected window below to point at. Its own rule window is
    // 00:00 to 00:01.
    String scheduleId = scheduleId(add(reportMessage(1, rule(todayMidnight(), 0, 1, ""))));
    Thread loop = new Thread(processor);
    loop.start();
    // after its recovery the loop sleeps until the next whole minute, then ticks every 10 seconds
    await(() -> loop.getState() == Thread.State.TIMED_WAITING && loop.getStackTrace().length > 1 && loop.getStackTrace()[1].getMethodName().equals("run"));
    // Throws on the first read of its start, so the first tick that reaches it fails; later reads
    // return the real value.
    var failsOnce = new CavSchedulePreview() {
      boolean failed;

      @Override
      public Long getSt() {
        if (!failed) {
          failed = true;
          throw new IllegalStateException("the first tick fails");
        }
        return super.getSt();
      }
    };
    // The window runs from one minute ago to three minutes ahead, so it stays due across the
    // several ticks needed.
    failsOnce.setSt(System.currentTimeMillis() - MINUTE);
    failsOnce.setEt(System.currentTimeMillis() + 3 * MINUTE);
    // A mutable set, because Set.of is immutable and a sent id is removed from the map.
    CavScheduleProcessorHandler.schedulepreviewMap.put(failsOnce, new HashSet<>(Set.of(scheduleId)));

    // Up to 60 s until the loop's first tick, plus 10 s ticks, fits within 90 s.
    long end = System.currentTimeMillis() + 90_000;
    while (cluster.requests.isEmpty() && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    loop.interrupt();
    assertTrue(failsOnce.failed);
    // Exactly one post: the failed tick sent nothing, and a later tick sent the task once.
    assertEquals(1, cluster.requests.size());
  }
}
