/*
 * Stores scheduled tasks and their schedules as documents in the "cav_schedule_task" and
 * "cav_schedule" collections through the repository from DBManagerFactory, and reports outcomes as
 * CavScheduleStatus codes inside the returned messages. Add and update write the schedule first
 * and then the task that holds the schedule's id. If the task write fails, the schedule just
 * written is deleted again. Delete, enable and disable work id by id through
 * performQuickOperations, which loads a task and its schedule together. Query parameters become a
 * JSON filter string for listing and bulk deletion. Previews come from
 * CavScheduleProcessorHandlerUtility, and the schedule map is read from
 * CavScheduleProcessorHandler's shared map under its lock.
 */
package com.dorrerio.schedule.service.impl;

import com.dorrerio.configdb.crudFactory.CrudRepository;
import com.dorrerio.configdb.dbManagerFactory.DBManagerFactory;
import com.dorrerio.schedule.CavScheduleTaskMessage;
import com.dorrerio.schedule.constant.CavScheduleConstant;
import com.dorrerio.schedule.enums.CavScheduleTaskOperationEnum;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandler;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandlerUtility;
import com.dorrerio.schedule.schedule.CavRecurringSchedule;
import com.dorrerio.schedule.schedule.CavSchedule;
import com.dorrerio.schedule.schedule.CavSchedulePreview;
import com.dorrerio.schedule.schedule.CavSchedulePreviewRes;
import com.dorrerio.schedule.schedule.CavScheduleQueryParam;
import com.dorrerio.schedule.schedule.CavScheduleStatus;
import com.dorrerio.schedule.service.CavScheduleService;
import com.dorrerio.schedule.task.CavBaseTask;
import com.dorrerio.schedule.utils.CavScheduleUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CavScheduleServiceImpl implements CavScheduleService {
    private static final Logger logger = LogManager.getLogger(CavScheduleServiceImpl.class);

    @Override
    public <T> CavScheduleTaskMessage<T> addScheduleTask(CavScheduleTaskMessage<T> cavSchedulerTaskMessage) {
        // The end date of schedules that end after a number of occurrences is derived first,
        // outside any try block. A message without a schedule therefore throws to the caller
        // instead of getting a 500 status.
        return performOperation(updateEndDateAndTimeBaseOnOccurrences(cavSchedulerTaskMessage), CavScheduleTaskOperationEnum.add);
    }

    @Override
    public <T> CavScheduleTaskMessage<T> updateScheduleTask(CavScheduleTaskMessage<T> cavSchedulerTaskMessage) {
        // Same path as add, but the ids already set on the first schedule and the first task
        // choose which documents are overwritten; without them the update has no target.
        return performOperation(updateEndDateAndTimeBaseOnOccurrences(cavSchedulerTaskMessage), CavScheduleTaskOperationEnum.update);
    }

    @Override
    public <T> CavScheduleTaskMessage<T> updateScheduleTask(Map<String, List<String>> queryParameters) {
        return updateTaskBasedOnFilter(queryParameters);
    }

    private <T> CavScheduleTaskMessage<T> updateTaskBasedOnFilter(Map<String, List<String>> queryParameters) {
        JSONObject source = new JSONObject();
        JSONObject target = new JSONObject();

        CavScheduleTaskMessage<T> response = new CavScheduleTaskMessage<>();

        // Exactly three parameters are required, and no first value may start with "$". Key names
        // are not checked here, so a map with taskType, source and some other key passes, and that
        // other key is silently ignored.
        if (queryParameters.size() == 3 && queryParameters.values().stream().noneMatch(values -> values.get(0).startsWith("$"))) { //taskType, source, target, none an operator
            for (String key : queryParameters.keySet()) {
                if (key.equals("taskType")) {
                    // taskType is put into the match object, so only tasks of that type are
                    // changed.
                    source.put("taskType", queryParameters.get("taskType").get(0));
                } else {
                    List<String> sourceList = queryParameters.get(key);
                    if (key.equals("source")) {
                        // source and target each need two values: the field name first, then the
                        // value. A source list of ["name", "backup"] adds "name":"backup" to the
                        // match object. Unlike getRequestFilter, values stay strings here.
                        source.put(sourceList.get(0), sourceList.get(1));
                    }
                    if (key.equals("target")) {
                        target.put(sourceList.get(0), sourceList.get(1));
                    }
                }
            }

            JSONObject dbResponse = DBManagerFactory.getDBManagerInstance().getRepository().update("cav_schedule_task", null, source, target);
            // The repository reports success as a "status" field; only text that parses as boolean
            // true, ignoring case, counts as success.
            if (Boolean.parseBoolean(dbResponse.get("status").toString())) {
                response.setStatus(new CavScheduleStatus(200, 200, "successfully update the task.", "successfully update the task."));
            } else {
                response.setStatus(new CavScheduleStatus(500, 500, "unable to update the task.", "unable to update the task."));
            }
            return response;
        } else {
            response.setStatus(new CavScheduleStatus(400, 400, "Bad request.please provide taskType, source and target for update task.", "Bad request.please provide taskType, source and target for update task."));
            return response;
        }
    }

    @Override
    public <T> CavScheduleTaskMessage<T> deleteScheduleTask(CavScheduleTaskMessage<T> request) {
        // Works on the ids in request.getTaskIds(); each task is removed together with its
        // schedule, and the success message is used if at least one id succeeds.
        return performTaskOperation(request, CavScheduleTaskOperationEnum.delete,
                replaceTaskType(request.getTaskType()) + " is successfully deleted.",
                "Failed to delete " + replaceTaskType(request.getTaskType()));
    }

    @Override
    public <T> CavScheduleTaskMessage<T> deleteScheduleTask(Map<String, List<String>> queryParams) {
        // taskType must be present or this throws. Because getRequestFilter keeps the taskType
        // key, the filter is never null on this path, so only tasks of that type are matched.
        return deleteTaskBasedOnFilter(queryParams.get("taskType").get(0), getRequestFilter(queryParams));
    }

    // Fetches the matching task ids first and then deletes each task together with its schedule.
    private <T> CavScheduleTaskMessage<T> deleteTaskBasedOnFilter(String taskType, String requestFilter) {
        CavScheduleTaskMessage<T> request = new CavScheduleTaskMessage<>();
        request.setTaskType(taskType);
        // Ids are collected before anything is deleted. A filter that matches nothing gives an
        // empty list, which performTaskOperation reports with the failure message.
        request.setTaskIds(getScheduleTaskIds(requestFilter));

        return performTaskOperation(request, CavScheduleTaskOperationEnum.delete,
                replaceTaskType(taskType) + " is successfully deleted.",
                "Failed to delete " + replaceTaskType(taskType));
    }

    /**
     * A null filter returns every task document in the collection. Otherwise the JSON filter text
     * built by getRequestFilter is passed straight to the repository.
     */
    private List<String> getScheduleTaskIds(String requestFilter) {
        //fetch based on requestFilter and collect the $oid of each task document
        JSONArray taskList = null;
        CrudRepository crudRepository = DBManagerFactory.getDBManagerInstance().getRepository();
        if (requestFilter == null) {
            taskList = crudRepository.find("cav_schedule_task", null);
        } else {
            taskList = crudRepository.findByFilter("cav_schedule_task", requestFilter, null);
        }

        // Each document must carry its id as an "_id" object with an "$oid" field; any other shape
        // throws while the list is being built.
        return IntStream.range(0, taskList.size()).
                mapToObj(taskList::get).
                map(obj -> (JSONObject) obj).
                map(taskObject -> (JSONObject) taskObject.get("_id")).
                map(idObject -> idObject.get("$oid").toString()).
                collect(Collectors.toList());
    }

    @Override
    public <T> CavScheduleTaskMessage<T> enableScheduleTask(CavScheduleTaskMessage<T> request) {
        // Sets the enable flag to true on both the task and its schedule through the normal update
        // path, one id at a time.
        return performTaskOperation(request, CavScheduleTaskOperationEnum.enable,
                replaceTaskType(request.getTaskType()) + " is successfully enabled.",
                "Failed to enable " + replaceTaskType(request.getTaskType()));
    }

    @Override
    public <T> CavScheduleTaskMessage<T> disableScheduleTask(CavScheduleTaskMessage<T> request) {
        // Mirror of enable with the flag set to false; the documents stay stored and are only
        // marked disabled.
        return performTaskOperation(request, CavScheduleTaskOperationEnum.disable,
                replaceTaskType(request.getTaskType()) + " is successfully disabled.",
                "Failed to disable " + replaceTaskType(request.getTaskType()));
    }

    /**
     * Changes the message in place and returns the same object. Only the first schedule in the
     * message is looked at, but every recurring entry inside it is checked.
     */
    private <T> CavScheduleTaskMessage<T> updateEndDateAndTimeBaseOnOccurrences(CavScheduleTaskMessage<T> cavSchedulerTaskMessage) {
        for (CavRecurringSchedule schedule : cavSchedulerTaskMessage.getSchedule().get(0).getSchedule()) {
            // end type 3: schedule ends after a number of occurrences
            if (schedule.getEndType() != null && schedule.getEndType() == CavScheduleConstant.AFTER) {
                // The end date is computed from the occurrence count, and the end time is copied
                // from the start time. An unset end type is skipped by the null check before the
                // comparison.
                schedule.setEndDate(CavScheduleProcessorHandlerUtility.getEndDateBasedOnOccurrences(schedule));
                schedule.setEndTime(schedule.getStTime());
            }
        }
        return cavSchedulerTaskMessage;
    }

    @Override
    public <T> CavScheduleTaskMessage<T> getScheduleTaskList(Map<String, List<String>> queryParams) {
        CavScheduleTaskMessage<T> taskScheduleList = new CavScheduleTaskMessage<>();
        List<CavBaseTask> taskList = new ArrayList<>();
        List<CavSchedule> scheduleList = new ArrayList<>();
        // The fetch is sorted newest first by createdOn and limited to Integer.MAX_VALUE, so there
        // is no practical limit. A missing taskType parameter throws inside this try and becomes
        // the 500 "please provide valid taskType" status.
        try {
            //store the data into jsonArray
            JSONArray tmpList = DBManagerFactory.getDBManagerInstance().getRepository().findByFilterSortLimit("cav_schedule_task", getRequestFilter(queryParams), "createdOn", "desc", Integer.MAX_VALUE, null);
            //check taskType and converting the JsonArray into task
            if (tmpList != null && tmpList.size() != 0) {
                //typecasting of task according taskType
                taskList = (List<CavBaseTask>) CavScheduleUtility.mapJsonArraytoClass(tmpList, CavScheduleUtility.getClassName(queryParams.get("taskType").get(0)));
                // The documents are mapped onto the task class named by taskType, so one call
                // lists only one task type.
                logger.debug("after convert JSONArray to task as List : {}", taskList);

                // The stored "_id.$oid" is copied into id, because later calls such as enable and
                // delete work on that plain id.
                taskList.stream().forEach(task -> {
                    //setting $oid of document into the id of each object
                    task.setId(task.get_id().get("$oid"));
                    //getting the schedule of a single task;
                    String scheduleId = task.getScheduleId();
                    // Each task costs one more lookup for its schedule. A task whose schedule is
                    // missing adds nothing, so scheduleList can be shorter than taskList.
                    // Schedules must be matched to tasks by scheduleId, not by position.
                    JSONObject schedulePrevDocument = DBManagerFactory.getDBManagerInstance().getRepository().findById("cav_schedule", scheduleId, null);
                    Optional.ofNullable(schedulePrevDocument)
                            .map(tmpObject -> CavScheduleUtility.mapToClass(CavSchedule.class, tmpObject.toString()))
                            .map(cavScheduler -> {
                                //getting the $oid from schedule document , and setting it into id field of the schedule object
                                cavScheduler.setId(cavScheduler.get_id().get("$oid"));
                                // The preview is computed from a clone and not from the object
                                // that is returned, so the upcoming slot is the only thing the
                                // preview adds to it.
                                CavSchedule clonedSchedule = cavScheduler.clone();
                                cavScheduler.setUpcomingSchedule(getUpcomingSchedule(clonedSchedule));
                                return cavScheduler;
                            })
                            .ifPresent(scheduleList::add);
                });

                //adding task list into the main object
                taskScheduleList.setTask((List<T>) taskList);
                logger.debug("after Adding TaskList into taskScheduleObject : {}", taskScheduleList);
                // Both branches report 200; an empty schedule list only changes the message text.
                if (!scheduleList.isEmpty()) {
                    //adding scheduleList into the taskScheduleObject
                    taskScheduleList.setSchedule(scheduleList);
                    taskScheduleList.setStatus(new CavScheduleStatus(200, 200, "successfully get the list of " + replaceTaskType(queryParams.get("taskType").get(0)), null));
                } else {
                    taskScheduleList.setStatus(new CavScheduleStatus(200, 200, "successfully get the list of task but no schedule is present regarding these tasks", null));
                }
            } else {
                logger.debug("not getting document of taskType: {} from MongoDb for collection: {} ", queryParams.get("taskType").get(0), "cav_schedule_task");
                // An empty or null result is still a 200, with a message saying no task of that
                // type exists.
                taskScheduleList.setStatus(new CavScheduleStatus(200, 200, "No task is present regarding this " + replaceTaskType(queryParams.get("taskType").get(0)), null));
            }

        } catch (Exception e) {
            logger.error("Exception : {}", e);
            // The exception text goes into the detail field of the status.
            taskScheduleList.setStatus(new CavScheduleStatus(500, 500, "please provide valid taskType", e.getMessage()));
        }

        return taskScheduleList;
    }

    /**
     * Asks the preview logic for a single entry (counter 1) in the JVM's default zone. Passing the
     * schedule inside the request makes getSchedulePreviewList skip the database lookup. That
     * branch also does not check the schedule's enable flag.
     */
    private CavSchedulePreview getUpcomingSchedule(CavSchedule cavScheduler) {
        CavScheduleQueryParam requestQueryParam = new CavScheduleQueryParam();
        requestQueryParam.setZoneId(TimeZone.getDefault().getID());
        requestQueryParam.setPreview(true);
        requestQueryParam.setCounter(1);

        CavScheduleTaskMessage<?> request = new CavScheduleTaskMessage<>();
        request.setSchedule(Arrays.asList(cavScheduler));

        CavSchedulePreviewRes response = getPreviewList(requestQueryParam, request);
        // A preview response with no list, for example after an error status, and one with an
        // empty list both give null. Otherwise the first entry is the next slot.
        if (response.getSchedule() == null || (response.getSchedule() != null && response.getSchedule().isEmpty())) {
            return null;
        } else {
            return response.getSchedule().get(0);
        }
    }

    /**
     * The order is schedule first and task second, because the task document stores the schedule's
     * id. Each failure branch clears schedule, task and taskType from the returned message and
     * leaves only a 500 status.
     */
    public <T> CavScheduleTaskMessage<T> performOperation(CavScheduleTaskMessage<T> cavSchedulerTaskMessage, CavScheduleTaskOperationEnum operation) {
        try {
            // For add, the id argument is ignored and the repository assigns one. For update, the
            // schedule's own id chooses the document.
            String schedule_Id = documentOperation(cavSchedulerTaskMessage.getSchedule().get(0), "cav_schedule", operation, cavSchedulerTaskMessage.getSchedule().get(0).getId());
            if (schedule_Id != null) {
                // Writing the stored id back lets the caller see the new schedule id after an add.
                cavSchedulerTaskMessage.getSchedule().get(0).setId(schedule_Id);
                // Only CavBaseTask payloads can be linked. For any other payload, the schedule
                // just written is deleted again and a 500 is reported.
                if (cavSchedulerTaskMessage.getTask().get(0) instanceof CavBaseTask) {
                    CavBaseTask baseTask = (CavBaseTask) cavSchedulerTaskMessage.getTask().get(0);
                    return updateScheduleTaskIds(baseTask, cavSchedulerTaskMessage, schedule_Id, "cav_schedule_task", operation, baseTask.getId());
                }
                documentOperation(null, "cav_schedule", CavScheduleTaskOperationEnum.delete, schedule_Id);
                cavSchedulerTaskMessage.setSchedule(null);
                cavSchedulerTaskMessage.setTask(null);
                cavSchedulerTaskMessage.setStatus(new CavScheduleStatus(500, 500, "Unable to add " + replaceTaskType(cavSchedulerTaskMessage.getTaskType()), "An exception occurred while adding the task due to some server side error"));
                cavSchedulerTaskMessage.setTaskType(null);
            } else {
                // A null id means the schedule write failed or threw, so the task is never
                // written.
                cavSchedulerTaskMessage.setSchedule(null);
                cavSchedulerTaskMessage.setTask(null);
                cavSchedulerTaskMessage.setTaskType(null);
                cavSchedulerTaskMessage.setStatus(new CavScheduleStatus(500, 500, "unable to perform operation for scheduler.", "Exception occured due to some server side error"));
            }
        } catch (Exception e) {
            // This also catches a message whose schedule or task list is empty or null, because
            // the get(0) calls throw inside the try.
            logger.error("Exception : {}", e);
            cavSchedulerTaskMessage.setSchedule(null);
            cavSchedulerTaskMessage.setTask(null);
            cavSchedulerTaskMessage.setTaskType(null);
            cavSchedulerTaskMessage.setStatus(new CavScheduleStatus(500, 500, e.getMessage(), "Internal Server Error"));
        }
        return cavSchedulerTaskMessage;
    }

    /**
     * Links the task to its schedule, writes it, and sets a status that matches the operation.
     */
    private <T> CavScheduleTaskMessage<T> updateScheduleTaskIds(CavBaseTask task, CavScheduleTaskMessage<T> cavSchedulerTaskMessage,
                                               String schedule_Id, String collectionName, CavScheduleTaskOperationEnum operation, String id) {
        task.setScheduleId(schedule_Id);
        // createdOn is stamped on every add, and on an update only when the stored task has none;
        // otherwise the original creation time is kept and the listing sort stays stable.
        if (operation == CavScheduleTaskOperationEnum.add || task.getCreatedOn() == null) {
            task.setCreatedOn(System.currentTimeMillis());
        }
        String task_Id = documentOperation(task, collectionName, operation, id);

        if (task_Id != null) {
            task.setId(task_Id);
            // Only add and update reach this from performOperation. Any other operation throws
            // IllegalArgumentException, which performOperation's catch turns into a 500.
            switch (operation) {
                case add:
                    cavSchedulerTaskMessage.setStatus(new CavScheduleStatus(200, 200, replaceTaskType(task.getTaskType()) + " added Successfully.", replaceTaskType(task.getTaskType()) + " added Successfully."));
                    break;
                case update:
                    cavSchedulerTaskMessage.setStatus(new CavScheduleStatus(200, 200, replaceTaskType(task.getTaskType()) + " updated Successfully.", replaceTaskType(task.getTaskType()) + " updated Successfully."));
                    break;
                case delete:
                    cavSchedulerTaskMessage.setStatus(new CavScheduleStatus(200, 200, replaceTaskType(task.getTaskType()) + " deleted Successfully.", replaceTaskType(task.getTaskType()) + " deleted Successfully."));
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported operation: " + operation);
            }
        } else {
            // The schedule written in the same call is deleted so it does not remain without a
            // task. The returned id, or null if that delete also failed, is joined into the detail
            // text.
            String deleted_schedule_Id = documentOperation(null, "cav_schedule", CavScheduleTaskOperationEnum.delete, schedule_Id);
            cavSchedulerTaskMessage.setStatus(new CavScheduleStatus(500, 500, "Unable to add " + replaceTaskType(task.getTaskType()), "An exception occurred while adding the task due to some server side error, which also caused the schedule id" + deleted_schedule_Id + "to be deleted"));
        }
        return cavSchedulerTaskMessage;
    }

    /**
     * Returns the value the repository puts under "_id" when its "status" parses as true, and null
     * in every other case. Every exception, including a missing field in the response, is logged
     * and also turns into null.
     */
    public <T> String documentOperation(T task, String collectionName, CavScheduleTaskOperationEnum operation, String id) {
        try {
            JSONObject response = null;

            switch (operation) {
                case add:
                    response = DBManagerFactory.getDBManagerInstance().getRepository().insert(collectionName, CavScheduleUtility.convertTOJSON(task), null);
                    break;
                case update:
                    response = DBManagerFactory.getDBManagerInstance().getRepository().update(collectionName, id, CavScheduleUtility.convertTOJSON(task), null);
                    break;
                case delete:
                    // Delete uses only the id; callers pass null as the task.
                    response = DBManagerFactory.getDBManagerInstance().getRepository().deleteById(collectionName, id, null);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported operation: " + operation);
            }
            if (!Boolean.parseBoolean(response.get("status").toString())) {
                return null;
            }

            return response.get("_id").toString();
        } catch (Exception e) {
            logger.error("Exception : {}", e);
            return null;
        }
    }

    @Override
    public <T> CavSchedulePreviewRes getPreviewList(CavScheduleQueryParam requestQueryParam, CavScheduleTaskMessage<T> request) {

        // A non-null request is previewed directly. A null one makes the preview load the task and
        // schedule by the id and taskType in the query parameters.
        return getSchedulePreviewList(requestQueryParam, request);
    }

    /**
     * Applies one operation to each requested id and reports success if any id succeeded. For ids
     * [a, b, c] where b fails, the response holds [a, c] with status 200, so callers must compare
     * the lists to find failures.
     */
    private <T> CavScheduleTaskMessage<T> performTaskOperation(CavScheduleTaskMessage<T> request, CavScheduleTaskOperationEnum operation,
                                              String successMessage, String failureMessage) {
        CavScheduleTaskMessage<T> cavScheduleTaskResponse = new CavScheduleTaskMessage<T>();
        try {
            List<String> taskIds = null;
            // A null id list throws here, and the catch reports it as an invalid task id.
            for (String taskId : request.getTaskIds()) {
                String resultId = performQuickOperations(taskId, request.getTaskType(), operation);
                if (resultId == null) {
                    continue;
                }
                if (taskIds == null) {
                    // The list is created on the first success, so a null list afterwards means
                    // that no id succeeded.
                    taskIds = Stream.of(resultId).collect(Collectors.toCollection(ArrayList::new));
                } else {
                    taskIds.add(resultId);
                }
            }

            if (taskIds != null) {
                cavScheduleTaskResponse.setTaskIds(taskIds);
                cavScheduleTaskResponse.setStatus(new CavScheduleStatus(200, 200, successMessage));
            } else {
                cavScheduleTaskResponse.setStatus(new CavScheduleStatus(500, 500, failureMessage));
            }
        } catch (Exception e) {
            logger.error("Exception occurred while performing task operation: {}", e.getMessage(), e);
            cavScheduleTaskResponse.setStatus(new CavScheduleStatus(500, 500, "Unable to " + operation + " " + replaceTaskType(request.getTaskType()) + " due to invalid task id.", e.getMessage()));
        }
        return cavScheduleTaskResponse;
    }

    /**
     * Returns the given taskId on success and null on any failure. The reason is only logged,
     * never returned.
     */
    public <T> String performQuickOperations(String taskId, String taskType, CavScheduleTaskOperationEnum operation) {
        try {
            CavScheduleTaskMessage<T> cavScheduleTaskRequest = getCavScheduleTaskObject(taskId, taskType);

            if (cavScheduleTaskRequest == null) {
                logger.error("cavScheduleTaskObj is null for taskId: {}", taskId);
                return null;
            }

            // The task loaded by getCavScheduleTaskObject is always cast to CavBaseTask, so
            // scheduleId is read from the stored task, not from the request.
            CavBaseTask task = (CavBaseTask) cavScheduleTaskRequest.getTask().get(0);
            String scheduleId = task.getScheduleId();

            switch (operation) {
                case delete:
                    // The schedule is removed before the task. If the task delete then fails, the
                    // schedule is already gone and the task still points to it.
                    JSONObject deleteScheduleResponse = DBManagerFactory.getDBManagerInstance().getRepository().deleteById("cav_schedule", scheduleId, null);
                    if (Boolean.parseBoolean(deleteScheduleResponse.get("status").toString())) {
                        JSONObject deleteTaskResponse = DBManagerFactory.getDBManagerInstance().getRepository().deleteById("cav_schedule_task", taskId, null);
                        if (!Boolean.parseBoolean(deleteTaskResponse.get("status").toString()) || !Boolean.parseBoolean(deleteScheduleResponse.get("status").toString())) {
                            logger.error("Failed to delete task with taskId: {}", taskId);
                            return null;
                        }
                    } else {
                        logger.error("Failed to delete schedule with scheduleId of tasKId: {}", scheduleId + "of" + taskId);
                        return null;
                    }
                    break;
                case enable:
                    cavScheduleTaskRequest.getSchedule().get(0).setEnable(true);
                    // The ids are set again on the loaded objects so that performOperation updates
                    // the existing documents instead of relying on what mapping put into the id
                    // fields.
                    cavScheduleTaskRequest.getSchedule().get(0).setId(scheduleId);
                    task.setEnable(true);
                    task.setId(taskId);

                    // This goes through the full update path. The end date is recalculated and
                    // createdOn is stamped if it is missing, and a failed task write there also
                    // deletes the schedule.
                    if (updateScheduleTask(cavScheduleTaskRequest).getStatus().getCode() != 200) {
                        logger.error("Failed to update schedule or task for enable operation: {}", operation);
                        return null;
                    }
                    break;
                case disable:
                    cavScheduleTaskRequest.getSchedule().get(0).setEnable(false);
                    cavScheduleTaskRequest.getSchedule().get(0).setId(scheduleId);
                    task.setEnable(false);
                    task.setId(taskId);

                    if (updateScheduleTask(cavScheduleTaskRequest).getStatus().getCode() != 200) {
                        logger.error("Failed to update schedule or task for disable operation: {}", operation);
                        return null;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported operation: " + operation);
            }
        } catch (Exception e) {
            logger.error("Exception occurred during {} operation for taskId: {}: {}", operation, taskId, e);
            return null;
        }
        return taskId;
    }

    /**
     * Uses the schedule carried in the request when there is one; otherwise it loads the task and
     * its schedule by id. The last argument to getScheduleList is false in the first case and true
     * in the second.
     */
    private <T> CavSchedulePreviewRes getSchedulePreviewList(CavScheduleQueryParam request, CavScheduleTaskMessage<T> requestSchedule) {

        CavSchedulePreviewRes cavSchedulePrevRes = new CavSchedulePreviewRes();
        try {
            //if schedule object is present in request, then no need to fetch from db.directly process the data.
            if (requestSchedule != null) {
                // Only the first schedule of the request is previewed.
                cavSchedulePrevRes = CavScheduleProcessorHandlerUtility.getScheduleList(requestSchedule.getSchedule().get(0), request, false);
            } else {
                String id = request.getId();
                //getting the  document based on Id
                logger.info("getting data for id : {} from MongoDb.", id);
                //getting the cavSchedulerTask object based on taskId
                requestSchedule = getCavScheduleTaskObject(request.getId(), request.getTaskType());
                // A task or schedule that is not found makes getCavScheduleTaskObject return null,
                // which throws here and becomes the 500 status. A disabled schedule returns the
                // new, empty response unchanged.
                if (requestSchedule.getStatus().getCode() == 200 && requestSchedule.getSchedule().get(0).getEnable()) {
                    cavSchedulePrevRes = CavScheduleProcessorHandlerUtility.getScheduleList(requestSchedule.getSchedule().get(0), request, true);
                }
            }
        } catch (Exception e) {
            cavSchedulePrevRes.setStatus(new CavScheduleStatus(500, 500, "Cannot able to fetch schedule list", "Cannot able to fetch schedule list due to server side error"));
            logger.error("Exception : {}", e);
        }

        return cavSchedulePrevRes;
    }


    /**
     * Returns null when the task, its scheduleId or its schedule cannot be found. After an
     * exception it returns a message without task, schedule or status, so callers must handle both
     * null and a message with no status.
     */
    private <T> CavScheduleTaskMessage<T> getCavScheduleTaskObject(String taskId, String taskType) {
        CavScheduleTaskMessage<T> cavScheduleTaskObj = new CavScheduleTaskMessage<T>();
        try {
            // taskType chooses the class the task document is mapped onto, and the result must be
            // a CavBaseTask.
            CavBaseTask task = (CavBaseTask) getEntity(taskId, "cav_schedule_task", CavScheduleUtility.getClassName(taskType));
            if (task == null) {
                logger.error("Task not found for taskId: {} and taskType: {}", taskId, taskType);
                return null;
            }
            String scheduleId = task.getScheduleId();
            logger.debug("Task fetched with scheduleId: {}", scheduleId);

            if (scheduleId == null) {
                logger.error("scheduleId is null for taskId: {}", taskId);
                return null;
            }

            CavSchedule schedule = getEntity(scheduleId, "cav_schedule", CavSchedule.class);
            if (schedule == null) {
                logger.error("Schedule not found for scheduleId: {}", scheduleId);
                return null;
            }

            // Both lists hold exactly one element, so callers can use get(0) safely once the
            // status is 200.
            cavScheduleTaskObj.setTask(Collections.singletonList((T)task));
            cavScheduleTaskObj.setSchedule(Collections.singletonList(schedule));
            cavScheduleTaskObj.setStatus(new CavScheduleStatus(200, 200, "Cav Schedule Object is successgully fetched"));
        } catch (Exception e) {
            logger.error("Exception occurred during {} finding cavScheduleTaskObj for taskId: {}: {}", taskId, e);
        }

        return cavScheduleTaskObj;
    }

    /**
     * Loads one document by id and maps it onto the given class by turning it back into JSON text.
     * A null id skips the lookup, and the mapping is then done on a null object.
     */
    private <T> T getEntity(String id, String collectionName, Class<T> className) {
        Object prevDocument = null;
        JSONObject tmpObject = null;
        if (id != null) {
            prevDocument = DBManagerFactory.getDBManagerInstance().getRepository().findById(collectionName, id, null);
        }
        logger.debug("Getting entity from id : {}", prevDocument);
        if (prevDocument instanceof JSONObject) {
            tmpObject = (JSONObject) prevDocument;
            if (tmpObject == null) {
                logger.debug("Entity is not available for given id", tmpObject);
                return null;
            }
        }

        return CavScheduleUtility.mapToClass(className, CavScheduleUtility.convertTOJSON(tmpObject));
    }

    @Override
    public <T> CavScheduleTaskMessage<T> getScheduleMap(String scheduleIds) {
        CavScheduleTaskMessage<T> cavScheduleMap = new CavScheduleTaskMessage<>();
        Map<String, List<CavSchedulePreview>> map = new LinkedHashMap<>();

        // the processor and the change stream change the map meanwhile: iterate it under its lock
        synchronized (CavScheduleProcessorHandler.schedulepreviewMap) {
            if (scheduleIds != null && !scheduleIds.equals("null")) {
                // Each requested id scans the whole shared map. A repeated id appends its previews
                // again: "a,a" gives a list with every window of a twice. Ids that have no window
                // are left out of the result.
                for (String scheduleId : Arrays.asList(scheduleIds.split(","))) {
                    //Retrieve previewList present in this map
                    Iterator<Map.Entry<CavSchedulePreview, Set<String>>> itr = CavScheduleProcessorHandler.schedulepreviewMap.entrySet().iterator();
                    while (itr.hasNext()) {
                        Map.Entry<CavSchedulePreview, Set<String>> previewMap = itr.next();
                        // One preview window can be shared by several schedule ids, so the same
                        // window can appear under more than one key.
                        if (previewMap.getValue().contains(scheduleId)) {
                            if (map.get(scheduleId) == null) {
                                List<CavSchedulePreview> previewList = new ArrayList<CavSchedulePreview>();
                                previewList.add(getPreviewWithDateFormat(previewMap.getKey()));
                                map.put(scheduleId, previewList);
                            } else {
                                map.get(scheduleId).add(getPreviewWithDateFormat(previewMap.getKey()));
                            }
                        }
                    }
                }
            } else {
                // Without an id list, every schedule id found in any entry gets a key. The
                // LinkedHashMap keeps them in the order they are first met.
                Iterator<Map.Entry<CavSchedulePreview, Set<String>>> itr = CavScheduleProcessorHandler.schedulepreviewMap.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<CavSchedulePreview, Set<String>> previewMap = itr.next();
                    for (String scheduleId : previewMap.getValue()) {
                        if (map.get(scheduleId) == null) {
                            List<CavSchedulePreview> previewList = new ArrayList<CavSchedulePreview>();
                            previewList.add(getPreviewWithDateFormat(previewMap.getKey()));
                            map.put(scheduleId, previewList);

                        } else {
                            map.get(scheduleId).add(getPreviewWithDateFormat(previewMap.getKey()));
                        }
                    }
                }
            }
        }
        // The result holds new preview objects made by getPreviewWithDateFormat, so it can be
        // returned after the lock is released.
        cavScheduleMap.setScheduleMap(map);
        cavScheduleMap.setStatus(new CavScheduleStatus(200, 200, "Today Schedule Map."));
        return cavScheduleMap;
    }

    /**
     * Builds a new preview holding only the start and end, formatted for the JVM's default time
     * zone. Any other fields of the map key are not copied.
     */
    private CavSchedulePreview getPreviewWithDateFormat(CavSchedulePreview key) {
        CavSchedulePreview preview = new CavSchedulePreview();
        preview.setStart(CavScheduleProcessorHandlerUtility.getFormatDate(key.getSt(), TimeZone.getDefault().getID()));
        preview.setEnd(CavScheduleProcessorHandlerUtility.getFormatDate(key.getEt(), TimeZone.getDefault().getID()));
        return preview;
    }

    @Override
    public Map<String, Map<String, String>> getTaskRedirectMap() {
        return CavScheduleUtility.getTaskRedirectMap();
    }

    @Override
    public <T> CavScheduleTaskMessage<T> getAlertMaintenanceScheduleMap(String scheduleIds) {
        return null;
    }

    @Override
    public <T> CavScheduleTaskMessage<T> exportScheduleTask(CavScheduleTaskMessage<T> request) {
        // The request itself is written as JSON, and on success the detail field carries the file
        // name for the client.
        CavScheduleTaskMessage<T> cavScheduleTaskMessage = new CavScheduleTaskMessage<T>();
        try {
            String expFileName = generateFileName(request.getTaskType() + "_");
            File expFilePath = checkingFileExist(expFileName);
            // A null file means the path left the export folder or file creation threw; both cases
            // give the same failure status.
            if (expFilePath != null && CavScheduleUtility.writeObjectToJsonFile(request, expFilePath)) {
                cavScheduleTaskMessage.setStatus(new CavScheduleStatus(200, 200, replaceTaskType(request.getTaskType()) + " exported successfully.", expFileName));
            } else {
                cavScheduleTaskMessage.setStatus(new CavScheduleStatus(500, 500, "Unable to export " + replaceTaskType(request.getTaskType())));
            }
        } catch (Exception e) {
            logger.error("Exception occurred while exporting {} :", replaceTaskType(request.getTaskType()), e);
            cavScheduleTaskMessage.setStatus(new CavScheduleStatus(500, 500, "Unable to export " + replaceTaskType(request.getTaskType())));
        }

        return cavScheduleTaskMessage;
    }

    /**
     * Returns the export file inside the webapps/common folder under the work path, creating the
     * folder and an empty file if needed, and returns null on any error.
     */
    private File checkingFileExist(String exportFileName) {
        try {
            String expPath = CavScheduleUtility.getWorkPath() + "/webapps/common/";
            File filePath = new File(expPath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            expPath += exportFileName;
            File fileObj = new File(expPath);
            // The file's canonical parent must be the export folder itself. A taskType such as
            // "a/b" gives the name "a/b_<timestamp>.json", whose parent is common/a, so null is
            // returned.
            if (!fileObj.getCanonicalFile().getParentFile().equals(filePath.getCanonicalFile())) {
                return null;
            }
            // An existing file with the same name is reused rather than replaced by a new one.
            if (!fileObj.exists()) {
                fileObj.createNewFile();
            }
            return fileObj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns query parameters into JSON filter text, one field per key, leaving out the service
     * keys in the ignore list and any key that starts with "$". Only the first value of each key
     * is used. It returns null when no key is left.
     */
    private String getRequestFilter(Map<String, List<String>> queryParams) {
        logger.fatal("request queryParams: {}", queryParams);
        if (queryParams != null && !queryParams.isEmpty()) {
            List<String> ignoreKeyList = Arrays.asList("cavToken", "clusterNodeName", "protocol", "tomcatIP", "tomcatPort");
            String filters = queryParams.entrySet().stream()
                    .filter(entry -> !ignoreKeyList.contains(entry.getKey()) && !entry.getKey().startsWith("$"))
                    .map(entry -> {
                        StringBuilder filter = new StringBuilder().append("\"").append(JSONObject.escape(entry.getKey())).append("\":");
                        // A comma-separated value becomes an "$in" list. For example, priority=1,2
                        // gives "priority":{"$in":[1,2]}, while taskType=backup gives
                        // "taskType":"backup".
                        List<String> value = Arrays.stream(entry.getValue().get(0).split(","))
                                .collect(Collectors.toList());
                        if (value.size() > 1) {
                            filter.append("{").append("\"").append("$in").append("\":")
                                    .append(value.stream().map(id -> convertToCorrectType(id))
                                            .collect(Collectors.joining(",", "[", "]")))
                                    .append("}");
                            return filter.toString();
                        } else {
                            return filter.append(convertToCorrectType(value.get(0))).toString();
                        }
                    })
                    .collect(Collectors.joining(",", "{", "}"));
            // "{}" means every key was filtered out; null then tells callers to fetch without a
            // filter.
            if (filters.equals("{}")) {
                return null;
            } else {
                logger.fatal("request filters: {}", filters);
                return filters;
            }
        } else {
            return null;
        }
    }

    /**
     * Leaves the words true and false, in any letter case, unquoted, along with any text
     * Double.parseDouble accepts, such as 12 or 1.5. Everything else is escaped and quoted, so abc
     * becomes "abc".
     */
    private String convertToCorrectType(String value) {
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return value;
        }
        try {
            Double.parseDouble(value);
            return value;
        } catch (NumberFormatException ee) {
            return "\"" + JSONObject.escape(value) + "\"";
        }
    }

    private String replaceTaskType(String taskType) {
        // Puts a space between a lower-case letter and the capital after it, for messages only;
        // "alertMaintenance" becomes "alert Maintenance". A null taskType throws.
        return taskType.replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    private String generateFileName(String taskName) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. The
        // quotes make ".json" a literal suffix, so two exports of one type in the same second get
        // the same name and use the same file.
        return taskName + new SimpleDateFormat("yyyyMMddHHmmss'.json'").format(new Date());
    }
}
