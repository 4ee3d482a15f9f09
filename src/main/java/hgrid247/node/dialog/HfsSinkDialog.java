package hgrid247.node.dialog;

import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.PipeNode;
import hgrid247.scheme.Scheme;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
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
 * Edits an HFS sink tap: fields, file type, sink mode, output path, output name format (with the
 * partition fields for "Output-Partitioning"), header and scheme. Values are read from the node
 * when the dialog is built and written back only on OK. Its listeners, the HfsSinkDialog$*Listener
 * classes, call the static handlers below; HfsSinkDialog$Launcher is the stand-alone launcher.
 */
public class HfsSinkDialog extends JDialog {

    JCheckBox headerCheckBox;
    JCheckBox outputDateCheckBox;
    JCheckBox useSchemeCheckBox;
    JComboBox fileTypeComboBox;
    JComboBox outputFormatComboBox;
    JComboBox sinkModeComboBox;
    private JButton cancelButton;
    private JButton searchButton;
    private JButton okButton;
    private JButton browseButton;
    private JLabel fieldsLabel;
    private JLabel fileTypeLabel;
    private JLabel sinkModeLabel;
    private JLabel outputPathLabel;
    private JLabel argumentOrderLabel;
    private JLabel outputNameLabel;
    private JLabel headerDelimiterLabel;
    private JLabel partitionFieldsLabel;
    private JLabel partDelimiterLabel;
    private JLabel partIndexLabel;
    private JLabel sourceFieldsLabel;
    private JLabel sinkFieldsLabel;
    private JLabel numSinkPartLabel;
    private JPanel schemePanel;
    JTextField argumentOrderField;
    JTextField fieldsField;
    JTextField headerDelimiterField;
    JTextField instanceNameField;
    JTextField numSinkPartField;
    JTextField outputDirField;
    JTextField partitionFieldsField;
    JTextField partDelimiterField;
    JTextField partIndexField;
    JTextField pathField;
    JTextField sinkFieldsField;
    JTextField sourceFieldsField;
    HfsSinkNode node;

    /**
     * Stand-alone form with no node (used by HfsSinkDialog$Launcher); the handlers that
     * read the node need the node constructor.
     */
    public HfsSinkDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 560) / 2, (dim.height - 520) / 2, 560, 520);
    }

    public HfsSinkDialog(Frame parent, boolean modal, HfsSinkNode node) {
        super(parent, modal);
        initComponents();

        this.node = node;
        fieldsField.setText(node.getFields());
        instanceNameField.setText(node.getHfsName());
        pathField.setText(node.getPath());
        outputDirField.setText(node.getOutputDir());
        fileTypeComboBox.setSelectedItem(node.getFileType());
        sinkModeComboBox.setSelectedItem(node.getSinkMode());
        // An empty path becomes "output_" plus the instance name, as in the other HFS dialogs.
        if (pathField.getText().equals("")) {
            pathField.setText("output_" + node.getHfsName());
        }

        // The node stores the argument order zero-based; it is shown one-based.
        if (node.getArgumentOrder().trim().equals("")) {
            argumentOrderField.setText(node.getArgumentOrder());
        } else {
            int val = Integer.parseInt(node.getArgumentOrder().trim());
            argumentOrderField.setText((val + 1) + "");
        }

        // Plain fields and a scheme exclude each other: with fields, the scheme is dropped.
        if (!node.getFields().trim().equals("")) {
            node.setScheme(null);
        }
        if (node.getScheme() != null) {
            sourceFieldsField.setText(node.getScheme().getSourceFields());
            sinkFieldsField.setText(node.getScheme().getSinkFiled());
            numSinkPartField.setText(node.getScheme().getNumSinkPart());
            useSchemeCheckBox.setSelected(true);
        } else {
            useSchemeCheckBox.setSelected(false);
            sourceFieldsField.setEnabled(false);
            sinkFieldsField.setEnabled(false);
            numSinkPartField.setEnabled(false);
        }

        outputDateCheckBox.setSelected(node.isOutputWithDate());
        // Selecting the header box fires headerCheckBoxItemStateChanged, which takes the header from
        // the previous pipe.
        headerCheckBox.setSelected(!node.getTableHeader().trim().equals(""));
        headerDelimiterField.setText(node.getHeaderDelimited());

        partitionFieldsField.setText(node.getFieldGroupPartition());
        partDelimiterField.setText(node.getPartDelimiter());
        partIndexField.setText(node.getPartIndex());
        outputFormatComboBox.setSelectedItem(node.getOutputFormat());
        togglePartition();

        setTitle("HFS-Sink Parameter (" + node.getLabel().getText() + ")");
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 560) / 2, (dim.height - 520) / 2, 560, 520);
        instanceNameField.setVisible(false);
        pathField.setVisible(false);
        outputDateCheckBox.setVisible(false);
    }

    public String getInstanceName() {
        return instanceNameField.getText();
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

    public String getSinkMode() {
        return (String) sinkModeComboBox.getSelectedItem();
    }

    /**
     * Scheme use is read from whether the source-fields box is enabled, which the constructor and
     * the checkbox handler keep in step with the checkbox.
     */
    public boolean useScheme() {
        return sourceFieldsField.isEnabled();
    }

    public String getFields() {
        return fieldsField.getText();
    }

    public String getOutputDir() {
        return outputDirField.getText();
    }

    public String getFileType() {
        return (String) fileTypeComboBox.getSelectedItem();
    }

    private void initComponents() {

        fieldsLabel = new JLabel();
        fieldsField = new JTextField();
        fileTypeLabel = new JLabel();
        fileTypeComboBox = new JComboBox();
        sinkModeLabel = new JLabel();
        sinkModeComboBox = new JComboBox();
        outputPathLabel = new JLabel();
        outputDirField = new JTextField();
        searchButton = new JButton();
        browseButton = new JButton();
        argumentOrderLabel = new JLabel();
        argumentOrderField = new JTextField();
        outputNameLabel = new JLabel();
        outputFormatComboBox = new JComboBox();
        partitionFieldsLabel = new JLabel();
        partitionFieldsField = new JTextField();
        partDelimiterLabel = new JLabel();
        partDelimiterField = new JTextField();
        partIndexLabel = new JLabel();
        partIndexField = new JTextField();
        headerCheckBox = new JCheckBox();
        headerDelimiterLabel = new JLabel();
        headerDelimiterField = new JTextField();
        useSchemeCheckBox = new JCheckBox();
        schemePanel = new JPanel();
        sourceFieldsLabel = new JLabel();
        sourceFieldsField = new JTextField();
        sinkFieldsLabel = new JLabel();
        sinkFieldsField = new JTextField();
        numSinkPartLabel = new JLabel();
        numSinkPartField = new JTextField();
        instanceNameField = new JTextField();
        pathField = new JTextField();
        outputDateCheckBox = new JCheckBox();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("HFS-Sink Parameter");

        fieldsLabel.setText("Fields :");

        fileTypeLabel.setText("File Type :");
        fileTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "Hfs", "Lfs", "Dfs" }));

        sinkModeLabel.setText("Sink Mode :");
        // Editable, so a sink mode outside the three listed can be typed and is saved as entered.
        sinkModeComboBox.setEditable(true);
        sinkModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "SinkMode.KEEP", "SinkMode.UPDATE", "SinkMode.REPLACE" }));

        outputPathLabel.setText("Output Path :");

        searchButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        searchButton.setToolTipText("Browse HDFS Directories/Files");

        browseButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        browseButton.setToolTipText("Browse HDFS Files on a directory");

        argumentOrderLabel.setText("Argument Order :");
        // Shown for reference only and never written back.
        argumentOrderField.setEditable(false);

        outputNameLabel.setText("Output Name :");
        // The names HfsNode.createAssembly knows; any other value gives the plain output class.
        outputFormatComboBox.setModel(new DefaultComboBoxModel(new String[] {
            "hgrid247-#####",
            "hgrid247-#####-YYMMDD",
            "hgrid247-#####-YYMMDDHH",
            "hgrid247-#####-YYMMDDHHMI",
            "hgrid247-#####-YYMMDDHHMISS",
            "Output-Partitioning" }));

        partitionFieldsLabel.setText("Partition Fields :");
        partDelimiterLabel.setText("Delimiter :");
        partIndexLabel.setText("Index :");

        headerCheckBox.setText("Header Included");
        headerDelimiterLabel.setText("Header Delimited :");
        // The default is the two characters backslash and t, as in HfsDialog.
        headerDelimiterField.setText("\\t");

        useSchemeCheckBox.setText("Use Scheme");

        schemePanel.setBorder(BorderFactory.createTitledBorder("Scheme Parameter"));
        sourceFieldsLabel.setText("Source Fields :");
        sinkFieldsLabel.setText("Sink Fields :");
        numSinkPartLabel.setText("Num Sink Part :");

        pathField.setText("myPath");

        okButton.setText("OK");
        cancelButton.setText("Cancel");

        // The listeners are added in the order the original form added them.
        useSchemeCheckBox.addChangeListener(new HfsSinkDialog$UseSchemeCheckBoxChangeListener(this));
        useSchemeCheckBox.addItemListener(new HfsSinkDialog$UseSchemeCheckBoxItemListener(this));
        instanceNameField.addFocusListener(new HfsSinkDialog$InstanceNameFieldFocusListener(this));
        headerCheckBox.addItemListener(new HfsSinkDialog$HeaderCheckBoxItemListener(this));
        outputFormatComboBox.addItemListener(new HfsSinkDialog$OutputFormatComboBoxItemListener(this));
        okButton.addActionListener(new HfsSinkDialog$OkButtonActionListener(this));
        cancelButton.addMouseListener(new HfsSinkDialog$CancelButtonMouseListener(this));
        browseButton.addMouseListener(new HfsSinkDialog$BrowseButtonMouseListener(this));
        searchButton.addMouseListener(new HfsSinkDialog$SearchButtonMouseListener(this));

        GroupLayout schemePanelLayout = new GroupLayout(schemePanel);
        schemePanel.setLayout(schemePanelLayout);
        schemePanelLayout.setHorizontalGroup(
            schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(schemePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sourceFieldsLabel)
                    .addComponent(sinkFieldsLabel)
                    .addComponent(numSinkPartLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sourceFieldsField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(sinkFieldsField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        schemePanelLayout.setVerticalGroup(
            schemePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(schemePanelLayout.createSequentialGroup()
                .addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sourceFieldsLabel)
                    .addComponent(sourceFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sinkFieldsLabel)
                    .addComponent(sinkFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(schemePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numSinkPartLabel)
                    .addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fieldsLabel)
                            .addComponent(fileTypeLabel)
                            .addComponent(outputPathLabel)
                            .addComponent(argumentOrderLabel)
                            .addComponent(outputNameLabel)
                            .addComponent(partitionFieldsLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fieldsField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(fileTypeComboBox, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(sinkModeLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                            .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(outputFormatComboBox, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(partitionFieldsField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(partDelimiterLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(partDelimiterField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(partIndexLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(partIndexField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(headerCheckBox)
                        .addGap(18, 18, 18)
                        .addComponent(headerDelimiterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(headerDelimiterField, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))
                    .addComponent(useSchemeCheckBox)
                    .addComponent(schemePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addComponent(outputDateCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cancelButton)
                        .addGap(18, 18, 18)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fieldsLabel)
                    .addComponent(fieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileTypeLabel)
                    .addComponent(fileTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sinkModeLabel)
                    .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(outputPathLabel)
                    .addComponent(outputDirField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(argumentOrderLabel)
                    .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outputNameLabel)
                    .addComponent(outputFormatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(partitionFieldsLabel)
                    .addComponent(partitionFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(partDelimiterLabel)
                    .addComponent(partDelimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(partIndexLabel)
                    .addComponent(partIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(headerCheckBox)
                    .addComponent(headerDelimiterLabel)
                    .addComponent(headerDelimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useSchemeCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(schemePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputDateCheckBox)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * The partition fields matter only for the "Output-Partitioning" output name.
     */
    private void togglePartition() {
        boolean partition = "Output-Partitioning".equals(outputFormatComboBox.getSelectedItem());
        partitionFieldsField.setEnabled(partition);
        partDelimiterField.setEnabled(partition);
        partIndexField.setEnabled(partition);
    }

    /**
     * Choosing a scheme clears and disables the plain fields; leaving it takes the fields from the
     * previous pipe again and clears the scheme boxes.
     */
    static void useSchemeCheckBoxItemStateChanged(HfsSinkDialog dialog, ItemEvent evt) {
        boolean selected = evt.getStateChange() == ItemEvent.SELECTED;
        dialog.schemePanel.setEnabled(selected);
        dialog.sourceFieldsField.setEnabled(selected);
        dialog.sinkFieldsField.setEnabled(selected);
        dialog.numSinkPartField.setEnabled(selected);
        dialog.fieldsField.setEnabled(!selected);
        if (selected) {
            dialog.fieldsField.setText("");
            return;
        }
        PipeNode prevPipe = dialog.node == null ? null : dialog.node.getPrevPipe();
        if (prevPipe != null) {
            dialog.fieldsField.setText(prevPipe.getOutFields());
        }
        dialog.sourceFieldsField.setText("");
        dialog.sinkFieldsField.setText("");
        dialog.numSinkPartField.setText("");
    }

    /**
     * Only warns; the text stays as entered and is still saved on OK.
     */
    static void instanceNameFieldFocusLost(HfsSinkDialog dialog, FocusEvent evt) {
        if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Checking the header box takes the header from the previous pipe at once (its output fields,
     * or its input fields when it has a single output field); unchecking clears it.
     */
    static void headerCheckBoxItemStateChanged(HfsSinkDialog dialog, ItemEvent evt) {
        if (dialog.node == null) {
            return;
        }
        PipeNode prevPipe = dialog.node.getPrevPipe();
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            if (prevPipe != null) {
                if (prevPipe.getOutFields().split(",").length == 1) {
                    dialog.node.setTableHeader(prevPipe.getInFields());
                } else {
                    dialog.node.setTableHeader(prevPipe.getOutFields());
                }
                Helper.debug("header :" + dialog.node.getTableHeader());
            }
        } else {
            dialog.node.setTableHeader("");
        }
    }

    static void outputFormatComboBoxItemStateChanged(HfsSinkDialog dialog, ItemEvent evt) {
        dialog.togglePartition();
    }

    /**
     * OK writes every value back to the node.
     */
    static void okButtonActionPerformed(HfsSinkDialog dialog, MouseEvent evt) {
        dialog.dispose();
        HfsSinkNode node = dialog.node;
        if (node == null) {
            return;
        }
        if (dialog.useScheme()) {
            Scheme scheme = new Scheme();
            scheme.setSourceFields(dialog.getSourceFields());
            scheme.setSinkFields(dialog.getSinkFields());
            scheme.setNumSinkPart(dialog.getNumSinkPart());
            node.setScheme(scheme);
        } else {
            node.setScheme(null);
        }
        node.setFields(dialog.getFields());
        node.setPath(dialog.getPath());
        node.setSinkMode(dialog.getSinkMode());
        node.setHfsName(dialog.getInstanceName());
        node.setOutputDir(dialog.getOutputDir());
        node.setFileType(dialog.getFileType());
        node.setOutputWithDate(dialog.outputDateCheckBox.isSelected());
        node.setOutputFormat((String) dialog.outputFormatComboBox.getSelectedItem());
        node.setFieldGroupPartition(dialog.partitionFieldsField.getText().trim());
        node.setPartDelimiter(dialog.partDelimiterField.getText());
        node.setPartIndex(dialog.partIndexField.getText());
        node.setHeaderDelimited(dialog.headerDelimiterField.getText());
    }

    static void cancelButtonMouseClicked(HfsSinkDialog dialog, MouseEvent evt) {
        dialog.dispose();
    }

    /**
     * Browse lists the path typed in the output path box.
     */
    static void browseButtonMouseClicked(HfsSinkDialog dialog, MouseEvent evt) {
        browseHdfs(dialog, dialog.node, dialog.outputDirField, true);
    }

    /**
     * Search lists the configured FOLDER_HOME.
     */
    static void searchButtonMouseClicked(HfsSinkDialog dialog, MouseEvent evt) {
        browseHdfs(dialog, dialog.node, dialog.outputDirField, false);
    }

    /**
     * Opens the HDFS browser over SSH with the settings of configuration.ini in the working
     * directory; the chosen path goes into target. listTyped lists the path in target, otherwise
     * FOLDER_HOME. Shared by the sink dialogs.
     */
    static void browseHdfs(JDialog owner, HfsNode node, JTextField target, boolean listTyped) {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        File file = new File("configuration.ini");
        if (file.exists() && node != null) {
            ParamUtil pUtil = new ParamUtil();
            pUtil.setFile(file);
            pUtil.initialize();
            String hadoopHome = pUtil.getValue("HADOOP_HOME");
            String hdfsDir = pUtil.getValue("FOLDER_HOME");
            if (hdfsDir == null) hdfsDir = "";
            String hadoopCommand = "hadoop";
            if (hadoopHome != null && !hadoopHome.trim().equals("")) hadoopCommand = hadoopHome + "/bin/" + hadoopCommand;
            // The SSH port stays 22 when PORT is absent or not a number.
            int port = 22;
            try {
                port = Integer.parseInt(pUtil.getValue("PORT"));
            } catch (Exception e) {
            }
            SSHConnection ssh = new SSHConnection(pUtil.getValue("HOST"), pUtil.getValue("USER"), pUtil.getValue("PASSWORD"), port);
            ssh.setProfile(pUtil.getValue("PROFILE"));
            ssh.setHadoopCommand(hadoopCommand);

            String title = (node.isSource() ? "Test Input Path of " : "Test Ouput Path of ") + "'" + node.getLabel().getText() + "'";
            String path = listTyped ? target.getText() : hdfsDir;
            String command = "source ~/." + ssh.getProfile() + " && " + ssh.getHadoopCommand() + " fs -ls " + ParquetSourceDialogNew.shellArgument(path);
            HDFSDialog hdfsDialog = new HDFSDialog(null, true, ssh, hdfsDir, target, title, command, false);
            if (listTyped) {
                hdfsDialog.save = false;
            }
            hdfsDialog.setVisible(false);
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new HfsSinkDialog$Launcher());
    }
}
