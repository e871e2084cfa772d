/*
 * Runs the whole setup program through Install.main in the working directory. Before each test it
 * copies fresh files from stubs/free, plus the log4j properties and the splash image, from the
 * folder given by the project.root system property. Helpers type values into each window and press
 * OK on the Swing event thread, and other helpers read the status pane and what Install stored.
 * The tests check where typed values land after each //#ifdef INSTALL marker, how a nested #ifdef
 * is refused, how each window rejects input, which characters isSafe accepts, and how a missing
 * file is reported. After each test every frame is disposed.
 */
package RennoVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.log4j.LogManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the setup program as Install.main joins it, in a working folder holding a fresh copy of
 * stubs/free.
 */
public class InstallTest {
  /**
   * The order matters, because the first test collects INSTALL blocks file by file in this order,
   * and another test deletes FILES[2] and checks only the files after it.
   */
  static final String[] FILES = {"FreeClient/Comms.java", "ERServer/ERServer.java",
      "ERServer/AuthKey.java", "Free/AuthKey.java", "Free/Comms.java",
      "FreeClient/VoteFrame.java", "Util/AuthSys.java"};
  // What is typed into the four setup windows
  static final String[][] TYPED = {
      {"regional.example", "totaller.example", "er.example", "4321"},
      {"Green", "Red", "Blue", "Yellow"},
      {"open sesame"},
      {"seed one", "seed two", "mac key 9"}};
  // The project's folder, which holds stubs/free and the start files
  static final Path ROOT = Paths.get(System.getProperty("project.root"));

  /**
   * Files are copied to relative paths with REPLACE_EXISTING, so each test starts from unedited
   * copies even after an earlier test rewrote them.
   */
  @Before
  public void freshWorkFolder() throws Exception {
    for (String f : FILES) {
      Files.createDirectories(Paths.get(f).getParent());
      Files.copy(ROOT.resolve("stubs/free/" + f), Paths.get(f), StandardCopyOption.REPLACE_EXISTING);
    }
    for (String f : new String[] {"log4j.install.properties", "splash.gif"})
      Files.copy(ROOT.resolve(f), Paths.get(f), StandardCopyOption.REPLACE_EXISTING);
    // Each Install.main adds its appender again
    LogManager.resetConfiguration();
  }

  @After
  public void closeWindows() {
    // Frame.getFrames also returns hidden frames, so every window from the last Install.main is
    // disposed before the next test.
    for (Frame f : Frame.getFrames())
      f.dispose();
  }

  @Test
  public void setupWritesTheTypedValuesIntoTheFreeFiles() throws Exception {
    runSetup();

    // One entry per INSTALL block in FILES order, 22 in all; null marks the hashed skey1 and skey2
    // lines, which are at indexes 4, 5, 7 and 8.
    String[] want = {
        "protected static final String R_address = \"regional.example\";",
        "protected static final String ER_address = \"er.example\";",
        "protected static final int freePort = 4321;",
        "private static final int freePort = 4321;",
        null, null, "private static final String MACpass = \"mac key 9\";",
        null, null, "private static final String MACpass = \"mac key 9\";",
        "protected static final String T_address = \"totaller.example\";",
        "protected static final String ER_address = \"er.example\";",
        "protected static final int freePort = 4321;",
        "jToggleButton1.setText(\"Green\");", "jToggleButton2.setText(\"Red\");",
        "jToggleButton3.setText(\"Blue\");", "jToggleButton4.setText(\"Yellow\");",
        "choice = \"Green\";", "choice = \"Red\";", "choice = \"Blue\";", "choice = \"Yellow\";",
        "private static final String phrase = \"open sesame\";"};
    List<String> got = new ArrayList<String>();
    for (String f : FILES) {
      List<String> lines = Files.readAllLines(Paths.get(f));
      // Takes the line that follows each marker, which the test treats as that block's content.
      for (int i = 0; i < lines.size(); i++)
        if (lines.get(i).equals("//#ifdef INSTALL"))
          got.add(lines.get(i + 1));
    }
    assertEquals(want.length, got.size());
    for (int i = 0; i < want.length; i++) {
      // A null entry is checked only by its pattern: skey1 or skey2 set to 20 to 40 lowercase hex
      // digits.
      if (want[i] != null)
        assertEquals(want[i], got.get(i));
      else // the seed keys are hashed
        assertTrue(got.get(i), got.get(i).matches(
            "private static final String skey[12] = \"[0-9a-f]{20,40}\";"));
    }
    // Index 4 is skey1 in ERServer/AuthKey and index 7 is skey1 in Free/AuthKey, so both copies
    // must match; index 5 is skey2, which must differ from skey1.
    assertEquals(got.get(4), got.get(7));
    assertFalse(got.get(4).equals(got.get(5)));
    assertTrue(statusText().trim().endsWith("INSTALLATION COMPLETE!"));
    // The result window's button must be visible both after success and after failure.
    assertTrue(Install.frame.jButton1.isVisible());
  }

  @Test
  public void endifClosesABlockAndANestedIfdefIsRefused() throws Exception {
    // Prepends a closed DEBUG block to Comms and an unclosed one to AuthSys, so AuthSys's INSTALL
    // marker then falls inside an open #ifdef.
    Path comms = Paths.get("FreeClient/Comms.java");
    Path auth = Paths.get("Util/AuthSys.java");
    String authBefore = new String(Files.readAllBytes(auth));
    Files.write(comms, ("//#ifdef DEBUG\nint debug = 1;\n//#endif\n"
        + new String(Files.readAllBytes(comms))).getBytes());
    Files.write(auth, ("//#ifdef DEBUG\n" + authBefore).getBytes());

    runSetup();

    List<String> lines = Files.readAllLines(comms);
    assertEquals("int debug = 1;", lines.get(1));
    assertEquals("//#endif", lines.get(2));
    assertTrue(lines.contains("protected static final String R_address = \"regional.example\";"));
    // One #endif comes from the DEBUG block and three from the INSTALL blocks, so a count of 4
    // shows that no #endif was added or removed.
    assertEquals(4, lines.stream().filter(l -> l.equals("//#endif")).count());
    assertTrue(statusText().contains("'#ifdef' not allowed inside '#ifdef'"));
    assertFalse(statusText().contains("INSTALLATION COMPLETE!"));
    // AuthSys must be left byte for byte as it was written before setup ran.
    assertEquals("//#ifdef DEBUG\n" + authBefore, new String(Files.readAllBytes(auth)));
  }

  @Test
  public void eachSetupWindowRefusesAnEmptyOrUnsafeField() throws Exception {
    Install.main(new String[0]);
    // The result frame comes fifth, so windows[i + 1] exists even for the last setup window, at i
    // = 3.
    JFrame[] windows = {Install.frame2, Install.frame3, Install.frame4, Install.frame5,
        Install.frame};
    JLabel[] warnings = {Install.frame2.jLabel5, Install.frame3.jLabel5, Install.frame4.jLabel5,
        Install.frame5.jLabel5};
    for (int i = 0; i < warnings.length; i++) {
      String[] before = stored(i);
      String[] empty = TYPED[i].clone();
      empty[empty.length - 1] = "";
      String[] unsafe = TYPED[i].clone();
      // Even windows get a quote and odd windows a backslash, so window 0 receives
      // "regional.example\"".
      unsafe[0] += i % 2 == 0 ? "\"" : "\\";
      for (String[] bad : new String[][] {empty, unsafe}) {
        enter(windows[i], bad);
        assertTrue(warnings[i].isVisible());
        assertTrue(windows[i].isVisible());
        assertFalse(windows[i + 1].isVisible());
        // The stored values must equal those captured before either bad submit.
        assertArrayEquals(before, stored(i));
      }
      // Only the first three windows are then filled correctly, and each must show the next
      // window.
      if (i < 3) { // the last window would install
        enter(windows[i], TYPED[i]);
        assertArrayEquals(TYPED[i], stored(i));
        assertTrue(windows[i + 1].isVisible());
      }
    }
  }

  // What each setup window stores in Install
  static String[] stored(int window) {
    // Window 0 stores the names and port, 1 the four parties, 2 the passphrase, and 3 the two
    // seeds and the MAC key.
    switch (window) {
      case 0: return new String[] {Install.regional_name, Install.totaller_name, Install.er_name,
          Install.freePort};
      case 1: return new String[] {Install.party1, Install.party2, Install.party3, Install.party4};
      case 2: return new String[] {Install.passphrase};
      default: return new String[] {Install.secret_key1, Install.secret_key2, Install.MAC_key};
    }
  }

  @Test
  public void isSafeAcceptsOnlyItsCharacters() {
    assertTrue(Install.isSafe("azAZ09 '()*+,-.;<=>?@_"));
    // An empty string passes isSafe; emptiness is checked separately by each window.
    assertTrue(Install.isSafe(""));
    for (String bad : new String[] {"\"", "\\", ":", "/"})
      assertFalse(bad, Install.isSafe("a" + bad + "b"));
  }

  @Test
  public void aMissingFileShowsInRedAndStopsTheInstallation() throws Exception {
    // Deletes ERServer/AuthKey.java, the third file processed.
    Files.delete(Paths.get(FILES[2]));

    runSetup();

    String text = statusText();
    StyledDocument doc = Install.frame.jTextPane1.getStyledDocument();
    // Reads the character attributes where the error text starts, to check its colour and
    // boldness.
    AttributeSet error = doc.getCharacterElement(
        text.indexOf("[ERROR] Problem with: " + FILES[2])).getAttributes();
    assertEquals(Color.red, StyleConstants.getForeground(error));
    assertTrue(StyleConstants.isBold(error));
    AttributeSet info = doc.getCharacterElement(text.indexOf("[INFO] Keys built.")).getAttributes();
    assertEquals(Color.black, StyleConstants.getForeground(info));
    assertFalse(StyleConstants.isBold(info));
    // FILES[1] comes before the deleted file, so it is still edited.
    assertTrue(text.contains(FILES[1] + " edited successfully!"));
    // the files after it keep their blocks, so no entry lands in the wrong one
    for (int i = 3; i < FILES.length; i++)
      assertArrayEquals(Files.readAllBytes(ROOT.resolve("stubs/free/" + FILES[i])),
          Files.readAllBytes(Paths.get(FILES[i])));
    assertFalse(text.contains("INSTALLATION COMPLETE!"));
    assertTrue(text.trim().endsWith("[ERROR] INSTALLATION FAILED!"));
    assertTrue(Install.frame.jButton1.isVisible());
  }

  // Starts the program and fills the four setup windows with TYPED
  static void runSetup() throws Exception {
    // Windows are filled in the order frame2 to frame5, each pressing OK, which shows the next
    // window.
    Install.main(new String[0]);
    JFrame[] windows = {Install.frame2, Install.frame3, Install.frame4, Install.frame5};
    for (int i = 0; i < windows.length; i++)
      enter(windows[i], TYPED[i]);
  }

  // Types the values into the window's fields, in order, and presses its OK button
  static void enter(JFrame window, String... values) throws Exception {
    // invokeAndWait blocks until the typing and doClick have run on the event thread, so checks
    // made afterwards see their effects.
    SwingUtilities.invokeAndWait(() -> {
      // Fields are matched to values by index in depth-first component order; fields past the last
      // value keep their text.
      List<Component> fields = find(window.getContentPane(), JTextField.class);
      for (int i = 0; i < values.length; i++)
        ((JTextField) fields.get(i)).setText(values[i]);
      ((JButton) find(window.getContentPane(), JButton.class).get(0)).doClick();
    });
  }

  static List<Component> find(Container in, Class<?> type) {
    List<Component> found = new ArrayList<Component>();
    for (Component c : in.getComponents()) {
      // A match is added without looking inside it, so a text field's own children are never
      // searched.
      if (type.isInstance(c))
        found.add(c);
      else if (c instanceof Container)
        found.addAll(find((Container) c, type));
    }
    return found;
  }

  static String statusText() throws Exception {
    // Returns the status pane's whole document text, from offset 0 to its length.
    return Install.frame.jTextPane1.getDocument().getText(0,
        Install.frame.jTextPane1.getDocument().getLength());
  }
}
