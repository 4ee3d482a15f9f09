/*
 * Uploads one local file to an FTP server through Apache Commons Net's FTPClient. Callers set
 * host, user, password, working directory and remote filename with the setters, then call
 * initialize to connect, log in and switch to binary mode, cwd to create and enter the remote
 * directory, upload to store the file, and exit to send QUIT. The FTPClient is built only in
 * initialize, so every other method needs initialize to have run first. Errors are logged at
 * SEVERE and not rethrown, so no method reports failure to its caller.
 */
package hgrid247.ssh;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPConnection {

  /**
   * Null until initialize runs; the other methods use it unchecked, so calling them first throws
   * NullPointerException.
   */
  private FTPClient ftpClient = null;
  private String host = null;
  private String user = null;
  private String passwd = null;
  private String wrkDir = null;
  /**
   * Remote name passed to storeFile in upload; it has no getter and is set only through
   * setFilename.
   */
  private String filename = null;
  /**
   * Reply to the connect greeting; it is only printed, and login is tried whatever its value.
   */
  private int replyCode;

  /***************************************************************************
   *
   * method initialize()  
   *
   **************************************************************************/
  public void initialize() {
    try {
      ftpClient = new FTPClient();
      // Echo the FTP dialogue to stdout, keeping the password out of it
      ftpClient.addProtocolCommandListener(
          new PrintCommandListener(new PrintWriter(System.out), true));
      // connect(String) uses FTPClient's default FTP port, since no port is passed.
      ftpClient.connect(this.getHost());
      replyCode = ftpClient.getReplyCode();
      System.out.println("Reply Code : " + replyCode);
      // A failed login is logged here; later calls then fail on the server.
      if (!ftpClient.login(this.getUser(), this.getPasswd())) {
        java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
            Level.SEVERE, "Login failed: " + ftpClient.getReplyString());
      }
      // Binary mode sends the file's bytes unchanged, where the ASCII default would rewrite line
      // endings.
      ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
    } catch ( IOException ex ) {
      // An IOException from connect, login or setFileType skips the remaining steps; ftpClient
      // stays assigned, possibly unconnected.
      java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
          Level.SEVERE, null, ex);
    }
  }

  /***************************************************************************
   *
   * method upload()  
   *
   **************************************************************************/
  public void upload( String localPath ) {
    FileInputStream fis = null;

    try {
      // A missing or unreadable local file goes straight to the outer catch, so nothing is sent to
      // the server.
      fis = new FileInputStream(localPath);
      // A relative filename is stored in the remote working directory, so cwd should run before
      // upload to place the file under wrkDir.
      try {
        // A refused store and an IOException are both logged.
        if (!ftpClient.storeFile(filename, fis)) {
          java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
              Level.SEVERE, "Store failed for " + filename + ": " + ftpClient.getReplyString());
        }
      } catch ( IOException ex ) {
        java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
            Level.SEVERE, null, ex);
      }

      // Closing sits in its own try after the store, so the stream is closed whether storeFile
      // returned true, returned false or threw an IOException.
      try {
        fis.close();
      } catch ( IOException ex ) {
        java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
            Level.SEVERE, null, ex);
      }
    } catch ( FileNotFoundException ex ) {
      java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
          Level.SEVERE, null, ex);
    }
  }

  /***************************************************************************
   *
   * method cwd()  
   *
   **************************************************************************/
  public void cwd() {
    try {
      // Creating the directory first lets the change succeed on a server where it does not exist
      // yet; when it already exists, the refused mkdir is ignored.
      mkdir(wrkDir);
      // A refused change leaves the remote directory as it was; it is logged, as is an
      // IOException.
      if (!ftpClient.changeWorkingDirectory(wrkDir)) {
        java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
            Level.SEVERE, "Change directory failed for " + wrkDir + ": " + ftpClient.getReplyString());
      }
    } catch ( IOException ex ) {
      java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
          Level.SEVERE, null, ex);
    }
  }

  /***************************************************************************
   *
   * method mkdir()  
   *
   **************************************************************************/
  public void mkdir( String dirName ) {
    // The boolean from makeDirectory is discarded, so an existing directory or a refusal passes
    // silently; only an IOException is logged.
    try {
      System.out.println("Try to create direktori " + dirName);
      ftpClient.makeDirectory(dirName);
    } catch ( IOException ex ) {
      java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
          Level.SEVERE, null, ex);
    }
  }

  /***************************************************************************
   *
   * method cwd()  
   *
   **************************************************************************/
  public void cwd( String dir ) {
    // Same steps as cwd() but for an explicit path; wrkDir is left unchanged.
    try {
      mkdir(dir);
      if (!ftpClient.changeWorkingDirectory(dir)) {
        java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
            Level.SEVERE, "Change directory failed for " + dir + ": " + ftpClient.getReplyString());
      }
    } catch ( IOException ex ) {
      java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
          Level.SEVERE, null, ex);
    }
  }

  /***************************************************************************
   *
   * methid exit()  
   *
   **************************************************************************/
  public void exit() {
    try {
      // quit sends the FTP QUIT command; this method does not call disconnect.
      ftpClient.quit();
    } catch ( IOException ex ) {
      java.util.logging.Logger.getLogger(FTPConnection.class.getName()).log(
          Level.SEVERE, null, ex);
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
   * @return the wrkDir
   */
  public String getWrkDir() {
    return wrkDir;
  }

  /**
   * @param wrkDir the wrkDir to set
   */
  public void setWrkDir( String wrkDir ) {
    this.wrkDir = wrkDir;
  }

  /**
   * @param filename the filename to set
   */
  public void setFilename( String filename ) {
    this.filename = filename;
  }

}
