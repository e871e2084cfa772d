// Stand-in for the old com.ibm.log4j library: hands the configuration on to log4j 1.2.
package com.ibm.log4j;

public class PropertyConfigurator {
  public static void configure(String configFileName) {
    org.apache.log4j.PropertyConfigurator.configure(configFileName);
  }
}
