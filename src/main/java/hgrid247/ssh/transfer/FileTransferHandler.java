package hgrid247.ssh.transfer;

import hgrid247.ssh.basic.HDFSInfo;
import hgrid247.ssh.basic.LFSInfo;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Drag and drop between the explorer's trees: a drop copies the dragged entries into the folder
 * dropped on. Between this machine and the name node by SCP, between the name node and HDFS by
 * "hadoop fs -put/-get"; between this machine and HDFS through a folder on the name node.
 */
public class FileTransferHandler extends TransferHandler {

  /** The name node's folder that files between this machine and HDFS pass through. */
  static final String TRANSIT = ".hgrid247_transfer";

  DataFlavor nodeFlavor;
  DataFlavor[] nodeFlavors = new DataFlavor[1];
  private SSHConnection hdfsConn;
  private JTree tree;
  private FileOperation owner;

  public FileTransferHandler( SSHConnection hdfsConn, JTree tree, FileOperation owner ) {
    this.hdfsConn = hdfsConn;
    this.tree = tree;
    this.owner = owner;
    try {
      nodeFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\""
          + DefaultMutableTreeNode[].class.getName() + "\"");
      nodeFlavors[0] = nodeFlavor;
    } catch ( ClassNotFoundException ex ) {
      Helper.debug(FileTransferHandler.class, ex.getMessage());
    }
  }

  public int getSourceActions( JComponent c ) {
    return COPY;
  }

  protected Transferable createTransferable( JComponent c ) {
    TreePath[] paths = ((JTree) c).getSelectionPaths();
    if ( paths == null ) return null;
    DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[paths.length];
    for (int i = 0; i < paths.length; i++) {
      nodes[i] = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
    }
    return new FileTransferHandler$NodesTransferable(this, nodes);
  }

  public boolean canImport( TransferSupport support ) {
    return support.isDrop() && support.isDataFlavorSupported(nodeFlavor)
        && ((JTree.DropLocation) support.getDropLocation()).getPath() != null;
  }

  public boolean importData( TransferSupport support ) {
    if ( !canImport(support) ) return false;
    DefaultMutableTreeNode[] nodes;
    try {
      nodes = (DefaultMutableTreeNode[]) support.getTransferable().getTransferData(nodeFlavor);
    } catch ( Exception ex ) {
      return false;
    }
    FolderTree folderTree = (FolderTree) tree.getClientProperty(FolderTree.class);
    DefaultMutableTreeNode target = (DefaultMutableTreeNode) ((JTree.DropLocation) support.getDropLocation()).getPath().getLastPathComponent();
    if ( !folderTree.isFolder(target.getUserObject()) ) {
      target = (DefaultMutableTreeNode) target.getParent();
    }
    String dir = folderTree.pathOf(target.getUserObject());
    owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    String error = null;
    for (int i = 0; i < nodes.length && error == null; i++) {
      Object from = nodes[i].getUserObject();
      if ( from.getClass() != target.getUserObject().getClass() ) {
        error = copy(from, target.getUserObject(), dir);
      }
    }
    owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    folderTree.refreshNode(target);
    tree.expandPath(new TreePath(target.getPath()));
    if ( error != null ) {
      JOptionPane.showMessageDialog(owner, error, "Error", JOptionPane.ERROR_MESSAGE);
    }
    return error == null;
  }

  /**
   * Copies one entry into the folder dir of the other side; null when done, else the error.
   */
  private String copy( Object from, Object to, String dir ) {
    try {
      if ( from instanceof File ) {
        File file = (File) from;
        if ( file.isDirectory() ) return "Only files can be copied: " + file;
        if ( to instanceof LFSInfo ) {
          hdfsConn.scpPut(file.getPath(), dir);
          return null;
        }
        String error = hdfsConn.execute("mkdir -p " + TRANSIT);
        if ( error != null ) return error;
        hdfsConn.scpPut(file.getPath(), TRANSIT);
        String transit = TRANSIT + "/" + file.getName();
        error = hdfsConn.execute(hdfsConn.getFsCommand("-put " + SSHConnection.quote(transit) + " " + SSHConnection.quote(dir)));
        hdfsConn.execute("rm -f " + SSHConnection.quote(transit));
        return error;
      }
      if ( from instanceof LFSInfo ) {
        String path = ((LFSInfo) from).getPath();
        if ( to instanceof File ) {
          hdfsConn.scpGet(path, dir);
          return null;
        }
        return hdfsConn.execute(hdfsConn.getFsCommand("-put " + SSHConnection.quote(path) + " " + SSHConnection.quote(dir)));
      }
      String path = ((HDFSInfo) from).getFileName();
      if ( to instanceof LFSInfo ) {
        return hdfsConn.execute(hdfsConn.getFsCommand("-get " + SSHConnection.quote(path) + " " + SSHConnection.quote(dir)));
      }
      String transit = TRANSIT + "/" + from;
      String error = hdfsConn.execute("mkdir -p " + TRANSIT + " && rm -rf " + SSHConnection.quote(transit));
      if ( error == null ) error = hdfsConn.execute(hdfsConn.getFsCommand("-get " + SSHConnection.quote(path) + " " + TRANSIT));
      if ( error == null ) hdfsConn.scpGet(transit, dir);
      hdfsConn.execute("rm -rf " + SSHConnection.quote(transit));
      return error;
    } catch ( Exception ex ) {
      Helper.debug(FileTransferHandler.class, ex.toString());
      return ex.getMessage() == null ? ex.toString() : ex.getMessage();
    }
  }
}
