/*
 * Runs a shell command on a remote host over SSH with the ch.ethz.ssh2 library and shows its
 * output in a Swing text pane. initialize opens and password-authenticates the shared Connection;
 * openSession or createSession then yield Session objects, and run executes cmd on one of them,
 * feeds its stdout and stderr into a new document on m_monitor through parseStream, and returns
 * the exit status. Host, user, password, cmd and the monitor must therefore be set before run.
 * Most caught IOExceptions are logged at SEVERE, and callers see failure only as a null connection
 * or session, or a -1 status.
 */
package hgrid247.ssh;

import ch.ethz.ssh2.ChannelCondition;
import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

public class SSHConnection {

  private String host = null;
  private String user = null;
  private String passwd = null;
  private String cmd = null;
  /**
   * Null until initialize succeeds and reset to null when it fails; openSession, createSession and
   * exit dereference it unchecked.
   */
  private Connection connection = null;
  /**
   * Raw table filled by createSession with Integer keys 0 to 4; null until then.
   */
  private Hashtable sessionList = null;
  /**
   * Read by parseStream without a null check, so setMonitor must precede run.
   */
  protected javax.swing.JTextPane m_monitor;

  /***************************************************************************
   * Constructors 
   **************************************************************************/
  public SSHConnection() {
  }

  public SSHConnection( String host, String user, String passwd ) {
    this.host = host;
    this.user = user;
    this.passwd = passwd;
  }

  /***************************************************************************
   * 
   * initialize()
   *
   **************************************************************************/
  public void initialize() {
    try {
      connection = new Connection(this.getHost());

      connection.connect();
      boolean isAuthenticated = connection.authenticateWithPassword(this
          .getUser(), this.getPasswd());

      // A rejected password returns false rather than throwing; turning it into an IOException
      // sends it through the same catch as network errors.
      if ( isAuthenticated == false ) {
        throw new IOException("Authentication failed.");
      }
    } catch ( IOException ex ) {
      Logger.getLogger(SSHConnection.class.getName()).log(Level.SEVERE, null,
          ex);
      // The field is cleared after any failure, even one that comes after connect succeeded, so
      // later session calls throw NullPointerException.
      connection = null;
    }
  }

  /***************************************************************************
   * 
   * openSession()
   *
   **************************************************************************/
  public Session openSession() {
    try {
      return connection.openSession();
    } catch ( IOException ex ) {
      Logger.getLogger(SSHConnection.class.getName()).log(Level.SEVERE, null,
          ex);
    }
    return null;
  }

  /***************************************************************************
   * 
   * createSession()
   *
   **************************************************************************/
  public void createSession() {
    // Each call replaces the whole table; sessions from an earlier call are not closed here.
    sessionList = new Hashtable();

    Session session = null;

    for (int i = 0; i < 5; i++) {
      try {
        session = connection.openSession();
      } catch ( IOException ex ) {
        Logger.getLogger(SSHConnection.class.getName()).log(Level.SEVERE, null,
            ex);
      }
      this.getSessionList().put(i, session);
    }
  }

  /***************************************************************************
   * 
   * run() 
   *
   **************************************************************************/
  public int run( Session session ) {

    int exitStatus = -1;
    try {
      // An SSH session channel runs a single command, so each call to run needs a fresh Session.
      session.execCommand(cmd);

      // Both streams are consumed at once, and stdout followed by stderr is shown in one document.
      StreamGobbler stdout = new StreamGobbler(session.getStdout());
      StreamGobbler stderr = new StreamGobbler(session.getStderr());
      // parseStream returns only after both streams reach end of input, that is once the remote
      // command closes its output, so run blocks its caller until then; stdout is shown in full
      // before any stderr.
      parseStream(new StreamGobbler(new SequenceInputStream(stdout, stderr)));

      try {
        // Read after the output is drained and the status has arrived; a missing status gives -1.
        session.waitForCondition(ChannelCondition.EXIT_STATUS | ChannelCondition.CLOSED, 0);
        // getExitStatus yields an Integer that is null when no status arrived; unboxing it throws,
        // and the catch below turns that into -1.
        exitStatus = session.getExitStatus();
      } catch ( Exception ex ) {
        exitStatus = -1;
      }

    } catch ( IOException ex ) {
      Logger.getLogger(SSHConnection.class.getName()).log(Level.SEVERE, null,
          ex);
    }

    return exitStatus;
  }

  /***************************************************************************
   * 
   * exit() 
   *
   **************************************************************************/
  public void exit() {
    // Throws NullPointerException if initialize failed, since connection is null then.
    connection.close();
  }

  /***************************************************************************
   * 
   * readStderr() 
   *
   **************************************************************************/
  public void readStderr( Session session ) {
    // Prints to System.out rather than the monitor and blocks until the stream ends; readStdout
    // does the same for stdout.
    readStream(new StreamGobbler(session.getStderr()));
  }

  /***************************************************************************
   * 
   * readStdout() 
   *
   **************************************************************************/
  public void readStdout( Session session ) {
    readStream(new StreamGobbler(session.getStdout()));
  }

  /***************************************************************************
   * 
   * readStream()
   *
   **************************************************************************/
  public void readStream( InputStream inputStream ) {
    // No charset is named, so bytes are decoded with the platform default.
    BufferedReader reader = new BufferedReader(new InputStreamReader(
        inputStream));
    // On a read error, log it and stop reading
    while (true) {
      try {
        String line;
        while ((line = reader.readLine()) != null) {
          System.out.println(line);
        }
        // A normal end of stream leaves the loop; so does an error, once it is logged.
        return;
      } catch ( IOException ex ) {
        Logger.getLogger(SSHConnection.class.getName()).log(Level.SEVERE, null,
            ex);
        return;
      }
    }
  }

  /**
   * @return the host
   */
  public String getHost() {
    return host;
  }

  /**
   * @param host the host to set
   */
  public void setHost( String host ) {
    this.host = host;
  }

  /**
   * @return the user
   */
  public String getUser() {
    return user;
  }

  /**
   * @param user the user to set
   */
  public void setUser( String user ) {
    this.user = user;
  }

  /**
   * @return the passwd
   */
  public String getPasswd() {
    return passwd;
  }

  /**
   * @param passwd the passwd to set
   */
  public void setPasswd( String passwd ) {
    this.passwd = passwd;
  }

  /**
   * @return the cmd
   */
  public String getCmd() {
    return cmd;
  }

  /**
   * @param cmd the cmd to set
   */
  public void setCmd( String cmd ) {
    this.cmd = cmd;
  }

  public void setMonitor( javax.swing.JTextPane monitor ) {
    this.m_monitor = monitor;
  }

  public Hashtable getSessionList() {
    return sessionList;
  }

  public void parseStream( StreamGobbler stream ) {
    StreamGobbler readerStream = stream;
    StyleContext context = new StyleContext();
    EditorKit kit = new StyledEditorKit();

    // The kit goes on the pane before setDocument because setEditorKit installs the kit's own
    // empty document, which would replace the filled one if the order were reversed.
    m_monitor.setEditorKit(kit);
    DefaultStyledDocument document = new DefaultStyledDocument(context);

    try {
      // Reads the stream as plain text into the empty document from offset 0, blocking until the
      // stream ends; each call builds a new document, so the pane shows only the latest command's
      // output.
      kit.read(readerStream, document, 0);
    } catch ( IOException ex ) {
      Logger.getLogger(SSHConnection.class.getName()).log(Level.SEVERE, null,
          ex);
    } catch ( BadLocationException ex ) {
      Logger.getLogger(SSHConnection.class.getName()).log(Level.SEVERE, null,
          ex);
    }

    // Also reached after a read error, so the pane shows whatever text was inserted before it.
    m_monitor.setDocument(document);
  }
}
