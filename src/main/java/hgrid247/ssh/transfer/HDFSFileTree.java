package hgrid247.ssh.transfer;

import hgrid247.ssh.basic.SSHConnection;

import java.util.ArrayList;

/**
 * The HDFS pane of the File System & HDFS Explorer.
 */
public class HDFSFileTree extends HDFSTree {

  public HDFSFileTree( ArrayList<Object> list, SSHConnection connection, FileOperation owner ) {
    super(list, connection, owner);
  }
}
