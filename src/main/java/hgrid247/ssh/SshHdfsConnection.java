/*
 * Runs a command on a remote host over SSH through the ch.ethz.ssh2 library and renders its
 * combined output in a Swing text pane. initialize authenticates one shared Connection by
 * password; sessions come from openSession or createSession; run executes cmd on a Session, hands
 * stdout then stderr to parseStream, and returns the exit status. HadoopRun calls initialize on it
 * right after the FTP login. Host, user, password, cmd and the monitor must be set before run, and
 * caught errors surface only as a SEVERE log entry, a null connection or session, or a -1 status.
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

public class SshHdfsConnection {

  private String host = null;
  private String user = null;
  private String passwd = null;
  private String cmd = null;
  /**
   * Null before initialize and after a failed one; exit and the session methods use it unchecked.
   */
  private Connection connection = null;
  /**
   * Holds Integer keys 0 to 4 once createSession has run, and is null before that.
   */
  private Hashtable sessionList = null;
  /**
   * parseStream uses this without a check, so call setMonitor before run.
   */
  protected javax.swing.JTextPane m_monitor;

  /***************************************************************************
   * Constructors 
   **************************************************************************/
  public SshHdfsConnection() {
  }

  public SshHdfsConnection( String host, String user, String passwd ) {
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

      // authenticateWithPassword reports rejection by returning false; throwing here routes it to
      // the catch that logs the failure and clears the connection.
      if ( isAuthenticated == false ) {
        throw new IOException("Authentication failed.");
      }
    } catch ( IOException ex ) {
      Logger.getLogger(SshHdfsConnection.class.getName()).log(Level.SEVERE, null,
          ex);
      // Cleared even when connect succeeded and only authentication failed, so later session calls
      // throw NullPointerException.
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
      // On failure this returns null, and run would then throw NullPointerException, so callers
      // check the result.
      return connection.openSession();
    } catch ( IOException ex ) {
      Logger.getLogger(SshHdfsConnection.class.getName()).log(Level.SEVERE, null,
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
    // A new table on each call; sessions held by a previous table are not closed here.
    sessionList = new Hashtable();

    Session session = null;

    for (int i = 0; i < 5; i++) {
      try {
        session = connection.openSession();
      } catch ( IOException ex ) {
        Logger.getLogger(SshHdfsConnection.class.getName()).log(Level.SEVERE, null,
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
      // An SSH session runs a single command, so pass a new Session to each call of run.
      session.execCommand(cmd);

      // Both streams are gobbled from the start so neither can block the command; stdout
      // followed by stderr is shown in one document.
      StreamGobbler stdout = new StreamGobbler(session.getStdout());
      StreamGobbler stderr = new StreamGobbler(session.getStderr());
      // Blocks until both streams end, and SequenceInputStream hands over stdout completely before
      // any stderr text.
      parseStream(new StreamGobbler(new SequenceInputStream(stdout, stderr)));

      // A timeout of 0 waits without limit; unlike SSHConnection.run, CLOSED is not part of the
      // condition mask.
      try {
        // Read after the output is drained and the exit status has arrived; a missing status
        // is mapped to -1 through the caught unboxing exception.
        session.waitForCondition(ChannelCondition.EXIT_STATUS, 0);
        exitStatus = session.getExitStatus();
      } catch ( Exception ex ) {
        exitStatus = -1;
      }

    } catch ( IOException ex ) {
      Logger.getLogger(SshHdfsConnection.class.getName()).log(Level.SEVERE, null,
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
    // Throws NullPointerException if initialize failed, because connection is null then.
    connection.close();
  }

  /***************************************************************************
   * 
   * readStderr() 
   *
   **************************************************************************/
  public void readStderr( Session session ) {
    // Prints to System.out, not the monitor, until the stream ends; readStdout does the same for
    // stdout.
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
    // No charset is given, so bytes decode with the platform default.
    BufferedReader reader = new BufferedReader(new InputStreamReader(
        inputStream));
    // On a read error, log it and stop reading
    while (true) {
      try {
        String line;
        while ((line = reader.readLine()) != null) {
          System.out.println(line);
        }
        // Returns at end of stream or after an IOException.
        return;
      } catch ( IOException ex ) {
        Logger.getLogger(SshHdfsConnection.class.getName()).log(Level.SEVERE, null,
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

    // Set before setDocument because setEditorKit installs the kit's own empty document, which
    // would otherwise replace the filled one.
    m_monitor.setEditorKit(kit);
    DefaultStyledDocument document = new DefaultStyledDocument(context);

    try {
      // Inserts the stream as plain text from offset 0 into a fresh document, blocking until end
      // of input, so each run replaces the earlier output.
      kit.read(readerStream, document, 0);
    } catch ( IOException ex ) {
      Logger.getLogger(SshHdfsConnection.class.getName()).log(Level.SEVERE, null,
          ex);
    } catch ( BadLocationException ex ) {
      Logger.getLogger(SshHdfsConnection.class.getName()).log(Level.SEVERE, null,
          ex);
    }

    // Runs after a read error too, showing the text inserted up to that point.
    m_monitor.setDocument(document);
  }
}
