/*
 * Shows installation progress as a growing list of lines in a scrollable text pane: showInfo
 * writes black lines and showError bold red lines, both through showMsg. The Quit button starts
 * hidden. Its click and the window-close event both hide and dispose the frame and then end the
 * whole program with System.exit(0). As with the setup frames, initComponents must be called after
 * construction to attach the button handler and the window listener.
 */
package RennoVex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class StatusFrame extends JFrame {
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextPane jTextPane1 = new JTextPane();
  JButton jButton1 = new JButton();
  /**
   * Ensures the menu-bar height is added to the frame size once, in the first addNotify.
   */
  private boolean mShown = false;

  //Construct the frame
  protected StatusFrame() {
    jScrollPane1.setVisible(true);
    jScrollPane1.setPreferredSize(new Dimension(330,210));
    jScrollPane1.setMinimumSize(new Dimension(330,210));
    jScrollPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
    // The text pane goes into the scroll pane's viewport, so long logs scroll within the 330 by
    // 210 preferred area instead of growing the frame.
    jScrollPane1.getViewport().add(jTextPane1);

    jTextPane1.setVisible(true);
    JPanel jPanel3 = new JPanel();
    jPanel3.setLayout( new BoxLayout(jPanel3, BoxLayout.Y_AXIS));
    jPanel3.add(jScrollPane1);
    jPanel3.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    jButton1.setText("Quit");
    // Quit starts hidden, so the user cannot reach its handler until it is made visible.
    jButton1.setVisible(false);
    JPanel jPanel33 = new JPanel();
    jPanel33.setLayout(new BoxLayout(jPanel33,BoxLayout.X_AXIS));
    jPanel33.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    jPanel33.add(Box.createHorizontalGlue());
    jPanel33.add(jButton1);

    this.setLocation(new Point(20, 20));
    this.setTitle("FREE: Installation progress");
    this.setSize(new Dimension(352, 260));

    final Container pan = getContentPane();
    pan.add(jPanel3, BorderLayout.CENTER);
    pan.add(jPanel33,BorderLayout.SOUTH);
  }

  //Component initialization
  public void initComponents() throws java.lang.Exception {
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1ActionPerformed(e);
      }
    });
    addWindowListener(new StatusWindowListener(this));
  }

  /** addNotify method: used to be sure that the window size is increased
      by the exactly the amount needed to accomodate the menu bar. */
  public void addNotify() {
    super.addNotify();

    // Stops a repeated addNotify, after the native window is recreated, from adding the menu-bar
    // height again.
    if (mShown)
      return;

    // Adjust size of frame according to the menu bar
    JMenuBar jMenuBar1 = getJMenuBar();
    int menuBarHeight = 0;
    if (jMenuBar1 != null) {
      menuBarHeight = jMenuBar1.getPreferredSize().height;
      Dimension dm = getSize();
      dm.height += menuBarHeight;
      // Example: a 352 by 260 frame with a menu bar of preferred height 20 becomes 352 by 280;
      // with no menu bar the size is unchanged.
      setSize(dm);
    }

    mShown = true;
  }

  // An utility that shows informational messages
  protected void showInfo(String msg) {
    SimpleAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setForeground(attr,Color.black);
    showMsg(msg,attr);
  }

  // Use this one if it is a serious problem.
  protected void showError(String msg) {
    // Bold red separates serious problems from the black informational lines in the same pane.
    SimpleAttributeSet attr = new SimpleAttributeSet();
    StyleConstants.setForeground(attr,Color.red);
    StyleConstants.setBold(attr,true);
    showMsg(msg,attr);
  }

  // This utility message handles all types of messages
  protected void showMsg(String msg, AttributeSet attr) {
    Document doc = jTextPane1.getDocument();
    // The appended newline gives each call its own line.
    String message = msg + "\n";
    try {
      // Inserting at the current length places the text after everything already written, so lines
      // appear in call order. On a BadLocationException the stack trace is printed and the message
      // is not shown.
      doc.insertString(doc.getLength(),message,attr);
    }
    catch (BadLocationException ex) {
      ex.printStackTrace();
    }
  }

  //Overridden so we can exit when window is closed
  void thisWindowClosing(WindowEvent e) {
    this.setVisible(false);
    this.dispose();
    // System.exit(0) ends the JVM, and every other open frame with it; hiding and disposing first
    // releases this window.
    System.exit(0);
  }

  protected void jButton1ActionPerformed(ActionEvent e) {
    this.setVisible(false);
    this.dispose();
    // Same shutdown as closing the window, so both ways out end the program.
    System.exit(0);
  }
}
