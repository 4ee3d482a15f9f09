package hgrid247.node.dialog;

import hgrid247.node.CustomSourceNode;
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
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Edits a custom source tap, the mirror of CustomSinkDialog: an input format class picked from a
 * jar (listClass), its configuration names and values, the fields it delivers, the input path,
 * the record orientation and the combine options. Values are written back on OK. The listeners are
 * the CustomSourceDialog$*Listener classes calling the static handlers below; $JarFileChooser runs
 * the jar chooser and $Launcher is the stand-alone launcher.
 */
public class CustomSourceDialog extends JDialog {

    CustomSourceNode node;

    JFileChooser jarFileChooser = new JFileChooser();
    CustomSourceDialog$JarFilter jarFilter = new CustomSourceDialog$JarFilter(this, "jar", "Jar File");

    private JButton browseFieldsButton;
    private JButton browseJarButton;
    private JButton cancelButton;
    private JButton okButton;
    private JButton searchButton;
    private JButton viewButton;
    private JLabel argumentOrderLabel;
    private JLabel confNameLabel;
    private JLabel confValueLabel;
    private JLabel delimiterLabel;
    private JLabel fieldsLabel;
    private JLabel inputFormatLabel;
    private JLabel inputPathLabel;
    private JLabel recordFormatLabel;
    JCheckBox combineCheckBox;
    JCheckBox includeSourceFileCheckBox;
    JComboBox confNameComboBox;
    JComboBox inputFormatComboBox;
    JComboBox recordFormatComboBox;
    JTextField argumentOrderField;
    JTextField confValueField;
    JTextField delimiterField;
    JTextField fieldsField;
    JTextField inputDirField;
    JTextField instanceNameField;
    JTextField pathField;

    /**
     * Stand-alone form with no node (used by CustomSourceDialog$Launcher).
     */
    public CustomSourceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 700) / 2, (screenSize.height - 420) / 2, 700, 420);
    }

    public CustomSourceDialog(Frame parent, boolean modal, CustomSourceNode node) {
        super(parent, modal);
        initComponents();
        this.node = node;

        instanceNameField.setText(node.getHfsName());
        pathField.setText(node.getPath());
        if (pathField.getText().equals("")) {
            pathField.setText("input_" + node.getHfsName());
        }
        inputDirField.setText(node.getInputDir());
        // An empty field list is shown as the single field "line", the node's default.
        String fields = node.getIncomingFields() == null ? "" : node.getIncomingFields().trim();
        fieldsField.setText(fields.equals("") ? "line" : fields);

        if (node.getArgumentOrder().trim().equals("")) {
            argumentOrderField.setText(node.getArgumentOrder());
        } else {
            // The stored order is zero-based and shown one-based.
            argumentOrderField.setText((Integer.parseInt(node.getArgumentOrder().trim()) + 1) + "");
        }

        // The node's own class is added after the known ones and selected; selecting it fires
        // inputFormatComboBoxItemStateChanged, which offers the configuration names of that format.
        if (!node.getInputFormatClass().trim().equals("")) {
            inputFormatComboBox.addItem(node.getInputFormatClass());
        }
        inputFormatComboBox.setSelectedItem(node.getInputFormatClass());
        confNameComboBox.setSelectedItem(node.getConfName());
        confValueField.setText(node.getConfValue());
        recordFormatComboBox.setSelectedItem(node.getRecordFormat());

        if (node.getDelimiter() == null) {
            node.setDelimiter("\t");
        }
        delimiterField.setText(node.getDelimiter());
        includeSourceFileCheckBox.setSelected(node.isIncludeFile());
        combineCheckBox.setSelected(node.isCombined());
        includeSourceFileCheckBox.setEnabled(node.isCombined());
        delimiterField.setEnabled(node.isCombined());

        setTitle("Custom-Source Parameter (" + node.getLabel().getText() + ")");
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 700) / 2, (screenSize.height - 420) / 2, 700, 420);
        instanceNameField.setVisible(false);
        pathField.setVisible(false);
    }

    private void initComponents() {

        fieldsLabel = new JLabel();
        fieldsField = new JTextField();
        browseFieldsButton = new JButton();
        inputPathLabel = new JLabel();
        inputDirField = new JTextField();
        searchButton = new JButton();
        viewButton = new JButton();
        argumentOrderLabel = new JLabel();
        argumentOrderField = new JTextField();
        inputFormatLabel = new JLabel();
        inputFormatComboBox = new JComboBox();
        browseJarButton = new JButton();
        confNameLabel = new JLabel();
        confNameComboBox = new JComboBox();
        confValueLabel = new JLabel();
        confValueField = new JTextField();
        recordFormatLabel = new JLabel();
        recordFormatComboBox = new JComboBox();
        combineCheckBox = new JCheckBox();
        includeSourceFileCheckBox = new JCheckBox();
        delimiterLabel = new JLabel();
        delimiterField = new JTextField();
        instanceNameField = new JTextField();
        pathField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Custom-Source Parameter");

        fieldsLabel.setText("Field Declaration :");
        browseFieldsButton.setText("Fields");
        browseFieldsButton.setToolTipText("Read the fields from the input format class");

        inputPathLabel.setText("Input Path :");
        searchButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        searchButton.setToolTipText("Browse HDFS Directories/Files");
        viewButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        viewButton.setToolTipText("Browse HDFS Files on a directory");

        argumentOrderLabel.setText("Argument Order :");
        argumentOrderField.setEditable(false);

        inputFormatLabel.setText("Input Format Class :");
        inputFormatComboBox.setEditable(true);
        inputFormatComboBox.setModel(new DefaultComboBoxModel(new String[] {
            "com.meltebex.mapred.CustomDelimiterRecordInputFormat",
            "com.meltebex.mapred.pdf.PDFInputFormat",
            "com.meltebex.mapred.excel.ExcelInputFormat",
            "com.meltebex.mapred.msword.MSWordInputFormat",
            "com.meltebex.mapred.json.JSONInputFormat" }));
        browseJarButton.setText("...");
        browseJarButton.setToolTipText("Select Jar");

        confNameLabel.setText("Configuration Name(s) :");
        // Names and values are '#'-separated lists; the name combo is editable.
        confNameComboBox.setEditable(true);
        confNameComboBox.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        confValueLabel.setText("Configuration Value(s) :");
        confValueField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));

        recordFormatLabel.setText("Record Orientation :");
        recordFormatComboBox.setModel(new DefaultComboBoxModel(new String[] { "Horizontal", "Vertical" }));

        combineCheckBox.setText("Combine Input");
        includeSourceFileCheckBox.setText("Include Source File Name");
        delimiterLabel.setText("Delimiter :");
        delimiterField.setText("\\t");

        pathField.setText("myPath");

        okButton.setText("OK");
        cancelButton.setText("Cancel");

        instanceNameField.addFocusListener(new CustomSourceDialog$InstanceNameFieldFocusListener(this));
        searchButton.addMouseListener(new CustomSourceDialog$SearchButtonMouseListener(this));
        viewButton.addMouseListener(new CustomSourceDialog$ViewButtonMouseListener(this));
        cancelButton.addMouseListener(new CustomSourceDialog$CancelButtonMouseListener(this));
        okButton.addActionListener(new CustomSourceDialog$OkButtonActionListener(this));
        browseJarButton.addMouseListener(new CustomSourceDialog$BrowseJarButtonMouseListener(this));
        includeSourceFileCheckBox.addItemListener(new CustomSourceDialog$IncludeSourceFileCheckBoxItemListener(this));
        browseFieldsButton.addMouseListener(new CustomSourceDialog$BrowseFieldsButtonMouseListener(this));
        inputFormatComboBox.addItemListener(new CustomSourceDialog$InputFormatComboBoxItemListener(this));
        combineCheckBox.addItemListener(new CustomSourceDialog$CombineCheckBoxItemListener(this));
        recordFormatComboBox.addItemListener(new CustomSourceDialog$RecordFormatComboBoxItemListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(inputFormatLabel)
                            .addComponent(confNameLabel)
                            .addComponent(confValueLabel)
                            .addComponent(fieldsLabel)
                            .addComponent(recordFormatLabel)
                            .addComponent(inputPathLabel)
                            .addComponent(argumentOrderLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(inputFormatComboBox, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseJarButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                            .addComponent(confNameComboBox, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                            .addComponent(confValueField, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(fieldsField, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseFieldsButton))
                            .addComponent(recordFormatComboBox, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(inputDirField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                            .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(combineCheckBox)
                        .addGap(18, 18, 18)
                        .addComponent(includeSourceFileCheckBox)
                        .addGap(18, 18, 18)
                        .addComponent(delimiterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(inputFormatLabel)
                    .addComponent(inputFormatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseJarButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(confNameLabel)
                    .addComponent(confNameComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(confValueLabel)
                    .addComponent(confValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fieldsLabel)
                    .addComponent(fieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseFieldsButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(recordFormatLabel)
                    .addComponent(recordFormatComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(inputPathLabel)
                    .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(argumentOrderLabel)
                    .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(combineCheckBox)
                    .addComponent(includeSourceFileCheckBox)
                    .addComponent(delimiterLabel)
                    .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Replaces the input-format choices with every top-level class of the jar whose name contains
     * "InputFormat". If the jar cannot be read, the list is left empty.
     */
    public void listClass(String pathJar) {
        inputFormatComboBox.removeAllItems();
        try (ZipFile zf = new ZipFile(pathJar)) {
            Enumeration<?> e = zf.entries();
            while (e.hasMoreElements()) {
                String entryName = ((ZipEntry) e.nextElement()).getName().replace("/", ".");
                // Nested and anonymous classes ('$') are not offered.
                if (entryName.endsWith(".class") && !entryName.contains("$") && entryName.contains("InputFormat")) {
                    inputFormatComboBox.addItem(entryName.replace(".class", ""));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the selected input format class from the jar that holds it and calls its declared
     * no-argument getFields(). Returns "" when the jar is not found or any step fails.
     */
    final String fetchFieldsFromJar() {
        String className = ((String) inputFormatComboBox.getSelectedItem()).trim();
        try {
            String classPathJar = Helper.getJarContainClass(className);
            if (classPathJar.equals("")) {
                return "";
            }
            URLClassLoader loader = URLClassLoader.newInstance(new URL[]{new URL("jar", "", "file:" + classPathJar + "!/")});
            Class<?> formatClass = loader.loadClass(className);
            Object format = formatClass.getDeclaredConstructor().newInstance();
            Method getFields = formatClass.getDeclaredMethod("getFields");
            return (String) getFields.invoke(format);
        } catch (Exception ex) {
            Helper.debug("no fields from " + className + ": " + ex);
            return "";
        }
    }

    /**
     * Only warns; the invalid name stays and is still saved on OK.
     */
    static void instanceNameFieldFocusLost(CustomSourceDialog dialog, FocusEvent evt) {
        if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Search: lists the configured FOLDER_HOME.
     */
    static void searchButtonMouseClicked(CustomSourceDialog dialog, MouseEvent evt) {
        HfsSinkDialog.browseHdfs(dialog, dialog.node, dialog.inputDirField, false);
    }

    /**
     * View: lists the path typed in the input path box.
     */
    static void viewButtonMouseClicked(CustomSourceDialog dialog, MouseEvent evt) {
        HfsSinkDialog.browseHdfs(dialog, dialog.node, dialog.inputDirField, true);
    }

    static void cancelButtonMouseClicked(CustomSourceDialog dialog, MouseEvent evt) {
        dialog.dispose();
    }

    /**
     * OK: checks that there are no more configuration names than values, then writes every value
     * back to the node. The field declaration becomes both the fields and the incoming fields the
     * next pipe receives.
     */
    static void okButtonActionPerformed(CustomSourceDialog dialog, MouseEvent evt) {
        String confNames = (String) dialog.confNameComboBox.getSelectedItem();
        if (confNames == null) {
            confNames = "";
        }
        String confValues = dialog.confValueField.getText();
        if (confNames.split("#").length > confValues.split("#").length) {
            JOptionPane.showMessageDialog(dialog, "Configuration name length doesn't match configuration value length",
                    "Invalid Input", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        dialog.dispose();
        CustomSourceNode node = dialog.node;
        if (node == null) {
            return;
        }
        node.setHfsName(dialog.instanceNameField.getText());
        node.setPath(dialog.pathField.getText());
        node.setInputDir(dialog.inputDirField.getText());
        node.setFields(dialog.fieldsField.getText().trim());
        node.setIncomingFields(dialog.fieldsField.getText().trim());
        node.setInputFormatClass(((String) dialog.inputFormatComboBox.getSelectedItem()).trim());
        node.setConfName(confNames);
        node.setConfValue(confValues);
        node.setRecordFormat((String) dialog.recordFormatComboBox.getSelectedItem());
        node.setCombined(dialog.combineCheckBox.isSelected());
        node.setIncludeFile(dialog.includeSourceFileCheckBox.isSelected());
        node.setDelimiter(dialog.delimiterField.getText());
    }

    /**
     * Select Jar: the chooser runs later on the event thread (CustomSourceDialog$JarFileChooser),
     * starting in libApp under the working directory, and fills the input format list from the
     * chosen jar.
     */
    static void browseJarButtonMouseClicked(CustomSourceDialog dialog, MouseEvent evt) {
        dialog.jarFilter.setMode(1);
        dialog.jarFileChooser.setFileFilter(dialog.jarFilter);
        dialog.jarFileChooser.setDialogTitle("Select Jar");
        dialog.jarFileChooser.setCurrentDirectory(new File(Helper.currentWorkingDir + "/libApp"));
        dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        EventQueue.invokeLater(new CustomSourceDialog$JarFileChooser(dialog));
    }

    /**
     * The instance name can be edited only while the source file name is included.
     */
    static void includeSourceFileCheckBoxItemStateChanged(CustomSourceDialog dialog, ItemEvent evt) {
        dialog.instanceNameField.setEditable(dialog.includeSourceFileCheckBox.isSelected());
    }

    /**
     * Fields: reads the fields the input format class declares into the field declaration and
     * shows them.
     */
    static void browseFieldsButtonMouseClicked(CustomSourceDialog dialog, MouseEvent evt) {
        String fields = dialog.fetchFieldsFromJar();
        if (!fields.equals("")) {
            dialog.fieldsField.setText(fields);
        }
        FieldDialog fieldDialog = new FieldDialog(null, true, fields);
        fieldDialog.setVisible(true);
    }

    /**
     * Offers the configuration keys known for the selected input format. A null selection happens
     * while listClass empties the list.
     */
    static void inputFormatComboBoxItemStateChanged(CustomSourceDialog dialog, ItemEvent evt) {
        String inputFormatClass = (String) dialog.inputFormatComboBox.getSelectedItem();
        if (inputFormatClass == null || evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        String[] keys;
        if (inputFormatClass.equals("com.meltebex.mapred.CustomDelimiterRecordInputFormat")
                || inputFormatClass.equals("com.meltebex.mapred.pdf.PDFInputFormat")
                || inputFormatClass.equals("com.meltebex.mapred.msword.MSWordInputFormat")) {
            keys = new String[]{"solusi247.record.delimiter"};
        } else if (inputFormatClass.equals("com.meltebex.mapred.excel.ExcelInputFormat")) {
            keys = new String[]{"solusi247.excel.sheet2process", "solusi247.excel.columndelimiter"};
        } else if (inputFormatClass.equals("com.meltebex.mapred.json.JSONInputFormat")) {
            keys = new String[]{"solusi247.json.member", "solusi247.json.fields", "solusi247.json.fieldsparator"};
        } else {
            return;
        }
        dialog.confNameComboBox.removeAllItems();
        for (String key : keys) {
            dialog.confNameComboBox.addItem(key);
        }
    }

    /**
     * The delimiter and the include option apply only while inputs are combined.
     */
    static void combineCheckBoxItemStateChanged(CustomSourceDialog dialog, ItemEvent evt) {
        boolean combined = dialog.combineCheckBox.isSelected();
        dialog.includeSourceFileCheckBox.setEnabled(combined);
        dialog.delimiterField.setEnabled(combined);
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new CustomSourceDialog$Launcher());
    }
}
