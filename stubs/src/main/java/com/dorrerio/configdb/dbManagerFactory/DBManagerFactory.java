package com.dorrerio.configdb.dbManagerFactory;

import com.dorrerio.configdb.crudFactory.CrudRepository;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

/**
 * Stand-in for the config database library: one connection a JVM to the MongoDB named by the
 * system properties configdb.uri (default mongodb://localhost:27017) and configdb.database
 * (default configdb).
 */
public class DBManagerFactory {

  private static DBManagerFactory instance;

  private final MongoDatabase database;
  private final CrudRepository repository;

  private DBManagerFactory() {
    database = MongoClients.create(System.getProperty("configdb.uri", "mongodb://localhost:27017"))
        .getDatabase(System.getProperty("configdb.database", "configdb"));
    repository = new CrudRepository(database);
  }

  public static synchronized DBManagerFactory getDBManagerInstance() {
    if (instance == null) {
      instance = new DBManagerFactory();
    }
    return instance;
  }

  public CrudRepository getRepository() {
    return repository;
  }

  public MongoDatabase getDatabase() {
    return database;
  }
}
