package com.dorrerio.extension.enums;

/**
 * Stand-in for the extension library's event ids.
 */
public enum ExtensionEventID {
  REPORT(1);

  private final int eventId;

  ExtensionEventID(int eventId) {
    this.eventId = eventId;
  }

  public int getEventId() {
    return eventId;
  }
}
