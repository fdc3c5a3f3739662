/*
 * Static helpers that turn objects into JSON with Gson and parse JSON strings, arrays and files
 * into typed objects with one shared Jackson ObjectMapper. Every parse helper catches any
 * exception, logs it and returns null, so callers must check for null. The class also resolves
 * task classes by simple name, maps a schedule status to an HTTP code and caches the work
 * directory. getTaskRedirectMap builds on these: it reads a mapping file under the work directory
 * or, if that yields null, the first row of a database table.
 */
package com.dorrerio.schedule.utils;

import com.dorrerio.configdb.crudFactory.CrudRepository;
import com.dorrerio.configdb.dbManagerFactory.DBManagerFactory;
import com.dorrerio.schedule.schedule.CavScheduleStatus;
import com.dorrerio.schedule.task.NonBusinessHourTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CavScheduleUtility
{
  private static final Logger logger = LogManager.getLogger(CavScheduleUtility.class);
  /**
   * Shared by every read and write below; writeObjectToJsonFile sets NON_NULL inclusion on it, and
   * that setting stays on the mapper for later serialization.
   */
  private static final ObjectMapper objectMapper = new ObjectMapper();
  /**
   * Null until getWorkPath first resolves it; after that it is returned as is.
   */
  static String workPath = null;
  
  public static String convertTOJSON(Object object)
  {
    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    return gson.toJson(object);
  }
  
  /**
   * This method map the json array to the respective class object and add in to arraylist of the respective class object.
   * @param jsonArray
   * @param clazz
   * @return it will return arraylist of the respective class object
   */
  public static <T> ArrayList<T> mapJsonArraytoClass(JSONArray jsonArray, Class<T> clazz)
  {
    ArrayList<T> mappedList = new ArrayList<T>();
    // iterate json array and map singular object values to the respective class and added to arrayList
    Iterator<T> iterator = jsonArray.iterator();
    // Each element is turned back into text with toString and parsed again, so a json-simple
    // JSONObject element is reparsed from its JSON form.
    while (iterator.hasNext())
    {
      T mappedObj = mapToClass(clazz, iterator.next().toString());
      // Elements that fail to parse come back null and are dropped, so the list can be shorter
      // than the array; an empty array gives an empty list.
      if (mappedObj != null)
      {
        mappedList.add(mappedObj);
      }
    }
    return mappedList;
  }

  /**
   * This method deserialize the json string value and map it to the respective class object.
   * @param clazz and respective json data string object
   * @return object of type T.
   */
  public static <T> T mapToClass(Class<T> clazz, String stringObj)
  {
    try
    {
      return objectMapper.readValue(stringObj, clazz);
    }
    catch (Exception e)
    {
      logger.error("Exception - {}", e);
      return null;
    }
  }

  public static <T> T mapToGenericClass(String stringObj, TypeReference<T> typeReference)
  {
    try
    {
      return objectMapper.readValue(stringObj, typeReference);
    }
    catch (Exception e)
    {
      logger.error("Exception - {}", e);
      return null;
    }
  }

  public static <T> T readJsonFileAndMapToClass(Class<T> clazz, String filePath)
  {
    try
    {
      // A missing or malformed file gives null, which getTaskRedirectMap treats as "no file" and
      // falls back to the database.
      return objectMapper.readValue(new File(filePath), clazz);
    }
    catch (Exception e)
    {
      logger.error("Exception - {}", e);
      return null;
    }
  }

  public static boolean writeObjectToJsonFile(Object object, File filePath)
  {
    try
    {
      objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
      objectMapper.writerWithDefaultPrettyPrinter().writeValue(filePath, object);
      return true;
    }
    catch (Exception e)
    {
      logger.error("Exception in writing to file: filePath: {}", filePath, e);
      return false;
    }
  }
  
  public static Class<?> getClassName(String taskType)
  {
    try
    {
      // taskType is resolved relative to com.dorrerio.schedule.task, so "NonBusinessHourTask"
      // loads com.dorrerio.schedule.task.NonBusinessHourTask. Unknown names fall back to
      // NonBusinessHourTask instead of failing.
      return Class.forName("com.dorrerio.schedule.task." + taskType);
    }
    catch (ClassNotFoundException e)
    {
      logger.error("Exception due to class not Found so return NonBusinessHourTask class: {}", e.getMessage());
      return NonBusinessHourTask.class;
    }
  }
  
  public static int getHttpStatusCode(CavScheduleStatus status)
  {
    // Example: code 0 with httpCode 404 gives 200; code 5 with httpCode -1 gives 200; code 5 with
    // httpCode 500 gives 500.
    if (status == null || status.getCode() == 0 || status.getHttpCode() == 0 || status.getHttpCode() == -1)
    {
      return 200;
    } else
    {
      return status.getHttpCode();
    }
  }
  
  /**
   * This method used for getting the work path of current project
   * @return workPath
   */
  public static String getWorkPath()
  {
    try
    {
      if (workPath != null)
      {
        return workPath;
      }

      // The NS_WDIR system property wins; the OS default is used only when it is not set.
      workPath = System.getProperty("NS_WDIR");

      if (workPath == null)
      {
        // "Windows" lowercases to "windows", which starts with "win" and selects the C: path.
        String osname = System.getProperty("os.name").trim().toLowerCase();
        if (osname.startsWith("win"))
        {
          workPath = "C:/home/dorrerio/work";
        }
        else
        {
          workPath = "/home/dorrerio/work";
        }
      }
      return workPath;
    }
    catch (Exception e)
    {
      // Returns whatever workPath held when the exception was thrown, which can be null.
      return workPath;
    }
  }
  
  public static Map<String, Map<String, String>> getTaskRedirectMap()
  {
    try
    {
      CrudRepository crudRepository = DBManagerFactory.getDBManagerInstance().getRepository();
      
      // When the file parses, its content replaces the table (delete, then insert) and the file is
      // renamed, so the next call takes the database branch.
      Map<String, Map<String, String>> taskRedirectMap = readJsonFileAndMapToClass(Map.class, getWorkPath() + "/webapps/sys/cavScheduleTaskMapping.json");
      logger.fatal("taskRedirectMap read from file system: " + taskRedirectMap);
      if (taskRedirectMap == null)
      {
        JSONArray responseList = crudRepository.find("cav_schedule_task_mapping", null);
        if (responseList != null && !responseList.isEmpty())
        {
          // Only the first row is used; a null or empty result leaves the map null.
          taskRedirectMap = (CavScheduleUtility.mapJsonArraytoClass(responseList, Map.class)).get(0);
        }
      }
      else
      {
        JSONObject deleteOperationRes = crudRepository.delete("cav_schedule_task_mapping", null);
        logger.fatal("deleteOperationRes: " +  deleteOperationRes);
        JSONObject insertOperationRes = crudRepository.insert("cav_schedule_task_mapping", convertTOJSON(taskRedirectMap), null);
        logger.fatal("insertOperationRes: " +  insertOperationRes);
        // The move runs only after both database calls return, so an exception in them leaves the
        // file in place for the next call.
        moveFile(new File(getWorkPath() + "/webapps/sys/cavScheduleTaskMapping.json").toPath(), new File(getWorkPath() + "/webapps/sys/cavScheduleTaskMappingProcessed.json").toPath());
      }
      logger.fatal("output taskRedirectMap: " +  taskRedirectMap);
      return taskRedirectMap;
    }
    catch(Exception e)
    {
      logger.error("Exception: ", e);
      return null;
    }
  }
  
  private static void moveFile(Path source, Path destination) throws IOException
  {
    // REPLACE_EXISTING overwrites a processed file left by an earlier run instead of failing.
    Files.move(source, destination, StandardCopyOption.REPLACE_EXISTING);
    logger.fatal("Moved: " + source.getFileName());
    Files.deleteIfExists(source);
    logger.fatal("Deleted: " + source.getFileName());
  }
}
