/*
 * Log appender that writes each logging event to Install.frame as one line, with its priority in
 * brackets before the message; layout and activation calls are ignored.
 */
package RennoVex;

import com.ibm.log4j.Appender;
import com.ibm.log4j.Layout;
import com.ibm.log4j.LoggingEvent;

public class ScreenAppender implements Appender {

  private String name;

  public void doAppend(LoggingEvent msg) {
    // Priority values below 6 go to showError and the rest go to showInfo. For example, value 5 is
    // shown as an error and value 6 as info.
    if (msg.priority.toInt() < 6)
      Install.frame.showError("["+msg.priority.toString()+"] "+msg.message);
    else
      Install.frame.showInfo("["+msg.priority.toString()+"] "+msg.message);
  }

  public String getName() {
    return this.name;
  }

  public void setLayout(Layout layout) {
    ;
  }

  public void activateOptions() {
    ;
  }

  public String[] getOptionStrings() {
    String[] str = new String[1];
    str[0] = name;
    return str;
  }

  public void setOption(String name, String val) {
    this.name = val;
  }

  public void setName(String name) {
    this.name = name;
  }
}
