package com.dorrerio.changestream;

import com.dorrerio.changestream.constants.ChangeStreamEnum;
import com.dorrerio.configdb.dbManagerFactory.DBManagerFactory;
import com.mongodb.client.MongoChangeStreamCursor;
import com.mongodb.client.model.changestream.ChangeStreamDocument;
import com.mongodb.client.model.changestream.FullDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bson.Document;

/**
 * Stand-in for the change stream library: watches one collection of the config database with the
 * MongoDB driver and hands every event to handleChange on a thread of its own. An event whose
 * handling throws is logged and the watch goes on.
 */
public abstract class MongoDbChangeStream {

  private static final Logger logger = LogManager.getLogger(MongoDbChangeStream.class);

  private final ChangeStreamEnum moduleName;
  private final String collectionName;

  public MongoDbChangeStream(ChangeStreamEnum moduleName, String collectionName) {
    this.moduleName = moduleName;
    this.collectionName = collectionName;
  }

  public abstract void handleChange(ChangeStreamDocument<Document> event);

  /** Opens the watch before it returns, so no change made after the call is missed. */
  public void start() {
    MongoChangeStreamCursor<ChangeStreamDocument<Document>> cursor = DBManagerFactory.getDBManagerInstance().getDatabase()
        .getCollection(collectionName).watch().fullDocument(FullDocument.UPDATE_LOOKUP).cursor();
    Thread thread = new Thread(() -> {
      while (true) {
        ChangeStreamDocument<Document> event = cursor.next();
        try {
          handleChange(event);
        } catch (Exception e) {
          logger.error("change event of {} failed: {}", collectionName, event, e);
        }
      }
    }, moduleName + "-change-stream");
    thread.setDaemon(true);
    thread.start();
  }
}
