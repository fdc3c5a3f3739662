/*
 * Keeps a shared map from each of today's schedule time windows to the ids of the schedules in
 * that window, and dispatches work when a start time falls inside a window. At startup the map is
 * cleared and rebuilt from the enabled schedules in the cav_schedule collection. Which task types
 * are read depends on whether alert maintenance mode is on, and change-stream updates later add or
 * remove ids. processCurrentSchudule snapshots the windows covering a time, submits
 * CavScheduleProcessorTask work to executorPool, then removes the dispatched ids so each window is
 * handled once. Within this class every read or change of the shared map happens under the map's
 * own lock.
 */
package com.dorrerio.schedule.processor.handler;

import com.dorrerio.configdb.dbManagerFactory.DBManagerFactory;
import com.dorrerio.schedule.constant.CavScheduleConstant;
import com.dorrerio.schedule.processor.CavScheduleProcessor;
import com.dorrerio.schedule.processor.CavScheduleProcessorTask;
import com.dorrerio.schedule.schedule.CavSchedule;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.dorrerio.schedule.schedule.CavSchedulePreviewRes;
import com.dorrerio.schedule.schedule.CavScheduleQueryParam;
import com.dorrerio.schedule.service.CavGenericInformationService;
import com.dorrerio.schedule.task.AlertMaintenanceTask;
import com.dorrerio.schedule.utils.CavScheduleUtility;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;

public class CavScheduleProcessorHandler extends CavScheduleProcessor
{
  private static final Logger logger = LogManager.getLogger(CavScheduleProcessorHandler.class);
  
  // the processor, the change stream and /task share it: iterate it, or change a set of ids, only under its lock
  public static  Map<CavSchedulePreview, Set<String>> schedulepreviewMap = Collections.synchronizedMap(new LinkedHashMap<>());
  
  /**
   * Loaded from CavScheduleUtility on the first dispatch outside alert maintenance mode and reused
   * after that. It stays null until then, and tasks in alert maintenance mode get null instead.
   */
  public static Map<String, Map<String, String>> taskRedirectMap;

  public CavScheduleProcessorHandler(CavGenericInformationService cavGenericInformationService)
  {
    super(cavGenericInformationService);
  }
  
  @Override
  public synchronized void startCavSchedulerProcessorHandler(long scheduleStartTime, String opType, byte recoveryMode)
  {
    // The rebuild starts empty, so windows left from an earlier run are dropped before the stored
    // schedules are read back in.
    schedulepreviewMap.clear();
    
    // The filter is a JSON query string. In alert maintenance mode it reads only
    // AlertMaintenanceTask schedules; otherwise it reads every enabled schedule except
    // NonBusinessHourTask and AlertMaintenanceTask ones.
    String filter = "{\"enable\": true";
    
    if (cavGenericInformationService.isAlertMaintenance())
      filter += ", \"taskType\": \"AlertMaintenanceTask\"}";
    else
      filter += ", \"taskType\": {\"$nin\": [\"NonBusinessHourTask\", \"AlertMaintenanceTask\"]}}";
        
    JSONArray schedulePrevDocument = DBManagerFactory.getDBManagerInstance().getRepository().findByFilter("cav_schedule", filter, null);
  
    if(schedulePrevDocument != null && schedulePrevDocument.size() != 0)
    {
      List<CavSchedule> scheduleList = CavScheduleUtility.mapJsonArraytoClass(schedulePrevDocument, CavSchedule.class);
      
      logger.debug("getting all schedule except NonBusinessHourTask and AlertMaintenanceTask : {}",scheduleList);

      // hasChangeStream is false here, so the task-type check and the maintenance start or stop
      // inside updateSchedulePreviewMap are skipped. The query filter has already narrowed the
      // types.
      for(CavSchedule cavSchedule : scheduleList)
        updateSchedulePreviewMap(cavSchedule, false, scheduleStartTime, opType, recoveryMode);
      
      // Once all windows are loaded, alert maintenance mode dispatches whatever covers
      // scheduleStartTime right away.
      if (cavGenericInformationService.isAlertMaintenance())
        processCurrentSchudule(scheduleStartTime, opType, recoveryMode);
    }
    else
    {
      logger.debug("not getting prevDocument from MongoDb for collection: {}", "cav_schedule");
    
      // With no stored schedules, alert maintenance mode still starts a bare AlertMaintenanceTask
      // that carries the recovery mode.
      if (cavGenericInformationService.isAlertMaintenance())
      {
        AlertMaintenanceTask alertMaintenanceTask = new AlertMaintenanceTask();
        alertMaintenanceTask.setRecoveryMode(recoveryMode);
        logger.debug("alert maintenance task request at recovery time with no schedule present in db: {}",alertMaintenanceTask);
        cavGenericInformationService.startMaintenanceTask(Arrays.asList(alertMaintenanceTask));
      }
    }
    
    synchronized (schedulepreviewMap) {
      logger.debug("Current Day schedule Map which key as schedule start and End Time and value is list of schedule id: {}",CavScheduleUtility.convertTOJSON(schedulepreviewMap));
    }
  }

  @Override
  public void updateSchedulePreviewMap(CavSchedule cavSchedule, boolean hasChangeStream, long scheduleStartTime, String opType, byte recoveryMode)
  {
    // Change-stream events get the same task-type rule as the startup query, so a schedule of a
    // type the current mode does not handle leaves the map untouched.
    if (hasChangeStream && ((cavGenericInformationService.isAlertMaintenance() && !cavSchedule.getTaskType().equals("AlertMaintenanceTask")) || (!cavGenericInformationService.isAlertMaintenance() && (cavSchedule.getTaskType().equals("NonBusinessHourTask") || cavSchedule.getTaskType().equals("AlertMaintenanceTask")))))
      return;
    
    CavScheduleQueryParam request = new CavScheduleQueryParam();
    // The query window is today in the default time zone, from local midnight to midnight plus
    // 86399999 ms, the last millisecond of the day (24 × 3600 × 1000 − 1).
    long startTime = CavScheduleProcessorHandlerUtility.resetDate(System.currentTimeMillis(),
        TimeZone.getDefault().getID()).getTimeInMillis();
    request.setSt(startTime);
    request.setEt(startTime + (86399999L));
    request.setZoneId(TimeZone.getDefault().getID());
    
    CavSchedulePreviewRes cavSchedulePreviewRes = CavScheduleProcessorHandlerUtility.getScheduleList(cavSchedule, request, true);
    
    // Stays true only when no preview of this schedule covers scheduleStartTime; both ends of a
    // window count as inside.
    boolean stopMaintenanceTask = true;
    
    if (cavSchedulePreviewRes.getSchedule() != null && !cavSchedulePreviewRes.getSchedule().isEmpty())
    {
      for (CavSchedulePreview cavSchedulePreview : cavSchedulePreviewRes.getSchedule())
      {
        if (stopMaintenanceTask && scheduleStartTime >= cavSchedulePreview.getSt() && scheduleStartTime <= cavSchedulePreview.getEt())
          stopMaintenanceTask = false;
        
        // Windows that ended before scheduleStartTime are not stored. For example, with a start of
        // 10:00, a 08:00–09:00 window is dropped while 09:30–11:00 and 14:00–15:00 are kept. Equal
        // previews from different schedules share one key and collect all their ids.
        if (cavSchedulePreview.getEt() >= scheduleStartTime)
        {
          synchronized (schedulepreviewMap)
          {
            if (schedulepreviewMap.get(cavSchedulePreview) == null)
              schedulepreviewMap.put(cavSchedulePreview, new HashSet<>(Arrays.asList(cavSchedule.get_id().get("$oid"))));
            else
              schedulepreviewMap.get(cavSchedulePreview).add(cavSchedule.get_id().get("$oid"));
          }
        }
      }
    }
    
    synchronized (schedulepreviewMap) {
      logger.debug("Current Day schedule Map After Update: {}", CavScheduleUtility.convertTOJSON(schedulepreviewMap));
    }
    
    // Only change-stream updates in alert maintenance mode react at once. If no window of this
    // schedule covers the start time, its maintenance task is stopped; otherwise the covering
    // windows are dispatched.
    if (hasChangeStream && cavGenericInformationService.isAlertMaintenance())
    {
      if (stopMaintenanceTask)
        cavGenericInformationService.stopMaintenanceTask(cavSchedule.getId());
      else
        processCurrentSchudule(scheduleStartTime, opType, recoveryMode);
    }
  }

  //a null cavSchedulePreview removes the schedule id from every entry, otherwise only from the given preview
  @Override
  public void updateSchedulePreviewMap(CavSchedule cavSchedule, CavSchedulePreview cavSchedulePreview)
  { 
    try
    {
      if(cavSchedulePreview == null)
      {
        // In alert maintenance mode a disabled schedule also has its maintenance task stopped
        // before its id is purged.
        if (cavGenericInformationService.isAlertMaintenance() && !cavSchedule.getEnable())
          cavGenericInformationService.stopMaintenanceTask(cavSchedule.getId());
        
        synchronized (schedulepreviewMap)
        {
          // An explicit iterator lets emptied windows be removed while the entries are walked. Ids
          // are matched against getId().
          Iterator<Map.Entry<CavSchedulePreview, Set<String>>> itr = schedulepreviewMap.entrySet().iterator();
          while (itr.hasNext())
          {
            Map.Entry<CavSchedulePreview, Set<String>> entry = itr.next();
            entry.getValue().remove(cavSchedule.getId());
            if (entry.getValue().isEmpty())
              itr.remove();
          }
        }
      }
      else
      {
        synchronized (schedulepreviewMap)
        {
          // If the preview is not a key, get returns null. The resulting exception is caught and
          // logged below, and the map is left as it was.
          schedulepreviewMap.get(cavSchedulePreview).remove(cavSchedule.getId());
          if (schedulepreviewMap.get(cavSchedulePreview).isEmpty())
            schedulepreviewMap.remove(cavSchedulePreview);
        }
      }
    }
    catch(Exception e)
    {
      logger.error("Exception: ", e);
    }
  }
  
  @Override
  public CavSchedulePreview getSchedule(long currentTime, String scheduleId)
  {
    synchronized (schedulepreviewMap)
    {
      // Keys are walked in insertion order. The first stored window that covers currentTime and
      // lists scheduleId is returned, or null if none does.
      Iterator<CavSchedulePreview> itrKeys = schedulepreviewMap.keySet().iterator();

      while (itrKeys.hasNext())
      {
        CavSchedulePreview key = itrKeys.next();
        if (currentTime >= key.getSt() && currentTime <= key.getEt() &&  schedulepreviewMap.get(key).contains(scheduleId))
            return key;
      }
    }
    return null;
  }
  
  @Override
  protected void processCurrentSchudule(long scheduleStartTime, String opType, byte recoveryMode)
  {
    // The result is a snapshot with copied id sets, so it can be walked while the loop below
    // changes the shared map.
    Map<CavSchedulePreview, Set<String>> scheduleIds = getCurrentScheduleIds(scheduleStartTime);
    
    if (scheduleIds.isEmpty())
    {
      // With nothing to run, a bare AlertMaintenanceTask is started, but only in alert maintenance
      // mode when recoveryMode equals the recovery-on constant.
      if (cavGenericInformationService.isAlertMaintenance() && recoveryMode == CavScheduleConstant.ALERT_MAINTEANCE_RECOVERY_MODE_ON)
      {
        AlertMaintenanceTask alertMaintenanceTask = new AlertMaintenanceTask();
        alertMaintenanceTask.setRecoveryMode(recoveryMode);
        logger.debug("alert maintenance task request at recovery time with no schedule present in db: {}",alertMaintenanceTask);
        cavGenericInformationService.startMaintenanceTask(Arrays.asList(alertMaintenanceTask));
      }
    }
    else
    {
      // Tasks receive cloned keys and copied sets, so later changes to the snapshot or the shared
      // map do not reach work already submitted.
      Map<CavSchedulePreview, Set<String>> cloneMap = scheduleIds.entrySet()
          .stream()
          .collect(Collectors.toMap(
              entry -> entry.getKey().clone(),
              entry -> new HashSet<>(entry.getValue())
          ));
      
      // In alert maintenance mode all covering windows go to one task with no redirect map.
      // Otherwise each schedule id becomes its own task.
      if (cavGenericInformationService.isAlertMaintenance())
        executorPool.submit(new CavScheduleProcessorTask(cloneMap, scheduleStartTime, cavGenericInformationService, opType, recoveryMode, null));
      else
      {
        if (taskRedirectMap == null)
          taskRedirectMap = CavScheduleUtility.getTaskRedirectMap();
        
        Iterator<CavSchedulePreview> itrKeys = cloneMap.keySet().iterator();
        
        while (itrKeys.hasNext())
        {
          CavSchedulePreview key = itrKeys.next();
          
          // Example: a window 09:00–10:00 holding ids a and b, with a start time of 09:30, yields
          // two tasks, one mapping that window to {a} and one to {b}.
          for (String scheduleId : scheduleIds.get(key))
          {
            Map<CavSchedulePreview, Set<String>> scheduleMap = new HashMap<>();
            scheduleMap.put(key, Stream.of(scheduleId).collect(Collectors.toSet()));
            executorPool.submit(new CavScheduleProcessorTask(scheduleMap, scheduleStartTime, cavGenericInformationService, opType, recoveryMode, taskRedirectMap));
          }
        }
      }
          
      // Each dispatched id is then removed from its window in the shared map, and emptied windows
      // are dropped. A later call with a start time in the same window therefore does not submit
      // it again.
      Iterator<Map.Entry<CavSchedulePreview, Set<String>>> itr = scheduleIds.entrySet().iterator();
         
      while (itr.hasNext())
      {
        Map.Entry<CavSchedulePreview, Set<String>> data = itr.next();
        
        Iterator<String> iterator = data.getValue().iterator();
   
        while (iterator.hasNext())
        {
          // A bare CavSchedule carrying only the id is enough, since removal with a given preview
          // reads only getId().
          CavSchedule cavSchedule = new CavSchedule();
          cavSchedule.setId(iterator.next());
          updateSchedulePreviewMap(cavSchedule, data.getKey());
        }
      }
    }
  }

  public Map<CavSchedulePreview, Set<String>> getCurrentScheduleIds(long scheduleStartTime)
  {
    Map<CavSchedulePreview, Set<String>> scheduleIds = new HashMap<>();

    synchronized (schedulepreviewMap)
    {
      Iterator<CavSchedulePreview> itrKeys = schedulepreviewMap.keySet().iterator();

      while (itrKeys.hasNext())
      {
        CavSchedulePreview key = itrKeys.next();
        // Bounds are inclusive, so a start time equal to a window's st or et selects it. The id
        // set is copied, so later removals from the shared map do not change the result.
        if (scheduleStartTime >= key.getSt() && scheduleStartTime <= key.getEt())
          scheduleIds.put(key, schedulepreviewMap.get(key).stream().map(id -> id).collect(Collectors.toSet()));
      }
    }

    return scheduleIds;
  }
}
