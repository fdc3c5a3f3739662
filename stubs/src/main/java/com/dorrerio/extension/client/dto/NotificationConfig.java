package com.dorrerio.extension.client.dto;

/**
 * Stand-in for the extension library's notification setting: where a notification goes, such as
 * "microsoftteams".
 */
public class NotificationConfig {
  private String notificationType;

  public String getNotificationType() {
    return notificationType;
  }

  public void setNotificationType(String notificationType) {
    this.notificationType = notificationType;
  }
}
