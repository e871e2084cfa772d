// Stand-in for the old com.ibm.log4j library: what Category hands each event to.
package com.ibm.log4j;

public interface Appender {
  void doAppend(LoggingEvent event);
}
