package com.dorrerio.configdb.crudFactory;

import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Sorts;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.json.JsonMode;
import org.bson.json.JsonWriterSettings;
import org.bson.types.ObjectId;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Stand-in for the config database's CRUD calls, handed on to the MongoDB driver. Filters and
 * documents are Mongo JSON text; documents come back as json-simple objects whose _id reads
 * {"$oid": hex}, and an id argument is that hex. The last argument, which every caller passes as
 * null, is not used.
 */
public class CrudRepository {

  private static final JsonWriterSettings RELAXED = JsonWriterSettings.builder().outputMode(JsonMode.RELAXED).build();

  private final MongoDatabase database;

  public CrudRepository(MongoDatabase database) {
    this.database = database;
  }

  public JSONArray find(String collection, Object unused) {
    return findByFilterSortLimit(collection, null, null, null, 0, unused);
  }

  public JSONArray findByFilter(String collection, String filter, Object unused) {
    return findByFilterSortLimit(collection, filter, null, null, 0, unused);
  }

  public JSONArray findByFilterSortLimit(String collection, String filter, String sortField, String order, int limit, Object unused) {
    FindIterable<Document> documents = collection(collection).find(filter == null ? new Document() : Document.parse(filter)).limit(limit);
    if (sortField != null) {
      documents.sort("desc".equalsIgnoreCase(order) ? Sorts.descending(sortField) : Sorts.ascending(sortField));
    }
    JSONArray result = new JSONArray();
    for (Document document : documents) {
      result.add(toJson(document));
    }
    return result;
  }

  public JSONObject findById(String collection, String id, Object unused) {
    Document document = collection(collection).find(byId(id)).first();
    return document == null ? null : toJson(document);
  }

  public JSONObject insert(String collection, String json, Object unused) {
    Document document = Document.parse(json);
    collection(collection).insertOne(document);
    return status(true, document.get("_id") instanceof ObjectId ? document.getObjectId("_id").toHexString() : document.get("_id"));
  }

  public JSONObject update(String collection, String id, String json, Object unused) {
    return status(collection(collection).replaceOne(byId(id), Document.parse(json)).getMatchedCount() == 1, id);
  }

  public JSONObject update(String collection, String id, JSONObject filter, JSONObject fields) {
    JSONObject response = new JSONObject();
    response.put("status", collection(collection).updateMany(Document.parse(filter.toJSONString()), new Document("$set", Document.parse(fields.toJSONString()))).getMatchedCount() > 0);
    return response;
  }

  public JSONObject deleteById(String collection, String id, Object unused) {
    return status(collection(collection).deleteOne(byId(id)).getDeletedCount() == 1, id);
  }

  public JSONObject delete(String collection, Object unused) {
    collection(collection).deleteMany(new Document());
    JSONObject response = new JSONObject();
    response.put("status", true);
    return response;
  }

  private MongoCollection<Document> collection(String name) {
    return database.getCollection(name);
  }

  private static Bson byId(String id) {
    return new Document("_id", ObjectId.isValid(id) ? new ObjectId(id) : id);
  }

  private static JSONObject status(boolean status, Object id) {
    JSONObject response = new JSONObject();
    response.put("status", status);
    response.put("_id", id);
    return response;
  }

  private static JSONObject toJson(Document document) {
    try {
      return (JSONObject) new JSONParser().parse(document.toJson(RELAXED));
    } catch (ParseException e) {
      throw new IllegalStateException(e);
    }
  }
}
