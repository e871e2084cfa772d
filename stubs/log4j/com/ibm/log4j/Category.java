// Stand-in for the old com.ibm.log4j library, which no registry serves: only the members that the
// setup program calls. Each Category hands its work on to the log4j 1.2 logger of the same name.
package com.ibm.log4j;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;

public class Category {
  private final Logger logger;

  private Category(Logger logger) {
    this.logger = logger;
  }

  public static Category getInstance(String name) {
    // Each call gives a new wrapper, unlike log4j, where the same name returns the same Category.
    // Appenders still reach the shared 1.2 logger.
    return new Category(Logger.getLogger(name));
  }

  // Each log4j 1.2 event is passed on to the given appender as a LoggingEvent
  public void addAppender(final Appender appender) {
    logger.addAppender(new AppenderSkeleton() {
      protected void append(org.apache.log4j.spi.LoggingEvent event) {
        appender.doAppend(new LoggingEvent(new Priority(event.getLevel()),
                                           event.getRenderedMessage()));
      }

      public void close() {
      }

      public boolean requiresLayout() {
        return false;
      }
    });
  }

  public void info(Object message) {
    logger.info(message);
  }

  public void error(Object message) {
    logger.error(message);
  }
}
