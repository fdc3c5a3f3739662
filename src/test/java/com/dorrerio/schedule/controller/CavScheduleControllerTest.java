/*
 * Starts the whole service once for the class, on a free port, over a fresh in-process database
 * and work folder. Each /task job is then driven over HTTP, and the test checks both the JSON
 * answer and what landed in the database or the work folder. The database, the static preview map
 * and the server carry over between tests. Tests therefore use distinct task types, field values
 * or future schedules so they do not see each other's data.
 */
package com.dorrerio.schedule.controller;

import com.dorrerio.schedule.CavScheduleServer;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandler;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.dorrerio.schedule.ScheduleTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

/** Each /task job over HTTP against the started service. Schedules lie in 2030, out of today's map. */
class CavScheduleControllerTest {

  /**
   * Kept static so a test can add its own context to the running server.
   */
  static HttpServer server;
  static String base;

  @BeforeAll
  static void start() throws Exception {
    startDatabase();
    int port = freePort();
    server = CavScheduleServer.start(port);
    // Ends in /task/ so each helper only appends the job name and its query.
    base = "http://localhost:" + port + "/task/";
    // the processor's recovery clears today's map: let it finish before a test fills the map
    await(() -> Thread.getAllStackTraces().keySet().stream()
        .anyMatch(thread -> thread.getName().equals("cav-schedule-processor") && thread.getState() == Thread.State.TIMED_WAITING));
  }

  /**
   * Sends the request and parses the body as a JSON object. A body that is not JSON makes json
   * throw, so tests that expect a failure status call send directly.
   */
  static JsonObject call(String method, String path, String body) throws Exception {
    return json(send(method, base + path, body).body());
  }

  static JsonObject post(String path, String body) throws Exception {
    return call("POST", path, body);
  }

  static JsonObject addOverHttp(String message) throws Exception {
    return post("add", message);
  }

  /**
   * Reads status.msg and throws if the answer has no status object.
   */
  static String msg(JsonObject answer) {
    return answer.getAsJsonObject("status").get("msg").getAsString();
  }

  /**
   * A one-time report rule (schedule type 1) on the fixed future day, starting stTime ms after UTC
   * midnight and lasting 30 minutes. For example, 10 * HOUR gives a start of 36,000,000 ms.
   */
  static String reportAt(long stTime) {
    return reportMessage(1, rule(JAN_1_2030, stTime, 30, ""));
  }

  /**
   * Finds a stored document by collection and id. The tests read a null result as deleted.
   */
  static JSONObject stored(String collection, String id) {
    return repository().findById(collection, id, null);
  }

  /**
   * Collects each window's start display string in answer order, so the assertions check both the
   * times and their order.
   */
  static List<String> starts(JsonObject preview) {
    List<String> starts = new ArrayList<>();
    preview.getAsJsonArray("schedule").forEach(window -> starts.add(window.getAsJsonObject().get("start").getAsString()));
    return starts;
  }

  @Test
  void addStoresTheScheduleAndItsTask() throws Exception {
    JsonObject added = addOverHttp(reportAt(10 * HOUR));

    assertEquals("Report Task added Successfully.", msg(added));
    assertEquals("ReportTask", stored("cav_schedule", scheduleId(added)).get("taskType"));
    // The task document points back at its schedule through scheduleId, which is what links the
    // two collections.
    assertEquals(scheduleId(added), stored("cav_schedule_task", taskId(added)).get("scheduleId"));
  }

  @Test
  void endAfterOccurrencesSetsTheEndDateOnAddAndEndsThePreview() throws Exception {
    String afterTwo = ",\"repetition\":1,\"repetitionType\":3,\"endType\":3,\"occurrences\":2";
    // repetitionType 3 repeats once a day (the consecutive previewed starts show this), and
    // endType 3 ends after 2 occurrences. From these, add derives the rule's end and returns it in
    // the stored schedule.
    JsonObject rule = addOverHttp(reportMessage(2, rule(JAN_1_2030, 9 * HOUR, 60, afterTwo)))
        .getAsJsonArray("schedule").get(0).getAsJsonObject().getAsJsonArray("schedule").get(0).getAsJsonObject();
    // Two runs fall on the start day and the next day, yet endDate is the start plus 2 * DAY. That
    // is 1,893,456,000,000 + 172,800,000 = 1,893,628,800,000, one day past the second run's day.
    assertEquals(JAN_1_2030 + 2 * DAY, rule.get("endDate").getAsLong());
    // endTime repeats the rule's stTime, 9 * HOUR = 32,400,000.
    assertEquals(9 * HOUR, rule.get("endTime").getAsLong());

    JsonObject preview = post("preview?zoneId=UTC&preview=true&counter=2", message("ReportTask", 2, rule(JAN_1_2030, 9 * HOUR, 60, afterTwo), ""));
    assertEquals(List.of("Tue, 1 Jan 2030 09:00", "Wed, 2 Jan 2030 09:00"), starts(preview));
    // The preview stops after the second occurrence, and showMore is false because the rule has no
    // further runs.
    assertFalse(preview.get("showMore").getAsBoolean());

    String monthlyAfterTwo = ",\"repetition\":1,\"repetitionType\":5,\"monthBasedOn\":1,\"endType\":3,\"occurrences\":2";
    JsonObject monthly = post("preview?zoneId=UTC&preview=true&counter=1", message("ReportTask", 2, rule(JAN_1_2030 + 14 * DAY, 9 * HOUR, 60, monthlyAfterTwo), ""));
    // The monthly rule with the same occurrence limit also yields exactly two starts, one month
    // apart on the same day of the month.
    assertEquals(List.of("Tue, 15 Jan 2030 09:00", "Fri, 15 Feb 2030 09:00"), starts(monthly));
  }

  @Test
  void updateWithABodyReplacesTheScheduleAndTheTask() throws Exception {
    JsonObject added = addOverHttp(reportAt(10 * HOUR));
    // The answer of add is edited in place and sent back as the update body. status is removed so
    // that only schedule and task reach the update.
    added.getAsJsonArray("schedule").get(0).getAsJsonObject().getAsJsonArray("schedule").get(0).getAsJsonObject().addProperty("stTime", 11 * HOUR);
    added.getAsJsonArray("task").get(0).getAsJsonObject().getAsJsonObject("mail").addProperty("subject", "Weekly");
    added.remove("status");

    assertEquals("Report Task updated Successfully.", msg(post("update", added.toString())));
    assertEquals("Weekly", ((JSONObject) stored("cav_schedule_task", taskId(added)).get("mail")).get("subject"));
    // Checked as text because stTime sits inside the nested schedule array; 11 * HOUR is
    // 39,600,000.
    assertTrue(stored("cav_schedule", scheduleId(added)).toString().contains("\"stTime\":" + 11 * HOUR));
  }

  @Test
  void updateByQuerySetsTheFieldOnMatchingTasksAndNeedsAllThreeParameters() throws Exception {
    String taskId = taskId(addOverHttp(message("SLOCorrectionTask", 1, rule(JAN_1_2030, 0, 30, ""), ",\"sloName\":\"cpu\"")));

    // The query form picks tasks of taskType whose field, named before the comma in source, holds
    // the value after it. It then sets the field named in target to target's value, so sloName cpu
    // becomes memory.
    assertEquals("successfully update the task.", msg(post("update?taskType=SLOCorrectionTask&source=sloName,cpu&target=sloName,memory", "{}")));
    assertEquals("memory", stored("cav_schedule_task", taskId).get("sloName"));

    HttpResponse<String> partial = send("POST", base + "update?taskType=SLOCorrectionTask&source=sloName,memory", "{}");
    // Without target the call is answered 400, which send returns as is instead of parsing it.
    assertEquals(400, partial.statusCode());
  }

  @Test
  void deleteRemovesTasksByIdOrByQueryAndRefusesAnUnknownId() throws Exception {
    JsonObject byId = addOverHttp(reportAt(10 * HOUR));
    JsonObject byQuery = addOverHttp(message("SLOCorrectionTask", 1, rule(JAN_1_2030, 0, 30, ""), ",\"sloName\":\"latency\""));

    assertEquals("Report Task is successfully deleted.", msg(post("delete", "{\"taskType\":\"ReportTask\",\"taskIds\":[\"" + taskId(byId) + "\"]}")));
    assertNull(stored("cav_schedule_task", taskId(byId)));
    // Deleting the only task of a schedule also removes that schedule.
    assertNull(stored("cav_schedule", scheduleId(byId)));

    // A second delete of the same id finds nothing, and the answer is still a JSON body carrying
    // the failure message.
    assertEquals("Failed to delete Report Task", msg(post("delete", "{\"taskType\":\"ReportTask\",\"taskIds\":[\"" + taskId(byId) + "\"]}")));

    // The query form matches on a task field given as a query parameter and takes no body; passing
    // null makes send use noBody.
    assertEquals("SLOCorrection Task is successfully deleted.", msg(post("delete?taskType=SLOCorrectionTask&sloName=latency", null)));
    assertNull(stored("cav_schedule_task", taskId(byQuery)));
    assertNull(stored("cav_schedule", scheduleId(byQuery)));
  }

  @Test
  void listGivesTasksNewestFirstWithTheirSchedulesAndUpcomingRun() throws Exception {
    String first = taskId(addOverHttp(message("TCPDumpTask", 1, rule(JAN_1_2030, 10 * HOUR, 30, ""), "")));
    String second = taskId(addOverHttp(message("TCPDumpTask", 1, rule(JAN_1_2030, 12 * HOUR, 30, ""), "")));

    JsonObject list = call("GET", "list?taskType=TCPDumpTask", null);
    JsonArray tasks = list.getAsJsonArray("task");
    // The second task was added later, so the list gives it first.
    assertEquals(List.of(second, first), List.of(tasks.get(0).getAsJsonObject().get("id").getAsString(), tasks.get(1).getAsJsonObject().get("id").getAsString()));
    JsonObject schedule = list.getAsJsonArray("schedule").get(0).getAsJsonObject();
    assertEquals(tasks.get(0).getAsJsonObject().get("scheduleId").getAsString(), schedule.get("id").getAsString());
    // The first schedule belongs to the newest task, so its upcoming run is that task's 12:00
    // start.
    assertEquals("Tue, 1 Jan 2030 12:00", schedule.getAsJsonObject("upcomingSchedule").get("start").getAsString());

    // A task type with no tasks answers with a status message naming the type as display text, not
    // with an empty list.
    assertEquals("No task is present regarding this Heap Dump Task", msg(call("GET", "list?taskType=HeapDumpTask", null)));

    // 3653 days is ten 365-day years plus three leap days, so the rule starts ten years earlier on
    // the same calendar day. With allowPastDatePreview inserted into the schedule, the upcoming
    // run reported is that first past start rather than one near today.
    addOverHttp(message("ThreadDumpTask", 2, rule(JAN_1_2030 - 3653 * DAY, 10 * HOUR, 30, ",\"repetition\":1,\"repetitionType\":3,\"endType\":1"), "")
        .replace("\"scheduleType\":2,", "\"scheduleType\":2,\"allowPastDatePreview\":true,"));
    JsonObject pastDates = call("GET", "list?taskType=ThreadDumpTask", null).getAsJsonArray("schedule").get(0).getAsJsonObject();
    assertEquals("Wed, 1 Jan 2020 10:00", pastDates.getAsJsonObject("upcomingSchedule").get("start").getAsString());
  }

  @Test
  void disableAndEnableSwitchTheTaskAndItsSchedule() throws Exception {
    JsonObject added = addOverHttp(reportAt(10 * HOUR));
    String ids = "{\"taskType\":\"ReportTask\",\"taskIds\":[\"" + taskId(added) + "\"]}";
    // Read before the switch and compared after it, so disabling must not rewrite createdOn.
    Object createdOn = stored("cav_schedule_task", taskId(added)).get("createdOn");

    assertEquals("Report Task is successfully disabled.", msg(post("disable", ids)));
    assertEquals(false, stored("cav_schedule_task", taskId(added)).get("enable"));
    // Disable sets enable to false on both the task document and its schedule document.
    assertEquals(false, stored("cav_schedule", scheduleId(added)).get("enable"));
    assertEquals(createdOn, stored("cav_schedule_task", taskId(added)).get("createdOn"));

    assertEquals("Report Task is successfully enabled.", msg(post("enable", ids)));
    assertEquals(true, stored("cav_schedule_task", taskId(added)).get("enable"));
    assertEquals(true, stored("cav_schedule", scheduleId(added)).get("enable"));
  }

  @Test
  void exportWritesTheMessageUnderTheWorkFolder() throws Exception {
    JsonObject status = post("export", "{\"taskType\":\"ReportTask\",\"taskIds\":[\"t-1\"]}").getAsJsonObject("status");

    assertEquals("Report Task exported successfully.", status.get("msg").getAsString());
    // detail holds the file name relative to webapps/common under the work folder that
    // startDatabase set as NS_WDIR.
    Path file = workDir.resolve("webapps/common").resolve(status.get("detail").getAsString());
    assertTrue(Files.readString(file).contains("t-1"));

    HttpResponse<String> outside = send("POST", base + "export", "{\"taskType\":\"../outside\"}");
    // A taskType that climbs out of the folder must fail with 500 and leave no file whose name
    // starts with outside under webapps.
    assertEquals(500, outside.statusCode());
    assertTrue(Files.list(workDir.resolve("webapps")).noneMatch(path -> path.getFileName().toString().startsWith("outside")));
  }

  @Test
  void previewGivesTheWindowsOfAScheduleInTheBody() throws Exception {
    // stTime 36,000,000 ms is ten hours, which matches the 10:00 that every start must end with.
    JsonObject preview = post("preview?zoneId=UTC&preview=true&counter=1", "{\"schedule\":[{\"scheduleType\":2,\"schedule\":[{\"stDate\":1765929600000,\"stTime\":36000000,"
        + "\"duration\":1,\"durationType\":2,\"zone\":\"+00:00, UTC\",\"repetition\":1,\"repetitionType\":3,\"endType\":1}]}]}");

    assertFalse(starts(preview).isEmpty());
    starts(preview).forEach(start -> assertTrue(start.endsWith(" 10:00"), start));
    // showMore is true because endType 1 sets no end, unlike the occurrence-limited previews.
    assertTrue(preview.get("showMore").getAsBoolean());
  }

  @Test
  void previewWalksWeekdaysAndMonths() throws Exception {
    JsonObject weekly = post("preview?zoneId=UTC&preview=true&counter=1",
        message("ReportTask", 2, rule(JAN_1_2030, 9 * HOUR, 60, ",\"repetition\":1,\"repetitionType\":4,\"weekDay\":[2,4],\"endType\":1"), ""));
    // weekDay [2,4] gives starts on only two weekdays. The start day itself, a Tuesday per
    // JAN_1_2030's comment, is skipped because it is neither of them, so the first window falls
    // the next day.
    assertEquals(List.of("Wed, 2 Jan 2030 09:00", "Mon, 7 Jan 2030 09:00", "Wed, 9 Jan 2030 09:00", "Mon, 14 Jan 2030 09:00",
        "Wed, 16 Jan 2030 09:00", "Mon, 21 Jan 2030 09:00"), starts(weekly));

    JsonObject monthly = post("preview?zoneId=UTC&preview=true&counter=1",
        message("ReportTask", 2, rule(JAN_1_2030 + 14 * DAY, 9 * HOUR, 60, ",\"repetition\":1,\"repetitionType\":5,\"monthBasedOn\":1,\"endType\":1"), ""));
    // Every month repeats day 15, which is the start day 14 days after JAN_1_2030.
    assertEquals(List.of("Tue, 15 Jan 2030 09:00", "Fri, 15 Feb 2030 09:00", "Fri, 15 Mar 2030 09:00", "Mon, 15 Apr 2030 09:00"), starts(monthly));

    JsonObject onThe31st = post("preview?zoneId=UTC&preview=true&counter=1",
        message("ReportTask", 2, rule(JAN_1_2030 + 30 * DAY, 9 * HOUR, 60, ",\"repetition\":1,\"repetitionType\":5,\"monthBasedOn\":1,\"endType\":1"), ""));
    // Starting on day 31, a month without a 31st is skipped rather than clamped. February yields
    // no window, so the next start falls in March.
    assertEquals(List.of("Thu, 31 Jan 2030 09:00", "Sun, 31 Mar 2030 09:00"), starts(onThe31st));
  }

  @Test
  void previewWithoutABodyShowsTheScheduleOfAStoredNonBusinessHourTask() throws Exception {
    String taskId = taskId(addOverHttp(message("NonBusinessHourTask", 2, rule(JAN_1_2030, 22 * HOUR, 240, ",\"repetition\":1,\"repetitionType\":3,\"endType\":1"), "")));

    // Without a body the preview loads the stored task by id and shows that task's schedule.
    JsonObject preview = post("preview?id=" + taskId + "&zoneId=UTC&preview=true&counter=1", null);
    assertEquals("Tue, 1 Jan 2030 22:00", starts(preview).get(0));
    // The 240-minute window from 22 * HOUR ends at 02:00 the next day, crossing midnight.
    assertEquals("Wed, 2 Jan 2030 02:00", preview.getAsJsonArray("schedule").get(0).getAsJsonObject().get("end").getAsString());
  }

  @Test
  void redirectMapIsTakenFromItsFileOnceThenFromTheDatabase() throws Exception {
    Path sys = Files.createDirectories(workDir.resolve("webapps/sys"));
    // The file maps a task type to its redirect URL and a master flag.
    Files.writeString(sys.resolve("cavScheduleTaskMapping.json"), "{\"ReportTask\":{\"redirectUrl\":\"report/run\",\"master\":\"true\"}}");

    JsonObject fromFile = call("GET", "getRedirectMap", null);
    assertEquals("report/run", fromFile.getAsJsonObject("ReportTask").get("redirectUrl").getAsString());
    assertFalse(Files.exists(sys.resolve("cavScheduleTaskMapping.json")));
    assertTrue(Files.exists(sys.resolve("cavScheduleTaskMappingProcessed.json")));
    // The first call reads the file, stores it as one document in cav_schedule_task_mapping and
    // renames the file with a Processed suffix. The second call must therefore be answered from
    // the database.
    assertEquals(1, repository().find("cav_schedule_task_mapping", null).size());

    assertEquals("report/run", call("GET", "getRedirectMap", null).getAsJsonObject("ReportTask").get("redirectUrl").getAsString());
  }

  @Test
  void mapGivesTheWindowsOfEachListedScheduleAndExportsThem() throws Exception {
    List<String> ids = List.of("map-a", "map-b", "map-c");
    for (int i = 0; i < ids.size(); i++) {
      CavSchedulePreview window = new CavSchedulePreview();
      window.setSt(JAN_1_2030 + i * HOUR);
      window.setEt(window.getSt() + HOUR);
      // Windows go straight into the handler's static map, an hour apart, each naming one schedule
      // id. Ids that are not asked for stay out of the answer.
      CavScheduleProcessorHandler.schedulepreviewMap.put(window, Set.of(ids.get(i)));
    }

    JsonObject map = call("GET", "map?scheduleIds=map-a,map-b", null).getAsJsonObject("scheduleMap");
    assertEquals(Set.of("map-a", "map-b"), map.keySet());
    // map-a has a single window, so its array has one entry.
    assertEquals(1, map.getAsJsonArray("map-a").size());

    JsonObject status = call("GET", "map?scheduleIds=map-c&export=true&taskType=ReportTask", null).getAsJsonObject("status");
    // With export=true, the answer's status detail names a file under webapps/common that holds
    // the exported map.
    assertTrue(Files.readString(workDir.resolve("webapps/common").resolve(status.get("detail").getAsString())).contains("map-c"));
  }

  @Test
  void alertMaintenanceMapComesFromTheDashboardServerOnTheSameHostAndPort() throws Exception {
    List<String> queries = new ArrayList<>();
    // The alert maintenance map is fetched from a DashboardServer path on the service's own host
    // and port. Adding that context to the running server makes the request land here.
    server.createContext("/DashboardServer/v2/web/alert/maintenance/map", exchange -> {
      queries.add(exchange.getRequestURI().getQuery());
      byte[] body = "{\"scheduleMap\":{\"m-1\":[{\"start\":\"Tue, 1 Jan 2030 10:00\"}]},\"status\":{\"code\":200,\"httpCode\":200,\"msg\":\"Alert Map.\"}}"
          .getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });

    JsonObject map = call("GET", "map?taskType=AlertMaintenanceTask&scheduleIds=m-1", null);
    // Only scheduleIds is passed on; taskType is not forwarded.
    assertEquals(List.of("scheduleIds=m-1"), queries);
    assertEquals("Alert Map.", msg(map));
    // The dashboard's answer is relayed as is, with both its status message and its windows.
    assertEquals("Tue, 1 Jan 2030 10:00", map.getAsJsonObject("scheduleMap").getAsJsonArray("m-1").get(0).getAsJsonObject().get("start").getAsString());
  }
}
