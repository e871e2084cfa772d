/*
 * Builds the setup window that collects an authorisation password, checks it with Install.isSafe,
 * stores it in Install.passphrase and then hands control to Install.frame5. The constructor only
 * lays out three stacked panels: the prompt, the labelled text field, and the warning label with
 * the OK button. initComponents must be called afterwards to attach the button and window
 * listeners, as Install.main does. An empty or rejected entry keeps this window open and reveals
 * the warning label, while an accepted one disposes the window.
 */
package RennoVex;

import java.awt.BorderLayout;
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
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//
//  Setup dialog asking for the authorisation password.
//


public class AuthInstallFrame extends JFrame  {
  /**
   * jLabel1 labels the field, jLabel4 is the prompt at the top, jTextField1 takes the password,
   * jButton1 submits it and jLabel5 is the warning shown when input is rejected.
   */
  JLabel jLabel1      = new JLabel();
  JLabel jLabel4      = new JLabel();
  JTextField jTextField1  = new JTextField();
  JButton jButton1    = new JButton();
  JLabel jLabel5      = new JLabel();
  /**
   * Set after the first addNotify so the menu-bar height is added to the window height only once.
   */
  private boolean mShown = false;

  /**
   * Protected so that package code such as Install.main creates the frame. The 350x180 size set
   * below is the size addNotify may later grow.
   */
  protected AuthInstallFrame()
  {
    JPanel _npanel = new JPanel();
    JPanel _cpanel = new JPanel();
    JPanel _spanel = new JPanel();

    //  Label in top panel
    jLabel4.setText("Please fill out fields for setup:");
    jLabel4.setVisible(true);
    jLabel4.setPreferredSize(new Dimension(260, 20));
    jLabel4.setMinimumSize(new Dimension(260, 20));
    jLabel4.setAlignmentX(JLabel.LEFT_ALIGNMENT);

    _npanel.setLayout(new BoxLayout(_npanel, BoxLayout.Y_AXIS));
    _npanel.add(jLabel4);
    _npanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    // for center panel
    jLabel1.setText("Authorisation password:");
    jLabel1.setVisible(true);
    jLabel1.setPreferredSize(new Dimension(80, 20));
    jLabel1.setMinimumSize(new Dimension(80, 20));
    jLabel1.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    jTextField1.setVisible(true);
    jTextField1.setPreferredSize(new Dimension(200, 20));
    jTextField1.setMinimumSize(new Dimension(200, 20));

    _cpanel.setLayout(new BoxLayout(_cpanel, BoxLayout.Y_AXIS));
    _cpanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    _cpanel.add(jLabel1);
    _cpanel.add(Box.createRigidArea(new Dimension(0,5)));
    _cpanel.add(jTextField1);
    _cpanel.add(Box.createVerticalGlue());

    //  Bottom panel
    jLabel5.setText("Please fill out ALL the fields!");
    // Hidden until jButton1ActionPerformed rejects the entry, and hidden again only on success,
    // just before the frame is disposed.
    jLabel5.setVisible(false);
    jLabel5.setPreferredSize(new Dimension(210, 20));
    jLabel5.setMinimumSize(new Dimension(210, 20));

    jButton1.setText("OK");
    jButton1.setVisible(true);
    jButton1.setPreferredSize(new Dimension(70, 20));
    jButton1.setMinimumSize(new Dimension(70, 20));


    _spanel.setLayout(new BoxLayout(_spanel, BoxLayout.X_AXIS));
    _spanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    _spanel.add(Box.createHorizontalGlue());
    _spanel.add(jLabel5);
    _spanel.add(Box.createRigidArea(new Dimension(0,5)));
    _spanel.add(jButton1);

    //  Main window
    this.setLocation(new Point(40, 40));
    this.setTitle("FREE: Setup (3)");
    this.setResizable(true);
    this.setSize(new Dimension(350, 180));

    Container root = getContentPane();
    root.add(_npanel,BorderLayout.NORTH);
    root.add(_cpanel,BorderLayout.CENTER);
    root.add(_spanel,BorderLayout.SOUTH);
  }

  /**
   * Kept apart from the constructor, so pressing OK does nothing until this has run. It is
   * declared to throw Exception, so callers wrap it, as Install.main does in its try block.
   */
  protected void initComponents() throws Exception
  {
    jButton1.addActionListener(
        new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1ActionPerformed(e);
            }
        }
    );

    addWindowListener(
        new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                thisWindowClosing(e);
            }
        }
    );
  }

  /**
   * Runs when the frame gets its native peer. If a menu bar is set, its preferred height is added
   * once, so the content area keeps its planned size; for example, 180 plus a 20-pixel bar gives
   * 200.
   */
  public void addNotify()
  {
    super.addNotify();
    if (mShown) return;
    JComponent mbar = getJMenuBar();
      if (mbar != null)
      {
        int h = mbar.getPreferredSize().height;
        Dimension d = getSize();
        d.height += h;
        setSize(d);
      }
      mShown = true;
    }

  void thisWindowClosing(WindowEvent e)
  {
  }

  /**
   * There are three outcomes. Empty text shows the warning, and text holding any character isSafe
   * rejects also shows the warning. Otherwise the text becomes Install.passphrase and the next
   * setup window opens.
   */
  protected void jButton1ActionPerformed(ActionEvent e)
  {
    //  Empty field
    if (jTextField1.getText().equals(""))
    {
      jLabel5.setVisible(true);
    }
    else
    {
      // test for safety
      if (Install.isSafe(jTextField1.getText()))
      {
        //  Passed
        setVisible(false);
        jLabel5.setVisible(false);

        //  Set parameters
        Install.passphrase = jTextField1.getText();

        //  Next dialog window
        setVisible(false);
        Install.frame5.setVisible(true);
        // Releases this window's resources, though Install.frame4 still refers to the object.
        this.dispose();
      }
      else
      {
        //  Failed to pass safety test
        jLabel5.setVisible(true);
      }
    }
  }
}
