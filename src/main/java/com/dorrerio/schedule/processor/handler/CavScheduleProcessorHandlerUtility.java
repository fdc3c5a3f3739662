package com.dorrerio.schedule.processor.handler;

import com.dorrerio.schedule.constant.CavScheduleConstant;
import com.dorrerio.schedule.schedule.CavRecurringSchedule;
import com.dorrerio.schedule.schedule.CavSchedule;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.dorrerio.schedule.schedule.CavSchedulePreviewRes;
import com.dorrerio.schedule.schedule.CavScheduleQueryParam;
import com.dorrerio.schedule.schedule.CavScheduleStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalInt;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CavScheduleProcessorHandlerUtility {

	private static final Logger log = LogManager.getLogger(CavScheduleProcessorHandlerUtility.class);
	
	/**
	 * showMoreSize and actualSt are static, so every caller shares one value. getScheduleList
	 * resets both at the start of each call, and the helpers below read or bump them during that
	 * call; it is synchronized, so calls from other threads wait for it.
	 */
	private static int showMoreSize = 0;
	private static long actualSt = 0;
	
	public static synchronized CavSchedulePreviewRes getScheduleList(CavSchedule cavSchedule, CavScheduleQueryParam request, boolean hasCallFromScheduleTask) {
		
		CavSchedulePreviewRes cavSchedulePreviewRes = new CavSchedulePreviewRes();
		List<CavSchedulePreview> list;
		try {
			log.info("request: {}", request);	
			showMoreSize = 0;
			actualSt = 0;
			Iterator<CavRecurringSchedule> itr = cavSchedule.getSchedule().iterator();
			while(itr.hasNext()) {
				CavRecurringSchedule recurringSchedule = itr.next();
			
				//calculating end date of schedule when end type is number of occurrences to display in preview
				if(recurringSchedule.getEndType() != null && recurringSchedule.getEndType() == CavScheduleConstant.AFTER) {
					// End type 3 means "after N occurrences". The end date is the start date plus
					// N repeat steps. For example, with daily repetition 2 and 5 occurrences the
					// end is stDate + 10 days.
					recurringSchedule.setEndDate(getEndDateBasedOnOccurrences(recurringSchedule));
					recurringSchedule.setEndTime(recurringSchedule.getStTime());
				}
				
				//updating request start time on the basis of preview request and schedule types
				if(request.getPreview() != null && request.getPreview()) {
					if(cavSchedule.getScheduleType() == CavScheduleConstant.ONE_TIME) {
						request.setSt(recurringSchedule.getStDate() + recurringSchedule.getStTime());
						request.setEt(request.getSt() + getScheduleDuration(recurringSchedule));
					} else {
						// Zone strings hold "offset, zoneId". Index 1 is the zone id used for
						// calendar maths, and index 0 is the display offset. A string without a
						// comma throws here, and the catch below turns that into a 500 status.
						long currentDate = resetDate(System.currentTimeMillis(), recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis();
						if(Boolean.TRUE.equals(cavSchedule.getAllowPastDatePreview()) || currentDate <= recurringSchedule.getStDate()) {
							request.setSt(recurringSchedule.getStDate() + recurringSchedule.getStTime());
						} else {
							if(recurringSchedule.getRepetitionType() == CavScheduleConstant.WEEKS) {
								int weekday = 0;
								//preview from start date's same day if weekday is not set and start date from current date
								if(recurringSchedule.getWeekDay() != null) {
									if(recurringSchedule.getWeekDay().size() > 1) {
										//calculate preview from same day of week day as repetition string having weekdays as well
										weekday = getUpdatedWeekDayWrtScheduleStartDay(recurringSchedule.getWeekDay(), System.currentTimeMillis(), recurringSchedule.getZone().split(",")[1].trim()).get(0);
									} else {
										//same repetition string is having single weekday
										weekday = recurringSchedule.getWeekDay().get(0);
									}
								} else { //repetitionType: weekday and weekdayName aren't set
									//get new weekday from start date as per the schedule start date time zone
									weekday = CavScheduleProcessorHandlerUtility.getWeekDay(recurringSchedule.getStDate(), recurringSchedule.getZone().split(",")[1].trim());
								}
								request.setSt(getTimeForWeekDay(currentDate, weekday, recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis() + recurringSchedule.getStTime());
							} else if(recurringSchedule.getRepetitionType() == CavScheduleConstant.MONTHS || recurringSchedule.getRepetitionType() == CavScheduleConstant.YEARS) {
								//repetitionType : month or year
								request.setSt(getRepeatTimeBasedOnType(recurringSchedule) + recurringSchedule.getStTime());
							} else {
								request.setSt(currentDate + recurringSchedule.getStTime());
							}
							// Processing upcoming time falls between the start and end times for find next triggered schedule list
							request.setSt(request.getSt() > System.currentTimeMillis() ? request.getSt() : getUpComingStartTime(recurringSchedule, request.getSt()));
						}
						
						if(recurringSchedule.getRepetitionType() == CavScheduleConstant.MONTHS) {
							// The preview window covers counter × 3 repetitions, with a month
							// counted as 30 days. For example, counter 1 with a 2-month repetition
							// gives 3 × 30 × 2 = 180 days after st.
							request.setEt(request.getSt() + (((request.getCounter() * 3) * (TimeUnit.DAYS.toMillis(1) * 30) * recurringSchedule.getRepetition())));
						} else if(recurringSchedule.getRepetitionType() == CavScheduleConstant.YEARS) {
							// Same window rule, with a year counted as 365 days.
							request.setEt(request.getSt() + (((request.getCounter() * 3) * (TimeUnit.DAYS.toMillis(1) * 365) * recurringSchedule.getRepetition())));
						} else {
							// For example, counter 2 with a daily repetition of 1 gives 6 days
							// after st.
							request.setEt(request.getSt() + (((request.getCounter() * 3) * getRepeatTimeBasedOnType(recurringSchedule))));
						}
					}
				}
				
				list = null;
				// Schedule type 1 and repetition types 1, 2, 3, 4 and 7 go through
				// getScheduleList. Types 5 and 6 go through the month walk. Any other type leaves
				// list null, which leads to the "not scheduled" status.
				if(cavSchedule.getScheduleType() != CavScheduleConstant.ONE_TIME && recurringSchedule.getRepetitionType() != CavScheduleConstant.SECONDS && recurringSchedule.getRepetitionType() != CavScheduleConstant.MINUTES 
						&& recurringSchedule.getRepetitionType() != CavScheduleConstant.HOURS && recurringSchedule.getRepetitionType() != CavScheduleConstant.DAYS && recurringSchedule.getRepetitionType() != CavScheduleConstant.WEEKS) {
					if(recurringSchedule.getRepetitionType() == CavScheduleConstant.MONTHS || recurringSchedule.getRepetitionType() == CavScheduleConstant.YEARS) {
						
						list = getMonthsRepeatScheduleList(request, recurringSchedule, cavSchedule.getScheduleType());
					}
				} else {
					list = getScheduleList(request, recurringSchedule, cavSchedule.getScheduleType(), hasCallFromScheduleTask);
				}
				
				if(list != null && list.size() > 0) {
					cavSchedulePreviewRes.setSchedule(mergeAllNonBusinessHourSchedule(cavSchedulePreviewRes.getSchedule(), list, request, recurringSchedule));
				} else {
					// The status is set per recurring schedule, so a later entry can replace the
					// one written here.
					cavSchedulePreviewRes.setStatus(new CavScheduleStatus(200, 200, "non busness hour not scheduled from : " + getFormatDate(request.getSt(), request.getZoneId()) + " to : " + getFormatDate(request.getEt(), request.getZoneId()), ""));
				}
			}
		} catch(Exception e) {
			// Any failure still returns the response, with whatever schedule was merged before the
			// exception.
			cavSchedulePreviewRes.setStatus(new CavScheduleStatus(500, 500, "unable to process", e.getMessage()));
			log.error("Exception : {}", e);
		}

		if(request.getPreview() != null && request.getPreview()) {
			// showMoreSize is bumped each time an occurrence is cut off at a schedule's end date.
			// Show-more is off only when that count equals the number of recurring schedules, or
			// for schedule type 1.
			if(showMoreSize != cavSchedule.getSchedule().size() && cavSchedule.getScheduleType() != CavScheduleConstant.ONE_TIME) {
				cavSchedulePreviewRes.setShowMore(true);
			} else { 
				cavSchedulePreviewRes.setShowMore(false);
			}
		}

		return cavSchedulePreviewRes;
	}

	/**
	 * Finds upcoming time to calculate non-business hours during pass request ST and ET
	 * Method processing upcoming time falls between the start and end times for find next triggered schedule list
	 *
	 * @param recurringSchedule
	 * @param reqTime
	 * @return
	 */
	private static Long getUpComingStartTime(CavRecurringSchedule recurringSchedule, Long reqTime) {

		// Returns the first reqTime + k × step that is not before now. For example, reqTime 10:00
		// with an hourly step and now at 12:30 gives 13:00.
		long currentTime = System.currentTimeMillis();

		while (reqTime < currentTime ) {

			reqTime += getRepeatTimeBasedOnType(recurringSchedule);
		}
		return reqTime;
	}

	public static List<CavSchedulePreview> mergeAllNonBusinessHourSchedule(List<CavSchedulePreview> oldList, List<CavSchedulePreview> newList, CavScheduleQueryParam request, CavRecurringSchedule recurringSchedule) {
		log.debug("old schedule list as number: {} \nnew schedule list: {} ", oldList, newList);

		List<CavSchedulePreview> mergedList = new ArrayList<CavSchedulePreview>();
		// Preview merging keeps every occurrence, formats it and sorts by st. The non-preview
		// branch below coalesces overlapping windows instead.
		if(request != null && request.getPreview() != null && request.getPreview()) {
			if(oldList == null) {
				mergedList = getScheduleLististDateFormat(newList, recurringSchedule);
			} else {
				mergedList.addAll(oldList);
				mergedList.addAll(getScheduleLististDateFormat(newList, recurringSchedule));
				Collections.sort(mergedList, Comparator.comparingLong(CavSchedulePreview::getSt));
			}
		} else {
			if(oldList == null) {
				// The caller's new list is returned as is, not copied.
				mergedList = newList;
			} else {
				// Each old entry is followed by at most one new entry, taken from the head of
				// newList and removed from it. The caller's newList is therefore modified. The new
				// entries left after the last old one are merged at the end.
				for (CavSchedulePreview oldSchedule : oldList) {

					if (mergedList.size() == 0) {
						mergedList.add(oldSchedule);
					} else {
						mergeObjectWithoutOverlapping(mergedList.get(mergedList.size() - 1), oldSchedule, mergedList);
					}

					// merge at most one new schedule per old schedule
					Iterator<CavSchedulePreview> itr = newList.iterator();
					if (itr.hasNext()) {
						CavSchedulePreview newSchedule = itr.next();

						mergeObjectWithoutOverlapping(mergedList.get(mergedList.size() - 1), newSchedule, mergedList);
						itr.remove();
					}
				}
				for (CavSchedulePreview newSchedule : newList) {
					mergeObjectWithoutOverlapping(mergedList.get(mergedList.size() - 1), newSchedule, mergedList);
				}
			}
			log.debug("after merge of old schedule list and new schedule list : {}", mergedList);
		}
		return mergedList;
	}

	/**
	 * oldSchedule is expected to be the last element of mergedList, because an earlier new entry
	 * is inserted just before that last index. For example, old [10,20] with new [15,25] widens
	 * old to [10,25]. New [1,5] goes before old, and new [30,40] is appended.
	 */
	public static void mergeObjectWithoutOverlapping(CavSchedulePreview oldSchedule, CavSchedulePreview newSchedule, List<CavSchedulePreview> mergedList) {
		if ((oldSchedule.getSt() <= newSchedule.getEt() && oldSchedule.getSt() >= newSchedule.getSt()) //condition when old schedule st (between) new schedule st and end
				|| (newSchedule.getSt() <= oldSchedule.getEt() && newSchedule.getEt() >= oldSchedule.getEt()) //condition when new schedule overlaps the end of old schedule
				|| (newSchedule.getSt() >= oldSchedule.getSt() && newSchedule.getEt() <= oldSchedule.getEt())) {
			oldSchedule.setSt(Math.min(oldSchedule.getSt(), newSchedule.getSt()));
			oldSchedule.setEt(Math.max(oldSchedule.getEt(), newSchedule.getEt()));
		}  else if (newSchedule.getEt() < oldSchedule.getSt()) {
			mergedList.add(mergedList.size() - 1, newSchedule);
		} else {
			mergedList.add(newSchedule);
		}
	}

	public static List<CavSchedulePreview> getScheduleLististDateFormat(List<CavSchedulePreview> list, CavRecurringSchedule recurringSchedule) {
		if(list != null && list.size() > 0) {
			Iterator<CavSchedulePreview> itr = list.iterator();
			List<CavSchedulePreview> scheduleList = new ArrayList<CavSchedulePreview>();
			while (itr.hasNext()) {
				scheduleList.add(setStratAndEndDateFormat(itr.next(), recurringSchedule));
			}
			return scheduleList;
		}
		return null;
	}

	public static CavSchedulePreview setStratAndEndDateFormat(CavSchedulePreview schedulePreview, CavRecurringSchedule recurringSchedule) {

		// The entry passed in is modified and returned. Seconds are shown only for repetition type
		// 7, the seconds repetition.
		schedulePreview.setStart(getFormatDate(schedulePreview.getSt(), recurringSchedule.getZone().split(",")[1].trim(), (recurringSchedule.getRepetitionType() != null && recurringSchedule.getRepetitionType() == CavScheduleConstant.SECONDS)));
		schedulePreview.setEnd(getFormatDate(schedulePreview.getEt(), recurringSchedule.getZone().split(",")[1].trim(), (recurringSchedule.getRepetitionType() != null && recurringSchedule.getRepetitionType() == CavScheduleConstant.SECONDS)));
		schedulePreview.setDuration(getPreviewDuration(recurringSchedule));
		schedulePreview.setOffsetWithZoneId(recurringSchedule.getZone().split(",")[0]);
		schedulePreview.setColor(recurringSchedule.getColor());

		return schedulePreview;
	}


	public static List<CavSchedulePreview> getScheduleList(CavScheduleQueryParam request, CavRecurringSchedule recurringSchedule, Byte scheduleType, boolean hasCallFromScheduleTask) {

		// non business hour list
		List<CavSchedulePreview> scheduleList = new ArrayList<CavSchedulePreview>();
		
		// schedule start time 
		long scheduleStartTime = recurringSchedule.getStDate() + recurringSchedule.getStTime();
		// When called from the task for second, minute or hour repetition, a start already behind
		// the request is moved to the request start with stTime 0. This changes the recurring
		// schedule itself.
		if(hasCallFromScheduleTask && recurringSchedule.getRepetitionType() != null && (recurringSchedule.getRepetitionType() == CavScheduleConstant.SECONDS || recurringSchedule.getRepetitionType() == CavScheduleConstant.MINUTES
		|| recurringSchedule.getRepetitionType() == CavScheduleConstant.HOURS) && scheduleStartTime < request.getSt()) {
			scheduleStartTime = request.getSt();
			recurringSchedule.setStDate(request.getSt());
			recurringSchedule.setStTime(0l);
		}

		// Schedule duration
		long scheduleDuration = CavScheduleProcessorHandlerUtility.getScheduleDuration(recurringSchedule);

		// schedule end time as per business hour schedule st time and duration
		long scheduleEndTime = recurringSchedule.getStDate() + recurringSchedule.getStTime() + scheduleDuration;

		// for schedule type 2 or preview, we will find end time from request end date
		if(scheduleType == CavScheduleConstant.RECURRING || (request.getPreview() != null && request.getPreview())) {

			// For schedule type 2 or a preview, the end is measured from midnight of the request
			// end day in the schedule's zone.
			long reqEndDate = CavScheduleProcessorHandlerUtility.resetDate(request.getEt(), recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis();

			scheduleEndTime = reqEndDate + recurringSchedule.getStTime() + scheduleDuration;
		}
		
		//schedule start time must be less or equal to request end time and schedule end time must be greater or equal to the request start time
		if(scheduleStartTime <= request.getEt() && (scheduleEndTime >= request.getSt() || scheduleDuration <= 0)) {

			int index = 0;
			while (scheduleStartTime <= request.getEt()) {
				
				// calculating current schedule start time.
				long startWeekDayTime = recurringSchedule.getStDate();

				// Only on the first pass: align stDate to the request day if the schedule start
				// has passed, and rotate weekdays so the first one is on or after stDate. actualSt
				// then records the first occurrence.
				if(index == 0) {
					// finding request schedule start time from schedule start time as per specific time zone
					long reqStartDate = CavScheduleProcessorHandlerUtility.resetDate(request.getSt(), recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis();
					// checking request schedule start time with schedule start time

					if(scheduleStartTime < request.getSt()) {
						//if req upto already passes to schedule date then we should select date of request otherwise its schedule date 
						recurringSchedule.setStDate(reqStartDate);
						startWeekDayTime = recurringSchedule.getStDate();
					}

					if(recurringSchedule.getWeekDay() != null) {
						if(recurringSchedule.getWeekDay().size() > 1) {
							//calculate preview from same day of week day as repetition string having weekday as well
							recurringSchedule.setWeekDay(CavScheduleProcessorHandlerUtility.getUpdatedWeekDayWrtScheduleStartDay(recurringSchedule.getWeekDay(), recurringSchedule.getStDate(), recurringSchedule.getZone().split(",")[1].trim()));
						}
						startWeekDayTime = CavScheduleProcessorHandlerUtility.getTimeForWeekDay(recurringSchedule.getStDate(), recurringSchedule.getWeekDay().get(0), recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis();
					}

					actualSt = startWeekDayTime + recurringSchedule.getStTime();
				}

				if(recurringSchedule.getWeekDay() != null) {
					// adding schedule into non-business hour list for every selected weekday
					if(updateWeeksDayScheduleList(recurringSchedule, scheduleList, request)) {
						return scheduleList;
					}
				} else {
					// adding schedule into non-business hour list based on days for every week starting with today
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, -1, 0)) {
						return scheduleList;
					}
				}

				//if its one day schedule then we don't need a loop
				if(scheduleType == CavScheduleConstant.ONE_TIME) {
					return scheduleList;
				}

				// initializing schedule start time for next time on basis of repetition
				recurringSchedule.setStDate(startWeekDayTime + (getRepeatTimeBasedOnType(recurringSchedule)));
				scheduleStartTime = recurringSchedule.getStDate() + recurringSchedule.getStTime();
				index++;
			}

		} else {
			log.info("non busness hour not scheduled for day repeat scheduler in this time range. st: {} and et: {}", request.getSt(), request.getEt());
		}

		return scheduleList;
	}
	
	/**
	 * Weekday values follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Other
	 * values add nothing, but weekDayIdx still advances. A true result means generation must stop.
	 */
	public static boolean updateWeeksDayScheduleList(CavRecurringSchedule recurringSchedule, List<CavSchedulePreview> scheduleList, CavScheduleQueryParam request) {
		int weekDayIdx = 0;
		for (Iterator<Byte> itr = recurringSchedule.getWeekDay().iterator(); itr.hasNext();) {
			Byte weekDay = itr.next();
			switch (weekDay) {
				case CavScheduleConstant.SUN:
					// adding schedule into non-business hour list sunday for every week
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, CavScheduleConstant.SUN, weekDayIdx)) {
						return true;
					}
					break;
				case CavScheduleConstant.MON:
					// adding schedule into non-business hour list monday for every week
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, CavScheduleConstant.MON, weekDayIdx)) {
						return true;
					}
					break;
				case CavScheduleConstant.TUES:
					// adding schedule into non-business hour list tuesday for every week
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, CavScheduleConstant.TUES, weekDayIdx)) {
						return true;
					}
					break;
				case CavScheduleConstant.WED:
					// adding schedule into non-business hour list wednesday for every week
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, CavScheduleConstant.WED, weekDayIdx)) {
						return true;
					}
					break;
				case CavScheduleConstant.THRUS:
					// adding schedule into non-business hour list thursday for every week
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, CavScheduleConstant.THRUS, weekDayIdx)) {
						return true;
					}
					break;
				case CavScheduleConstant.FRI:
					// adding schedule into non-business hour list friday for every week
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, CavScheduleConstant.FRI, weekDayIdx)) {
						return true;
					}
					break;
				case CavScheduleConstant.SAT:
					// adding schedule into non-business hour list saturday for every week
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, CavScheduleConstant.SAT, weekDayIdx)) {
						return true;
					}
					break;
				default:
					break;

			}
			weekDayIdx++;
		}
		return false;
	}

	/**
	 * weekday -1 means use stDate itself. The last list entry is treated as the current window. A
	 * true result tells callers to stop generating, because the window passed the request end or
	 * the end date.
	 */
	public static boolean updateScheduleListBasedOnDays(List<CavSchedulePreview> scheduleList, CavRecurringSchedule recurringSchedule, CavScheduleQueryParam request, int weekday, int weekDayIdx) {

		//getting current schedule from scheduleList
		CavSchedulePreview schedulePreview = (scheduleList.size() > 0) ? scheduleList.get(scheduleList.size() - 1) : new CavSchedulePreview();

		// start date time
		long reqStartDate = resetDate(request.getSt(), recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis();
		// This is the time of day of the request start, in the schedule's zone.
		long reqStartTime = request.getSt() - reqStartDate;
		long scheduleStartTime = recurringSchedule.getStDate();	//intitialize schedule start with schedule start date first then will update schedule start date as per weekday if present in recurring schedule
		
		// if a weekday is given
		if(weekday > 0) {
			// initializing schedule start time with respect to weekday as calculated in current schedule
			scheduleStartTime = getTimeForWeekDay(recurringSchedule.getStDate(), weekday, recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis();
		} 

		if(scheduleList.size() == 0) {
			// if request preview start time is pass schedule start then start date should be request start 
			if(request.getSt() >= (scheduleStartTime + recurringSchedule.getStTime()) && request.getSt() <= scheduleStartTime + recurringSchedule.getStTime() + CavScheduleProcessorHandlerUtility.getScheduleDuration(recurringSchedule)) {
				schedulePreview.setSt(request.getSt());
				schedulePreview.setEt(scheduleStartTime + recurringSchedule.getStTime() + CavScheduleProcessorHandlerUtility.getScheduleDuration(recurringSchedule));
			} else {
				//start from current day from schedule Scheduler start time 
				schedulePreview.setSt(scheduleStartTime + recurringSchedule.getStTime());
				schedulePreview.setEt(schedulePreview.getSt() + getScheduleDuration(recurringSchedule));
			}

			if(request.getPreview() == null || !request.getPreview()) {
				// Outside preview, for repetition types below 5 whose first occurrence starts
				// before the request, the tail of the previous day's window that runs past
				// midnight is added first.
				if(recurringSchedule.getRepetitionType() != null && recurringSchedule.getRepetitionType() < CavScheduleConstant.MONTHS 
						&& actualSt< request.getSt() && addTodaySchedule(recurringSchedule, scheduleList, request, schedulePreview, scheduleStartTime, weekDayIdx)) {
					return true;
				} else if(schedulePreview.getSt() > request.getEt()) {
					return true;
				}
			}
			
			// if schedulePreview time is pass request start date then we will not include this schedule status into list
			if(schedulePreview.getEt() < request.getSt()) {
				return false;
			}
	
			// adding schedule on last index of non-business hour list 
			scheduleList.add(schedulePreview);

			if(updateCavSchedulePreviewEndTime(recurringSchedule, scheduleList.get(scheduleList.size() - 1), request, scheduleList, weekDayIdx)) {
				return true;
			}
			// adding schedule status of trigger at end if flag is set true
			if(recurringSchedule.getTriggerAtEnd() != null && recurringSchedule.getTriggerAtEnd()) {
				// With trigger-at-end, a zero-length entry marked endTrigger sits at the window's
				// end.
				CavSchedulePreview endTriggerPreview = new CavSchedulePreview();
				endTriggerPreview.setSt(schedulePreview.getEt());
				endTriggerPreview.setEt(schedulePreview.getEt());
				endTriggerPreview.setEndTrigger(true);

				if(endTriggerPreview.getSt() > request.getEt()) {
					return true;
				} else if(endTriggerPreview.getEt() >= request.getSt()){
					scheduleList.add(endTriggerPreview);
					if(updateCavSchedulePreviewEndTime(recurringSchedule, endTriggerPreview, request, scheduleList, weekDayIdx)) {
						return true;
					}
				}
			}
		} else {

			// set et if not exist and set st current day time
			long currentDayTime = scheduleStartTime + recurringSchedule.getStTime();

			// If the request time of day falls strictly inside the daily window, this occurrence
			// starts at that time. For example, with stTime 9:00 and 8h duration, a request at
			// 11:30 starts the occurrence at 11:30 on this day.
			if(reqStartTime > recurringSchedule.getStTime() && reqStartTime < recurringSchedule.getStTime() + CavScheduleProcessorHandlerUtility.getScheduleDuration(recurringSchedule)) {
				currentDayTime = scheduleStartTime + reqStartTime;
			} 
			
			// creating for new schedule if last schedule et not include today's date
			if(schedulePreview.getEt() > currentDayTime && (request.getPreview() == null || !request.getPreview())) {
				schedulePreview.setEt(currentDayTime + CavScheduleProcessorHandlerUtility.getScheduleDuration(recurringSchedule));
				if(updateCavSchedulePreviewEndTime(recurringSchedule, schedulePreview, request, scheduleList, weekDayIdx)) {
					return true;
				}
			} else {
				CavSchedulePreview currentDaySchedule = new CavSchedulePreview();
				currentDaySchedule.setSt(currentDayTime);
				currentDaySchedule.setEt(currentDaySchedule.getSt() + CavScheduleProcessorHandlerUtility.getScheduleDuration(recurringSchedule));

				if(currentDaySchedule.getSt() > request.getEt()) {
					return true;
				}
				scheduleList.add(currentDaySchedule);
				if(updateCavSchedulePreviewEndTime(recurringSchedule, currentDaySchedule, request, scheduleList, weekDayIdx)) {
					return true;
				}
				// adding schedule status of trigger at end if flag is set true
				if(recurringSchedule.getTriggerAtEnd() != null && recurringSchedule.getTriggerAtEnd()) {
					CavSchedulePreview endTriggerPreview = new CavSchedulePreview();
					endTriggerPreview.setSt(currentDaySchedule.getEt());
					endTriggerPreview.setEt(currentDaySchedule.getEt());
					endTriggerPreview.setEndTrigger(true);

					if(endTriggerPreview.getSt() > request.getEt()) {
						return true;
					} else if(endTriggerPreview.getEt() >= request.getSt()){
						scheduleList.add(endTriggerPreview);
						if(updateCavSchedulePreviewEndTime(recurringSchedule, endTriggerPreview, request, scheduleList, weekDayIdx)) {
							return true;
						}
					}
				}
			}
		}
		
		return false;	
	}
	
	/**
	 * If today's date is included in recurring Schedule, then update the schedule list.
	 * @param recurringSchedule
	 * @param scheduleList
	 * @param request
	 * @param schedulePreview
	 * @param scheduleStartTime
	 * @param weekDayIdx
	 * @return
	 */
	public static boolean addTodaySchedule(CavRecurringSchedule recurringSchedule, List<CavSchedulePreview> scheduleList, CavScheduleQueryParam request, 
			CavSchedulePreview schedulePreview, long scheduleStartTime, int weekDayIdx) {
		// This applies only when the window crosses past the next midnight. The overhang beyond
		// that midnight is then placed at the start of this day. For example, with stTime 22:00
		// and 4h duration, et is day + 26h, stDiff is 2h, and the added entry is 00:00–02:00,
		// clipped to the request range.
		if(schedulePreview.getEt() > (scheduleStartTime + TimeUnit.DAYS.toMillis(1))) {
			CavSchedulePreview afterMidNightSameBusinessSchedule = new CavSchedulePreview();
			long stDiff = (schedulePreview.getEt()) - (scheduleStartTime + TimeUnit.DAYS.toMillis(1));
			// calculate et
			long todayScheduleEndTime = scheduleStartTime + stDiff;
			// finding request st with reset date
			long reqStartDateTime = scheduleStartTime + (request.getSt() - resetDate(request.getSt(), recurringSchedule.getZone().split(",")[1].trim()).getTimeInMillis());
			
			if(reqStartDateTime < todayScheduleEndTime) {
				// if request preview start time is pass schedule start then start date should be request start 
				if(request.getSt() > todayScheduleEndTime) {
					afterMidNightSameBusinessSchedule.setSt(request.getSt());
				} else if(request.getSt() > scheduleStartTime) { // if request start is after today's schedule start
					afterMidNightSameBusinessSchedule.setSt(request.getSt());
				} else {
					//start from current day from schedule Scheduler start time 
					afterMidNightSameBusinessSchedule.setSt(scheduleStartTime);
				}
				
				if(request.getEt() < todayScheduleEndTime) {
					afterMidNightSameBusinessSchedule.setEt(request.getEt());
				} else {
					afterMidNightSameBusinessSchedule.setEt(todayScheduleEndTime);
				}
				
				scheduleList.add(afterMidNightSameBusinessSchedule);
				if(updateCavSchedulePreviewEndTime(recurringSchedule, scheduleList.get(scheduleList.size() - 1), request, scheduleList, weekDayIdx)) {
					return true;	
				}
			}
		}
		return false;
	}
	
	/**
	 * based on recurringSchedule and request, update schedule preview and return true or false.
	 * @param recurringSchedule
	 * @param cavSchedulePreview
	 * @param request
	 * @param scheduleList
	 * @param weekDayIdx
	 * @return
	 */
	public static boolean updateCavSchedulePreviewEndTime(CavRecurringSchedule recurringSchedule, CavSchedulePreview cavSchedulePreview, CavScheduleQueryParam request, List<CavSchedulePreview> scheduleList, int weekDayIdx) {
		// The given preview is expected to be the last list element, because the end-date cut
		// removes the last element. A true result tells callers to stop generating.
		boolean isValid = false;
		// check with schedule end time if we have to create schedule till fix date
		if(recurringSchedule.getEndType() != null && (recurringSchedule.getEndType() == CavScheduleConstant.ENDDATE || recurringSchedule.getEndType() == CavScheduleConstant.AFTER) 
				&& cavSchedulePreview.getSt() >= recurringSchedule.getEndDate() + recurringSchedule.getEndTime()) {
			//remove last schedule status from non-business hour list
			scheduleList.remove(scheduleList.size() - 1);
			if(scheduleList.size() > 0) {
				cavSchedulePreview = scheduleList.get(scheduleList.size() - 1);
			} else {
				// If the list becomes empty, the request-end clip below is skipped.
				cavSchedulePreview = null;
			}
			isValid = true;
			showMoreSize++;
		}
		
		// if req preview end date pass scheduler end date then return no further schedule status in list
		if(cavSchedulePreview != null && cavSchedulePreview.getEt() >= request.getEt() && (request.getPreview() == null || !request.getPreview())) {
			// checking schedule end time with preview end date and updating end date of last schedule status of non-business hour list
			cavSchedulePreview.setEt(request.getEt());
			isValid = true;
		}
		
		// for month or year repetition based on week (monthBasedOn 2), keep only the schedule whose week of month matches
		if(recurringSchedule.getRepetitionType() != null && (recurringSchedule.getRepetitionType() == CavScheduleConstant.MONTHS || recurringSchedule.getRepetitionType() == CavScheduleConstant.YEARS) && recurringSchedule.getMonthBasedOn() == CavScheduleConstant.WEEKDAY 
				&& scheduleList.size() >= 2 && weekDayIdx >= 1) {
			CavSchedulePreview lastMonth = scheduleList.get(scheduleList.size() - 2);
			CavSchedulePreview currentMonth = scheduleList.get(scheduleList.size() - 1);
			// if week of month is not same as week of last month then skip schedule(remove) from list
			if(CavScheduleProcessorHandlerUtility.getWeekOfMonth(lastMonth.getSt(), recurringSchedule.getZone().split(",")[1].trim()) != CavScheduleProcessorHandlerUtility.getWeekOfMonth(currentMonth.getSt(), recurringSchedule.getZone().split(",")[1].trim())) {
				if(lastMonth.getSt() > currentMonth.getSt()) {
					scheduleList.remove(scheduleList.size() - 2);
				} else {
					scheduleList.remove(scheduleList.size() - 1);
				}
			}
		}
		
		return isValid;
	}

	public static List<CavSchedulePreview> getMonthsRepeatScheduleList(CavScheduleQueryParam request, CavRecurringSchedule recurringSchedule, Byte scheduleType) {
		// non business hour list
		List<CavSchedulePreview> scheduleList = new ArrayList<CavSchedulePreview>();

		// schedule start time as per business hour schedule st time
		long scheduleStartDateTime = recurringSchedule.getStDate() + recurringSchedule.getStTime();
		// schedule start date with respect to request start time
		long scheduleStDateWrtReqStTime = CavScheduleProcessorHandlerUtility.getReqCurrentDate(recurringSchedule.getStDate(), request.getSt(), recurringSchedule.getZone().split(",")[1].trim(), recurringSchedule).getTimeInMillis();
		//schedule end time as per business hour schedule st time and duration
		long scheduleEndTime = scheduleStDateWrtReqStTime + recurringSchedule.getStTime() + CavScheduleProcessorHandlerUtility.getScheduleDuration(recurringSchedule);
		
		// schedule starts after the request time range
		if(scheduleStartDateTime > request.getEt()) {
			log.info("non busness hour not scheduled for request time range. st: {} and et: {} actual schedule time range is st: {} and et: {}", 
					CavScheduleProcessorHandlerUtility.getFormatDate(request.getSt(), request.getZoneId()), CavScheduleProcessorHandlerUtility.getFormatDate(request.getEt(), request.getZoneId()), 
					CavScheduleProcessorHandlerUtility.getFormatDate(scheduleStDateWrtReqStTime + recurringSchedule.getStTime(), request.getZoneId()), CavScheduleProcessorHandlerUtility.getFormatDate(scheduleEndTime, request.getZoneId()));
		} else {
			// The walk starts from the month or year occurrence derived from the request start,
			// not from the original stDate.
			recurringSchedule.setStDate(scheduleStDateWrtReqStTime);
			scheduleStartDateTime = recurringSchedule.getStDate() + recurringSchedule.getStTime();
			while (scheduleStartDateTime <= request.getEt()) {
				//monthBasedOn: days (date) then updateScheduleListBasedOnDays method will do
				if(recurringSchedule.getMonthBasedOn() == CavScheduleConstant.DATE) {
					//adding schedule into non-business hour list based on days
					if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, -1, 0)) {
						return scheduleList;
					}
				} else { //otherwise it should check weekday
					if(recurringSchedule.getWeekDay() != null) {
						if(updateWeeksDayScheduleList(recurringSchedule, scheduleList, request)) {
							return scheduleList;
						}
					} else {
						// adding schedule into non-business hour list based on days
						if(updateScheduleListBasedOnDays(scheduleList, recurringSchedule, request, -1, 0)) {
							return scheduleList;
						}
					}
				}
				// initializing schedule start time for next time on basis of repetition
				recurringSchedule.setStDate(getRepeatTimeBasedOnType(recurringSchedule));
				scheduleStartDateTime = recurringSchedule.getStDate() + recurringSchedule.getStTime();
			}

		}
		return scheduleList;
	}
	
	/**
	 * Types 1–4 and 7 return a step length: repetition times one second, minute, hour, day or
	 * week. For example, type 4 with repetition 2 gives 14 days, 1,209,600,000 ms. Types 5 and 6
	 * return the epoch time of the next month or year occurrence, not a step. An unknown type
	 * steps one day. A null repetition type throws when it is unboxed for the switch.
	 */
	public static long getRepeatTimeBasedOnType(CavRecurringSchedule recurringSchedule) {

		long duration = 0;
		
		switch(recurringSchedule.getRepetitionType()) {
			case CavScheduleConstant.MINUTES : duration += (TimeUnit.MINUTES.toMillis(1) * recurringSchedule.getRepetition());
				      break;
			case CavScheduleConstant.HOURS : duration += (TimeUnit.HOURS.toMillis(1) * recurringSchedule.getRepetition());
					  break;
			case CavScheduleConstant.DAYS : duration += (TimeUnit.DAYS.toMillis(1) * recurringSchedule.getRepetition());
					  break;
			case CavScheduleConstant.WEEKS : duration += ((TimeUnit.DAYS.toMillis(1) * 7)  * recurringSchedule.getRepetition());
					  break; 
			case CavScheduleConstant.MONTHS : duration += getNextMonthOrNextYear(recurringSchedule).getTimeInMillis();
					  break;
			case CavScheduleConstant.YEARS : duration += getNextMonthOrNextYear(recurringSchedule).getTimeInMillis();
					  break;
			case CavScheduleConstant.SECONDS : duration += (TimeUnit.SECONDS.toMillis(1) * recurringSchedule.getRepetition());
					  break;
			default: duration += TimeUnit.DAYS.toMillis(1);
					  break;
	
		}
		
		return duration;
	}

	/**
	 * The end date of a schedule ending after its number of occurrences: stDate plus that many
	 * repeat steps. Months and years are stepped through the calendar from stDate, which is then
	 * restored.
	 */
	public static long getEndDateBasedOnOccurrences(CavRecurringSchedule recurringSchedule) {
		if(recurringSchedule.getRepetitionType() != CavScheduleConstant.MONTHS && recurringSchedule.getRepetitionType() != CavScheduleConstant.YEARS) {
			return recurringSchedule.getStDate() + (getRepeatTimeBasedOnType(recurringSchedule) * recurringSchedule.getOccurrences());
		}
		long stDate = recurringSchedule.getStDate();
		for(long idx=0; idx<recurringSchedule.getOccurrences(); idx++) {
			recurringSchedule.setStDate(getRepeatTimeBasedOnType(recurringSchedule));
		}
		long endDate = recurringSchedule.getStDate();
		recurringSchedule.setStDate(stDate);
		return endDate;
	}

	/**
	 * Months count as 30 days and years as 365. An unknown type gives 0. For example, type 2 with
	 * duration 3 gives 10,800,000 ms.
	 */
	public static long getScheduleDuration(CavRecurringSchedule recurringSchedule) {
		long duration = 0;
		
		switch(recurringSchedule.getDurationType()) {
			case CavScheduleConstant.MINUTES : duration += (TimeUnit.MINUTES.toMillis(recurringSchedule.getDuration()));
				      break;
			case CavScheduleConstant.HOURS : duration += (TimeUnit.HOURS.toMillis(recurringSchedule.getDuration()));
					  break;
			case CavScheduleConstant.DAYS : duration += (TimeUnit.DAYS.toMillis(recurringSchedule.getDuration()));
					  break;
			case CavScheduleConstant.WEEKS : duration += (TimeUnit.DAYS.toMillis(1) * 7) * recurringSchedule.getDuration();
					  break; 
			case CavScheduleConstant.MONTHS : duration += (TimeUnit.DAYS.toMillis(1) * 30) * recurringSchedule.getDuration();
					  break;
			case CavScheduleConstant.YEARS : duration += (TimeUnit.DAYS.toMillis(1) * 365) * recurringSchedule.getDuration();
					  break;
			case CavScheduleConstant.SECONDS : duration += (TimeUnit.SECONDS.toMillis(recurringSchedule.getDuration()));
					  break;
			default : 
				break;
	
		}
		
		return duration;
	}
	
	/**
	 * It's a method to build prview duration for UI in string format
	 * @param recurringSchedule
	 * @return
	 */
	public static String getPreviewDuration(CavRecurringSchedule recurringSchedule) {
		String prviewFor = "";		
		switch(recurringSchedule.getDurationType()) {
			case CavScheduleConstant.MINUTES : prviewFor = "For " + recurringSchedule.getDuration() + " Minute(s)";
				      break;
			case CavScheduleConstant.HOURS : prviewFor = "For " + recurringSchedule.getDuration() + " Hour(s)";
					  break;
			case CavScheduleConstant.DAYS : prviewFor = "For " + recurringSchedule.getDuration() + " Day(s)";
					  break;
			case CavScheduleConstant.WEEKS : prviewFor = "For " + recurringSchedule.getDuration() + " Week(s)";
					  break; 
			case CavScheduleConstant.MONTHS : prviewFor = "For " + recurringSchedule.getDuration() + " Month(s)";
					  break;
			case CavScheduleConstant.YEARS : prviewFor = "For " + recurringSchedule.getDuration() + " Year(s)";
					  break;
			case CavScheduleConstant.SECONDS : prviewFor = "For " + recurringSchedule.getDuration() + " Second(s)";
					  break;
			default: break;
	
		}
		
		return prviewFor;
	}
	
	/**
	 * Expects weekDay sorted ascending. It rotates the list so it begins with the first day on or
	 * after stDate's weekday. For example, [2,4,6] with a Thursday (5) gives [6,2,4], and with a
	 * Saturday (7) stays [2,4,6].
	 */
	public static List<Byte> getUpdatedWeekDayWrtScheduleStartDay(List<Byte> weekDay, Long stDate, String zone) {
		// get the next day of  week from start date
		Calendar calendar = Calendar.getInstance();
		// TimeZone.getTimeZone falls back to GMT for an unknown id. The same applies to every zone
		// lookup in this class.
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);

		// extract the day of the week from the calendar
		int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		
		int index = 0;
		for(int i=0; i<weekDay.size(); i++) {
			if(weekDay.get(i) < currentDayOfWeek) {
				index++;
			} else {
				break;
			}
		}
		
		Byte[] updatedweekDays = new Byte[weekDay.size()];
		int idx=0;
		for(int i=index; i<weekDay.size(); i++) {
			updatedweekDays[idx] = weekDay.get(i);
			idx++;
		}
		for(int i=0; i<index; i++) {
			updatedweekDays[idx] = weekDay.get(i);
			idx++;
		}
		
		return new ArrayList<Byte>(Arrays.asList(updatedweekDays));
	}

	// Helper method to format a timestamp to a string in the given zone
	public static String getFormatDate(Long timestamp, String zone, boolean hasSecond) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(timestamp);
		SimpleDateFormat sdf = new SimpleDateFormat(hasSecond ? "EEE, d MMM yyyy HH:mm:ss" : "EEE, d MMM yyyy HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone(zone));
		return sdf.format(calendar.getTime());
	}
	
	public static String getFormatDate(Long timestamp, String zone) {
		return getFormatDate(timestamp, zone, false);
	}

	/**
	 * Returns midnight of that day in the given zone, not in the JVM default zone.
	 */
	public static Calendar resetDate(long stDate, String zone) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);
		//reset time of day to midnight
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		return calendar;
	}

	//method to calculate weekday from epoch time
	public static int getWeekDay(long stDate, String zone) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	// moves forward from the given time to the next date falling on the given day of week
	public static Calendar getTimeForWeekDay(long stDate, int dayOfWeekToSet, String zone) {
		// Get the current day of week for the given time
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);

		// Set the calendar to the current day of week
		int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Set the calendar to the given day of week
		while (currentDayOfWeek != dayOfWeekToSet) {
			calendar.add(Calendar.DAY_OF_WEEK, 1);
			currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		}

		return calendar;
	}
	
	/**
	 * WEEK_OF_MONTH depends on the calendar's first day of week and minimal days in the first
	 * week, both taken from the default locale.
	 */
	public static int getWeekOfMonth(long stDate, String zone) {
		// Get the week of month for the given time
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);
		return calendar.get(Calendar.WEEK_OF_MONTH);
	}
	
	public static int getDayOfMonth(long stDate, String zone) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getMonthOfYear(long stDate, String zone) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);
		return calendar.get(Calendar.MONTH);
	}

	/**
	 * Starts from midnight of the request start day. monthBasedOn 1 picks stDate's day of month,
	 * or the month's last day when monthDateType is 2. monthBasedOn 2 picks the selected week and
	 * weekday.
	 */
	public static Calendar getReqCurrentDate(Long stDate, Long reqSt, String zone, CavRecurringSchedule cavRecurringSchedule) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		long resetStTime = resetDate(reqSt, zone).getTimeInMillis();
		calendar.setTimeInMillis(resetStTime);
		if(cavRecurringSchedule.getMonthBasedOn() == CavScheduleConstant.DATE) {
			calendar.set(Calendar.DAY_OF_MONTH, (cavRecurringSchedule.getMonthDateType() != null && cavRecurringSchedule.getMonthDateType() == CavScheduleConstant.LASTDATE) ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : getDayOfMonth(stDate, zone));
		} else if(cavRecurringSchedule.getMonthBasedOn() == CavScheduleConstant.WEEKDAY) { //find the selected week and weekday, moving to the next repetition if already passed
			calendar = getWeekOfNextMonthOrNextYear(calendar, cavRecurringSchedule, resetStTime);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		return calendar;
	}
	
	//monthBasedOn: days (date/weekday) based on month and week 
	public static Calendar getNextMonthOrNextYear(CavRecurringSchedule cavRecurringSchedule) {
		// Create a Calendar object
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(cavRecurringSchedule.getZone().split(",")[1].trim()));
		
		calendar.setTimeInMillis(cavRecurringSchedule.getStDate());
		
		// Calendar.add clamps to the target month's length. For example, 31 January plus one month
		// gives the last day of February.
		if(cavRecurringSchedule.getRepetitionType() == CavScheduleConstant.YEARS) {
			calendar.add(Calendar.YEAR, cavRecurringSchedule.getRepetition());
		} else {
			calendar.add(Calendar.MONTH, cavRecurringSchedule.getRepetition());
		}
	
		if(cavRecurringSchedule.getMonthBasedOn() == CavScheduleConstant.DATE) {
			if(cavRecurringSchedule.getMonthDateType() != null && cavRecurringSchedule.getMonthDateType() == CavScheduleConstant.LASTDATE) {
				calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			} else {
				int dayOfMonth = getDayOfMonth(cavRecurringSchedule.getStDate(), cavRecurringSchedule.getZone().split(",")[1].trim());
				int dayOfNextMonth = calendar.get(Calendar.DAY_OF_MONTH);
				for(int idx=1; dayOfMonth != dayOfNextMonth; idx++) {
					// If the day of the month changes, it's not the same date and its week day, so we need to adjust the calendar by rolling it to the next well-formed date
					calendar.add(Calendar.MONTH, cavRecurringSchedule.getRepetition() * idx);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					dayOfNextMonth = calendar.get(Calendar.DAY_OF_MONTH);
				}
			}
		} else if(cavRecurringSchedule.getMonthBasedOn() != null && cavRecurringSchedule.getMonthBasedOn() == CavScheduleConstant.WEEKDAY) { //monthBasedOn: weeks
			calendar = getWeekOfNextMonthOrNextYear(calendar, cavRecurringSchedule, cavRecurringSchedule.getStDate());
		}

		return calendar;
	}
	
	/**
	 * Week 1 starts at day 1. Week 5 means the last Sunday of the month. Other weeks start at that
	 * week's first day. The weekday list must be non-null and ascending.
	 */
	public static Calendar getWeekOfNextMonthOrNextYear(Calendar calendar, CavRecurringSchedule cavRecurringSchedule, long resetStTime) {
		if(cavRecurringSchedule.getWeek() == CavScheduleConstant.FIRSTWEEK) { // first week
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		} else if(cavRecurringSchedule.getWeek() == CavScheduleConstant.LASTWEEK) { // last week
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			// move back to the last sunday of the month
			while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				calendar.add(Calendar.DATE, -1);
			}
		} else {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.WEEK_OF_MONTH, cavRecurringSchedule.getWeek());
			calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		}

		int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		OptionalInt weekDayIdxOptional = IntStream.range(0, cavRecurringSchedule.getWeekDay().size())
			.filter(i -> currentDayOfWeek == cavRecurringSchedule.getWeekDay().get(i) || currentDayOfWeek < cavRecurringSchedule.getWeekDay().get(i))
			.findFirst();
		int idx;
		if(weekDayIdxOptional.isPresent()) {
			for(idx=weekDayIdxOptional.getAsInt(); idx<cavRecurringSchedule.getWeekDay().size(); idx++) {
				// Adjust the calendar to the desired weekday of the month
				calendar = getTimeForWeekDay(calendar.getTimeInMillis(), cavRecurringSchedule.getWeekDay().get(idx), cavRecurringSchedule.getZone().split(",")[1].trim());

				// The first selected weekday on or after resetStTime is used. If none remains,
				// stDate is set to the last candidate and the search moves on one repetition,
				// which also changes the recurring schedule.
				if(resetStTime <= calendar.getTimeInMillis()) {
					break;
				} else if(idx >= cavRecurringSchedule.getWeekDay().size() - 1) {
					cavRecurringSchedule.setStDate(calendar.getTimeInMillis());
					return getNextMonthOrNextYear(cavRecurringSchedule);
				}
				
			}
		} else {
			// no selected weekday left in this week, move on to the next repetition
			cavRecurringSchedule.setStDate(calendar.getTimeInMillis());
			return getNextMonthOrNextYear(cavRecurringSchedule);
		}
		return calendar;
	}

	public static long getNextYear(long stDate, String zone, Integer next) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);

		// Increment the calendar by the given number of years
    	calendar.add(Calendar.YEAR, next);
		
		return calendar.getTimeInMillis();
	}

	public static int getLastDayOfMonth(long stDate, String zone) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(stDate);

		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Truncates only seconds and milliseconds, keeping hour and minute.
	 */
	public static Calendar resetTimeWithSec(long stDate, String zone) {

        Calendar calendar = Calendar.getInstance();
        // set timezone of schedule
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(stDate);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

	public static Calendar nextDayMidNight(long time, String zone) {
		Calendar calendar = resetDate(time, zone);
		
		// Increment the calendar to the next day
		calendar.add(Calendar.DATE, 1);

		return calendar;
	}
}
