package hgrid247.ssh.transfer;

import hgrid247.ssh.basic.HDFSInfo;
import hgrid247.ssh.basic.SSHConnection;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Tree of HDFSInfo entries from "hadoop fs -ls"; a folder is listed over the connection when it is
 * first opened.
 */
public class HDFSTree extends FolderTree {

  public HDFSTree( ArrayList list, SSHConnection connection, Window owner ) {
    super(list, connection, owner);
  }

  /**
   * The folder of the first entry; "." (the HDFS home folder) when the listing is empty or relative.
   */
  protected Object rootObject( List list ) {
    String folder = ".";
    if ( !list.isEmpty() ) {
      String name = ((HDFSInfo) list.get(0)).getFileName();
      int ix = name.lastIndexOf('/');
      if ( ix == 0 ) folder = "/";
      else if ( ix > 0 ) folder = name.substring(0, ix);
    }
    return new HDFSInfo("d", folder);
  }

  protected List list( Object folder ) {
    connection.setCmd(connection.getFsCommand("-ls " + SSHConnection.quote(pathOf(folder))));
    connection.run(connection.openSession());
    return connection.getHDFSInfoCollection().getsList();
  }

  boolean isFolder( Object entry ) {
    return ((HDFSInfo) entry).isDirectory();
  }

  String pathOf( Object entry ) {
    return ((HDFSInfo) entry).getFileName();
  }
}
