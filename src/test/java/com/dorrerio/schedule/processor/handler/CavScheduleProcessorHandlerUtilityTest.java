/*
 * Checks CavScheduleProcessorHandlerUtility on one fixed UTC day. dayWindows builds a CavSchedule
 * from JSON, asks getScheduleList for the windows between DAY_START and the day's last
 * millisecond, and writes each window as hours from DAY_START. merged feeds one existing window
 * and some added ones to mergeAllNonBusinessHourSchedule and reads back the resulting list.
 * Together they show how windows are cut at the day's end, how end triggers and monthly repeats
 * appear, and how overlapping windows combine.
 */
package com.dorrerio.schedule.processor.handler;

import com.dorrerio.schedule.schedule.CavSchedule;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.dorrerio.schedule.schedule.CavScheduleQueryParam;
import com.dorrerio.schedule.utils.CavScheduleUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static com.dorrerio.schedule.ScheduleTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

/** The window walk of today's map (the non-preview path) and the merge of windows. */
class CavScheduleProcessorHandlerUtilityTest {

  /**
   * A fixed midnight, so the results do not depend on when the test runs.
   */
  static final long DAY_START = JAN_1_2030 + 9 * DAY;

  /** The windows of one day, as the processor asks for them, each as "st-et" in hours from the day's start, and "!" for an end trigger. */
  static List<String> dayWindows(int scheduleType, String rule) {
    CavSchedule schedule = CavScheduleUtility.mapToClass(CavSchedule.class, "{\"scheduleType\":" + scheduleType + ",\"schedule\":[" + rule + "]}");
    CavScheduleQueryParam request = new CavScheduleQueryParam();
    request.setSt(DAY_START);
    request.setEt(DAY_START + DAY - 1);
    request.setZoneId("UTC");
    // Optional turns a null schedule list, which a day without windows can give, into an empty
    // list.
    return Optional.ofNullable(CavScheduleProcessorHandlerUtility.getScheduleList(schedule, request, true).getSchedule()).orElse(List.of()).stream()
        .map(window -> hours(window) + (window.getEndTrigger() ? "!" : "")).collect(Collectors.toList());
  }

  static String hours(CavSchedulePreview window) {
    // Divided as double, so 22 hours prints as "22.0" and the day's last millisecond as a fraction
    // just under 24.
    return (window.getSt() - DAY_START) / (double) HOUR + "-" + (window.getEt() - DAY_START) / (double) HOUR;
  }

  static CavSchedulePreview window(long st, long et) {
    CavSchedulePreview window = new CavSchedulePreview();
    window.setSt(DAY_START + st * HOUR);
    window.setEt(DAY_START + et * HOUR);
    return window;
  }

  static List<String> merged(CavSchedulePreview old, CavSchedulePreview... added) {
    // An empty query parameter and a null last argument are enough for the merge.
    return CavScheduleProcessorHandlerUtility.mergeAllNonBusinessHourSchedule(new ArrayList<>(List.of(old)), new ArrayList<>(List.of(added)), new CavScheduleQueryParam(), null)
        .stream().map(CavScheduleProcessorHandlerUtilityTest::hours).collect(Collectors.toList());
  }

  @Test
  void aWindowRunningPastMidnightEndsWithTheDay() {
    String daily = rule(DAY_START, 22 * HOUR, 4 * 60, ",\"repetition\":1,\"repetitionType\":3,\"endType\":1");
    // 22:00 plus 4 hours would end at 02:00 the next day. The window is cut at DAY_START + DAY -
    // 1, so it ends at (DAY - 1) / HOUR, just under 24.0.
    assertEquals(List.of("22.0-" + (DAY - 1) / (double) HOUR), dayWindows(2, daily));
  }

  @Test
  void triggerAtEndAddsAZeroLengthWindowAtTheEnd() {
    // 10:00 plus 60 minutes gives 10.0-11.0, followed by a zero-length window at 11:00 marked "!"
    // as the end trigger.
    assertEquals(List.of("10.0-11.0", "11.0-11.0!"), dayWindows(1, rule(DAY_START, 10 * HOUR, 60, ",\"triggerAtEnd\":true")));
  }

  @Test
  void aMonthlyScheduleHasItsWindowOnItsDayOnceItHasStarted() {
    String monthly = ",\"repetition\":1,\"repetitionType\":5,\"monthBasedOn\":1,\"endType\":1";
    assertEquals(List.of("9.0-10.0"), dayWindows(2, rule(DAY_START - 31 * DAY, 9 * HOUR, 60, monthly)));
    // The same monthly rule starting 31 days after the day gives no window, since it has not
    // started yet.
    assertEquals(List.of(), dayWindows(2, rule(DAY_START + 31 * DAY, 9 * HOUR, 60, monthly)));
  }

  @Test
  void overlappingWindowsMergeAndOthersKeepTheirOrder() {
    // 10-20 and 15-25 overlap, so they merge into 10-25. 12-18 lies inside 10-20 and is absorbed.
    // Windows that do not overlap stay separate, ordered by start, so 1-5 comes before 10-20.
    assertEquals(List.of("10.0-25.0"), merged(window(10, 20), window(15, 25)));
    assertEquals(List.of("10.0-20.0"), merged(window(10, 20), window(12, 18)));
    assertEquals(List.of("1.0-5.0", "10.0-20.0"), merged(window(10, 20), window(1, 5)));
    assertEquals(List.of("10.0-20.0", "30.0-40.0"), merged(window(10, 20), window(30, 40)));
    assertEquals(List.of("10.0-20.0", "30.0-40.0", "50.0-60.0"), merged(window(10, 20), window(30, 40), window(50, 60)));
  }
}
