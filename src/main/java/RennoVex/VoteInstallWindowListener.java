/*
 * Forwards the window-closing event of a VoteInstallFrame to its thisWindowClosing method, which
 * does nothing.
 */
package RennoVex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class VoteInstallWindowListener extends WindowAdapter {
  private final VoteInstallFrame adaptee;

  public void windowClosing(WindowEvent e) {
    adaptee.thisWindowClosing(e);
  }

  VoteInstallWindowListener(VoteInstallFrame adaptee) {
    this.adaptee = adaptee;
  }
}
