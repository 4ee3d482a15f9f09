/*
 * Shows a dialog that connects over SSH, lists HDFS entries as a tree and writes the chosen
 * entry's name into a text field supplied by the caller. The constructor does everything in order:
 * it builds the window, sets the connection's command, initializes the connection, runs a session,
 * builds the tree from the connection's HDFS info list, then shows itself. In normal mode OK
 * replaces the field's text with the chosen file name; in lookup mode it replaces only the first
 * comma-separated entry and keeps the rest.
 */
package hgrid247.node.dialog;

import hgrid247.ssh.basic.HDFSInfo;
import hgrid247.ssh.basic.HDFSInfoCollection;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.ssh.transfer.HDFSTree;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class HDFSDialog extends JDialog
{
    private JButton okButton;
    JTree fileTree;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    private HDFSTree hdfsTree;
    private SSHConnection connection;
    /**
     * The caller owns this field and reads the chosen name from it after the dialog closes.
     */
    JTextField fileNameField;
    /**
     * When false, OK closes the dialog without writing anything to the text field.
     */
    public boolean save = true;
    boolean lookupMode = false;

    public HDFSDialog(Frame parentFrame, boolean modal, SSHConnection connection, String folderName,
                      JTextField fileNameField, String comTitle, String comDesc , boolean lookupMode)
    {
        super(parentFrame, modal);

        this.scrollPane = new JScrollPane();
        this.fileTree = new JTree();
        this.buttonPanel = new JPanel();
        this.okButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // This empty tree is shown only until the HDFS tree replaces it below.
        this.scrollPane.setViewportView(this.fileTree);

        getContentPane().add(this.scrollPane, "Center");

        this.okButton.setText("OK");
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                HDFSDialog dialog = HDFSDialog.this;
                TreePath path = dialog.fileTree.getSelectionPath();
                // With nothing selected, OK does nothing and the dialog stays open.
                if (path == null) return;
                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();

                if (selectedNode != null)
                {
                    if (dialog.save)
                    {
                        // Tree nodes must carry HDFSInfo user objects, as built by HDFSTree.
                        HDFSInfo selctedInfo = (HDFSInfo)selectedNode.getUserObject();

                        if (!dialog.lookupMode)
                        {
                           System.out.println("Not Lookup");
                            String name = selctedInfo.getFileName();
                            // replace removes every "null/" occurrence, e.g. "null/data/in.txt"
                            // becomes "data/in.txt"; the cleaned name is also stored back into the
                            // tree's info object.
                            name = name.replace("null/","");
                            selctedInfo.setFileName(name);
                            dialog.fileNameField.setText(selctedInfo.getFileName());
                        }
                        else
                        {
                            System.out.println("Lookup");
                            String connectedFields = dialog.fileNameField.getText().trim();
                            if (connectedFields.equals(""))
                            {
                                System.out.println("file name :" +  selctedInfo.getFileName());
                                String name = selctedInfo.getFileName();
                                name = name.replace("null/","");
                                selctedInfo.setFileName(name);
                                System.out.println("file name- :" + name);
                                dialog.fileNameField.setText(selctedInfo.getFileName());
                            }
                            else
                            {
                              // With existing text, the selected name takes the place of the first
                              // entry: "old.txt,f1,f2" with "null/new.txt" selected gives
                              // "new.txt,f1,f2". The info object keeps its original name here.
                              String[] fields = connectedFields.split(",");

                              String name = selctedInfo.getFileName();
                              name = name.replace("null/","");

                                for (int i = 1; i < fields.length; i++) {
                                   name = name + "," + fields[i];
                                   }
                                    dialog.fileNameField.setText(name);
                            }
                        }
                    }
                    // The dialog closes on OK whether or not anything was written.
                    dialog.dispose();
                }
            }
        });
        this.buttonPanel.add(this.okButton);

        getContentPane().add(this.buttonPanel, "Last");

        pack();
        this.connection = connection;

        this.fileNameField = fileNameField;
        this.lookupMode = lookupMode;
        // The command must be set before initialize and run, which use the same connection.
        this.connection.setCmd(comDesc);

      // A nonzero result from initialize disposes the dialog and returns early, so the tree is
      // never built or shown; the user is told.
      int result = this.connection.initialize();
        if (result != 0) {
            dispose();
            JOptionPane.showMessageDialog(null, SSHConnection.CANNOT_CONNECT, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        this.connection.run(this.connection.openSession());

     HDFSInfoCollection sInfos= this.connection.getHDFSInfoCollection();
     // The collection is read only after run has returned.
     ArrayList list = sInfos.getsList();

        this.hdfsTree = new HDFSTree(list, this.connection, this);
        this.hdfsTree.refreshTree();

        // fileTree now points to the HDFS tree, and the OK handler reads fileTree at click time,
        // so it sees this tree and its selection.
        this.fileTree = this.hdfsTree.getJTree();

        this.fileTree.setVisible(true);
        this.fileTree.setDropMode(DropMode.ON_OR_INSERT);
        // OK uses only the last node of the selected path.
        this.fileTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        this.scrollPane.setViewportView(this.fileTree);
        setTitle(comTitle);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int screenWitdh = screenSize.width;
        int screenHeight = screenSize.height;
        // Centres a 600 by 500 window: on a 1366 by 768 screen x = (1366 - 600) / 2 = 383 and y =
        // (768 - 500) / 2 = 134.
        int x = (screenWitdh - 600) / 2;
        int y = (screenHeight - 500) / 2;
        setBounds(x, y, 600, 500);

        // For a modal dialog this call blocks, so the constructor returns only after the dialog is
        // closed.
        setVisible(true);
    }

    /**
     * Passes no connection or text field, and closing the window ends the process.
     */
    public static void main(String[] args)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                HDFSDialog dialog = new HDFSDialog(new JFrame(), true, null, "test", null, "", "", false);

                dialog.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent event)
                    {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
