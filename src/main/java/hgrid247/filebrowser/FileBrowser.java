/*
 * Shows an HDFS directory listing fetched over SSH in a Swing table, and lets the user move
 * between directories or pick a path. The caller sets host, user and password, then calls
 * initialzieCmd, initializeSSH and initializeTable in that order. The command table must exist
 * before lsCommand builds a listing, and the connection and collection must exist before the table
 * is filled. Go, Back and Refresh each set an ls command for currentPath on the shared
 * FileBrowserConnection, run it in a fresh session, and rebuild the table from the collection that
 * run refilled. Built with a target text field, the frame becomes a picker whose Select button
 * copies the location text into that field.
 */
package hgrid247.filebrowser;

import hgrid247.HGridWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/*
 * FileBrowser.java
 *
 * A HDFS file browser that can perform some specific HDFS operations
 */
public class FileBrowser extends javax.swing.JFrame {
    
    /**
     * Credentials handed to FileBrowserConnection by initializeSSH; they must be set before that
     * call.
     */
    private String 			host;
    private String 			user;
    private String 			passwd;
 
    private javax.swing.JMenuItem backMenuItem;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenuItem refreshMenuItem;
    
    /**
     * Its label doubles as the mode flag, because the Go handler treats the text "Select" as
     * picker mode.
     */
    JButton 				goButton;
    private javax.swing.JButton 	toolBackButton;
    private javax.swing.JButton 	toolGoButton;
    private javax.swing.JButton 	toolViewButton;
    
    private javax.swing.JLabel locationLabel;
    private javax.swing.JPanel contentPanel;
    JPopupMenu 					popupMenu;
    private javax.swing.JScrollPane scrollPane;
    
    JTable 					table;
    JTextField 				pathField;
    
    private javax.swing.JToolBar toolBar;
 
    /**
     * This is the same object the connection holds, so each run that clears and refills it is seen
     * by initializeTable without fetching it again.
     */
    private HDFSCollection  collection;
    /**
     * Created in initializeSSH; every action handler and the window listener use it, so none of
     * them works before that call.
     */
    FileBrowserConnection 						connection;

    /**
     * Every remote command first sources the dotfile named by HGridWindow.BASH_PROFILE in the
     * remote home directory, so hadoop runs with that file's settings.
     */
    private String commandPrefix = "source ~/." + HGridWindow.BASH_PROFILE + " && hadoop fs";
    /**
     * Directory the table currently shows; goToUrl and backToUrl change it, and Refresh lists it
     * again.
     */
    private String currentPath = "/";
    /**
     * Maps command names to argument templates in which ::TARGET_DIR is replaced by the quoted
     * path; it is null until initialzieCmd runs.
     */
    private Hashtable commands;
    
    /**
     * Set only by the picker constructor and stays null in the plain browser.
     */
    JTextField targetField;

    public FileBrowser() {
        initComponents();
    }
    
    /**
     * Builds the picker variant, with the button reading Select and closing disposing only this
     * frame. The close operation is set after initComponents so that it overrides the
     * EXIT_ON_CLOSE set there.
     */
    public FileBrowser(JTextField target){
    	initComponents();
    	targetField = target;    	
    	goButton.setText("Select");
    	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    	
    }

    /**
     * Rebuilds a whole new model from the collection on each call instead of editing rows in
     * place. insertRow(0) puts each entry on top, so list order a, b, c shows as c, b, a until a
     * column header is clicked to sort.
     */
    public void initializeTable(){ 	

    	DefaultTableModel tabModel = new DefaultTableModel();	
    	tabModel.addColumn("Name");
    	tabModel.addColumn("Size");
    	tabModel.addColumn("Type");
    	tabModel.addColumn("Modified Date");
    	ArrayList<HDFSDataType> returnList = (ArrayList<HDFSDataType>) collection.getsList();
    	for (HDFSDataType s : returnList) {   		

    		// Type shows the permission string, and Modified Date joins the date and time with a
    		// space.
    		tabModel.insertRow(0, new Object[] { s.getName(), s.getSize(), s.getAttribute(), s.getCreate_date() + " " + s.getCreate_hour()});
    	}
    	table.setModel(tabModel);
    	table.setAutoCreateRowSorter(true);
    }
    
    /**
     * Connects, authenticates and runs one listing of currentPath; host, user, passwd and the
     * commands table must already be set.
     */
    public void initializeSSH() {
    	    	
    	connection = new FileBrowserConnection(host, user, passwd);
    	connection.setCmd(lsCommand(currentPath));
    	System.out.println(lsCommand(currentPath));
    	connection.initialize();
    	connection.run(connection.openSession());
    	collection = connection.getCollection();
    	
    }
    
    /**
     * The ls template uses awk to keep eight fields of each hadoop fs -ls line, which matches the
     * eight-token filter in parseStream and the eight arguments of HDFSCollection.add. A name
     * containing spaces keeps only its first word.
     */
    public void initialzieCmd(){
    	commands = new Hashtable();
    	commands.put("ls", " -ls ::TARGET_DIR | awk '{ print $1,$2,$3,$4,$5,$6,$7,$8 }'");
    	commands.put("mkdir", " -mkdir ::TARGET_DIR");
    }

    /**
     * Example: for "/tmp" this yields the prefix followed by " -ls '/tmp' | awk ...".
     */
    private String lsCommand(String path) {
    	return commandPrefix + commands.get("ls").toString().replace("::TARGET_DIR", shellQuote(path));
    }

    /**
     * Wraps the value in single quotes so the remote shell reads it as one literal word. Each
     * embedded quote becomes '\'' (close, escaped quote, reopen), so a'b turns into 'a'\''b'.
     */
    private static String shellQuote(String value) {
    	return "'" + value.replace("'", "'\\''") + "'";
    }
    

    private void initComponents() {

        popupMenu = new JPopupMenu();
        refreshMenuItem = new javax.swing.JMenuItem();

        openMenuItem = new javax.swing.JMenuItem();

        backMenuItem = new javax.swing.JMenuItem();

        contentPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();

        table = new JTable();
        locationLabel = new javax.swing.JLabel();
   
        pathField = new javax.swing.JTextField();
        goButton = new javax.swing.JButton();

        toolBar = new javax.swing.JToolBar();
        toolBackButton = new javax.swing.JButton();
        toolGoButton = new javax.swing.JButton();

        toolViewButton = new javax.swing.JButton();


        refreshMenuItem.setText("Refresh");
        // Lists currentPath again without changing it.
        refreshMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				connection.setCmd(lsCommand(currentPath));
				connection.run(connection.openSession());
				initializeTable();
			}
		});

        popupMenu.add(refreshMenuItem);

        openMenuItem.setText("Open");
        openMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
			}
		});

        popupMenu.add(openMenuItem);

        backMenuItem.setText("Back");
        backMenuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				backToUrl();
				
			}
		});

        popupMenu.add(backMenuItem);

        // EXIT_ON_CLOSE ends the JVM when the plain browser closes; the picker constructor
        // replaces it afterwards.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Closes the SSH connection once the frame has been disposed.
        addWindowListener(new WindowAdapter() {
        	  public void windowClosed(WindowEvent e) {
					connection.exit();
        	  }
        	});

        // The table starts with an empty model that has no columns until initializeTable runs.
        table.setModel(new DefaultTableModel(new Object[0][], new String[0]));
        table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				switch (e.getButton()) {
				case MouseEvent.BUTTON1:
					// left click copies the selected name into the location field
					String valueAt = (String) table.getValueAt(table.getSelectedRow(), 0);
					// Column 0 holds the name. getSelectedRow and getValueAt both use view
					// indexes, so the value matches the clicked row even after sorting.
					pathField.setText(valueAt);
					break;
				// Right click opens the popup menu at the pointer position.
				case MouseEvent.BUTTON3:
					popupMenu.setVisible(true);
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
					break;
				default:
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
			public void actionPerformed(ActionEvent e) {
				// In picker mode the location text goes to the target field and the frame is
				// disposed without listing anything.
				if(goButton.getText().equals("Select")){
					targetField.setText(pathField.getText());
					dispose();
					return;
				}

				goToUrl();

				
			}
		});

        toolBar.setRollover(true);

        toolBackButton.setText("Back");
        toolBackButton.setFocusable(false);
        toolBackButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toolBackButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBackButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				backToUrl();
			}
		});

        toolBar.add(toolBackButton);

        toolGoButton.setText("Go");
        toolGoButton.setFocusable(false);
        toolGoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toolGoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolGoButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {

				goToUrl();

			}
		});


        toolBar.add(toolGoButton);

        toolViewButton.setText("View");
        toolViewButton.setFocusable(false);
        toolViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toolViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(toolViewButton);


        // The toolbar sits on top, then a row with the label, a stretching path field and the
        // button, then the table pane taking the remaining height.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(locationLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(pathField, javax.swing.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(goButton)
                        .addContainerGap())
                .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)

        );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(locationLabel)
                                .addComponent(pathField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(goButton))
                        .addGap(11, 11, 11)
                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
        ));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Example: "/user/data" gives lastIndexOf 5 and returns "/user"; "/user" and "/" both give 0
     * and return "/". A trailing slash counts as the last separator, so "/user/" returns "/user".
     */
    public String getPrePath(String path) {
    	
    	String root = "/";
    	int last = 0;
    	if((last = path.lastIndexOf("/")) == 0)
    		return root;
    	else{
    		String newPath = path.substring(0, last);
    		return newPath;
    	}
    	

    }


    /**
     * Takes the location field text as the new currentPath, lists it and rebuilds the table. The
     * text is passed exactly as typed, apart from shell quoting.
     */
    public void goToUrl() {

    	String pathBackup = currentPath;

    	    	
    	currentPath = pathField.getText();
    	System.out.println(lsCommand(currentPath));
    	connection.setCmd(lsCommand(currentPath));

    	connection.run(connection.openSession());
    	initializeTable();

    }

    /**
     * Moves currentPath to its parent via getPrePath and lists it; the location field keeps its
     * old text.
     */
    public void backToUrl() {
    	currentPath = getPrePath(currentPath);

    	String cd_target = getPrePath(currentPath);
    	System.out.println(lsCommand(currentPath));
    	connection.setCmd(lsCommand(currentPath));

    	connection.run(connection.openSession());
    	initializeTable();

    }

    /**
     * Opens a plain browser on the event thread; no host is set and no connection is made here.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FileBrowser().setVisible(true);
            }
        });
    }

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
