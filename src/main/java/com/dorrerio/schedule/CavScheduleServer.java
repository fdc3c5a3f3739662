/*
 * Starts the schedule back end in a fixed order. One processor handler is built, run on its own
 * named thread, and handed to the change-stream watch. Only then is the Jersey HTTP server created
 * over the controller. start returns the running server, so a caller can read its port or add
 * contexts to it.
 */
package com.dorrerio.schedule;

import com.dorrerio.changestream.constants.ChangeStreamEnum;
import com.dorrerio.schedule.changestream.CavScheduleChangeStream;
import com.dorrerio.schedule.constant.CavScheduleTaskCollectionName;
import com.dorrerio.schedule.controller.CavScheduleController;
import com.dorrerio.schedule.processor.handler.CavScheduleProcessorHandler;
import com.dorrerio.schedule.service.impl.CavGenericInformationServiceImpl;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Starts the back end: serves /task on the port of the system property schedule.port, runs the
 * processor on its own thread and watches cav_schedule to keep today's map current.
 */
public class CavScheduleServer {

  private static final Logger logger = LogManager.getLogger(CavScheduleServer.class);

  public static void main(String[] args) {
    HttpServer server = start(Integer.getInteger("schedule.port", 8090));
    logger.info("serving /task on port {}", server.getAddress().getPort());
  }

  public static HttpServer start(int port) {
    // The handler is built once here and is the only instance in the process.
    CavScheduleProcessorHandler processor = new CavScheduleProcessorHandler(new CavGenericInformationServiceImpl());
    new Thread(processor, "cav-schedule-processor").start();
    // The watch gets the same handler instance the thread runs, so changes the watch sees reach
    // the running processor.
    new CavScheduleChangeStream(ChangeStreamEnum.SCHEDULE, CavScheduleTaskCollectionName.CAV_SCHEDULER_COLLECTION_NAME, processor).start();
    return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/"), new ResourceConfig(CavScheduleController.class));
  }
}
