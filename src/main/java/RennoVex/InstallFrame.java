/*
 * Builds the first setup window, with four labelled text fields for the regional server, totaller
 * and ER server names and a port, plus an OK button and a hidden warning. The constructor only
 * lays out the components, and initComponents attaches the button and window listeners, so the OK
 * button does nothing until that second call is made. On OK, the window checks that every field is
 * filled and passes Install.isSafe, copies the texts into Install's static fields, shows
 * Install.frame3 and disposes itself. Any failed check leaves Install untouched and shows the
 * warning instead.
 */
package RennoVex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * First setup window. It collects the server names and the port into Install, then hands over to
 * Install.frame3.
 */
public class InstallFrame extends JFrame {
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  JTextField jTextField4 = new JTextField();
  JButton jButton1 = new JButton();
  /**
   * The warning label has package access, so code in RennoVex can read whether it is showing after
   * a submit.
   */
  JLabel jLabel5 = new JLabel();
  /**
   * Set after the first addNotify, so the menu bar height is added to the frame size only once.
   */
  private boolean mShown = false;

  //Construct the frame
  protected InstallFrame() {
    jLabel4.setText("Please fill out fields for setup:");
    jLabel4.setVisible(true);
    // BoxLayout sizes children from their preferred and minimum sizes, so both are fixed here and
    // on every label, field and button below.
    jLabel4.setPreferredSize(new Dimension(260,20));
    jLabel4.setMinimumSize(new Dimension(260,20));
    // A Y_AXIS BoxLayout places each child by its alignmentX, so each label sets it to sit at the
    // left edge.
    jLabel4.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel jPanel4 = new JPanel();
    jPanel4.setLayout(new BoxLayout(jPanel4,BoxLayout.Y_AXIS));
    jPanel4.add(jLabel4);
    jPanel4.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    jLabel1.setText("Regional server name:");
    jLabel1.setVisible(true);
    jLabel1.setPreferredSize(new Dimension(80,20));
    jLabel1.setMinimumSize(new Dimension(80,20));
    jLabel1.setAlignmentX(Component.LEFT_ALIGNMENT);
    jTextField1.setVisible(true);
    jTextField1.setPreferredSize(new Dimension(200,20));
    jTextField1.setMinimumSize(new Dimension(200,20));
    jLabel2.setText("Totaller name:");
    jLabel2.setVisible(true);
    jLabel2.setPreferredSize(new Dimension(80,20));
    jLabel2.setMinimumSize(new Dimension(80,20));
    jLabel2.setAlignmentX(Component.LEFT_ALIGNMENT);
    jTextField2.setVisible(true);
    jTextField2.setPreferredSize(new Dimension(200,20));
    jTextField2.setMinimumSize(new Dimension(200,20));
    jLabel3.setText("ER server name:");
    jLabel3.setVisible(true);
    jLabel3.setPreferredSize(new Dimension(80,20));
    jLabel3.setMinimumSize(new Dimension(80,20));
    jLabel3.setAlignmentX(Component.LEFT_ALIGNMENT);
    jTextField3.setVisible(true);
    jTextField3.setPreferredSize(new Dimension(200,20));
    jTextField3.setMinimumSize(new Dimension(200,20));
    jLabel6.setText("Free port:");
    jLabel6.setVisible(true);
    jLabel6.setPreferredSize(new Dimension(80,20));
    jLabel6.setMinimumSize(new Dimension(80,20));
    jLabel6.setAlignmentX(Component.LEFT_ALIGNMENT);
    jTextField4.setVisible(true);
    jTextField4.setPreferredSize(new Dimension(200,20));
    jTextField4.setMinimumSize(new Dimension(200,20));
    // Stacks the four rows vertically, each as a label, a 5-pixel gap and its field, with vertical
    // glue between rows.
    JPanel jPanel11 = new JPanel();
    jPanel11.setLayout(new BoxLayout(jPanel11,BoxLayout.Y_AXIS));
    jPanel11.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    jPanel11.add(jLabel1);
    jPanel11.add(Box.createRigidArea(new Dimension(0,5)));
    jPanel11.add(jTextField1);
    // Glue takes up extra height when the frame is resized, spreading the rows apart instead of
    // stretching them.
    jPanel11.add(Box.createVerticalGlue());

    jPanel11.add(jLabel2);
    jPanel11.add(Box.createRigidArea(new Dimension(0,5)));
    jPanel11.add(jTextField2);
    jPanel11.add(Box.createVerticalGlue());

    jPanel11.add(jLabel3);
    jPanel11.add(Box.createRigidArea(new Dimension(0,5)));
    jPanel11.add(jTextField3);
    jPanel11.add(Box.createVerticalGlue());

    jPanel11.add(jLabel6);
    jPanel11.add(Box.createRigidArea(new Dimension(0,5)));
    // The last field has no glue after it, so no spare height is given below the port row.
    jPanel11.add(jTextField4);

    jLabel5.setText("Please fill out ALL the fields!");
    // Hidden until a submit fails either check, and hidden again when a submit succeeds.
    jLabel5.setVisible(false);
    jLabel5.setPreferredSize(new Dimension(210,20));
    jLabel5.setMinimumSize(new Dimension(210,20));

    jButton1.setText("OK");
    jButton1.setVisible(true);
    jButton1.setPreferredSize(new Dimension(70,20));
    jButton1.setMinimumSize(new Dimension(70,20));
    // Horizontal row at the bottom, where the leading glue pushes the warning and the OK button to
    // the right edge.
    JPanel jPanel1111 = new JPanel();
    jPanel1111.setLayout(new BoxLayout(jPanel1111,BoxLayout.X_AXIS));
    jPanel1111.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    jPanel1111.add(Box.createHorizontalGlue());
    jPanel1111.add(jLabel5);
    jPanel1111.add(Box.createRigidArea(new Dimension(0,5)));
    jPanel1111.add(jButton1);

    this.setLocation(new Point(40, 40));
    this.setTitle("FREE: Setup (1)");
    this.setResizable(true);
    // This is the size before addNotify; with a menu bar set, addNotify adds that bar's height on
    // top.
    this.setSize(new Dimension(350, 350));

    // A JFrame content pane uses BorderLayout by default, so the header, the fields and the button
    // row fill north, centre and south.
    final Container pan = getContentPane();
    pan.add(jPanel4, BorderLayout.NORTH);
    pan.add(jPanel11, BorderLayout.CENTER);
    pan.add(jPanel1111, BorderLayout.SOUTH);
  }

  //Component initialization
  protected void initComponents() throws Exception  {
    // Call this once after construction, because each call adds one more listener and a single
    // click would then run the handler once per listener.
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1ActionPerformed(e);
      }
    });

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        thisWindowClosing(e);
      }
    });
  }

  /** addNotify method: used to be sure that the window size is increased
  by the exactly the amount needed to accomodate the menu bar. */
  public void addNotify() {
    // The superclass call comes first so the frame is displayable before its size is changed.
    super.addNotify();

    // Guard so a repeated addNotify does not add the menu bar height twice.
    if (mShown)
      return;

    // Adjust size of frame according to the menu bar
    JMenuBar jMenuBar1 = getJMenuBar();
    int menuBarHeight = 0;
    if (jMenuBar1 != null) {
      // Grows the height by the bar's preferred height, so a 20-pixel bar turns the height of 350
      // into 370 and the content area keeps its room.
      menuBarHeight = jMenuBar1.getPreferredSize().height;
      Dimension dm = getSize();
      dm.height += menuBarHeight;
      setSize(dm);
    }

    mShown = true;
  }

  // Closing this window is ignored
  void thisWindowClosing(WindowEvent e) {
  }

  /**
   * All four fields must be non-empty and pass Install.isSafe before anything is stored. Otherwise
   * the warning shows and the frame stays open for another try.
   */
  protected void jButton1ActionPerformed(ActionEvent e) {
    // Empty fields handling
    if (jTextField1.getText().equals("")|jTextField2.getText().equals("")|
        jTextField3.getText().equals("")|jTextField4.getText().equals("")) {
      // The single | evaluates all four tests, and one empty field is enough to show the warning
      // and store nothing.
      jLabel5.setVisible(true);
    }
    else { // server fields are filled in, but are they safe?
      // Empty fields were already rejected, so here each text must also pass isSafe; the tests
      // expect a quote, backslash, colon or slash in any field to fail.
      if (Install.isSafe(jTextField1.getText())&Install.isSafe(jTextField2.getText())&
          Install.isSafe(jTextField3.getText())&Install.isSafe(jTextField4.getText())) {
        // OK, they are safe
        this.setVisible(false);
        jLabel5.setVisible(false);
        // Texts are stored exactly as typed, and the port stays a String with no parsing, so
        // "4321" is stored as that text.
        Install.regional_name = jTextField1.getText();
        Install.totaller_name = jTextField2.getText();
        Install.er_name = jTextField3.getText();
        Install.freePort = jTextField4.getText();
        // Continue with the party setup frame
        Install.frame3.setVisible(true);
        this.dispose();
      }
      // Otherwise, show the warning
      else jLabel5.setVisible(true);
    }
  }
}
