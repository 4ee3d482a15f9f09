package hgrid247.ssh.transfer;

import hgrid247.ssh.basic.SSHConnection;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The part the explorer's trees share: a tree of folders that are listed when first opened. The
 * tree keeps this object as its client property, for the transfer handler. A connection given is
 * closed with the owner window.
 */
abstract class FolderTree {

  protected JTree tree;
  protected DefaultTreeModel model;
  protected SSHConnection connection;
  private List list;
  private Window owner;

  FolderTree( List list, final SSHConnection connection, Window owner ) {
    this.list = list;
    this.connection = connection;
    this.owner = owner;
    model = new DefaultTreeModel(new DefaultMutableTreeNode(), true);
    tree = new JTree(model) {
      public String convertValueToText( Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus ) {
        Object entry = ((DefaultMutableTreeNode) value).getUserObject();
        return entry == null ? "" : label(entry);
      }
    };
    tree.putClientProperty(FolderTree.class, this);
    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      public void treeWillExpand( TreeExpansionEvent event ) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
        if ( node.getChildCount() == 0 ) {
          refreshNode(node);
        }
      }

      public void treeWillCollapse( TreeExpansionEvent event ) {
      }
    });
    if ( connection != null && owner != null ) {
      owner.addWindowListener(new WindowAdapter() {
        public void windowClosed( WindowEvent e ) {
          connection.exit();
        }
      });
    }
  }

  /**
   * Builds the tree anew from the first listing.
   */
  public void refreshTree() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootObject(list), true);
    addChildren(root, list);
    model.setRoot(root);
  }

  public JTree getJTree() {
    return tree;
  }

  /**
   * Lists the folder of the node again and puts its entries under it.
   */
  void refreshNode( DefaultMutableTreeNode node ) {
    if ( owner != null ) owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    node.removeAllChildren();
    addChildren(node, list(node.getUserObject()));
    model.nodeStructureChanged(node);
    if ( owner != null ) owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  private void addChildren( DefaultMutableTreeNode node, List entries ) {
    for (Object entry : entries) {
      node.add(new DefaultMutableTreeNode(entry, isFolder(entry)));
    }
  }

  protected String label( Object entry ) {
    return String.valueOf(entry);
  }

  /** The entry of the folder the first listing came from. */
  protected abstract Object rootObject( List list );

  /** The entries of a folder. */
  protected abstract List list( Object folder );

  abstract boolean isFolder( Object entry );

  /** The path of an entry, as the transfer commands take it. */
  abstract String pathOf( Object entry );
}
