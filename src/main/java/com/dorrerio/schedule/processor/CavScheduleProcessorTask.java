/*
 * Runs one batch of due schedules on a worker thread. It builds a MongoDB-style $in filter from
 * every id in the preview-to-ids map and loads the matching documents from the "cav_schedule_task"
 * collection. In alert maintenance mode, each document becomes an AlertMaintenanceTask stamped
 * with its preview's times, and the batch is started or restarted by opType. Otherwise, one
 * document is posted to a cluster endpoint chosen through taskRedirectMap. The response then
 * drives mail and, for report tasks, notifications. Any exception is logged and ends the run.
 */
package com.dorrerio.schedule.processor;

import com.dorrerio.configdb.dbManagerFactory.DBManagerFactory;
import com.dorrerio.extension.client.dto.NotificationConfig;
import com.dorrerio.extension.enums.ExtensionEventID;
import com.dorrerio.extension.sendMail.MailSender;
import com.dorrerio.extension.sendNotification.SendNotification;
import com.dorrerio.schedule.MailAndNotificationBuilder.MailBodyBuilder;
import com.dorrerio.schedule.MailAndNotificationBuilder.MailBodyBuilderFactory;
import com.dorrerio.schedule.enums.CavScheduleTaskOperationEnum;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.dorrerio.schedule.service.CavGenericInformationService;
import com.dorrerio.schedule.task.AlertMaintenanceTask;
import com.dorrerio.schedule.task.alert.maintenance.ScheduleConfig;
import com.dorrerio.schedule.utils.CavScheduleUtility;
import com.dorrerio.token.dto.CavTokenRequest;
import com.dorrerio.token.implementation.ProcessRequest;
import com.dorrerio.token.interfaces.DorrerioTokenInterface;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;

public class CavScheduleProcessorTask implements Runnable {

  private static final Logger logger = LogManager.getLogger(CavScheduleProcessorTask.class);
  

  /**
   * Maps each schedule preview to the schedule ids due with it; the filter uses the ids of every
   * entry, but the non-maintenance path reads only the first key.
   */
  private Map<CavSchedulePreview, Set<String>> scheduleIds;

  private CavGenericInformationService cavGenericInformationService;

  private long scheduleStartTime;

  private String opType;

  private byte recoveryMode;
  
  /**
   * Keyed by task type; each inner map may hold "timeout", "master" and "redirectUrl", and the
   * whole map may be null.
   */
  private Map<String, Map<String, String>> taskRedirectMap;

  public CavScheduleProcessorTask(Map<CavSchedulePreview, Set<String>> scheduleIds,
      long scheduleStartTime, CavGenericInformationService cavGenericInformationService,
      String opType, byte recoveryMode, Map<String, Map<String, String>> taskRedirectMap) {
    this.scheduleIds = scheduleIds;
    this.scheduleStartTime = scheduleStartTime;
    this.cavGenericInformationService = cavGenericInformationService;
    this.opType = opType;
    this.recoveryMode = recoveryMode;
    this.taskRedirectMap = taskRedirectMap;
  }

  public void run() {
    try {
      // get the all schedule with the help of scheduleIds and send the request to session manager
      logger.trace("scheduleIds for getting task from db : {}", scheduleIds);

      // Example: previews holding ids "a" and "b" give {"scheduleId": {"$in": ["a","b"]}}; ids are
      // wrapped in quotes as they stand.
      String filter = "{\"scheduleId\": {\"$in\": "
          + this.scheduleIds.entrySet().stream().flatMap(entry -> entry.getValue().stream())
              .map(id -> "\"" + id + "\"").collect(Collectors.joining(",", "[", "]"))
          + "}}";

      logger.debug("getting document of scheduleIds : {}, from MongoDb for collection: {}", filter,
          "cav_schedule_task");

      JSONArray schedulePrevDocument = DBManagerFactory.getDBManagerInstance().getRepository()
          .findByFilter("cav_schedule_task", filter, null);

      // A null or empty result skips all sending and only logs the filter at debug level.
      if (schedulePrevDocument != null && schedulePrevDocument.size() != 0) {
        // Maintenance mode switches the whole batch to AlertMaintenanceTask handling instead of
        // the HTTP request path.
        if (cavGenericInformationService.isAlertMaintenance()) {

          List<AlertMaintenanceTask> alertMaintenanceTaskList = CavScheduleUtility
              .mapJsonArraytoClass(schedulePrevDocument, AlertMaintenanceTask.class);

          logger.trace("getting all schedule of AlertMaintenanceTask : {}", alertMaintenanceTaskList);

          for (AlertMaintenanceTask alertMaintenanceTask : alertMaintenanceTaskList) {
            ScheduleConfig scheduleConfig;
            // Copies scheduleId into id because the preview lookup below matches on getId.
            alertMaintenanceTask.setId(alertMaintenanceTask.getScheduleId());
            // Takes the first preview whose id set holds this task; if several previews hold the
            // same id, the map's iteration order decides which one is used.
            CavSchedulePreview schedule =
                this.scheduleIds.entrySet().stream()
                    .filter(entry -> entry.getValue().contains(alertMaintenanceTask.getId()))
                    .map(Map.Entry::getKey).findFirst().orElse(null);


            // Without a matching preview the task keeps whatever scheduleConfig and endTrigger it
            // was loaded with, but recoveryMode below is still set on it.
            if (schedule != null) {
              scheduleConfig = new ScheduleConfig();

              // The trigger time is the tick this batch was created for, while the start and end
              // times come from the preview's st and et.
              scheduleConfig.setTriggerTime(scheduleStartTime);

              scheduleConfig.setStartTime(schedule.getSt());

              scheduleConfig.setEndTime(schedule.getEt());

              alertMaintenanceTask.setScheduleConfig(scheduleConfig);

              alertMaintenanceTask.setEndTrigger(schedule.getEndTrigger());
            }

            alertMaintenanceTask.setRecoveryMode(recoveryMode);
          }

          logger.debug("alert maintenance request task list: {}", alertMaintenanceTaskList);

          // Only "add" starts tasks; any other opType, such as "update", goes to the restart call
          // with the same list.
          if (opType.equals(CavScheduleTaskOperationEnum.add.toString()))
            this.cavGenericInformationService.startMaintenanceTask(alertMaintenanceTaskList);
          else
            this.cavGenericInformationService.reStartMaintenanceTask(alertMaintenanceTaskList);

        } else {
          // Uses only the first preview key and, below, only the first document, so other entries
          // in the batch are not sent on this path.
          CavSchedulePreview schedule =
              this.scheduleIds.keySet().iterator().next();

          String taskString = schedulePrevDocument.get(0).toString();
          StringBuffer taskUrl = new StringBuffer().append(cavGenericInformationService.getBaseUrl());
          CavTokenRequest req = new CavTokenRequest();
          Map<String, Object> taskMap =
              CavScheduleUtility.mapToClass(Map.class, taskString);
          // The preview's endTrigger overwrites any endTrigger stored in the document before it
          // becomes the payload.
          taskMap.put("endTrigger", schedule.getEndTrigger());
          
          
          if(taskRedirectMap != null) {
            // Redirect settings are looked up by the document's taskType; an unknown type falls
            // back to the default cluster endpoint.
            Map<String, String> redirectMap = taskRedirectMap.get(taskMap.get("taskType"));
            
            if(redirectMap != null) {
              if(redirectMap.get("timeout") != null) {
                // A timeout that is not an integer string throws NumberFormatException, which ends
                // the run through the outer catch.
                int timeout = Integer.parseInt(redirectMap.get("timeout"));
                
                req.setTimeout(timeout);
              }
              
              // Example: master "true" with redirectUrl "x" gives base + "/tomcat/master/x"; any
              // other master value gives base + "/multi-node/api/cavScheduleTask?redirectUrl=x".
              if(redirectMap.get("master") != null && redirectMap.get("master").equals("true")) {
                taskUrl.append("/tomcat/master/").append(redirectMap.get("redirectUrl"));
              }else {
                taskUrl.append("/multi-node/api/cavScheduleTask").append("?")
                .append("redirectUrl=").append(redirectMap.get("redirectUrl"));
              }
              
            }else {
              taskUrl.append("/multi-node/api/cavScheduleTask");
            }
          }else {
            taskUrl.append("/multi-node/api/cavScheduleTask");
          }
          
          // The task type picks the mail body builder and decides whether report notifications are
          // sent.
          String taskType = (String) taskMap.get("taskType");
          
          Map<String, Object> mailObj = new LinkedHashMap<>();

          //set of url and payload to request object 
          req.setUrl(taskUrl.toString());
          req.setPayload(CavScheduleUtility.convertTOJSON(taskMap));
          
          logger.debug("schedule task request: {}", req);
          
          //call ProcessRequest for get response as per url and payload and return a object
          DorrerioTokenInterface interfaceObj = new ProcessRequest();
          // The raw response goes to the mail builder, while a trimmed string copy of it is what
          // the report branch parses as JSON.
          Object response = interfaceObj.processPostRequest(req, null);
          

          // Step 1: Trim the response string to remove leading/trailing whitespaces
          String jsonResponse = response.toString().trim();

          // Step 2: Check for any leading unwanted characters before the first '{'
          int firstBrace = jsonResponse.indexOf('{');
          // Example: "ok {\"schRes\":{}}" becomes "{\"schRes\":{}}"; with no brace indexOf returns
          // -1, and at index 0 nothing needs cutting, so the string is kept.
          if (firstBrace > 0) {
              jsonResponse = jsonResponse.substring(firstBrace);
          }

    
          
          // A null builder means no mail for this task type; the report branch below still runs,
          // with mailObj left as an empty map.
          MailBodyBuilder builder = MailBodyBuilderFactory.getBuilder(taskType);
          
          if (builder != null) {
            mailObj = builder.buildMailBody(response, taskString , cavGenericInformationService.getBaseUrl());
            MailSender.processRequest(mailObj, false);
            logger.debug("Mail send successfully : {}", String.valueOf(mailObj));
          }
          
          // Check that taskType is ReportTask only then send notification
          if("ReportTask".equals(taskType))
          {
            
            // Every field read below must exist in "schRes"; a missing member makes get return
            // null, the getAs call throws, and the outer catch ends the run.
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(jsonResponse);

            // Access the top-level JSON object
            JsonObject jsonObject = element.getAsJsonObject();

            // Access the nested "schRes" object
            JsonObject schRes = jsonObject.getAsJsonObject("schRes");
            String reportName = schRes.get("reportName").getAsString();
            int trNumber = schRes.get("trNumber").getAsInt();
            boolean enableChart = schRes.get("enableChart").getAsBoolean();
            String authorName = schRes.get("authorName").getAsString();
            String dashBName = schRes.get("dashBName").getAsString();
            String startTime = schRes.get("startTime").getAsString();
            String endTime = schRes.get("endTime").getAsString();
            // The generation time is read from the "generationData" key, not a "generationTime"
            // key.
            String generationTime    = schRes.get("generationData").getAsString();
            
            // To get Report Link
            String rptUrl  = cavGenericInformationService.getBaseUrl() + "/UnifiedDashboard/share.html?open=report&reportName="+reportName+"&chartenabled="+enableChart+"&testRun="+trNumber;
            
            logger.debug("Response : {}", String.valueOf(response));
            // Jackson converts the document's "notification" list of maps into NotificationConfig
            // objects for the sender.
            ObjectMapper mapper = new ObjectMapper();

            // Convert `notification` to a `List<NotificationConfig>` using `TypeReference`
            List<NotificationConfig> notificationConfigList = mapper.convertValue(
                taskMap.get("notification"),
                new TypeReference<List<NotificationConfig>>() {}
            );
            
            //set event_id according to taskType
            int eventId   = ExtensionEventID.REPORT.getEventId();
            
            //Call method for send the notification with added parameters for report task
            sendReportNotification(notificationConfigList, mailObj, eventId,dashBName,trNumber,startTime,endTime,generationTime,reportName,rptUrl,authorName);
          }
          else
          {
            // Logged for every task type other than ReportTask, even when a mail was sent above.
            logger.error("Unable to send mail and notification.");
          }
        }
      } else {
        logger.debug("not getting document of scheduleId : {}, from MongoDb for collection: {}",
            filter, "cav_schedule_task");
      }
    } catch (Exception e) {
      // Covers database, HTTP, parsing and sending failures alike; nothing is retried, and the
      // batch is simply dropped after logging.
      logger.error("Unable to send the task to cluster ", e);
    }
  }
  
  /**
   * @param notificationConfigList
   * @param mailObj
   * @param eventId
   * @param dashBName
   * @param trNumber
   * @param startTime
   * @param endTime
   * @param generationTime
   * @param reportName
   * @param rptUrl
   * @param authorName
   */
  public void sendReportNotification(List<NotificationConfig> notificationConfigList , Map<String, Object> mailObj, int eventId,String dashBName,int trNumber,String startTime,String endTime,String generationTime,String reportName,String rptUrl,String authorName) {

    // Shared across loop iterations, so each non-Teams config writes the same keys with the same
    // values before its send.
    Map<String, Object> extensionDataMap = new LinkedHashMap<>();
    // Remove the mail specific data from mailObj
    mailObj.remove("sendTo");
    mailObj.remove("subject");
    // If "text" is absent, remove returns null and "report" is stored as null.
    Object value = mailObj.remove("text");
    mailObj.put("report",value);
    // One send happens per config, and each send gets the full config list, so three configs give
    // three calls with the same list.
    for(NotificationConfig notificationConfig : notificationConfigList)
    {
      
      String notificationType = notificationConfig.getNotificationType();
      
      if("microsoftteams".equals(notificationType)) {
        // Teams receives the reshaped mail map, while other types receive the flat extension
        // fields below.
        SendNotification.sendNotification(mailObj , eventId , "reportName" , notificationConfigList);
      } else {
        // Add parameters specific to Extension
        extensionDataMap.put("dashboard_name", dashBName);
        extensionDataMap.put("test_number", String.valueOf(trNumber));
        extensionDataMap.put("start_date", startTime);
        extensionDataMap.put("end_date", endTime);
        extensionDataMap.put("generation_time", generationTime);

        // Extract portion before @^@ from reportName
        String[] parts = reportName.split("@\\^@");
        String rptName = parts[0];
        extensionDataMap.put("report_name", rptName);
        extensionDataMap.put("report_link", rptUrl);
        extensionDataMap.put("author_name", authorName);
        SendNotification.sendNotification(extensionDataMap, eventId, "reportName", notificationConfigList);
      }
    }
  }
}
