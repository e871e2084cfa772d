// Stand-in for the old com.ibm.log4j library: named by Appender implementations, never used.
package com.ibm.log4j;

public interface Layout {
}
