// Stand-in for the old com.ibm.log4j library: one event's priority and rendered message.
package com.ibm.log4j;

public class LoggingEvent {
  public final Priority priority;
  public final String message;

  LoggingEvent(Priority priority, String message) {
    this.priority = priority;
    this.message = message;
  }
}
