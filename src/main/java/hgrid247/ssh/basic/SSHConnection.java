package hgrid247.ssh.basic;

import ch.ethz.ssh2.ChannelCondition;
import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import hgrid247.utility.Helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * One password-authenticated SSH connection to the cluster's name node (HOST, PORT, USER,
 * PASSWORD of configuration.ini). run() executes the command set by setCmd and keeps its output,
 * which getHDFSInfoCollection and getLFSInfoCollection parse.
 */
public class SSHConnection {

  private String host = null;
  private String user = null;
  private String passwd = null;
  private int port = 22;
  private String cmd = null;
  private String profile = null;
  private String hadoopCommand = null;
  private String hadoopHome = null;
  private Connection connection = null;
  private ArrayList<String> output = new ArrayList<String>();
  private String error = "";
  private static final String PERMISSION = "[-dl][-rwxsStT]{9}.*";
  /** What the cluster jobs tell the user when initialize() fails. */
  public static final String CANNOT_CONNECT = "Can not connect to the cluster. Check the Hadoop Cluster Information Setting.";

  /***************************************************************************
   * Constructors 
   **************************************************************************/
  public SSHConnection( String host, String user, String passwd ) {
    this(host, user, passwd, 22);
  }

  public SSHConnection( String host, String user, String passwd, int port ) {
    this.host = host;
    this.user = user;
    this.passwd = passwd;
    this.port = port;
  }

  /***************************************************************************
   * 
   * initialize() : connects and logs in; 0 when done, -1 when not
   *
   **************************************************************************/
  public int initialize() {
    exit();
    try {
      connection = new Connection(host, port);
      connection.connect();
      if ( !connection.authenticateWithPassword(user, passwd) ) {
        throw new IOException("Authentication failed.");
      }
      return 0;
    } catch ( Exception ex ) {
      Helper.debug(SSHConnection.class, "ssh " + user + "@" + host + ":" + port + " : " + ex.getMessage());
      exit();
      return -1;
    }
  }

  /***************************************************************************
   * 
   * openSession() : null when no session can be opened
   *
   **************************************************************************/
  public Session openSession() {
    try {
      return connection.openSession();
    } catch ( Exception ex ) {
      Helper.debug(SSHConnection.class, "openSession : " + ex.getMessage());
    }
    return null;
  }

  /***************************************************************************
   * 
   * run() : runs cmd in the session, keeps its output and returns its exit
   * status (-1 when there is none)
   *
   **************************************************************************/
  public int run( Session session ) {
    output.clear();
    error = "";
    if ( session == null ) {
      error = "No SSH session to " + host;
      return -1;
    }
    int exitStatus = -1;
    try {
      Helper.debug(SSHConnection.class, "run : " + cmd);
      session.execCommand(cmd);
      // Both streams are drained at once by the gobblers, so neither can block the other.
      InputStream stderr = new StreamGobbler(session.getStderr());
      BufferedReader reader = new BufferedReader(new InputStreamReader(new StreamGobbler(session.getStdout())));
      String line;
      while ((line = reader.readLine()) != null) {
        output.add(line);
      }
      reader = new BufferedReader(new InputStreamReader(stderr));
      while ((line = reader.readLine()) != null) {
        error = error + line + "\n";
      }
      session.waitForCondition(ChannelCondition.EXIT_STATUS, 5000);
      Integer status = session.getExitStatus();
      if ( status != null ) {
        exitStatus = status.intValue();
      }
    } catch ( IOException ex ) {
      error = error + ex.getMessage();
      Helper.debug(SSHConnection.class, "run : " + ex.getMessage());
    } finally {
      session.close();
    }
    return exitStatus;
  }

  /**
   * Runs one command in a new session; null when it ends with status 0, else its error text.
   */
  public String execute( String command ) {
    setCmd(command);
    if ( run(openSession()) == 0 ) {
      return null;
    }
    return error.trim().length() == 0 ? "Command failed: " + command : error;
  }

  /**
   * The hadoop file system command with the user's profile sourced first, as the dialogs build it.
   */
  public String getFsCommand( String args ) {
    return "source ~/." + profile + " && " + hadoopCommand + " fs " + args;
  }

  /**
   * Copies a local file by SCP into a folder of the host ("" is the login folder).
   */
  public void scpPut( String localFile, String remoteDir ) throws IOException {
    new SCPClient(connection).put(localFile, remoteDir);
  }

  /**
   * Copies a file of the host by SCP into a local folder.
   */
  public void scpGet( String remoteFile, String localDir ) throws IOException {
    new SCPClient(connection).get(remoteFile, localDir);
  }

  /**
   * Single-quotes a value for the remote shell: it's becomes 'it'\''s'.
   */
  public static String quote( String value ) {
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /***************************************************************************
   * 
   * exit() 
   *
   **************************************************************************/
  public void exit() {
    if ( connection != null ) {
      connection.close();
      connection = null;
    }
  }

  /**
   * The "hadoop fs -ls" lines of the last run: permission, replication, owner, group, size, date,
   * time and path. "Found N items" and other lines are skipped.
   */
  public HDFSInfoCollection getHDFSInfoCollection() {
    HDFSInfoCollection collection = new HDFSInfoCollection();
    for (String line : output) {
      String[] fields = line.trim().split("\\s+", 8);
      if ( fields.length == 8 && fields[0].matches(PERMISSION) ) {
        collection.getsList().add(new HDFSInfo(fields[0], fields[7]));
      }
    }
    return collection;
  }

  /**
   * The "ls -l" lines of the last run (nine fields, the name last); "total N" is skipped.
   */
  public LFSInfoCollection getLFSInfoCollection() {
    LFSInfoCollection collection = new LFSInfoCollection();
    for (String line : output) {
      String[] fields = line.trim().split("\\s+");
      if ( fields.length == 9 && fields[0].matches(PERMISSION) ) {
        collection.getsList().add(new LFSInfo(fields[0], fields[8]));
      }
    }
    return collection;
  }

  public Connection getConnection() {
    return connection;
  }

  public void setCmd( String cmd ) {
    this.cmd = cmd;
  }

  public String getProfile() {
    return profile;
  }

  public void setProfile( String profile ) {
    this.profile = profile;
  }

  public String getHadoopCommand() {
    return hadoopCommand;
  }

  public void setHadoopCommand( String hadoopCommand ) {
    this.hadoopCommand = hadoopCommand;
  }

  public void setHadoopHome( String hadoopHome ) {
    this.hadoopHome = hadoopHome;
  }
}
