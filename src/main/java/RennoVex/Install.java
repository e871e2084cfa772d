/*
 * Runs a setup program that gathers settings through a chain of Swing frames held in static
 * fields, then writes those settings into Java source files of the wider system. main shows a
 * splash screen, configures the NORM and DEV log4j categories, builds all five frames and shows
 * frame2, and the frames store their answers in the static parameter fields. doInstallation then
 * turns the two secret key seeds into hashed hex keys and formats 22 lines of Java source into the
 * install array. It passes seven files through processFile, which replaces one line in each
 * INSTALL block with the next array entry. The shared cursor j ties those calls together, so the
 * file order decides which entry lands in which file.
 */
package RennoVex;

import com.ibm.log4j.Category;
import com.ibm.log4j.PropertyConfigurator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class Install
{
  /**
   * Lines of Java source text that doInstallation fills at indexes 0 to 21 and processFile reads
   * in order through j. Of the 25 slots, indexes 22 to 24 stay null.
   */
  private static String[] install;
  /**
   * Index of the next install entry to write. It is shared across every processFile call in a run
   * and set to 0 only in main.
   */
  private static int j = 0;
  /**
   * Double quote placed around each value so that an install line forms a Java string literal, as
   * long as the value holds no quote or backslash.
   */
  private static char quoteMark_ = '\"';

  //  LOGGING
  protected static Category NORM;
  protected static Category DEV;
  //  GUI components
  protected static KeyInstallFrame frame5;
  /**
   * Each frame is built once in main, and the frames reach one another through these fields; for
   * example, AuthInstallFrame opens frame5 when it finishes.
   */
  protected static AuthInstallFrame frame4;
  protected static VoteInstallFrame frame3;
  protected static InstallFrame frame2;
  protected static StatusFrame frame;

  //  GUI parameters
  protected static String regional_name;
  /**
   * Filled in by the setup frames. doInstallation reads these fields without checks, so a null one
   * is written as the text null.
   */
  protected static String totaller_name;
  protected static String er_name;
  protected static String freePort;
  protected static String party1;
  protected static String party2;
  protected static String party3;
  protected static String party4;
  protected static String passphrase;
  /**
   * Hold the raw key seeds until doInstallation replaces each one with the hex output of buildKey.
   */
  protected static String secret_key1;
  protected static String secret_key2;
  protected static String MAC_key;

  public static void main(String[] args)
  {
    //  'Politeness' splash screen
    showSplash(4000);

    //  Initialise logging
    ScreenAppender s = new ScreenAppender();
    // Loads log4j settings from the working directory before the categories are fetched. The same
    // ScreenAppender is added to both NORM and DEV, so messages from either category reach the
    // screen.
    PropertyConfigurator.configure("log4j.install.properties");
    NORM = Category.getInstance("NORM");
    NORM.addAppender(s);
    DEV = Category.getInstance("DEV");
    DEV.addAppender(s);

    //  Config file installation steps
    install = new String[25];
    // A fresh 25-slot array and a zeroed cursor are set each time main runs, before any frame can
    // trigger doInstallation.
    j = 0;

    //  Draw initial install GUI
    try
    {
      // Every frame is constructed and wired before any is shown. An exception from any of them
      // skips the remaining frames and is only logged.
      frame = new StatusFrame();
      frame.initComponents();
      frame2 = new InstallFrame();
      frame2.initComponents();
      frame3 = new VoteInstallFrame();
      frame3.initComponents();
      frame4 = new AuthInstallFrame();
      frame4.initComponents();
      frame5 = new KeyInstallFrame();
      frame5.initComponents();

      //  Start events
      frame2.setVisible(true);
    }
    catch(Exception e)
    {
      NORM.error(e.getMessage());
    }
  }  //  end method_main

  // builds up a secure key for storage (generated once in installation)
  private static String buildKey(String keyData)
  {
    // Returns a hex string from two SHA-1 rounds. The first hashes keyData, the current date text
    // and 100 fresh random bytes; the second hashes keyData again together with the 20-byte first
    // digest. Because the date and random bytes are mixed in, the same keyData gives a different
    // key on every call. Any exception, including one from a null keyData, leaves the result as
    // the empty string.
    String xKey = "";

    try
    {
      //  Use date to perturb the keyData
      String dummy = new Date().toString();

      //  Random source
      SecureRandom ranny = new SecureRandom();

      //  Initialiser
      byte[] randomBytes = new byte[100];
      // The random bytes are never stored, so the key cannot be rebuilt from keyData later.
      ranny.nextBytes(randomBytes);

      //  SHA-1 algorithm key generation method
      // initialize message digest generation instance
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      //  Dummy into bytes
      byte[] dummyB = dummy.getBytes();
      //  keyData into bytes
      byte[] kD = keyData.getBytes();
      //  Hash in keyData
      digest.update(kD);
      //  Hash in dummydate
      digest.update(dummyB);
      //  Hash in this random stuff
      digest.update(randomBytes);
      //  Now digest that information!
      byte[] digest1 = digest.digest();

      //  Include the digest1 in performing a secondary digest
      digest.update(kD);
      // digest() reset the instance, so this second round starts clean and covers only keyData and
      // digest1.
      digest.update(digest1);
      byte[] digest2 = digest.digest();

      //dump the key stored as a byte[] to a String
      StringBuffer outputStringBuffer = new StringBuffer();

      // Hex digits are not zero-padded: byte 0x0a becomes a while 0xff becomes ff, so the 20
      // digest bytes yield between 20 and 40 characters.
      for (int i = 0; i < digest2.length; i++)
        outputStringBuffer.append(Integer.toHexString(0xFF & digest2[i]));

      xKey = outputStringBuffer.toString();
    }
    catch(Exception xx)
    {
      NORM.error("buildKey error: " + xx.getMessage());
    }

    return xKey;
  }

  /**
   * Accepts only a fixed set of characters: space, apostrophe, ( ) * + , - . ; < = > ? @, the
   * digits, ASCII letters and underscore. Any other character, such as a double quote, backslash,
   * slash or colon, makes the result false. Once the flag is false the switch is skipped for the
   * rest of the string, so the first rejected character decides. An empty string returns true, and
   * a null one throws.
   */
  protected static boolean isSafe(String s)
  {
    boolean alright = true;
    char temp;
    for(int i=0; i<s.length(); i++)
    {
      temp = s.charAt(i);
      if(alright)
      {
        switch (temp)
        {
          case '\'':
            alright=true;
            break;
          case '(':
            alright=true;
            break;
          case ')':
            alright=true;
            break;
          case '*':
            alright=true;
            break;
          case '+':
            alright=true;
            break;
          case ',':
            alright=true;
            break;
          case '-':
            alright=true;
            break;
          case '.':
            alright=true;
            break;
          case '0':
            alright=true;
            break;
          case '1':
            alright=true;
            break;
          case '2':
            alright=true;
            break;
          case '3':
            alright=true;
            break;
          case '4':
            alright=true;
            break;
          case '5':
            alright=true;
            break;
          case '6':
            alright=true;
            break;
          case '7':
            alright=true;
            break;
          case '8':
            alright=true;
            break;
          case '9':
            alright=true;
            break;
          case ';':
            alright=true;
            break;
          case '<':
            alright=true;
            break;
          case '=':
            alright=true;
            break;
          case '>':
            alright=true;
            break;
          case '?':
            alright=true;
            break;
          case '@':
            alright=true;
            break;
          case 'A':
            alright=true;
            break;
          case 'B':
            alright=true;
            break;
          case 'C':
            alright=true;
            break;
          case 'D':
            alright=true;
            break;
          case 'E':
            alright=true;
            break;
          case 'F':
            alright=true;
            break;
          case 'G':
            alright=true;
            break;
          case 'H':
            alright=true;
            break;
          case 'I':
            alright=true;
            break;
          case 'J':
            alright=true;
            break;
          case 'K':
            alright=true;
            break;
          case 'L':
            alright=true;
            break;
          case 'M':
            alright=true;
            break;
          case 'N':
            alright=true;
            break;
          case 'O':
            alright=true;
            break;
          case 'P':
            alright=true;
            break;
          case 'Q':
            alright=true;
            break;
          case 'R':
            alright=true;
            break;
          case 'S':
            alright=true;
            break;
          case 'T':
            alright=true;
            break;
          case 'U':
            alright=true;
            break;
          case 'V':
            alright=true;
            break;
          case 'W':
            alright=true;
            break;
          case 'X':
            alright=true;
            break;
          case 'Y':
            alright=true;
            break;
          case 'Z':
            alright=true;
            break;
          case '_':
            alright=true;
            break;
          case 'a':
            alright=true;
            break;
          case 'b':
            alright=true;
            break;
          case 'c':
            alright=true;
            break;
          case 'd':
            alright=true;
            break;
          case 'e':
            alright=true;
            break;
          case 'f':
            alright=true;
            break;
          case 'g':
            alright=true;
            break;
          case 'h':
            alright=true;
            break;
          case 'i':
            alright=true;
            break;
          case 'j':
            alright=true;
            break;
          case 'k':
            alright=true;
            break;
          case 'l':
            alright=true;
            break;
          case 'm':
            alright=true;
            break;
          case 'n':
            alright=true;
            break;
          case 'o':
            alright=true;
            break;
          case 'p':
            alright=true;
            break;
          case 'q':
            alright=true;
            break;
          case 'r':
            alright=true;
            break;
          case 's':
            alright=true;
            break;
          case 't':
            alright=true;
            break;
          case 'u':
            alright=true;
            break;
          case 'v':
            alright=true;
            break;
          case 'w':
            alright=true;
            break;
          case 'x':
            alright=true;
            break;
          case 'y':
            alright=true;
            break;
          case 'z':
            alright=true;
            break;
          case ' ':
            alright=true;
            break;
          // Every listed case only keeps the flag true; this branch is the one place it turns
          // false.
          default:
            alright=false;
            break;
        } // end switch
      } // end if alright
    } // end safe loop

    return alright;
  }  // end method_isSafe

  /**
   * Expects every parameter field to have been set by the frames. Key building runs on the calling
   * thread before any file is touched.
   */
  protected static void doInstallation()
  {
    //  Write to console
    NORM.info("Please wait... building keys.");

    //  Build up keys
    secret_key1 = buildKey(secret_key1);
    // Each seed is overwritten by its derived key, so a second call would hash the previous key
    // rather than the seed.
    secret_key2 = buildKey(secret_key2);

    //  Notify console
    NORM.info("Keys built.");

    // Each entry is one complete Java statement, with values spliced in as they stand. The
    // passphrase has been screened by isSafe, so it cannot bring a double quote or backslash into
    // its literal. Some statements repeat the same text because each INSTALL block consumes its
    // own entry.
    install[0] = "protected static final String R_address = " + quoteMark_ + regional_name + quoteMark_ + ";";
    install[1] = "protected static final String ER_address = " + quoteMark_ + er_name + quoteMark_ + ";";
    install[2] = "protected static final int freePort = " + freePort + ";";
    install[3] = "private static final int freePort = " + freePort +";";
    install[4] = "private static final String skey1 = " + quoteMark_ + secret_key1 + quoteMark_ + ";";
    install[5] = "private static final String skey2 = " + quoteMark_ + secret_key2 +  quoteMark_ + ";";
    install[6] = "private static final String MACpass = " + quoteMark_ + MAC_key + quoteMark_ + ";";
    install[7] = "private static final String skey1 = " + quoteMark_ + secret_key1 + quoteMark_ + ";";
    install[8] = "private static final String skey2 = " + quoteMark_ + secret_key2 +  quoteMark_ + ";";
    install[9] = "private static final String MACpass = " + quoteMark_ + MAC_key + quoteMark_ + ";";
    install[10] = "protected static final String T_address = " + quoteMark_ + totaller_name + quoteMark_ + ";";
    install[11] = "protected static final String ER_address = " + quoteMark_ + er_name + quoteMark_ + ";";
    install[12] = "protected static final int freePort = " + freePort + ";";
    install[13] = "jToggleButton1.setText(" + quoteMark_ + party1 + quoteMark_ + ");";
    install[14] = "jToggleButton2.setText(" + quoteMark_ + party2 + quoteMark_ + ");";
    install[15] = "jToggleButton3.setText(" + quoteMark_ + party3 + quoteMark_ + ");";
    install[16] = "jToggleButton4.setText(" + quoteMark_ + party4 + quoteMark_ + ");";
    install[17] = "choice = " + quoteMark_ + party1 + quoteMark_ + ";";
    install[18] = "choice = " + quoteMark_ + party2 + quoteMark_ + ";";
    install[19] = "choice = " + quoteMark_ + party3 + quoteMark_ + ";";
    install[20] = "choice = " + quoteMark_ + party4 + quoteMark_ + ";";
    install[21] = "private static final String phrase = " + quoteMark_ + passphrase + quoteMark_ + ";";

    //  Files are processed in this order; install strings are consumed in sequence, so the
    //  first file that fails stops the rest
    if (processFile("FreeClient/Comms.java")
        && processFile("ERServer/ERServer.java")
        && processFile("ERServer/AuthKey.java")
        && processFile("Free/AuthKey.java")
        && processFile("Free/Comms.java")
        && processFile("FreeClient/VoteFrame.java")
        && processFile("Util/AuthSys.java"))
    {
      //  Done
      NORM.info("INSTALLATION COMPLETE!");
    }
    else NORM.error("INSTALLATION FAILED!");
    // Runs on success and failure alike, so the status window's button appears whenever
    // installation ends.
    frame.jButton1.setVisible(true);
  } //end method

  /**
   * Performs install on the specified file
   * @param fileName the given file to process
   */
  private static boolean processFile(String fileName)
  {
    // Writes an edited copy to fileName plus .new and swaps it in only after the whole file has
    // been read. Paths are relative to the working directory. For example, the lines //#ifdef
    // INSTALL, STUB_x; and //#endif come out as //#ifdef INSTALL, install[j] and //#endif, and j
    // moves on by one.
    File inFile = new File(fileName);
    File newFile = new File(fileName + ".new");

    //  Track nesting of '#ifdef' lines
    int ifs = 0;

    //  Flag for process to edit the current block
    boolean doit = false;

    //  Both streams are closed however the block ends
    try (LineNumberReader inp = new LineNumberReader(new FileReader(inFile));
      FileWriter outp = new FileWriter(newFile))
    {
      //  Out to console
      NORM.info("Opened " + fileName + " for editing.");

      //  Line by line read
      String line = "";
      // readLine strips the line endings, so every line is written back with CR LF whatever the
      // input used.
      while ((line = inp.readLine()) != null)
      {
        //  Ignore java comment blocks
        if (doit)
        {
          if (line.equals("/*") || line.equals("*/")) continue;
        }

        //  Look for '#' lines for processing
        if (line.startsWith("//#"))
        {
          //#ifdef SWITCH
          if (line.startsWith("//#ifdef "))
          {
            // ifs is set by every "#ifdef" and cleared by its "#endif"
            if (ifs == 1)
            {
              // Triggered by any earlier #ifdef not yet closed by #endif or by a replaced line,
              // including one whose name was not INSTALL. The partly written .new file stays on
              // disk.
              printError("'#ifdef' not allowed inside '#ifdef'");
              return false;
            }
            else
            {
              // write '#ifdef' but always ignore it
              outp.write(line + "\r\n");
              //  Nesting counter
              ifs = 1;

              //  Start editing
              if (line.substring(9).equals("INSTALL")) doit = true;
              // Done with this line. The substring(9) test above takes the text after the nine
              // characters of //#ifdef and its space, so only a line of exactly //#ifdef INSTALL
              // starts editing; other names copy their block unchanged.
              continue;
            }
          }
          //  '#endif' closes the block and is kept
          if (line.startsWith("//#endif"))
          {
            outp.write(line + "\r\n");
            // Any line starting with //#endif closes the block whatever follows the marker. Other
            // //# lines that are neither #ifdef nor #endif fall through both tests and are not
            // written out.
            ifs = 0;
          }
        }
        else
        //  Not a flag line;  Replace STUB_ lines
        {
          //  Replace STUB_ variables
          if (doit)
          {
            //  Install string
            outp.write(install[j] + "\r\n");

            //  STUB_field as debug info
            DEV.info("Wrote: " + install[j]);

            //  Next set of install data
            j = j+1;

            //  Reset 'doit' flag
            doit = false;
            // Clearing ifs here means the replaced line already ends the block for nesting, so a
            // later #ifdef before the #endif is accepted. Slots 22 to 24 are null and are written
            // as null; past index 24 the array access throws and the catch below returns false.
            ifs = 0;
          }
          else
          //  Not a STUB_ line, write line without change
          {
            outp.write(line + "\r\n");
          }
        }
      } // end while

      // Closing before the renames releases the file handles. Closing again when the try block
      // ends has no effect on these streams.
      inp.close();
      outp.flush();
      outp.close();

      // Swaps the files through a .bak name: any old backup is removed, the original moves to
      // .bak, the edited copy takes the original name and the backup is deleted.
      File bakFile = new File(fileName + ".bak");
      bakFile.delete();
      inFile.renameTo(bakFile);
      newFile.renameTo(new File(fileName));
      bakFile.delete();

      NORM.info(fileName + " edited successfully!");
      return true;
    }
    catch (Exception e2)
    {
      // Reached for I/O errors, such as a missing input file, and for an out-of-range install
      // index. The message is logged and the false result stops the caller's && chain.
      printError(e2.getMessage());
      return false;
    }
  } //end method

  static void printError(String err)
  {
    // Prefixes the message so that failures read as Problem with: followed by the detail in the
    // NORM log.
    NORM.error("Problem with: " + err);
  }

  /**
   * Blocks the calling thread for timed milliseconds while a borderless 400x200 window shows
   * splash.gif from the working directory. The window is centred: on a 1920x1080 screen it sits at
   * (760, 440). An interrupted sleep simply ends the wait early.
   */
  protected static void showSplash(int timed)
  {
      int xSize = 400;
      int ySize = 200;

      JWindow window = new JWindow();
      Container content = window.getContentPane();

      //  Size and location of screen
      Dimension win =
      Toolkit.getDefaultToolkit().getScreenSize();
      window.setBounds((win.width-xSize)/2,
                     (win.height-ySize)/2,xSize,ySize);

      JLabel imagelabel = new JLabel(new ImageIcon("splash.gif"));

      content.add(imagelabel,BorderLayout.CENTER);

      // introduce a delay
      window.setVisible(true);
      try
      {
        Thread.sleep(timed);
      }
      catch (Exception e)          { }
      window.setVisible(false);
  }

}
