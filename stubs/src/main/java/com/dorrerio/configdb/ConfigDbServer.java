package com.dorrerio.configdb;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for the config database server: an in-memory MongoDB wire-protocol server on localhost,
 * port from the system property configdb.port (default 27017), with the oplog that change streams
 * read. Its data lives only as long as the process.
 */
public class ConfigDbServer {

  public static MongoServer start(int port) {
    MongoServer server = new MongoServer(new MemoryBackend());
    server.enableOplog();
    server.bind("localhost", port);
    return server;
  }

  public static void main(String[] args) {
    System.out.println("config database listening on " + start(Integer.getInteger("configdb.port", 27017)).getLocalAddress());
  }
}
