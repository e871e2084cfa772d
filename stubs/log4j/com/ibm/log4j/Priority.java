// Stand-in for the old com.ibm.log4j library: wraps a log4j 1.2 level. toInt() is its syslog
// number (ERROR 3, WARN 4, INFO 6, DEBUG 7).
package com.ibm.log4j;

import org.apache.log4j.Level;

public class Priority {
  private final Level level;

  Priority(Level level) {
    this.level = level;
  }

  public int toInt() {
    return level.getSyslogEquivalent();
  }

  public String toString() {
    return level.toString();
  }
}
