package com.dorrerio.schedule.processor;

import com.dorrerio.schedule.constant.CavScheduleConstant;
import com.dorrerio.schedule.enums.CavScheduleTaskOperationEnum;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandlerUtility;
import com.dorrerio.schedule.schedule.CavSchedule;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.dorrerio.schedule.service.CavGenericInformationService;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs once per instance. It recovers all schedules at start, aligns to the next whole minute,
 * then ticks every 10 seconds and switches to the update path when a tick lands on the next
 * midnight.
 */
public abstract class CavScheduleProcessor implements Runnable {

  private static final Logger logger = LogManager.getLogger(CavScheduleProcessor.class);

  protected ThreadPoolExecutor executorPool;

  private long nextDayTime;

  protected CavGenericInformationService cavGenericInformationService;

  public byte recoveryMode = CavScheduleConstant.ALERT_MAINTEANCE_RECOVERY_MODE_ON; // 1 for recover schedule after cav_schedule processor restart or stop.

  public CavScheduleProcessor(CavGenericInformationService cavGenericInformationService) {
    try {
      this.cavGenericInformationService = cavGenericInformationService;
    } catch (Exception e) {
      logger.error("Exception while creating the instance of {}, exception: ",
          cavGenericInformationService, e);
    }

    ThreadFactory threadFactory = Executors.defaultThreadFactory();
    // rejected tasks are dropped and logged
    RejectedExecutionHandler rejectorObj = new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        logger.error("schedule task dropped, all threads are busy and the queue is full: {}", r);
      }
    };
    // Up to 5 threads run before tasks queue. Extra threads up to 50 start only once the 2-slot
    // queue is full. With 50 running and 2 queued, further tasks go to rejectorObj. Idle threads
    // above 5 exit after 5 minutes.
    this.executorPool = new ThreadPoolExecutor(5, 50, TimeUnit.MINUTES.toSeconds(5),
        TimeUnit.SECONDS, new ArrayBlockingQueue<>(2), threadFactory, rejectorObj);

  }


  @Override
  public void run() {

    logger.info("start the process...: {}", this.cavGenericInformationService.isAlertMaintenance());

    try {

      // Blocks run before recovery until some other code calls notify or notifyAll on this
      // instance.
      if (this.cavGenericInformationService.isAlertMaintenance()) {
        synchronized (this) {
          wait();
        }
      }

      long processorsStratTime = System.currentTimeMillis();

      long scheduleStartTime = CavScheduleProcessorHandlerUtility
          .resetTimeWithSec(processorsStratTime, TimeZone.getDefault().getID()).getTimeInMillis();

      // start cav schedule processor to recover all schedule after cav_schedule server restart.
      startCavSchedulerProcessorHandler(scheduleStartTime,
    		  CavScheduleTaskOperationEnum.add.toString(), recoveryMode);

      // If processorsStratTime is 10:15:42.300 and scheduleStartTime is 10:15:00.000, the
      // difference is 42300 ms. The thread sleeps 17700 ms and ticking starts at 10:16:00.000. A
      // difference over one minute makes the sleep argument negative, and Thread.sleep then
      // throws.
      long diffOfsec = processorsStratTime - scheduleStartTime;

      if (diffOfsec > 0) {
        Thread.sleep(Duration.ofMinutes(1).toMillis() - diffOfsec);
        scheduleStartTime += Duration.ofMinutes(1).toMillis();
      }

      this.nextDayTime = CavScheduleProcessorHandlerUtility
          .nextDayMidNight(scheduleStartTime, TimeZone.getDefault().getID()).getTimeInMillis();

      logger.info("processor start time is : {}, schedule start time is : {}, and next day time : {}",
          CavScheduleProcessorHandlerUtility.getFormatDate(processorsStratTime,
              TimeZone.getDefault().getID(), true),
          CavScheduleProcessorHandlerUtility.getFormatDate(scheduleStartTime,
              TimeZone.getDefault().getID(), true),
          CavScheduleProcessorHandlerUtility.getFormatDate(nextDayTime,
              TimeZone.getDefault().getID(), true));

      // set recoveryMode to 0 to run schedule (tests) normally in future.
      this.recoveryMode = CavScheduleConstant.ALERT_MAINTEANCE_RECOVERY_MODE_OFF;

      while (true) {

        logger.trace("schedule start time is : {}, and next day time : {}",
            CavScheduleProcessorHandlerUtility.getFormatDate(scheduleStartTime,
                TimeZone.getDefault().getID(), true),
            CavScheduleProcessorHandlerUtility.getFormatDate(nextDayTime,
                TimeZone.getDefault().getID(), true));

        // Exact equality works only while scheduleStartTime stays on 10-second steps from a whole
        // minute. The midnight tick calls the update handler instead of processCurrentSchudule for
        // that tick. An exception in a handler is logged and the next tick runs as usual.
        try {
          if (scheduleStartTime == nextDayTime) {
            nextDayTime = CavScheduleProcessorHandlerUtility
                .nextDayMidNight(scheduleStartTime, TimeZone.getDefault().getID()).getTimeInMillis();

            startCavSchedulerProcessorHandler(scheduleStartTime,
          		  CavScheduleTaskOperationEnum.update.toString(), CavScheduleConstant.ALERT_MAINTEANCE_RECOVERY_MODE_OFF);
          } else {
            processCurrentSchudule(scheduleStartTime,
          		  CavScheduleTaskOperationEnum.add.toString(), CavScheduleConstant.ALERT_MAINTEANCE_RECOVERY_MODE_OFF);
          }
        } catch (Exception e) {
          logger.error("Exception on the tick of {}: ", scheduleStartTime, e);
        }

        // The tick time is advanced by arithmetic, not re-read from the clock, which keeps it on
        // the grid the midnight comparison needs. The sleep lasts until the next tick is due, so
        // time spent in the handlers does not make later ticks late.
        Thread.sleep(Math.max(0, scheduleStartTime + Duration.ofSeconds(10).toMillis() - System.currentTimeMillis()));
        scheduleStartTime += Duration.ofSeconds(10).toMillis();

      }
    } catch (Exception e) {
      // An exception in recovery, or an interrupt during wait or sleep, ends the loop for good;
      // run does not restart itself.
      logger.error("Exception : {}", e);
    }
  }


  /**
   * this method is used to fetch the current schedule
   * 
   * @param scheduleStartTime
   * @param opType
   * @param recoveryMode
   */
  protected abstract void processCurrentSchudule(long scheduleStartTime, String opType,
      byte recoveryMode);

  /**
   * this method is used for fetch the schedule form type map based on current schedule time.
   * 
   * @param scheduleStartTime
   * @param opType
   * @param recoveryMode
   */
  public abstract void startCavSchedulerProcessorHandler(long scheduleStartTime, String opType,
      byte recoveryMode);

  /**
   * this method is used to get the schedule for the given schedule time.
   * 
   * @param scheduleStartTime
   * @param scheduleId
   */
  public abstract CavSchedulePreview getSchedule(long scheduleStartTime, String scheduleId);

  /***
   * this method will be used to update schedulepreview map in schedule cache...
   * 
   * @param schedule
   * @param cavSchedulePreview
   */
  public abstract void updateSchedulePreviewMap(CavSchedule schedule, CavSchedulePreview cavSchedulePreview);

  /***
   * this method will be used to update schedulepreview map in schedule cache based of opType...
   * 
   * @param scheduleStartTime
   * @param opType
   * @param schedule
   * @param recoveryMode
   * @param hasChangeStream
   */
  public abstract void updateSchedulePreviewMap(CavSchedule schedule, boolean hasChangeStream,
      long scheduleStartTime, String opType, byte recoveryMode);

}
