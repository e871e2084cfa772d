/*
 * Forwards the window-closing event of a KeyInstallFrame to its package-private thisWindowClosing
 * method, which does nothing.
 */
package RennoVex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class KeyInstallWindowListener extends WindowAdapter {
  private final KeyInstallFrame adaptee;

  public void windowClosing(WindowEvent e) {
    adaptee.thisWindowClosing(e);
  }

  KeyInstallWindowListener(KeyInstallFrame adaptee) {
    this.adaptee = adaptee;
  }
}
