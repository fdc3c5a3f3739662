package com.dorrerio.extension.sendNotification;

import com.dorrerio.extension.client.dto.NotificationConfig;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the extension library's notification sender: no notification service runs here, so
 * the event id, key, data and notification types are written to standard output as one line of
 * JSON under "notification".
 */
public class SendNotification {

  public static void sendNotification(Map<String, Object> data, int eventId, String key, List<NotificationConfig> configs) {
    Map<String, Object> notification = new LinkedHashMap<>();
    notification.put("eventId", eventId);
    notification.put("key", key);
    notification.put("data", data);
    notification.put("types", configs.stream().map(NotificationConfig::getNotificationType).collect(Collectors.toList()));
    System.out.println(new GsonBuilder().disableHtmlEscaping().create().toJson(Collections.singletonMap("notification", notification)));
  }
}
