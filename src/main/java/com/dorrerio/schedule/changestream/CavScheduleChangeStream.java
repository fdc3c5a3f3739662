/*
 * Keeps the schedule preview state in CavScheduleProcessor in step with MongoDB change-stream
 * events on a schedule collection. handleChange sorts each event by its operation type. Replace
 * and update events go to performChangeStream as the "update" task operation, and inserts go as
 * "add". A delete has no document body, so it builds a disabled CavSchedule that carries only the
 * id. Events of any other type are logged and otherwise ignored.
 */
package com.dorrerio.schedule.changestream;

import com.dorrerio.changestream.MongoDbChangeStream;
import com.dorrerio.changestream.constants.ChangeStreamEnum;
import com.dorrerio.changestream.constants.ChangeStreamOperationTypeEnum;
import com.dorrerio.schedule.constant.CavScheduleConstant;
import com.dorrerio.schedule.enums.CavScheduleTaskOperationEnum;
import com.dorrerio.schedule.processor.CavScheduleProcessor;
import com.dorrerio.schedule.schedule.CavSchedule;
import com.dorrerio.schedule.utils.CavScheduleUtility;
import com.mongodb.client.model.changestream.ChangeStreamDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bson.BsonDocument;
import org.bson.BsonValue;
import org.bson.Document;
import org.bson.json.JsonWriterSettings;

public class CavScheduleChangeStream extends MongoDbChangeStream {

  private static final Logger logger = LogManager.getLogger(CavScheduleChangeStream.class);
  private JsonWriterSettings writerSettings = JsonWriterSettings.builder().build();
  /**
   * Every rebuilt schedule is handed to this processor; it is set only by the constructor.
   */
  CavScheduleProcessor cavScheduleProcessor;

  public CavScheduleChangeStream(ChangeStreamEnum moduleName, String collectionName, CavScheduleProcessor cavScheduleProcessor) {
    super(moduleName, collectionName);
    this.cavScheduleProcessor = cavScheduleProcessor;
  }

  @Override
  public void handleChange(ChangeStreamDocument<Document> event) {
    // The driver's operation-type string is compared with each enum's toString. A type that
    // matches no branch, such as drop or invalidate, falls through and is only logged.
    String eventType = event.getOperationType().getValue();
    logger.info("change Event Type: {}, cavScheduleId: {}", eventType, event.getDocumentKey());
    if (eventType.equals(ChangeStreamOperationTypeEnum.replace.toString()) || eventType.equals(ChangeStreamOperationTypeEnum.update.toString())) {
      performChangeStream(event, CavScheduleTaskOperationEnum.update.toString());
    } else if (eventType.equals(ChangeStreamOperationTypeEnum.insert.toString())) {
      performChangeStream(event, CavScheduleTaskOperationEnum.add.toString());
    } else if (eventType.equals(ChangeStreamOperationTypeEnum.delete.toString())) {
      // a deleted document has no full document, so the id comes from the document key
      String scheduleId = null;
      BsonValue idValue = event.getDocumentKey().get("_id");
      // The key may hold a native ObjectId or a document of the form {"$oid": "..."}. Any other id
      // shape leaves scheduleId null, and a schedule with a null id is still sent on.
      if(idValue.isObjectId()){
        scheduleId = idValue.asObjectId().getValue().toHexString();
      } else if(idValue.isDocument()){
        BsonDocument idDocument = idValue.asDocument();
        if(idDocument.containsKey("$oid")){
          scheduleId = idDocument.getString("$oid").getValue();
        }
      }
      logger.debug("cavScheduleId from change Event: {}", scheduleId);
      // Only the id and the disabled flag are set, so the processor gets no schedule fields for a
      // deleted document.
      CavSchedule cavSchedule = new CavSchedule();
      cavSchedule.setId(scheduleId);
      cavSchedule.setEnable(false);
      cavScheduleProcessor.updateSchedulePreviewMap(cavSchedule, null);
    }
  }

  private void performChangeStream(ChangeStreamDocument<Document> event, String opType) {

    // Serialising with the default writer settings writes an ObjectId as {"$oid": "<hex>"}. That
    // is why the id is read back from get_id() under the "$oid" key.
    String data = event.getFullDocument().toJson(writerSettings);
    CavSchedule cavSchedule = CavScheduleUtility.mapToClass(CavSchedule.class, data);
    cavSchedule.setId(cavSchedule.get_id().get("$oid"));
    logger.debug("cavSchedule from change Event: {}", cavSchedule);
    // The schedule is always passed first with a null second argument, whether or not it is
    // enabled. Only an enabled schedule is then passed again with the current time, the operation
    // name and recovery mode off.
    cavScheduleProcessor.updateSchedulePreviewMap(cavSchedule, null);
    if (cavSchedule.getEnable()) {
      cavScheduleProcessor.updateSchedulePreviewMap(cavSchedule, true, System.currentTimeMillis(), opType, CavScheduleConstant.ALERT_MAINTEANCE_RECOVERY_MODE_OFF);
    }
  }
}
