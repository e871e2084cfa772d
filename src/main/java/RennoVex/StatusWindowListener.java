/*
 * Passes the window-closing event of a StatusFrame to its thisWindowClosing method, which hides
 * the frame and exits the program.
 */
package RennoVex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StatusWindowListener extends WindowAdapter {
  private final StatusFrame adaptee;

  public void windowClosing(WindowEvent e) {
    adaptee.thisWindowClosing(e);
  }

  StatusWindowListener(StatusFrame adaptee) {
    this.adaptee = adaptee;
  }
}
