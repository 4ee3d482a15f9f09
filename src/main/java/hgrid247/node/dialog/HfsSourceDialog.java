/*
 * Builds and runs a modal Swing dialog for editing the settings of one HfsSourceNode. The
 * three-argument constructor copies the node's values into the form. doToggle locks, clears or
 * restores the fields text according to the chosen scheme class. Two toolbar buttons read
 * configuration.ini, build an SSHConnection and open an HDFSDialog on a remote Hadoop directory
 * listing. The OK handler copies every control back onto the same node and sets okPressed. Cancel
 * only clears okPressed and disposes.
 */
package hgrid247.node.dialog;

import hgrid247.node.HfsSourceNode;
import hgrid247.scheme.Scheme;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.meeee.lib.ParamUtil;

/**
 * Holds the node being edited in the node field and a savedFields buffer that doToggle shares
 * across scheme-class changes. A caller shows the dialog and then reads okPressed to learn how it
 * closed.
 */
public class HfsSourceDialog extends JDialog {
    
    /**
     * The three checkboxes, schemeClassComboBox, delimiterField, inputDirField and
     * instanceNameField have package access; every other control is private and is reached through
     * the getters below.
     */
    JCheckBox combineCheckBox;
    JCheckBox includeSourceFileCheckBox;
    JCheckBox outputWithDateCheckBox;
    /**
     * Offers the fixed, non-editable choices Hfs, Lfs and Dfs. setSelectedItem with any other
     * non-null value leaves the current choice in place.
     */
    private JComboBox fileTypeComboBox;
    JComboBox schemeClassComboBox;
    /**
     * This box is editable, so its selection can be any text the user typed, not only one of the
     * three SinkMode entries.
     */
    private JComboBox sinkModeComboBox;
    private JButton cancelButton;
    private JButton searchButton;
    private JButton okButton;
    private JButton browseButton;
    private JLabel argumentOrderLabel;
    private JLabel sinkFieldsLabel;
    private JLabel defaultLabel;
    private JLabel numSinkPartLabel;
    private JLabel fieldsLabel;
    private JLabel fileTypeLabel;
    private JLabel fileTypeColonLabel;
    private JLabel schemeClassLabel;
    private JLabel delimiterLabel;
    private JLabel fieldsColonLabel;
    private JLabel sourceFieldsLabel;
    private JPanel inputDirPanel;
    private JPanel inputDirFieldPanel;
    private JPanel schemeFieldsPanel;
    private JPanel buttonPanel;
    private JLabel inputPathLabel;
    private JPanel optionsPanel;
    private JPanel schemePanel;
    private JLabel inputPathColonLabel;
    private JLabel argumentOrderColonLabel;
    /**
     * Shows the node's zero-based argument order plus one, and is read-only. The OK handler does
     * not copy it back to the node.
     */
    private JTextField argumentOrderField;
    JTextField delimiterField;
    private JTextField fieldsField;
    /**
     * Is passed by reference to each HDFSDialog that the browse and search buttons open. Its
     * current text is also the directory listed by the browse test command.
     */
    JTextField inputDirField;
    JTextField instanceNameField;
    private JTextField numSinkPartField;
    private JTextField outputDirField;
    private JTextField pathField;
    private JTextField sinkFieldsField;
    private JTextField sourceFieldsField;
    
    /**
     * Is set to true by OK and to false by Cancel. It stays false if the window is closed any
     * other way, so a caller can treat false as "discard".
     */
    public boolean okPressed = false;
    /**
     * This is the node that is read in the three-argument constructor and written by the OK
     * handler. The two-argument constructor leaves it null.
     */
    HfsSourceNode node;
    /**
     * Remembers the last non-empty fields text that doToggle cleared when TextLine was chosen.
     * TextDelimited and SequenceFile put it back, so switching away and back does not lose what
     * the user typed.
     */
    private String savedFields = "";

    /**
     * Builds the form only, with no node bound. main uses this for the standalone launch.
     */
    public HfsSourceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // at the middle of the screen
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 550 by 540 window; on a 1920 by 1080 screen left is (1920-550)/2 = 685 and top
		// is (1080-540)/2 = 270. The size replaces the one pack chose in initComponents.
		int width = 550;
		int height = 540;
		int left = (dim.width-width) / 2;
		int top = (dim.height-height) / 2;
		setBounds(left, top, width, height);
    }
    
    /**
     * Loads the node into the form, sets up the enabled and visible state of the controls, and
     * then centres the window. The node must not be null. Its fields, argument order and label
     * text must also be non-null, because the constructor calls trim or getText on them directly.
     */
    public HfsSourceDialog(Frame parent, boolean modal, HfsSourceNode node) {
        super(parent, modal);
        initComponents();
        
        this.node = node;
        
        // set input info to form
        fieldsField.setText(node.getFields());
        instanceNameField.setText(node.getHfsName());
        pathField.setText(node.getPath());
        inputDirField.setText(node.getInputDir());
        outputDirField.setText(node.getOutputDir());
        // If the stored file type is none of Hfs, Lfs or Dfs, the box keeps its first entry, Hfs.
        // A null value clears the selection, so getFileType would then return null.
        fileTypeComboBox.setSelectedItem(node.getFileType());
        outputWithDateCheckBox.setVisible(false);
        
        // Turns a null scheme class into an empty string on the node itself, so the trim below
        // cannot fail and later reads see "".
        if(this.node.getSchemeClass() == null) this.node.setSchemeClass("");
        // A blank scheme class falls back to TextLine, which is also the model's first entry, so
        // no item event fires in that case. Choosing a different stored class does fire the item
        // listener, which runs doToggle.
        if( this.node.getSchemeClass().trim().equals("")) {
        	this.schemeClassComboBox.setSelectedItem("TextLine");
        } else {
        	this.schemeClassComboBox.setSelectedItem(this.node.getSchemeClass());
        }
        
        // setSelected fires the combine listener only when the state changes from unchecked. For a
        // non-combined node the include checkbox and the delimiter field therefore keep their
        // default enabled state.
        combineCheckBox.setSelected(node.isCombined());
        this.includeSourceFileCheckBox.setSelected(node.isIncludeFile());
        
        // enable/disable form elements
        doToggle((String)schemeClassComboBox.getSelectedItem());
        
        // A missing delimiter is stored back on the node as a single tab character before it is
        // shown.
        if( this.node.getDelimiter() == null ) this.node.setDelimiter("\t"); 
        this.delimiterField.setText(this.node.getDelimiter());
        
        // Gives a path only when the node has none, chosen by role. For example, a source node
        // named hfs1 gets input_hfs1, a destination gets output_hfs1, and any other node gets
        // path_hfs1.
        if( pathField.getText().equals("")) {
        	if( node.isSource()) {
        		pathField.setText("input_" + node.getHfsName() );
        	} else if( node.isDestination() ) {
        		pathField.setText("output_" + node.getHfsName() );
        	} else {
        		pathField.setText("path_" + node.getHfsName() );
        	}
        }
        
        // The node stores the order zero-based and the form shows it one-based. For example, a
        // stored "2" is displayed as "3", and a blank order stays blank.
        if( node.getArgumentOrder().trim().equals("") ) {
        	this.argumentOrderField.setText(node.getArgumentOrder());
        } else {
	        // A non-blank order that is not an integer throws NumberFormatException out of this
	        // constructor, before the dialog can be shown.
	        int argId = Integer.parseInt(node.getArgumentOrder().trim());
	        this.argumentOrderField.setText(""+(argId+1));
        }
        // Because the sink-mode box is editable, any stored string is accepted as its selection.
        this.sinkModeComboBox.setSelectedItem(node.getSinkMode());
        
        // Non-blank explicit fields take precedence over a scheme. The node's scheme is cleared
        // here, before the user presses anything, so the branch below disables the three scheme
        // inputs.
        if( ! node.getFields().trim().equals("") ) node.setScheme(null);
        // The enabled state set here is what useScheme reports later. Enabled means OK builds a
        // new Scheme from the three fields; disabled means OK stores null.
        if( node.getScheme() != null) {
        	sourceFieldsField.setText( node.getScheme().getSourceFields());
        	sinkFieldsField.setText( node.getScheme().getSinkFiled());
        	numSinkPartField.setText( node.getScheme().getNumSinkPart());
        } else {
        	// disable sourceFieldsField, sinkFieldsField, and numSinkPartField
        	sourceFieldsField.setEnabled(false);
        	sinkFieldsField.setEnabled(false);
        	numSinkPartField.setEnabled(false);
        }
        
        // For a node labelled Src, the title becomes "HFS-Source Parameter (Src)".
        String label = node.getLabel().getText();
        setTitle("HFS-Source Parameter" + " (" + label + ")");
        
        // put at the middle of the screen
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 690 by 380 window; on a 1920 by 1080 screen this gives left 615 and top 350.
		int width = 690;
		int height = 380;
		int left = (dim.width-width) / 2;
		int top = (dim.height-height) / 2;
		setBounds(left, top, width, height);
        
        // The instance name and path are hidden but still hold the node's values, and the OK
        // handler writes them back through getInstanceName and getPath.
        instanceNameField.setVisible(false);
        pathField.setVisible(false);
		
		// Copies the node's flag into the checkbox so that OK writes it back unchanged, even
		// though the box ends up hidden.
		if( node.isOutputWithDate() ) {
			this.outputWithDateCheckBox.setSelected(true);
		} else {
			this.outputWithDateCheckBox.setSelected(false);
		}
		
		if( this.outputDirField.equals("")) {
			outputWithDateCheckBox.setVisible(false);
		} else {
			outputWithDateCheckBox.setVisible(true);
		}
		
		outputWithDateCheckBox.setVisible(false);
		node.getTableHeader().trim().equals("");
		
		// The output directory, sink mode and scheme panel are hidden too. Their loaded values
		// still pass through the getters when OK is pressed.
		outputDirField.setVisible(false);
		sinkModeComboBox.setVisible(false);
		this.schemePanel.setVisible(false);
	
    }
    
    /**
     * Returns the raw text of the hidden instance-name field. Nothing here trims it or checks it
     * for validity.
     */
    public String getInstanceName() {
    	return this.instanceNameField.getText();
    }
    
    /**
     * This getter and the next two return the text of the scheme inputs without parsing it. The OK
     * handler uses them only when useScheme is true.
     */
    public String getNumSinkPart() {
    	return numSinkPartField.getText();
    }
    
    public String getPath() {
    	return pathField.getText();
    }

    public String getSinkFields() {
    	return sinkFieldsField.getText();
    }

    public String getSourceFields() {
    	return sourceFieldsField.getText();
    }
    
    /**
     * Casts the selection to String. An edited entry is the typed text, and an untouched box
     * returns the selected model string.
     */
    public String getSinkMode() {
    	return (String)sinkModeComboBox.getSelectedItem();
    }
    
    /**
     * Reports whether the scheme inputs are in use, using the source-fields enabled flag set in
     * the constructor. The two-argument constructor leaves the field enabled, so this returns true
     * there.
     */
    public boolean useScheme() {
    	return sourceFieldsField.isEnabled();
    }
    
    /**
     * Returns an empty string while TextLine is selected, because doToggle clears the field for
     * that class.
     */
    public String getFields() {
        return fieldsField.getText();
    }
    
    /**
     * Returns whatever the user typed, or the node's stored directory. The text is not trimmed.
     */
    public String getInputDir() {
        return inputDirField.getText();
    }
   
    public String getOutputDir() {
        return outputDirField.getText();
    }
    
    public String getFileType() {
        return (String) fileTypeComboBox.getSelectedItem();
    }
    
    /**
     * Creates every control and gives each its default, model and listeners, then lays them out
     * with GroupLayout and packs the dialog. The constructors depend on all fields being non-null
     * once this returns.
     */
    private void initComponents() {

        defaultLabel = new JLabel();
        fieldsLabel = new JLabel();
        fieldsColonLabel = new JLabel();
        schemePanel = new JPanel();
        sourceFieldsLabel = new JLabel();
        sinkFieldsLabel = new JLabel();
        numSinkPartLabel = new JLabel();
        schemeFieldsPanel = new JPanel();
        sourceFieldsField = new JTextField();
        sinkFieldsField = new JTextField();
        numSinkPartField = new JTextField();
        instanceNameField = new JTextField();
        fieldsField = new JTextField();
        pathField = new JTextField();
        sinkModeComboBox = new JComboBox();
        fileTypeComboBox = new JComboBox();
        fileTypeLabel = new JLabel();
        fileTypeColonLabel = new JLabel();
        outputWithDateCheckBox = new JCheckBox();
        inputDirPanel = new JPanel();
        browseButton = new JButton();
        searchButton = new JButton();
        inputDirFieldPanel = new JPanel();
        inputDirField = new JTextField();
        inputPathLabel = new JLabel();
        inputPathColonLabel = new JLabel();
        outputDirField = new JTextField();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();
        argumentOrderLabel = new JLabel();
        argumentOrderField = new JTextField();
        argumentOrderColonLabel = new JLabel();
        schemeClassLabel = new JLabel();
        schemeClassComboBox = new JComboBox();
        optionsPanel = new JPanel();
        delimiterLabel = new JLabel();
        delimiterField = new JTextField();
        includeSourceFileCheckBox = new JCheckBox();
        combineCheckBox = new JCheckBox();

        defaultLabel.setText("jLabel11");

        // Disposing rather than hiding releases the dialog on close. A new instance is needed for
        // each edit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("HFS Parameter");

        fieldsLabel.setText("Fields");

        fieldsColonLabel.setText(":");

        // Disabling a JPanel does not disable the components inside it, which is why the
        // constructor sets the three scheme fields' enabled state one by one.
        schemePanel.setBorder(BorderFactory.createTitledBorder("Scheme Parameter"));
        schemePanel.setEnabled(false);

        sourceFieldsLabel.setText("Source Fields");

        sinkFieldsLabel.setText("Sink Fields");

        numSinkPartLabel.setText("Num Sink Part");

        // Places the three scheme text fields in a single row with the same baseline. The layout
        // for the panel that holds them places their labels to the left.
        GroupLayout schemeFieldsPanelLayout = new GroupLayout(schemeFieldsPanel);
        schemeFieldsPanel.setLayout(schemeFieldsPanelLayout);
        schemeFieldsPanelLayout.setHorizontalGroup(
            schemeFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(schemeFieldsPanelLayout.createSequentialGroup()
                .addComponent(sourceFieldsField, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sinkFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(149, Short.MAX_VALUE))
        );
        schemeFieldsPanelLayout.setVerticalGroup(
            schemeFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(schemeFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sourceFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(sinkFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout schemePanelLayout = new GroupLayout(schemePanel);
        schemePanel.setLayout(schemePanelLayout);
        schemePanelLayout.setHorizontalGroup(
            schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(schemePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sourceFieldsLabel, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sinkFieldsLabel)
                .addGap(3, 3, 3)
                .addComponent(numSinkPartLabel, 0, 1, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(schemeFieldsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        schemePanelLayout.setVerticalGroup(
            schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sourceFieldsLabel)
                .addComponent(sinkFieldsLabel)
                .addComponent(numSinkPartLabel))
            .addComponent(schemeFieldsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Validates the trimmed instance name with Helper.isValidVariable whenever the field loses
        // focus. An invalid name only produces an information message; focus and the value stay as
        // they are, and OK still accepts it.
        instanceNameField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                boolean valid = Helper.isValidVariable(instanceNameField.getText().trim());
                if( !valid ) {
                    JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        // This placeholder is replaced in the node constructor by the node's stored path, or by
        // the role-based default when that path is empty.
        pathField.setText("myPath");

        sinkModeComboBox.setEditable(true);
        sinkModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "SinkMode.KEEP", "SinkMode.UPDATE", "SinkMode.REPLACE" }));

        // These are the only file types the form can produce, because the box is not editable.
        fileTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Hfs", "Lfs", "Dfs" }));

        fileTypeLabel.setText("File Type");

        fileTypeColonLabel.setText(":");

        // Loads the icon from the classpath. If the resource is missing, getResource returns null
        // and the ImageIcon constructor throws, so the dialog cannot be built.
        browseButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        browseButton.setToolTipText("Browse HDFS Files on a directory");
        // Reads connection settings from configuration.ini and opens an HDFSDialog for the current
        // input directory. It uses node, so it needs a dialog built with the three-argument
        // constructor.
        browseButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                
                // The wait cursor covers reading the file and building the connection and
                // HDFSDialog. It is reset at the end of this same handler.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                // The relative name resolves against the process working directory, so the dialog
                // behaves differently depending on where the program was started.
                File file = new File("configuration.ini");
                ParamUtil pUtil = null;
                if( file.exists()) {
                    pUtil = new ParamUtil();
                    pUtil.setFile(file);
                    pUtil.initialize();
                }
                
                // When the file does not exist, pUtil stays null and the user only sees a message;
                // nothing is opened.
                if( pUtil != null ) {
                    pUtil.getValue("JAVA_HOME");
                    String hadoop_home = pUtil.getValue("HADOOP_HOME");
                    String user = pUtil.getValue("USER");
                    String password = pUtil.getValue("PASSWORD");
                    String host = pUtil.getValue("HOST");
                    String hdfs_dir = pUtil.getValue("FOLDER_HOME");    
                    String profile = pUtil.getValue("PROFILE");
                    
                    String hadoop_command = "hadoop";
                    // A missing FOLDER_HOME becomes an empty start directory instead of null.
                    if( hdfs_dir == null ) hdfs_dir = "";
                    // If HADOOP_HOME is set and not blank, the command is built from it: a
                    // HADOOP_HOME of /opt/hadoop gives /opt/hadoop/bin/hadoop. Otherwise the bare
                    // command hadoop is used.
                    if( hadoop_home != null && !hadoop_home.trim().equals("")) hadoop_command = hadoop_home + "/bin/" + hadoop_command;
                    
                    // The port defaults to 22. A PORT value that is missing or is not an integer,
                    // such as "ssh", leaves it at 22, because the parse error is swallowed.
                    int port = 22;
                    String aPort;
                    if( (aPort = pUtil.getValue("PORT")) != null) {
                        try {
                            port = Integer.parseInt(aPort);
                        } catch (Exception e) {
                        }
                    }
                    
                    // The host, user, password and profile are passed on exactly as read, and may
                    // be null if their keys are absent.
                    SSHConnection myShh = new SSHConnection(host, user, password, port);
                    myShh.setProfile(profile);
                    myShh.setHadoopCommand(hadoop_command);

                    // Source nodes get an input prefix and destination nodes an output prefix. Any
                    // other node gets no prefix, so the title is just the quoted label.
                    String top = "";
                    if (node.isSource()) {
                        top = "Test Input Path of ";
                    } else if (node.isDestination()) {
                        top = "Test Ouput Path of ";
                    }
                    String title = top + "'" + node.getLabel().getText() + "'";
                    // Loads the user's profile file before listing, so the remote hadoop command
                    // sees that environment. For example, with profile bashrc, the bare command
                    // and input dir /data, the command is "source ~/.bashrc && hadoop fs -ls
                    // /data".
                    String testCommand = "source ~/." + myShh.getProfile() + " && "
                            + myShh.getHadoopCommand() + " fs -ls " + inputDirField.getText();
                    
                    // Passes the connection, start directory, input field, title and test command
                    // to HDFSDialog as a modal dialog owned by no frame. Its save flag is cleared
                    // right after construction.
                    HDFSDialog hdfsDialog = new HDFSDialog(null, true, myShh, hdfs_dir, inputDirField, title, testCommand, false);
                    hdfsDialog.save = false;
                    hdfsDialog.setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(null, "Configuration must be set first.");
                }
                
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });

        searchButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        searchButton.setToolTipText("Browse HDFS Directories/Files");
        // Does the same configuration and connection setup as the browse button. The difference is
        // that it lists the FOLDER_HOME directory instead of the typed input path.
        searchButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                File file = new File("configuration.ini");
                ParamUtil pUtil = null;
                if( file.exists()) {
                    pUtil = new ParamUtil();
                    pUtil.setFile(file);
                    pUtil.initialize();
                }
                
                if( pUtil != null ) {
                    pUtil.getValue("JAVA_HOME");
                    String hadoop_home = pUtil.getValue("HADOOP_HOME");
                    String user = pUtil.getValue("USER");
                    String password = pUtil.getValue("PASSWORD");
                    String host = pUtil.getValue("HOST");
                    String hdfs_dir = pUtil.getValue("FOLDER_HOME");
                    String profile = pUtil.getValue("PROFILE");
                    
                    String hadoop_command = "hadoop";
                    if( hdfs_dir == null ) hdfs_dir = "";
                    if( hadoop_home != null && !hadoop_home.trim().equals("")) hadoop_command = hadoop_home + "/bin/" + hadoop_command;
                    
                    int port = 22;
                    String aPort;
                    if( (aPort = pUtil.getValue("PORT")) != null) {
                        try {
                            port = Integer.parseInt(aPort);
                        } catch (Exception e) {
                        }
                    }
                    
                    SSHConnection myShh = new SSHConnection(host, user, password, port);
                    myShh.setProfile(profile);
                    myShh.setHadoopCommand(hadoop_command);
                    
                    String top = "";
                    if (node.isSource()) {
                        top = "Test Input Path of ";
                    } else if (node.isDestination()) {
                        top = "Test Ouput Path of ";
                    }
                    String title = top + "'" + node.getLabel().getText() + "'";
                    // Lists hdfs_dir, which is "" when FOLDER_HOME is unset. In that case the
                    // command ends in "fs -ls " with no path.
                    String testCommand = "source ~/." + myShh.getProfile() + " && "
                            + myShh.getHadoopCommand() + " fs -ls " + hdfs_dir;
                    
                    HDFSDialog hdfsDialog = new HDFSDialog(null, true, myShh, hdfs_dir, inputDirField, title, testCommand, false);
                    hdfsDialog.setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(null, "Configuration must be set first.");
                }
                
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });

        // Lets the input-directory text field fill its panel's width at a fixed height of 25.
        GroupLayout inputDirFieldPanelLayout = new GroupLayout(inputDirFieldPanel);
        inputDirFieldPanel.setLayout(inputDirFieldPanelLayout);
        inputDirFieldPanelLayout.setHorizontalGroup(
            inputDirFieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inputDirField)
        );
        inputDirFieldPanelLayout.setVerticalGroup(
            inputDirFieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        );

        // Puts the input field panel, then the search button, then the browse button in one row.
        // The field panel takes any extra width.
        GroupLayout inputDirPanelLayout = new GroupLayout(inputDirPanel);
        inputDirPanel.setLayout(inputDirPanelLayout);
        inputDirPanelLayout.setHorizontalGroup(
            inputDirPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputDirPanelLayout.createSequentialGroup()
                .addComponent(inputDirFieldPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26))
        );
        inputDirPanelLayout.setVerticalGroup(
            inputDirPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, inputDirPanelLayout.createSequentialGroup()
                .addGroup(inputDirPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(inputDirPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addGroup(inputDirPanelLayout.createSequentialGroup()
                        .addGap(42, 42, 42)
                        .addGroup(inputDirPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(searchButton, 0, 0, Short.MAX_VALUE)
                            .addComponent(inputDirFieldPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        inputPathLabel.setText("Input Path");

        inputPathColonLabel.setText(":");

        cancelButton.setText("Cancel");
        // Marks the edit as not accepted and disposes the dialog; the node is left untouched.
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                okPressed = false;
                dispose();
            }
        });

        okButton.setText("OK");
        // Accepts the edit and writes every control back onto node. This includes the controls the
        // constructor hid, so their loaded values are kept.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                
                // The flag is set and the dialog disposed before the node is updated. All the
                // writes below still run inside this one handler.
                okPressed = true;
                dispose();
                
                // Builds a fresh Scheme from the three text fields only when they are enabled.
                // Otherwise it clears the node's scheme, which mirrors the choice the constructor
                // made.
                if (useScheme()) {
                    Scheme scheme = new Scheme();
                    scheme.setSourceFields(getSourceFields());
                    scheme.setSinkFields(getSinkFields());
                    scheme.setNumSinkPart(getNumSinkPart());
                    
                    node.setScheme(scheme);
                } else {
                    node.setScheme(null);
                }
                
                // The fields text is empty under TextLine, so OK stores an empty string there
                // rather than the value kept in savedFields.
                node.setFields(getFields());
                node.setPath(getPath());
                node.setSinkMode(getSinkMode());
                node.setHfsName(getInstanceName());
                node.setInputDir(getInputDir());
                node.setOutputDir(getOutputDir());
                node.setFileType(getFileType());
                node.setOutputWithDate(outputWithDateCheckBox.isSelected());
                // Stores the scheme class name exactly as shown in the box, for example
                // TextDelimited. This means a blank class loaded from the node is saved back as
                // TextLine.
                node.setSchemeClass((String)schemeClassComboBox.getSelectedItem());
                // The delimiter is stored as its literal text. A real tab stays a single tab
                // character, and the typed two characters backslash and t stay two characters.
                node.setDelimiter(delimiterField.getText());
                node.setCombined(combineCheckBox.isSelected());
                // Prints the stored combined flag to standard output each time OK is pressed.
                System.out.println("----" + node.isCombined());
                node.setIncludeFile(includeSourceFileCheckBox.isSelected());
            }
        });

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addComponent(cancelButton)
                .addGap(52, 52, 52)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(66, Short.MAX_VALUE))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup().addGap(22, 22, 22)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
            .addContainerGap(21, Short.MAX_VALUE))
        );

        argumentOrderLabel.setText("Argument Order");

        // The field only displays the value; the user cannot edit it.
        argumentOrderField.setEditable(false);

        argumentOrderColonLabel.setText(":");

        schemeClassLabel.setText("Scheme Class :");

        // Gives the three scheme classes that doToggle handles. Because the box is not editable,
        // it never passes doToggle any other value.
        schemeClassComboBox.setModel(new DefaultComboBoxModel(new String[] { "TextLine", "TextDelimited", "SequenceFile" }));
        // Swing sends one event for the deselected item and one for the selected item. Both calls
        // read the current selection, so doToggle runs twice with the new class.
        schemeClassComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
	            doToggle( (String)schemeClassComboBox.getSelectedItem());
            }
        });

        delimiterLabel.setText("Delimiter       :");

        // This default is the two-character text backslash and t. The node constructor overwrites
        // it with the node's delimiter, and doToggle writes a real tab only when the field is
        // blank.
        delimiterField.setText("\\t");

        includeSourceFileCheckBox.setText("Include Source File Name");
        // Makes the hidden instance-name field editable only while the include-file box is
        // checked.
        includeSourceFileCheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (includeSourceFileCheckBox.isSelected()) {
                    instanceNameField.setEditable(true);
                } else {
                    instanceNameField.setEditable(false);
                }
            }
        });

        combineCheckBox.setText("Combine Input");
        // Enables the include-file box and the delimiter field only while Combine Input is
        // checked. The listener reacts only to changes, so the initial enabled state comes from
        // the defaults, not from this rule.
        combineCheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                if (combineCheckBox.isSelected()) {
                    includeSourceFileCheckBox.setEnabled(true);
                    delimiterField.setEnabled(true);
                } else {
                    includeSourceFileCheckBox.setEnabled(false);
                    delimiterField.setEnabled(false);
                }
            }
        });



        // Puts combine, include-file, delimiter label and delimiter field in one row, with a
        // stretchable gap before the delimiter label.
        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, optionsPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(combineCheckBox)
                .addGap(38, 38, 38)
                .addComponent(includeSourceFileCheckBox, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(delimiterLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addGap(60, 60, 60))
        );
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(includeSourceFileCheckBox)                                  
                    .addComponent(combineCheckBox)
                    .addComponent(delimiterLabel)
                    .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(11, 11, 11))
        );

        // The hidden controls are still placed in this layout, in their own rows and with wide
        // fixed gaps. Removing them from the layout would change the spacing of the visible rows.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(22, Short.MAX_VALUE)
                .addComponent(schemePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(369, 369, 369))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(outputWithDateCheckBox, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(624, 624, 624))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(14, 14, 14)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(argumentOrderLabel, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                            .addComponent(fieldsLabel)
                            .addComponent(fileTypeLabel, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fileTypeColonLabel)
                            .addComponent(fieldsColonLabel)
                            .addComponent(argumentOrderColonLabel)))
                    .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(inputPathLabel, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                        .addGap(22, 22, 22)
                        .addComponent(inputPathColonLabel))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(fileTypeComboBox, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(schemeClassLabel, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(schemeClassComboBox, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
                        .addComponent(fieldsField, GroupLayout.PREFERRED_SIZE, 502, GroupLayout.PREFERRED_SIZE)
                        .addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(inputDirPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(139, 139, 139))
            .addGroup(layout.createSequentialGroup().addGap(208, 208, 208)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(281, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fieldsLabel)
                    .addComponent(fieldsColonLabel)
                    .addComponent(fieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fileTypeComboBox, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                    .addComponent(schemeClassComboBox, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(fileTypeLabel)
                        .addComponent(fileTypeColonLabel)
                        .addComponent(schemeClassLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(50, 50, 50)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(inputPathLabel)
                                .addComponent(inputPathColonLabel)))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inputDirPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(argumentOrderLabel)
                        .addComponent(argumentOrderField)
                        .addComponent(argumentOrderColonLabel))
                .addGap(8, 8, 8)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(outputWithDateCheckBox)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(96, 96, 96)
                .addComponent(schemePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(82, 82, 82))
        );

        // Sizes the dialog to its preferred layout. Both constructors later replace that size with
        // fixed bounds.
        pack();
    }
    
    /**
     * Changes the fields input to suit the scheme class: TextLine stores the text in savedFields
     * and locks an empty field, while the other two classes restore savedFields and unlock it. A
     * null selection throws, and any other unknown name only causes a repaint.
     */
    public void doToggle(String selection) {
    	// Example: the user types "a,b" under TextDelimited and then picks TextLine, which sets
    	// savedFields to "a,b" and empties the field. Picking TextDelimited again puts "a,b" back.
    	if( selection.equals("TextLine") ) {
    		// remember the fields so they can be restored for other scheme classes
    		if( !fieldsField.getText().trim().equals("") ) {
        		savedFields = fieldsField.getText();    			
    		}
    		// The empty check above means an already-empty field never wipes savedFields. That is
    		// what keeps the second call from each item event harmless.
    		fieldsField.setText("");
    		fieldsField.setEditable(false);
    	} else if( selection.equals("TextDelimited")) {
    		if( !savedFields.trim().equals("") ) {
    			fieldsField.setText(savedFields);
    		}
    		
    		fieldsField.setEditable(true);
    		optionsPanel.setVisible(true);
    		
    		if( delimiterField.getText().trim().equals("")) delimiterField.setText("\t");
    		optionsPanel.setVisible(true);
    		delimiterField.requestFocus();
    	} else if( selection.equals("SequenceFile")) {
    		// Restores the saved text and unlocks the field like TextDelimited, but leaves the
    		// options panel and the delimiter alone.
    		if( !savedFields.trim().equals("") ) {
    			fieldsField.setText(savedFields);
    		}
    		fieldsField.setEditable(true);
    	}
    	// Repaints the dialog so that the text, editable and visibility changes made above are
    	// redrawn.
    	this.repaint();
    }
    
    /**
     * Opens the dialog without a node on the Swing event thread for a standalone run. Closing its
     * window exits the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                HfsSourceDialog dialog = new HfsSourceDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window through the window frame ends the whole process, not
                        // just the dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
