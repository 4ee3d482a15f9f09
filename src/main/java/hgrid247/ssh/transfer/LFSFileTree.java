package hgrid247.ssh.transfer;

import hgrid247.ssh.basic.LFSInfo;
import hgrid247.ssh.basic.SSHConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree of the name node's login folder, from "ls -lrt"; a folder is listed when first opened.
 */
public class LFSFileTree extends FolderTree {

  public LFSFileTree( ArrayList<Object> list, SSHConnection connection, FileOperation owner ) {
    super(list, connection, owner);
  }

  protected Object rootObject( List list ) {
    LFSInfo root = new LFSInfo("d", "~");
    root.setPath(".");
    return root;
  }

  protected List list( Object folder ) {
    String path = pathOf(folder);
    connection.setCmd("ls -lrt " + SSHConnection.quote(path) + " | awk '{ print $1,$2,$3,$4,$5,$6,$7,$8,$9 }'");
    connection.run(connection.openSession());
    ArrayList<Object> entries = connection.getLFSInfoCollection().getsList();
    for (Object entry : entries) {
      LFSInfo info = (LFSInfo) entry;
      info.setPath(path.equals(".") ? info.toString() : path + "/" + info);
    }
    return entries;
  }

  boolean isFolder( Object entry ) {
    return ((LFSInfo) entry).isDirectory();
  }

  String pathOf( Object entry ) {
    return ((LFSInfo) entry).getPath();
  }
}
