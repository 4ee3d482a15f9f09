/*
 * Browses an HDFS directory tree by running hadoop fs commands over a remote shell connection and
 * shows each listing in a table. Callers set host, user and password, call initialzieCmd to fill
 * the command templates, then initializeSSH to open the connection and run a listing, then
 * initializeTable to fill the table. The Go, Back, Refresh and Tail actions reuse that connection
 * and those templates and throw NullPointerException until both setup calls have run. Each command
 * is commandPrefix plus a template whose placeholder is replaced by the single-quoted path. Built
 * with a text field, the frame acts as a picker instead, returning the chosen path to that field.
 */
package hgrid247.tools;

import hgrid247.HGridWindow;
import hgrid247.editor.CloseTab;
import hgrid247.filebrowser.FileBrowserConnection;
import hgrid247.filebrowser.HDFSCollection;
import hgrid247.filebrowser.HDFSDataType;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class TFileBrowser extends JInternalFrame implements CloseTab {

    /**
     * Holds the text "File Browser," plus the creation time in milliseconds; close splits on the
     * comma and removes the editor under "File Browser".
     */
    private String id = "File Browser," + System.currentTimeMillis();
    private String host;
    private String user;
    private String passwd;

    HGridWindow window;
    private JMenuItem backItem;
    private JMenuItem openItem;
    private JMenuItem refreshItem;
    JButton goButton;
    private JButton backButton;
    private JButton toolGoButton;
    private JButton tailButton;

    private JLabel locationLabel;
    private JPanel browsePanel;
    JPopupMenu popupMenu;
    private JScrollPane scrollPane;
    JTable table;
    JTextField pathField;
    private JToolBar toolBar;
    private HDFSCollection collection;
    FileBrowserConnection connection;
    /**
     * Sources the profile named by HGridWindow.BASH_PROFILE in the remote home directory before
     * each hadoop fs command, so the command runs with that profile's settings.
     */
    String commandPrefix = "source ~/." + HGridWindow.BASH_PROFILE + " && hadoop fs";
    /**
     * The directory last listed or the file last tailed; Back moves up one level from it.
     */
    String currentPath = "/";
    /**
     * Maps "ls", "tail" and "mkdir" to command templates; as a raw Hashtable its values are read
     * back with toString.
     */
    Hashtable commands;
    /**
     * Set only by the picker constructor, which also relabels goButton to "Select".
     */
    JTextField targetField;

    /** Creates new form TFileBrowser */
    public TFileBrowser(HGridWindow window) {
        initComponents();
        this.window = window;
    }

    public String getID() {
        return this.id;
    }

    public TFileBrowser(JTextField target) {
        initComponents();
        this.targetField = target;
        this.goButton.setText("Select");
    }

    public void initializeTable() {
        DefaultTableModel dtm = new DefaultTableModel();
        dtm.addColumn("Name");
        dtm.addColumn("Size");
        dtm.addColumn("Type");
        dtm.addColumn("Modified Date");
        // Each entry is inserted at row 0, so the table shows the collection's list in reverse
        // order; the date column joins the creation date and hour with a space.
        for (HDFSDataType hdfs : (ArrayList<HDFSDataType>) collection.getsList()) {


            dtm.insertRow(0, new Object[]{
                        hdfs.getName(),
                        hdfs.getSize(),
                        hdfs.getAttribute(),
                        hdfs.getCreate_date() + " " + hdfs.getCreate_hour()});
        }
        // Replacing the model drops the previous listing, and the row sorter lets users sort by
        // clicking column headers.
        table.setModel(dtm);
        table.setAutoCreateRowSorter(true);

    }

    public void initializeSSH() {

        // Opens a new connection from the current credentials, so setHost, setUser and setPasswd
        // must come first.
        connection = new FileBrowserConnection(host, user, passwd);
        // Example for currentPath /user/a b: "source ~/.<profile> && hadoop fs -ls '/user/a b' |
        // awk ...".
        connection.setCmd(commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(currentPath)));
        System.out.println(commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(currentPath)));
        connection.initialize();
        // Runs the listing on a freshly opened session; collection is read only after run returns.
        connection.run(connection.openSession());
        this.collection = connection.getCollection();
    }

    public void initialzieCmd() {
        commands = new Hashtable();
        // awk keeps the first eight whitespace-separated fields of each line that ls prints.
        commands.put("ls", " -ls ::TARGET_DIR | awk '{ print $1,$2,$3,$4,$5,$6,$7,$8 }'");
        commands.put("tail", " -tail ::FILENAME");
        commands.put("mkdir", " -mkdir ::TARGET_DIR");

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        popupMenu = new JPopupMenu();
        refreshItem = new JMenuItem();
        openItem = new JMenuItem();
        backItem = new JMenuItem();
        browsePanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JTable();
        locationLabel = new JLabel();
        pathField = new JTextField();
        goButton = new JButton();
        toolBar = new JToolBar();
        backButton = new JButton();
        toolGoButton = new JButton();
        tailButton = new JButton();

        refreshItem.setText("Refresh");
        // Lists currentPath again on the existing connection without changing the path.
        refreshItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                connection.setCmd(commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(currentPath)));
                connection.run(connection.openSession());
                initializeTable();
            }
        });
        popupMenu.add(refreshItem);

        openItem.setText("Open");
        openItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                open();
            }

            private void open() {
            }
        });
        popupMenu.add(openItem);

        backItem.setText("Back");
        backItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                backToUrl();
            }
        });
        popupMenu.add(backItem);

        setForeground(Color.white);
        setTitle("HDFS Browser");

        table.setModel(new DefaultTableModel(new Object[][]{

                }, new String[]{

                }));
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {


                // A left click copies the Name column of the selected row into pathField; a right
                // click opens the popup at the cursor.
                switch (evt.getButton()) {
                    case MouseEvent.BUTTON1:
                        String dir = (String) table.getValueAt(table.getSelectedRow(), 0);
                        pathField.setText(dir);
                        break;
                    case MouseEvent.BUTTON3:
                        popupMenu.setVisible(true);
                        popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                        break;
                }
            }
        });
        scrollPane.setViewportView(table);

        locationLabel.setText("Location");

        pathField.setText("/");

        goButton.setText("Go");
        goButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The mode follows the button text, which only the picker constructor sets to
                // "Select"; picking copies the path and disposes the frame without running a
                // listing.
                if (goButton.getText().equals("Select")) {
                    targetField.setText(pathField.getText());
                    dispose();
                } else {
                    goToUrl();
                }

            }
        });

        toolBar.setRollover(true);

        backButton.setText("Back");
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                backToUrl();
            }
        });
        toolBar.add(backButton);

        toolGoButton.setText("Go");
        toolGoButton.setFocusable(false);
        toolGoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toolGoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolGoButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                goToUrl();
            }
        });
        toolBar.add(toolGoButton);

        tailButton.setText("Tail");
        tailButton.setFocusable(false);
        tailButton.setHorizontalTextPosition(SwingConstants.CENTER);
        tailButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        tailButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The path in pathField becomes currentPath, so a later Back lists the tailed
                // file's parent directory.
                String prevDir = currentPath;
                currentPath = pathField.getText();
                System.out.println(commandPrefix + commands.get("tail").toString().replace("::FILENAME", shellQuote(currentPath)));
                connection.setView(true);
                connection.setCmd(commandPrefix + commands.get("tail").toString().replace("::FILENAME", shellQuote(currentPath)));
                connection.run(connection.openSession());
                // The viewer's ID and its editor key are both the path, so closing the viewer
                // removes that same entry from the window.
                FileViewer fv = new FileViewer(window);
                fv.setMessage(connection.getMessage());
                fv.setID(currentPath);
                fv.setTitle("HDFS:" + currentPath);
                window.addEditor(currentPath, fv);
                connection.setView(true);
            }
        });
        toolBar.add(tailButton);

        GroupLayout browsePanelLayout = new GroupLayout(browsePanel);
        browsePanel.setLayout(browsePanelLayout);
        // The toolbar sits on top, then the Location row, with the table filling the remaining
        // space.
        browsePanelLayout.setHorizontalGroup(
                browsePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE).addGroup(browsePanelLayout.createSequentialGroup().addContainerGap().addComponent(locationLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(pathField, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(goButton).addContainerGap()).addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE));
        browsePanelLayout.setVerticalGroup(
                browsePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(browsePanelLayout.createSequentialGroup().addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(browsePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(locationLabel).addComponent(pathField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addComponent(goButton)).addGap(11, 11, 11).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(browsePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(browsePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        pack();

    }// </editor-fold>

    /**
     * Cuts at the last slash: "/a/b" gives "/a", while "/a" and "/" give "/" because their last
     * slash is at 0. A trailing slash cuts only the slash, so "/a/" gives "/a". A path with no
     * slash gives -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public String getPrePath(String u) {
        String preParh = "/";
        int lastSlash = -1;
        if ((lastSlash = u.lastIndexOf("/")) == 0) {
            return preParh;
        }
        // parent path: everything before the last slash
        preParh = u.substring(0, lastSlash);
        return preParh;
    }

    /**
     * Wraps the text in single quotes and turns each embedded quote into '\'' (close quote,
     * escaped quote, reopen), so the shell reads the path as one literal word; for example it's
     * becomes 'it'\''s'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Lists the directory typed in pathField and records it as currentPath before refreshing the
     * table.
     */
    public void goToUrl() {
        String prevDir = currentPath;
        currentPath = pathField.getText();
        System.out.println(commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(currentPath)));
        connection.setCmd(commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(currentPath)));
        connection.run(connection.openSession());
        initializeTable();
    }

    public void backToUrl() {


        // currentPath moves up one level before the listing, so repeated Back calls climb toward
        // "/".
        currentPath = getPrePath(currentPath);
        String prePath = getPrePath(currentPath);
        System.out.println(commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(currentPath)));
        connection.setCmd(commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(currentPath)));
        connection.run(connection.openSession());
        initializeTable();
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
    public void setHost(String host) {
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
    public void setUser(String user) {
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
    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * The parameter named window hides the field, so the main window is reached through
     * this.window after the connection is closed.
     */
    @Override
    public void close(String window) {

        connection.exit();
        String txtS = getID();
        String[] spl = txtS.split(",");
        this.window.removeEditor(spl[0]);
    }
}
