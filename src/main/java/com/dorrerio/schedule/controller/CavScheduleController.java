/*
 * Exposes the scheduler's task operations as a JAX-RS resource under /task. Each endpoint turns a
 * JSON body or the query parameters into a CavScheduleTaskMessage and hands it to
 * CavScheduleService. The result is returned as JSON, with the HTTP status taken from the message
 * status through CavScheduleUtility.getHttpStatusCode. For add and update,
 * loadGenericTypeReference parses the body and then re-reads the first task as its concrete class.
 * Update and delete fall back to query parameters when the body is empty. For
 * AlertMaintenanceTask, /map forwards the request to the DashboardServer on the same host.
 */
package com.dorrerio.schedule.controller;

import com.dorrerio.schedule.CavScheduleTaskMessage;
import com.dorrerio.schedule.schedule.CavSchedulePreviewRes;
import com.dorrerio.schedule.schedule.CavScheduleQueryParam;
import com.dorrerio.schedule.service.CavScheduleService;
import com.dorrerio.schedule.service.impl.CavScheduleServiceImpl;
import com.dorrerio.schedule.task.CavBaseTask;
import com.dorrerio.schedule.utils.CavScheduleUtility;
import com.dorrerio.token.dto.CavTokenRequest;
import com.dorrerio.token.implementation.ProcessRequest;
import com.dorrerio.token.interfaces.DorrerioTokenInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.type.TypeReference;

@Path("/task")
public class CavScheduleController {

  /**
   * JAX-RS injects the current request's URI data here. Update, delete and list read their query
   * parameters from it.
   */
  @Context
  UriInfo ui;

  private static final Logger logger = LogManager.getLogger(CavScheduleController.class);

  private CavScheduleService scheduleService;

  /**
   * Each controller instance builds its own service directly rather than receiving one.
   */
  public CavScheduleController() {
    this.scheduleService = new CavScheduleServiceImpl();
  }

  @POST
  @Path("/add")
  @Produces("application/json")
  @Consumes("application/json")
  @SuppressWarnings("unchecked")
  public <T> Response addScheduleTask(String request) {

    logger.trace("add request payload: {}", request);
    // The parsed message must contain at least one task, because loadClassGenericTask reads
    // element 0.
    CavScheduleTaskMessage<?> response = scheduleService.addScheduleTask(loadGenericTypeReference(request));
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @POST
  @Path("/update")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response updateScheduleTask(String request) {

    logger.trace("update request payload: {}", request);
    CavScheduleTaskMessage<T> response = null;
    // Only a null body or the exact text "{}" selects the query-parameter path. A body such as "{
    // }" is still parsed as a message.
    if (request != null && !request.equals("{}")) {
      response = scheduleService.updateScheduleTask(loadGenericTypeReference(request));
    } else {
      // without a body, the task is selected by comma-separated query parameters
      List<String> validKeyList = Arrays.asList("taskType", "source", "target");
      // Parameters other than taskType, source and target are dropped. Only the first value of
      // each parameter is used, and it is split on commas. For example, ?taskType=A,B&source=x
      // becomes {taskType:[A,B], source:[x]}.
      Map<String, List<String>> map = ui.getQueryParameters().entrySet().stream().filter(entry -> validKeyList.contains(entry.getKey())).collect(Collectors.toMap(entry -> entry.getKey(), entry -> Arrays.stream(entry.getValue().get(0).split(",")).collect(Collectors.toList())));
      response = scheduleService.updateScheduleTask(map);
    }
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @POST
  @Path("/delete")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response deleteScheduleTask(String request) {

    logger.trace("delete request payload: {}", request);
    CavScheduleTaskMessage<T> requestFor = null;
    CavScheduleTaskMessage<T> response = null;
    if (request != null && !request.equals("{}")) {
      TypeReference<CavScheduleTaskMessage<T>> typeReference = new TypeReference<CavScheduleTaskMessage<T>>() {
      };
      // If the body parses to null, requestFor stays null and the query-parameter branch below is
      // used instead.
      requestFor = CavScheduleUtility.mapToGenericClass(request, typeReference);
    }

    if (requestFor == null) {
      // Unlike update, delete keeps every parameter with all of its values, and nothing is split
      // on commas.
      Map<String, List<String>> map = ui.getQueryParameters().entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue()));
      response = scheduleService.deleteScheduleTask(map);
    } else {
      response = scheduleService.deleteScheduleTask(requestFor);
    }

    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @GET
  @Path("/list")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response getScheduleList() {

    // The full parameter map, with every key and every value, goes to the service unfiltered.
    Map<String, List<String>> queryParams = ui.getQueryParameters().entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue()));
    CavScheduleTaskMessage<?> response = scheduleService.getScheduleTaskList(queryParams);
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @POST
  @Path("/enable")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response enableScheduleTask(String request) {

    logger.debug("request payload: {}", request);
    // The anonymous TypeReference subclass passes the generic message type to the Jackson mapper.
    // T is unbound, so task elements come back as generic structures rather than concrete task
    // classes.
    TypeReference<CavScheduleTaskMessage<T>> typeReference = new TypeReference<CavScheduleTaskMessage<T>>() {
    };
    CavScheduleTaskMessage<T> requestFor = CavScheduleUtility.mapToGenericClass(request, typeReference);
    // Enable, disable and export share this shape: parse the body, make a single service call and
    // map the status.
    CavScheduleTaskMessage<T> response = scheduleService.enableScheduleTask(requestFor);
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @POST
  @Path("/disable")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response disableScheduleTask(String request) {

    logger.debug("request payload: {}", request);
    TypeReference<CavScheduleTaskMessage<T>> typeReference = new TypeReference<CavScheduleTaskMessage<T>>() {
    };
    CavScheduleTaskMessage<T> requestFor = CavScheduleUtility.mapToGenericClass(request, typeReference);
    CavScheduleTaskMessage<T> response = scheduleService.disableScheduleTask(requestFor);
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @POST
  @Path("/export")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response exportScheduleTask(String request) {

    logger.debug("request payload: {}", request);
    TypeReference<CavScheduleTaskMessage<T>> typeReference = new TypeReference<CavScheduleTaskMessage<T>>() {
    };
    CavScheduleTaskMessage<T> requestFor = CavScheduleUtility.mapToGenericClass(request, typeReference);
    CavScheduleTaskMessage<T> response = scheduleService.exportScheduleTask(requestFor);
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @GET
  @Path("/map")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response getScheduleMap(@Context UriInfo uriInfo, @QueryParam("export") boolean export, @QueryParam("taskType") String taskType, @QueryParam("scheduleIds") String scheduleIds) {

    CavScheduleTaskMessage<?> response = null;
    // Putting the constant first makes a missing taskType take the local service path instead of
    // throwing.
    if ("AlertMaintenanceTask".equals(taskType)) {
      // alert maintenance schedules are served by the dashboard server
      CavTokenRequest req = new CavTokenRequest();
      int port = uriInfo.getBaseUri().getPort();
      if (port == -1)
        port = "https".equals(uriInfo.getRequestUri().getScheme()) ? 443 : 80;
      // String.valueOf turns a missing scheduleIds into the text "null". The value is URL-encoded,
      // so "a,b" is sent as a%2Cb. The scheme comes from the request URI and the host from the
      // base URI.
      req.setUrl(uriInfo.getRequestUri().getScheme() + "://" + uriInfo.getBaseUri().getHost() + ":" + port + "/DashboardServer/v2/web/alert/maintenance/map?scheduleIds=" + encodeQueryValue(String.valueOf(scheduleIds)));
      logger.debug("alert maintenance schedule task map request: {}", req);
      DorrerioTokenInterface interfaceObj = new ProcessRequest();
      // The remote reply is expected as a JSON string in the CavScheduleTaskMessage shape, so it
      // is parsed with the same generic mapping as local requests.
      String responses = (String) interfaceObj.processGetRequest(req, null);
      logger.debug("Response : {}", responses);
      TypeReference<CavScheduleTaskMessage<T>> typeReference = new TypeReference<CavScheduleTaskMessage<T>>() {
      };
      response = CavScheduleUtility.mapToGenericClass(responses, typeReference);
    } else {
      response = scheduleService.getScheduleMap(scheduleIds);
    }

    // Before export, the taskType from the query is copied onto the map result, which may have
    // come from the remote server or from the local service.
    if (export) {
      response.setTaskType(taskType);
      response = scheduleService.exportScheduleTask(response);
    }

    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @POST
  @Path("/preview")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response schedulePreview(@QueryParam("st") Long st, @QueryParam("et") Long et, @QueryParam("zoneId") String zoneId, @QueryParam("id") String id, @QueryParam("preview") Boolean preview, @QueryParam("counter") Integer counter, String request) {

    // Every query parameter is a boxed type, so any of them can be null when it is absent from the
    // URL.
    CavScheduleQueryParam requestQueryParam = new CavScheduleQueryParam();
    requestQueryParam.setSt(st);
    requestQueryParam.setEt(et);
    requestQueryParam.setZoneId(zoneId);
    requestQueryParam.setId(id);
    requestQueryParam.setPreview(preview);
    requestQueryParam.setCounter(counter);
    logger.debug("request payload: {}", request);
    TypeReference<CavScheduleTaskMessage<T>> typeReference = new TypeReference<CavScheduleTaskMessage<T>>() {
    };
    CavScheduleTaskMessage<T> requestFor = CavScheduleUtility.mapToGenericClass(request, typeReference);
    // The preview response has its own type, but its status is mapped in the same way as the other
    // endpoints.
    CavSchedulePreviewRes response = scheduleService.getPreviewList(requestQueryParam, requestFor);
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(CavScheduleUtility.getHttpStatusCode(response.getStatus())).build();
  }

  @GET
  @Path("/getRedirectMap")
  @Produces("application/json")
  @Consumes("application/json")
  public <T> Response getRedirectUrlMap(String request) {

    Map<String, Map<String, String>> response = scheduleService.getTaskRedirectMap();
    // A null map gives status 500 with the JSON form of null as the body; any map gives 200.
    if (response != null) {
      return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(200).build();
    }
    return Response.ok(CavScheduleUtility.convertTOJSON(response), MediaType.APPLICATION_JSON).status(500).build();
  }

  private static String encodeQueryValue(String value) {
    try {
      // Every Java platform must support UTF-8, so the catch only satisfies the checked exception.
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  private <T> CavScheduleTaskMessage<T> loadGenericTypeReference(String request) {
    TypeReference<CavScheduleTaskMessage<T>> typeReference = new TypeReference<CavScheduleTaskMessage<T>>() {
    };
    // Parsing takes two stages: the generic message first, then the first task is converted to its
    // concrete type.
    return loadClassGenericTask(CavScheduleUtility.mapToGenericClass(request, typeReference));
  }

  // re-reads the first task as the concrete task class named by the task type
  private <T> CavScheduleTaskMessage<T> loadClassGenericTask(CavScheduleTaskMessage<T> request) {
    // getClassName resolves the message's taskType to a class. The first task is written back to
    // JSON and parsed as that class, and the cast fails if that class is not a CavBaseTask. An
    // empty task list makes get(0) throw.
    CavBaseTask cavTask = (CavBaseTask) CavScheduleUtility.mapToClass(CavScheduleUtility.getClassName(request.getTaskType()), CavScheduleUtility.convertTOJSON(request.getTask().get(0)));
    // Only element 0 is replaced, in the message's own list, so any later tasks stay in their
    // generic form.
    request.getTask().set(0, (T) cavTask);
    return request;
  }
}
