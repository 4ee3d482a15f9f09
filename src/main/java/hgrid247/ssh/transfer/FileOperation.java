/*
 * Opens a full-screen explorer with three panes: the local host's files on the left, and on the
 * right a split between the name node's own file system and HDFS. The constructor first lists HDFS
 * by running a hadoop fs -ls command over one SSH connection. It then lists the name node's
 * working directory with ls over a second connection and builds a tree from each result, and
 * builds the local tree last. Each tree gets drag and drop through a FileTransferHandler that is
 * given hdfsConnection. The parent window is hidden while this frame is shown, and shown again on
 * close or when a connection fails.
 */
package hgrid247.ssh.transfer;

import hgrid247.HGridWindow;
import hgrid247.ssh.basic.HDFSInfoCollection;
import hgrid247.ssh.basic.LFSInfo;
import hgrid247.ssh.basic.LFSInfoCollection;
import hgrid247.ssh.basic.SSHConnection;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.net.InetAddress;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreeSelectionModel;

public class FileOperation extends JFrame
{

  private JTree localHostTree;
  private JTree hdfsTree;  
  private JPanel layoutPanel;
  private JPanel hdfsPanel;
  private JSplitPane outerSplitPane;
  private JSplitPane innerSplitPane;
  private JTree lfsTree;
  private JPanel localHostPanel;
  private JPanel lfsPanel;
  private JScrollPane localHostScrollPane;
  private JScrollPane hdfsScrollPane;
  private JScrollPane lfsScrollPane;
  
  /**
   * Runs the HDFS listing command and is handed to the transfer handler of every tree, including
   * the two trees that do not show HDFS.
   */
  private SSHConnection hdfsConnection;
  private SSHConnection lfsConnection;
  /**
   * Window shown again when this frame closes or setup fails; while the constructor runs it
   * carries a wait cursor.
   */
  public HGridWindow parent;
  private HDFSFileTree hdfsFileTree;
  private LFSFileTree lfsFileTree;
  
  private FileTree fileTree;
  
  /**
   * Creates the explorer frame without any connection.
   */
  public FileOperation() {
      initComponents();
  }
  
  /**
   * Builds the panes, then fills them in a fixed order: HDFS, name node file system, local host. A
   * null or empty path sends fs -ls with no path argument. A failure on either remote connection
   * disposes this frame and returns early, leaving the later trees unbuilt.
   */
  public FileOperation(SSHConnection hdfsConnection, HGridWindow parent, String path, SSHConnection lfsConnection)
  {
    // Must come first: the steps below put new trees into the scroll panes and panels created
    // there.
    initComponents();
    this.hdfsConnection = hdfsConnection;
    this.lfsConnection = lfsConnection;
    this.parent = parent;
    this.parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    if(path == null)
        {
            path="";
        }
      // The command sources the profile file named by getProfile, then lists path wrapped by
      // shellQuote; an empty path adds nothing after -ls. For profile bashrc and path /user/x it
      // reads: source ~/.bashrc && <hadoop command> fs -ls '/user/x'.
      this.hdfsConnection.setCmd("source ~/."+this.hdfsConnection.getProfile()+" && "+this.hdfsConnection.getHadoopCommand()+" fs -ls "+(path.length() == 0 ? "" : shellQuote(path)));
      int hdfsInitCode = 0;
      hdfsInitCode = this.hdfsConnection.initialize();

      // A failed HDFS init disposes the frame, restores the parent and tells the user.
      if(hdfsInitCode != 0)
      {
        this.dispose();
        this.parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        parent.setVisible(true);
        JOptionPane.showMessageDialog(parent, SSHConnection.CANNOT_CONNECT, "Error", JOptionPane.ERROR_MESSAGE);
        return;
      }
      TitledBorder hdfsBorder = BorderFactory.createTitledBorder("File System On "+parent.nameNode);
      // The title naming the name node is set on lfsPanel, replacing the title initComponents gave
      // it.
      lfsPanel.setBorder(hdfsBorder);
      
      // Executes the listing on a new session; the collection read next holds the entries the
      // connection gathered from that run.
      hdfsConnection.run(hdfsConnection.openSession());

      HDFSInfoCollection hdfsFileEntity = hdfsConnection.getHDFSInfoCollection();

      ArrayList<Object> arrayList = hdfsFileEntity.getsList();
      // The tree is built from the listing and refreshed before its JTree is taken for display.
      hdfsFileTree = new HDFSFileTree(arrayList,hdfsConnection,this);
      hdfsFileTree.refreshTree();
      hdfsTree = hdfsFileTree.getJTree();
      hdfsTree.setVisible(true);
      hdfsTree.setDragEnabled(true);
      hdfsTree.setDropMode(DropMode.ON_OR_INSERT);
      hdfsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // The handler ties drops on this tree to hdfsConnection and to this frame.
      hdfsTree.setTransferHandler(new FileTransferHandler(hdfsConnection, hdfsTree, this));

      hdfsScrollPane.setViewportView(hdfsTree);
      
      /*----LFS----*/

      lfsConnection.setCmd("ls -lrt | awk '{ print $1,$2,$3,$4,$5,$6,$7,$8,$9 }'");
      // A negative code disposes the frame and restores the parent before any session is opened.
      int lfsInitCode = lfsConnection.initialize();
      // Unlike the HDFS step, which fails on any nonzero code, only a negative code counts as
      // failure here, and no error dialog is shown.
      if(lfsInitCode < 0)
      {
        this.dispose();
        this.parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        parent.setVisible(true);
        return;
      }
      
      
      lfsConnection.run(lfsConnection.openSession());

      LFSInfoCollection lfsFileEntity = lfsConnection.getLFSInfoCollection();
      ArrayList<Object> LFSArrlist = lfsFileEntity.getsList();
      // Prints every listed entry to standard output; each element must be an LFSInfo or the cast
      // throws ClassCastException.
      for(int i=0; i< LFSArrlist.size() ; i++)
      {
        System.out.println(((LFSInfo) LFSArrlist.get(i)).toString());
      }
      
      lfsFileTree = new LFSFileTree(LFSArrlist,lfsConnection,this);
      lfsFileTree.refreshTree();
      lfsTree = lfsFileTree.getJTree();
      lfsTree.setVisible(true);
      lfsTree.setDragEnabled(true);
      lfsTree.setDropMode(DropMode.ON_OR_INSERT);
      lfsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      lfsTree.setTransferHandler(new FileTransferHandler(hdfsConnection, lfsTree, this));

      lfsScrollPane.setViewportView(lfsTree);
      
      /*----Local----*/
      
      fileTree = new FileTree(this);
      // FileTree is built from this frame alone, with no SSH connection.
      fileTree.refreshTree();
      localHostTree = fileTree.getJTree();
      
      localHostTree.setVisible(true);
      localHostTree.setDragEnabled(true);
      localHostTree.setDropMode(DropMode.ON_OR_INSERT);
      localHostTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      localHostTree.setTransferHandler(new FileTransferHandler(hdfsConnection, localHostTree, this));
      
      localHostScrollPane.setViewportView(localHostTree);
      
      // Setup is done, so the parent's wait cursor is cleared before this frame appears.
      this.parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Fills the screen less 10 pixels of width and 30 of height, anchored at the top-left
      // corner: a 1920x1080 screen gives a 1910x1050 frame.
      this.setBounds(0, 0, dim.width - 10, dim.height - 30);
      this.setTitle("File System & HDFS Explorer");      
      this.setVisible(true);
      // The parent is hidden only after this frame is visible; the close listener set in
      // initComponents shows it again.
      parent.setVisible(false);
      
      // A negative code has already returned above, so this check does not trigger here.
      if(lfsInitCode < 0){
        parent.setVisible(true);
        this.dispose();
      }
      
      String localar = "localhost";
      try
        {
          InetAddress address = InetAddress.getByName("localhost");
          String hostname = address.getHostName();
          String ip = address.getHostAddress();

          localar = ip;
        }
        catch(Exception e)
        {
        }
     TitledBorder localBorder = BorderFactory.createTitledBorder("File System On "+localar);
     localHostPanel.setBorder(localBorder);
  }

  private static String shellQuote(String value)
  {
    // Wraps the value in single quotes and turns each embedded quote into '\'' so the shell reads
    // the whole value as one literal word: it's becomes 'it'\''s'.
    return "'" + value.replace("'", "'\\''") + "'";
  }


  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {

      // Creates every pane and a placeholder tree up front; the full constructor later puts new
      // trees into the scroll panes built here.
      layoutPanel = new javax.swing.JPanel();
      outerSplitPane = new javax.swing.JSplitPane();
      innerSplitPane = new javax.swing.JSplitPane();
      lfsPanel = new javax.swing.JPanel();
      lfsScrollPane = new javax.swing.JScrollPane();
      lfsTree = new javax.swing.JTree();
      hdfsPanel = new javax.swing.JPanel();
      hdfsScrollPane = new javax.swing.JScrollPane();
      hdfsTree = new javax.swing.JTree();
      localHostPanel = new javax.swing.JPanel();
      localHostScrollPane = new javax.swing.JScrollPane();
      localHostTree = new javax.swing.JTree();

      javax.swing.GroupLayout layoutPanelLayout = new javax.swing.GroupLayout(layoutPanel);
      layoutPanel.setLayout(layoutPanelLayout);
      layoutPanelLayout.setHorizontalGroup(
          layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGap(0, 100, Short.MAX_VALUE)
      );
      layoutPanelLayout.setVerticalGroup(
          layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGap(0, 100, Short.MAX_VALUE)
      );

      // Closing disposes only this frame; the listener below restores the parent window.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(java.awt.event.WindowEvent evt) {
              // parent is null when the no-argument constructor was used, so there is nothing to show.
              if (parent != null)
                  parent.setVisible(true);
          }
      });


      // Both split dividers start at 300 pixels.
      outerSplitPane.setDividerLocation(300);

      innerSplitPane.setDividerLocation(300);

      lfsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Local File System on Name Node"));
      lfsPanel.setLayout(new java.awt.BorderLayout());
      lfsScrollPane.setViewportView(lfsTree);

      lfsPanel.add(lfsScrollPane, java.awt.BorderLayout.CENTER);

      innerSplitPane.setLeftComponent(lfsPanel);

      hdfsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Hadoop Distributed File System (HDFS)"));
      hdfsPanel.setLayout(new java.awt.BorderLayout());
      hdfsScrollPane.setViewportView(hdfsTree);

      hdfsPanel.add(hdfsScrollPane, java.awt.BorderLayout.CENTER);

      innerSplitPane.setRightComponent(hdfsPanel);

      // The outer split holds the local host pane on the left and the inner split on the right,
      // whose left side is the name node file system and right side is HDFS.
      outerSplitPane.setRightComponent(innerSplitPane);

      localHostPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Local Host File"));
      localHostPanel.setLayout(new java.awt.BorderLayout());
      localHostScrollPane.setViewportView(localHostTree);

      localHostPanel.add(localHostScrollPane, java.awt.BorderLayout.CENTER);

      outerSplitPane.setLeftComponent(localHostPanel);

      getContentPane().add(outerSplitPane, java.awt.BorderLayout.CENTER);

      pack();
  }                       
  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Builds the frame on the event dispatch thread with no connection, so each pane keeps the
    // sample model a plain JTree shows by default.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        new FileOperation().setVisible(true);
      }
    });

  }
}
