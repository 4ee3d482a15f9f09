/*
 * Swing dialog that edits the settings of one HfsNode. The node constructor copies the node's
 * fields, path, input, output and test directories, file type, sink mode, scheme, header and
 * output format into the form, and hides controls depending on whether the node is a source, a
 * destination or neither. The user can switch between a plain field list and a scheme made of
 * source fields, sink fields and a sink part count. OK copies the edited values back onto the same
 * node and sets okPressed, while Cancel only sets it false. The two icon buttons read
 * configuration.ini, build an SSHConnection and pass a Hadoop "fs -ls" command to HDFSDialog, and
 * the header checkbox writes the node's table header at once from the previous pipe's field lists.
 */
package hgrid247.node.dialog;

import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.scheme.Scheme;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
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
 * Callers build it with a node and show it modally, then read okPressed; the results land directly
 * on the node object passed in.
 */
public class HfsDialog extends JDialog {

	private JCheckBox headerCheckBox;
	JCheckBox outputDateCheckBox;
	private JCheckBox useSchemeCheckBox;
	private JComboBox fileTypeComboBox;
	JComboBox outputFormatComboBox;
	private JComboBox sinkModeComboBox;
	private JButton cancelButton;
	private JButton searchButton;
	private JButton okButton;
	private JButton browseButton;
	private JLabel argumentOrderLabel;
	private JLabel sinkFieldsLabel;
	private JLabel unusedLabel;
	private JLabel numSinkPartLabel;
	private JLabel sourceFieldsColon;
	private JLabel sinkFieldsColon;
	private JLabel numSinkPartColon;
	private JLabel runPathLabel;
    private JLabel runPathColon;
	private JLabel fieldsLabel;
	private JLabel fileTypeLabel;
	private JLabel fileTypeColon;
	private JLabel sinkModeLabel;
	private JLabel fieldsColon;
	private JLabel sinkModeColon;
	private JLabel sourceFieldsLabel;
	private JPanel pathPanel;
	private JPanel directoryPanel;
	private JPanel schemeFieldsPanel;
	private JLabel headerDelimitedLabel;
	private JLabel inputPathLabel;
	private JLabel outputPathLabel;
	private JLabel outputNameLabel;
	private JLabel outputNameColon;
	JPanel schemePanel;
	private JLabel inputPathColon;
	private JLabel outputPathColon;
	private JTextField argumentOrderField;
	JTextField fieldsField;
	JTextField headerDelimiterField;
	private JTextField inputDirField;
	JTextField instanceNameField;
	JTextField numSinkPartField;
	private JTextField outputDirField;
	JTextField pathField;
	JTextField sinkFieldsField;
	JTextField sourceFieldsField;
	JTextField testDirField;
	/**
	 * Set true by OK and false by Cancel; closing through the window frame leaves it unchanged
	 * from false.
	 */
	public boolean okPressed = false;
	HfsNode hfsNode;

	/**
	 * Builds and centres a 550 by 500 dialog with no node attached, so hfsNode stays null; on a
	 * 1920 by 1080 screen the origin is (1920-550)/2 = 685, (1080-500)/2 = 290.
	 */
	public HfsDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 550) / 2, (screenSize.height - 500) / 2, 550, 500);
	}

	/**
	 * Loads the form from the node. initComponents must run first because every component is
	 * created there, and hfsNode must be assigned before the setSelected calls below, since those
	 * fire item listeners that read and change the node.
	 */
	public HfsDialog(Frame parent, boolean modal, HfsNode hfsNode) {
		super(parent, modal);
        initComponents();
        
        this.hfsNode = hfsNode;
        this.fieldsField.setText(hfsNode.getFields());
        instanceNameField.setText(hfsNode.getHfsName());
        this.pathField.setText(hfsNode.getPath());
        inputDirField.setText(hfsNode.getInputDir());
        outputDirField.setText(hfsNode.getOutputDir());
        testDirField.setText(hfsNode.getTestDir());
        // The file type combo is not editable, so a stored value other than Hfs, Lfs or Dfs leaves
        // the first entry, Hfs, selected.
        fileTypeComboBox.setSelectedItem(hfsNode.getFileType());
        // Hidden from the start; later lines toggle it again, but it always ends up hidden.
        outputDateCheckBox.setVisible(false);
        
        
        // Defaults apply only when the node has no path yet: the path becomes a role prefix plus
        // the instance name, so a source named orders gets input_orders. The output name and
        // header controls show only for a destination; with a stored path they keep Swing's
        // default visibility, which is visible.
        if(this.pathField.getText().equals("")){
            if(hfsNode.isSource()){
                this.pathField.setText("input_" + hfsNode.getHfsName());
                
                this.outputFormatComboBox.setVisible(false);
                this.headerCheckBox.setVisible(false);
                this.headerDelimiterField.setVisible(false);
                this.outputNameLabel.setVisible(false);
                this.headerDelimitedLabel.setVisible(false);
                this.outputNameColon.setVisible(false);
            } else if(hfsNode.isDestination()){
                this.pathField.setText("output_" + hfsNode.getHfsName());
                
                this.outputFormatComboBox.setVisible(true);
                this.headerCheckBox.setVisible(true);
                this.headerDelimiterField.setVisible(true);
                this.outputNameLabel.setVisible(true);
                this.headerDelimitedLabel.setVisible(true);
                this.outputNameColon.setVisible(true);
            } else {
                this.pathField.setText("path_" + hfsNode.getHfsName());
                
                this.outputFormatComboBox.setVisible(false);
                this.headerCheckBox.setVisible(false);
                this.headerDelimiterField.setVisible(false);
                this.outputNameLabel.setVisible(false);
                this.headerDelimitedLabel.setVisible(false);
                this.outputNameColon.setVisible(false);
            }
        }
        
        // The sink mode combo is editable, so a stored value outside its three entries still
        // appears as the selected text.
        sinkModeComboBox.setSelectedItem(hfsNode.getSinkMode());
        
        // The node stores the order zero-based and the field shows it one-based, so a stored "2"
        // displays as "3". A blank value is shown unchanged, and a non-numeric one makes parseInt
        // throw NumberFormatException out of this constructor.
        if(hfsNode.getArgumentOrder().trim().equals("")){
            argumentOrderField.setText(hfsNode.getArgumentOrder());
        } else {
            int val = Integer.parseInt(hfsNode.getArgumentOrder().trim());
            argumentOrderField.setText((val + 1)+"");
        }
        
        // A non-blank field list takes precedence over a scheme. The node's scheme is dropped
        // here, on the node itself, before the user confirms anything.
        if(!hfsNode.getFields().trim().equals("")){
           hfsNode.setScheme(null);
        }
        
        // Reached only when the field list was blank. setSelected(true) fires the item listener,
        // which enables the three scheme fields and clears and disables fieldsField.
        if (hfsNode.getScheme() != null) {
            sourceFieldsField.setText(hfsNode.getScheme().getSourceFields());
            sinkFieldsField.setText(hfsNode.getScheme().getSinkFiled());
            numSinkPartField.setText(hfsNode.getScheme().getNumSinkPart());
            useSchemeCheckBox.setSelected(true);
            
        }
        else{
            // The box starts unselected, so setSelected(false) fires no item event; the scheme
            // fields are disabled directly instead, and that disabled state is what useScheme
            // later reports.
            useSchemeCheckBox.setSelected(false);
            sourceFieldsField.setEnabled(false);
            sinkFieldsField.setEnabled(false);
            numSinkPartField.setEnabled(false);
        }
        
        // The title carries the text of the node's label, so the user can tell which node is being
        // edited.
        this.setTitle("HFS Parameter (" + hfsNode.getLabel().getText() + ")");
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Re-centres at 540 by 480, replacing the size that pack chose in initComponents.
        setBounds((screenSize.width - 540) / 2, (screenSize.height - 480) / 2, 540, 480);
        // The instance name and path fields are hidden but still hold their values, and OK writes
        // both back to the node.
        this.instanceNameField.setVisible(false);
        this.pathField.setVisible(false);
        
        if(hfsNode.isOutputWithDate()){
            outputDateCheckBox.setSelected(true);
        } else {
            outputDateCheckBox.setSelected(false);
        }
        if(this.outputDirField.equals("")){
            this.outputDateCheckBox.setVisible(false);
        } else {
            this.outputDateCheckBox.setVisible(true);
        }
        // Whatever the branches above chose, the date checkbox ends hidden; its selection,
        // mirrored from the node, is still written back by OK.
        this.outputDateCheckBox.setVisible(false);
        
        // Selecting the box fires its item listener, which immediately recomputes the node's table
        // header from the previous pipe when there is one, so opening the dialog alone can change
        // the stored header.
        if(this.hfsNode.getTableHeader().trim().equals("")){
            this.headerCheckBox.setSelected(false);
        } else {
            this.headerCheckBox.setSelected(true);
        }
        
        this.headerDelimiterField.setText(hfsNode.getHeaderDelimited());
        
        // The output format combo is not editable, so a stored format missing from its list leaves
        // the first entry selected.
        this.outputFormatComboBox.setSelectedItem(hfsNode.getOutputFormat());
        
       
    }
	
	/**
	 * Runs the node constructor, then hides the input and/or output path row (field, label and
	 * colon) when the caller says that path does not apply. The hidden fields still hold the
	 * node's values and are written back on OK.
	 */
	public HfsDialog(Frame parent, boolean modal, HfsNode hfsNode, boolean isInputPath, boolean isOutputPath) {
        this(parent, modal, hfsNode);
        if(!isInputPath){
            this.inputDirField.setVisible(false);
            this.inputPathLabel.setVisible(false);
            this.inputPathColon.setVisible(false);
        }
        if(!isOutputPath){
            this.outputDirField.setVisible(false);
            this.outputPathLabel.setVisible(false);
            this.outputPathColon.setVisible(false);
        }
    }
	
	public String getInstanceName(){
        return this.instanceNameField.getText();
    }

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
     * With the combo editable, text the user typed is returned as entered rather than one of the
     * three listed modes.
     */
    public String getSinkMode() {
        return (String) sinkModeComboBox.getSelectedItem();
    }
    
    /**
     * Reads the enabled state of the source fields box, not the checkbox; the constructor and the
     * checkbox listener keep the two in step, and OK uses this to decide whether to build a
     * Scheme.
     */
    public boolean useScheme() {
        return sourceFieldsField.isEnabled();
    }

    public String getFields() {
        return fieldsField.getText();
    }
    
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
	 * Creates every component, then sets texts, models and listeners, and lays them out with
	 * nested GroupLayouts. pack sizes the dialog, and the constructors then override that size
	 * with setBounds.
	 */
	private void initComponents() {
		unusedLabel = new JLabel();
		fieldsLabel = new JLabel();
		sinkModeLabel = new JLabel();
		fieldsColon = new JLabel();
		sinkModeColon = new JLabel();
		useSchemeCheckBox = new JCheckBox();
		schemePanel = new JPanel();
		sourceFieldsLabel = new JLabel();
		sinkFieldsLabel = new JLabel();
		numSinkPartLabel = new JLabel();
		sourceFieldsColon = new JLabel();
		sinkFieldsColon = new JLabel();
		numSinkPartColon = new JLabel();
		schemeFieldsPanel = new JPanel();
		sourceFieldsField = new JTextField();
		sinkFieldsField = new JTextField();
		numSinkPartField = new JTextField();
		instanceNameField = new JTextField();
		fieldsField = new JTextField();
		pathField = new JTextField();
		sinkModeComboBox = new JComboBox< > ();
		okButton = new JButton();
		cancelButton = new JButton();
		runPathLabel = new JLabel();
	    runPathColon = new JLabel();
		fileTypeComboBox = new JComboBox< > ();
		fileTypeLabel = new JLabel();
		fileTypeColon = new JLabel();
		outputDateCheckBox = new JCheckBox();
		headerCheckBox = new JCheckBox();
		headerDelimitedLabel = new JLabel();
		headerDelimiterField = new JTextField();
		outputFormatComboBox = new JComboBox< > ();
		outputNameLabel = new JLabel();
		outputNameColon = new JLabel();
		pathPanel = new JPanel();
		browseButton = new JButton();
		searchButton = new JButton();
		testDirField = new JTextField();
		directoryPanel = new JPanel();
		inputDirField = new JTextField();
		outputDirField = new JTextField();
		argumentOrderField = new JTextField();
		inputPathLabel = new JLabel();
		inputPathColon = new JLabel();
		outputPathLabel = new JLabel();
		outputPathColon = new JLabel();
		argumentOrderLabel = new JLabel();

		unusedLabel.setText("jLabel11");

		// Closing through the window frame only disposes the dialog, leaving okPressed and the
		// node unchanged.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("HFS Parameter");

		fieldsLabel.setText("Fields");

		sinkModeLabel.setText("Sink Mode");

		fieldsColon.setText(":");

		sinkModeColon.setText(":");

		useSchemeCheckBox.setText("Use Scheme");
		useSchemeCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				useSchemeCheckBoxStateChanged(evt);
			}
		});
		// Item events fire on real selection changes, including the programmatic setSelected(true)
		// in the node constructor, and this is where scheme and field-list inputs are switched.
		useSchemeCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				useSchemeCheckBoxItemStateChanged(evt);
			}
		});

		schemePanel.setBorder(BorderFactory.createTitledBorder("Scheme Parameter"));
		// Disabling a JPanel does not disable its children, so the three scheme text fields are
		// enabled and disabled one by one elsewhere.
		schemePanel.setEnabled(false);

		sourceFieldsLabel.setText("Source Fields");

		sinkFieldsLabel.setText("Sink Fields");

		numSinkPartLabel.setText("Num Sink Part");

		sourceFieldsColon.setText(":");

		sinkFieldsColon.setText(":");

		numSinkPartColon.setText(":");

		GroupLayout schemeFieldsLayout = new GroupLayout(schemeFieldsPanel);
		schemeFieldsPanel.setLayout(schemeFieldsLayout);
		schemeFieldsLayout.setHorizontalGroup(
			schemeFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(schemeFieldsLayout.createSequentialGroup()
				.addGroup(schemeFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
					.addGroup(GroupLayout.Alignment.TRAILING, schemeFieldsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(sourceFieldsField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
						.addComponent(sinkFieldsField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
				.addContainerGap())
		);
		schemeFieldsLayout.setVerticalGroup(
			schemeFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(schemeFieldsLayout.createSequentialGroup()
				.addComponent(sourceFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sinkFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		GroupLayout schemePanelLayout = new GroupLayout(schemePanel);
		schemePanel.setLayout(schemePanelLayout);
		schemePanelLayout.setHorizontalGroup(
			schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(schemePanelLayout.createSequentialGroup().addContainerGap()
					.addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(sourceFieldsLabel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
						.addComponent(numSinkPartLabel, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
						.addComponent(sinkFieldsLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(sinkFieldsColon).addComponent(sourceFieldsColon).addComponent(numSinkPartColon))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(schemeFieldsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		
		schemePanelLayout.setVerticalGroup(
			schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(schemePanelLayout.createSequentialGroup()
					.addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(schemePanelLayout.createSequentialGroup()
							.addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(sourceFieldsLabel)
								.addComponent(sourceFieldsColon))
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(sinkFieldsColon)
								.addComponent(sinkFieldsLabel))
							.addGap(18, 18, 18)
							.addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(numSinkPartLabel).addComponent(numSinkPartColon)))
						.addComponent(schemeFieldsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		// The name is checked when the field loses focus; the field is hidden in the node
		// constructor, so the check matters only where it is shown.
		instanceNameField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				instanceNameFieldFocusLost(evt);
			}
		});

		// Placeholder text; the node constructor replaces it with the node's path or a generated
		// default.
		pathField.setText("myPath");

		// Editable, so the sink mode is not limited to KEEP, UPDATE and REPLACE.
		sinkModeComboBox.setEditable(true);
		sinkModeComboBox.setModel(new DefaultComboBoxModel< > (new String[] {
			"SinkMode.KEEP",
			"SinkMode.UPDATE",
			"SinkMode.REPLACE"
		}));

		okButton.setText("OK");
		// Wired as an ActionListener, so OK also fires on keyboard activation; the handler ignores
		// its event argument, hence the null.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonMouseClicked(null);
			}
		});

		cancelButton.setText("Cancel");
		// Cancel is wired as a MouseListener, so it reacts to mouse clicks only, unlike OK.
		cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				cancelButtonMouseClicked(evt);
			}
		});

		runPathLabel.setText("Run Path");

		runPathColon.setText(":");

		// Not editable: the file type is always one of these three strings.
		fileTypeComboBox.setModel(new DefaultComboBoxModel< > (new String[] {
			"Hfs",
			"Lfs",
			"Dfs"
		}));

		fileTypeLabel.setText("File Type");

		fileTypeColon.setText(":");

		headerCheckBox.setText("Header Included");
		headerCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				headerCheckBoxItemStateChanged(evt);
			}
		});

		headerDelimitedLabel.setText("Header Delimited  :");

		// The escaped literal gives the two characters backslash and t, as the user would type
		// them, not a tab character.
		headerDelimiterField.setText("\\t");

		// The chosen string is copied verbatim to the node by OK; the combo is not editable, so no
		// other pattern can be entered here.
		outputFormatComboBox.setModel(new DefaultComboBoxModel< > (new String[] {
			"hgrid247-#####",
			"hgrid247-#####-YYMMDD",
			"hgrid247-#####-YYMMDDHH",
			"hgrid247-#####-YYMMDDHHMI",
			"hgrid247-#####-YYMMDDHHMISS"
		}));

		outputNameLabel.setText("Output Name");

		outputNameColon.setText(":");

		// Both icons are loaded from the classpath under the package's resource folder, so the
		// images must ship alongside the classes.
		browseButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png")));
		browseButton.setToolTipText("Browse HDFS Files on a directory");
		browseButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				browseButtonMouseClicked(evt);
			}
		});

		searchButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png")));
		searchButton.setToolTipText("Browse HDFS Files/Directories");
		searchButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				searchButtonMouseClicked(evt);
			}
		});

		GroupLayout directoryLayout = new GroupLayout(directoryPanel);
		directoryPanel.setLayout(directoryLayout);
		directoryLayout.setHorizontalGroup(
			directoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(inputDirField, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
				.addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
		);
		directoryLayout.setVerticalGroup(
			directoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(directoryLayout.createSequentialGroup()
				.addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
				.addContainerGap())
		);

		// Display only: the argument order is shown one-based here and OK never writes it back.
		argumentOrderField.setEditable(false);

		GroupLayout pathLayout = new GroupLayout(pathPanel);
		pathPanel.setLayout(pathLayout);
		pathLayout.setHorizontalGroup(
			pathLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pathLayout.createSequentialGroup()
				.addGroup(pathLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(pathLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addComponent(directoryPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(GroupLayout.Alignment.LEADING, pathLayout.createSequentialGroup()
							.addComponent(testDirField, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)))
					.addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		
		pathLayout.setVerticalGroup(
			pathLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, pathLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pathLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addComponent(testDirField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addComponent(searchButton, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(directoryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		inputPathLabel.setText("Input Path");

		inputPathColon.setText(":");

		outputPathLabel.setText("Output Path");

		outputPathColon.setText(":");

		argumentOrderLabel.setText("Argument Order");

		// The top row holds the instance name, path and date controls, all of which end up hidden
		// for node dialogs but still take layout space.
		GroupLayout contentLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentLayout);
		contentLayout.setHorizontalGroup(
			contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentLayout.createSequentialGroup()
					.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(contentLayout.createSequentialGroup().addContainerGap()
							.addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(pathField, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
							.addComponent(outputDateCheckBox, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
						.addGroup(contentLayout.createSequentialGroup()
							.addGap(11, 11, 11)
							.addComponent(useSchemeCheckBox)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(schemePanel, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
						.addGroup(contentLayout.createSequentialGroup()
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(contentLayout.createSequentialGroup()
									.addGap(14, 14, 14)
									.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
											.addComponent(fieldsLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.addComponent(runPathLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
											.addComponent(inputPathLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
										.addComponent(fileTypeLabel, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(runPathColon).addComponent(fileTypeColon).addComponent(fieldsColon).addComponent(inputPathColon)))
								.addGroup(contentLayout.createSequentialGroup()
									.addContainerGap()
									.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
										.addComponent(outputNameLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(outputPathLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(outputNameColon).addComponent(outputPathColon)))
								.addGroup(contentLayout.createSequentialGroup().addContainerGap().addComponent(argumentOrderLabel, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)))
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pathPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(contentLayout.createSequentialGroup()
									.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(fileTypeComboBox, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
										.addComponent(headerCheckBox, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(contentLayout.createSequentialGroup().addGap(7, 7, 7).addComponent(sinkModeLabel).addGap(18, 18, 18)
											.addComponent(sinkModeColon).addGap(18, 18, 18)
											.addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
										.addGroup(contentLayout.createSequentialGroup().addGap(21, 21, 21).addComponent(headerDelimitedLabel, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
											.addComponent(headerDelimiterField, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))))
								.addComponent(outputFormatComboBox, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
								.addComponent(fieldsField, GroupLayout.PREFERRED_SIZE, 366, GroupLayout.PREFERRED_SIZE)))
						.addGroup(contentLayout.createSequentialGroup().addGap(185, 185, 185)
							.addComponent(cancelButton).addGap(71, 71, 71)
							.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(25, Short.MAX_VALUE))
		);
		contentLayout.setVerticalGroup(
			contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentLayout.createSequentialGroup()
					.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(outputDateCheckBox)
						.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addGap(7, 7, 7)
					.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(fieldsLabel).addComponent(fieldsColon)
						.addComponent(fieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fileTypeLabel).addComponent(fileTypeColon)
						.addComponent(fileTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(sinkModeLabel).addComponent(sinkModeColon)
						.addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(contentLayout.createSequentialGroup().addGap(30, 30, 30)
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(runPathLabel).addComponent(runPathColon))
							.addGap(15, 15, 15)
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(inputPathLabel).addComponent(inputPathColon))
							.addGap(20, 20, 20)
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(outputPathLabel).addComponent(outputPathColon))
							.addGap(18, 18, 18).addComponent(argumentOrderLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
						.addGroup(contentLayout.createSequentialGroup().addGap(16, 16, 16)
							.addComponent(pathPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(outputNameLabel).addComponent(outputNameColon))
						.addComponent(outputFormatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(contentLayout.createSequentialGroup().addGap(2, 2, 2)
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(headerCheckBox).addComponent(headerDelimitedLabel)
								.addComponent(headerDelimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(schemePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(okButton).addComponent(cancelButton)))
						.addGroup(contentLayout.createSequentialGroup().addGap(72, 72, 72).addComponent(useSchemeCheckBox)))
					.addContainerGap(78, Short.MAX_VALUE))
		);
		// pack computes the preferred size from these layouts; the constructors replace it right
		// after with fixed bounds.
		pack();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Shows a nodeless dialog on the event dispatch thread; closing its window ends the JVM
		// through System.exit.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				HfsDialog dialog = new HfsDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Validation only informs: an invalid name is kept, and the message shows without blocking
	 * focus from moving on.
	 */
	private void instanceNameFieldFocusLost(java.awt.event.FocusEvent evt) {
		if(!Helper.isValidVariable(this.instanceNameField.getText().trim())){
			JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void useSchemeCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {
	}

	/**
	 * Selecting the box enables the scheme inputs and empties and locks the plain field list, so
	 * the node gets either a scheme or a field list.
	 */
	private void useSchemeCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
		if(evt.getStateChange() == ItemEvent.SELECTED){
			this.schemePanel.setEnabled(true);
			sourceFieldsField.setEnabled(true);
			sinkFieldsField.setEnabled(true);
			numSinkPartField.setEnabled(true);
			this.fieldsField.setText("");
			this.fieldsField.setEnabled(false);
			this.pathField.requestFocus();
			return;
		}

		// Without a scheme the fields are taken from the previous pipe
		PipeNode prevPipe = this.hfsNode.getPrevPipe();
		// With no previous pipe, the field list keeps whatever text it had, which is empty if the
		// scheme had been selected before.
		if(prevPipe != null){
			this.fieldsField.setText(prevPipe.getOutFields());
		}
		this.schemePanel.setEnabled(false);
		sourceFieldsField.setEnabled(false);
		// Deselecting clears all three scheme inputs, so re-selecting the box starts from empty
		// values.
		sourceFieldsField.setText("");
		sinkFieldsField.setEnabled(false);
		sinkFieldsField.setText("");
		numSinkPartField.setEnabled(false);
		numSinkPartField.setText("");
		this.fieldsField.setEnabled(true);
		this.fieldsField.requestFocus();
	}

	private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
	    // okPressed is set before dispose; dispose only releases the window, so the node updates
	    // below still run.
	    this.okPressed = true;
		dispose();
		// A new Scheme replaces any earlier one; its three values come straight from the text
		// fields, so empty text produces an empty entry.
		if(useScheme()){
			Scheme scheme = new Scheme();
			scheme.setSourceFields(getSourceFields());
			scheme.setSinkFields(getSinkFields());
			scheme.setNumSinkPart(getNumSinkPart());
			this.hfsNode.setScheme(scheme);
		} else {
			this.hfsNode.setScheme(null);
		}
		// The field list is written even in scheme mode, where the box was cleared, so the node
		// then holds an empty field list alongside the scheme.
		this.hfsNode.setFields(getFields());
		this.hfsNode.setPath(getPath());
		this.hfsNode.setSinkMode(getSinkMode());
		this.hfsNode.setHfsName(getInstanceName());
		this.hfsNode.setInputDir(getInputDir());
		this.hfsNode.setOutputDir(getOutputDir());
		this.hfsNode.setFileType(getFileType());
		// The date checkbox is hidden but mirrors the node's earlier flag, so this writes that
		// flag back unchanged unless code elsewhere toggled it.
		this.hfsNode.setOutputWithDate(this.outputDateCheckBox.isSelected());
		this.hfsNode.setOutputFormat((String) this.outputFormatComboBox.getSelectedItem());
		this.hfsNode.setHeaderDelimited(this.headerDelimiterField.getText());
		// The argument order and table header are not written here; the header was already set on
		// the node by the header checkbox listener.
		this.hfsNode.setTestDir(this.testDirField.getText());
	}

	/**
	 * Nothing is copied back, but the scheme reset done by the constructor and any header change
	 * from the header checkbox have already been applied to the node.
	 */
	private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {
		this.okPressed = false;
		dispose();
	}

	/**
	 * Browses the run path typed into testDirField. The wait cursor is shown while the
	 * configuration is read and HDFSDialog is built.
	 */
	private void browseButtonMouseClicked(java.awt.event.MouseEvent evt) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// configuration.ini is resolved against the process working directory; without it the user
		// is told to configure first and nothing else happens.
		File configFile = new File("configuration.ini");
		ParamUtil paramUtil = null;
		if(configFile.exists()){
			paramUtil = new ParamUtil();
			paramUtil.setFile(configFile);
			paramUtil.initialize();
		}
		if(paramUtil != null){
			paramUtil.getValue("JAVA_HOME");
			paramUtil.getValue("HADOOP_HOME");
			String user = paramUtil.getValue("USER");
			String password = paramUtil.getValue("PASSWORD");
			String host = paramUtil.getValue("HOST");
			String folderHome = paramUtil.getValue("FOLDER_HOME");
			String profile = paramUtil.getValue("PROFILE");
			String hadoopCommand = paramUtil.getValue("HADOOP_COMMAND");
			// The SSHConnection is built from the HOST, USER and PASSWORD entries, and the PROFILE
			// and HADOOP_COMMAND entries are stored on it to form the remote command.
			SSHConnection connection = new SSHConnection(host, user, password);
			connection.setProfile(profile);
			connection.setHadoopCommand(hadoopCommand);
			// The prefix stays empty for a node that is neither source nor destination, so the
			// title is just the quoted label text.
			String titlePrefix = "";
			if(this.hfsNode.isSource()){
				titlePrefix = "Test Input Path of ";
			} else if(this.hfsNode.isDestination()){
				titlePrefix = "Test Ouput Path of ";
			}
			// For a source labelled Orders the title is: Test Input Path of 'Orders'.
			String title = titlePrefix + "'" + this.hfsNode.getLabel().getText() + "'";
			// Lists the run path entered in the dialog
			String command = "source ~/." + connection.getProfile() + " && " + connection.getHadoopCommand() + " fs -ls " + quoteArgument(this.testDirField.getText());
			// The command above becomes, for profile bashrc, command hadoop and run path /data/in:
			// source ~/.bashrc && hadoop fs -ls '/data/in'. HDFSDialog receives the connection,
			// FOLDER_HOME, that command and testDirField itself.
			HDFSDialog hdfsDialog = new HDFSDialog(null, true, connection, folderHome, this.testDirField, title, command, false);
			hdfsDialog.save = false;
			hdfsDialog.setVisible(false);
		} else {
			JOptionPane.showMessageDialog(null, "Configuration must be set first.");
		}
		// Restored on both branches, after HDFSDialog's constructor returns or after the message
		// box closes.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Turns the run path into one single-quoted shell word. Null and blank input both return "",
	 * which leaves fs -ls with no path argument.
	 */
	private static String quoteArgument(String value) {
		String trimmed = value == null ? "" : value.trim();
		if(trimmed.isEmpty()){
			return "";
		}
		// Each embedded single quote ends the quoted run, adds a double-quoted quote and reopens,
		// so O'Neil becomes 'O'"'"'Neil'.
		return "'" + trimmed.replace("'", "'\"'\"'") + "'";
	}

	/**
	 * Same flow as the browse button, but the command lists the FOLDER_HOME directory from the
	 * configuration rather than the typed run path.
	 */
	private void searchButtonMouseClicked(java.awt.event.MouseEvent evt) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		File configFile = new File("configuration.ini");
		ParamUtil paramUtil = null;
		if(configFile.exists()){
			paramUtil = new ParamUtil();
			paramUtil.setFile(configFile);
			paramUtil.initialize();
		}
		if(paramUtil != null){
			paramUtil.getValue("JAVA_HOME");
			paramUtil.getValue("HADOOP_HOME");
			String user = paramUtil.getValue("USER");
			String password = paramUtil.getValue("PASSWORD");
			String host = paramUtil.getValue("HOST");
			String folderHome = paramUtil.getValue("FOLDER_HOME");
			String profile = paramUtil.getValue("PROFILE");
			String hadoopCommand = paramUtil.getValue("HADOOP_COMMAND");
			SSHConnection connection = new SSHConnection(host, user, password);
			connection.setProfile(profile);
			connection.setHadoopCommand(hadoopCommand);
			String titlePrefix = "";
			if(this.hfsNode.isSource()){
				titlePrefix = "Test Input Path of ";
			} else if(this.hfsNode.isDestination()){
				titlePrefix = "Test Ouput Path of ";
			}
			String title = titlePrefix + "'" + this.hfsNode.getLabel().getText() + "'";
			// Lists the configured home folder
			String command = "source ~/." + connection.getProfile() + " && " + connection.getHadoopCommand() + " fs -ls " + folderHome;
			// The FOLDER_HOME value is appended as read, so a home of /user/hadoop gives ... fs
			// -ls /user/hadoop; the dialog's save flag is left as HDFSDialog set it.
			HDFSDialog hdfsDialog = new HDFSDialog(null, true, connection, folderHome, this.testDirField, title, command, false);
			hdfsDialog.setVisible(false);
		} else {
			JOptionPane.showMessageDialog(null, "Configuration must be set first.");
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Writes straight to the node on every change, so the header follows the checkbox even if the
	 * dialog is later cancelled.
	 */
	private void headerCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
		PipeNode prevPipe = this.hfsNode.getPrevPipe();
		if(evt.getStateChange() == ItemEvent.SELECTED){
			if(prevPipe != null){
				// The previous pipe's output fields are a comma-separated list, so "a,b,c" splits
				// into three elements and becomes the header as is.
				String[] outFields = prevPipe.getOutFields().split(",");
				// A single element covers one output field and also an empty string, since
				// "".split(",") yields one empty element; in that case the pipe's input fields
				// become the header instead.
				if(outFields.length == 1){
					this.hfsNode.setTableHeader(prevPipe.getInFields());
				} else {
					this.hfsNode.setTableHeader(prevPipe.getOutFields());
				}
				// Prints the resulting header to standard output each time it is recomputed.
				System.out.println("header :" + this.hfsNode.getTableHeader());
			}
		} else {
			// Unchecking clears the header, so the constructor reads a blank header as unchecked
			// on the next opening.
			this.hfsNode.setTableHeader("");
		}
	}

}
