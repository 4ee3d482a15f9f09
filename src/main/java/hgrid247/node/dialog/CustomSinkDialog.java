/*
 * Swing dialog that edits a custom sink node's output settings: the output format class,
 * '#'-separated configuration names and values, sink mode, value type and an output path. The
 * node-taking constructor copies the node's values into the widgets, hides several fields whose
 * values OK still reads back, and depends on the format combo's item listener, which replaces the
 * offered configuration keys and may overwrite the path field and the argument-path box as items
 * are added. OK validates the configuration lists and the format choice, then disposes the dialog
 * and writes the widget values into the node. Two path buttons build a connection from
 * configuration.ini and open an HDFS listing dialog.
 */
package hgrid247.node.dialog;

import hgrid247.node.CustomSinkNode;
import hgrid247.scheme.Scheme;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileFilter;

import org.meeee.lib.ParamUtil;

/**
 * Handlers share state only through the widgets and the node field, and each reads widget contents
 * at the moment it runs. The constructor's order of filling widgets therefore decides which value
 * wins when the format listener also writes to the same widget.
 */
public class CustomSinkDialog extends JDialog {

    /**
     * Triggers fetchFieldsFromJar and shows the result in a FieldDialog. It is hidden at the end
     * of the node constructor.
     */
    private JButton browseFieldsButton;

    /**
     * Set true as soon as OK is pressed, including when validation then returns and keeps the
     * dialog open. Cancel sets it back to false. Closing the window disposes the dialog without
     * touching it, so it keeps its last value, false unless OK was pressed.
     */
    public boolean okPressed = false;

    /**
     * Set only by the node-taking constructor. OK writes every edited value into this object; the
     * no-node constructor leaves it null.
     */
    CustomSinkNode node;

    /**
     * File filter that accepts directories and files with the given extension.
     */
    public class JarFilter extends FileFilter {

        /**
         * Extension without the dot. accept adds the dot itself, so "jar" matches names ending in
         * ".jar".
         */
        private final String fileType;
        private final String description;
        private int mode;

        /**
         * Holds the extension and the text the chooser shows for this filter. mode starts at 0
         * until setMode is called.
         */
        public JarFilter(String fileType, String description) {
            this.fileType = fileType;
            this.description = description;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Directories pass so the user can navigate into them. Files match case-insensitively on
         * the dot-extension: with fileType "jar", "Lib.JAR" and "lib.jar" pass, while
         * "lib.jar.bak" and "libjar" do not.
         */
        public boolean accept(File file) {
            return file.isDirectory() || file.getName().toLowerCase().endsWith("." + fileType);
        }

        /**
         * Shown in the chooser's file-type selector while this filter is active.
         */
        public String getDescription() {
            return description;
        }

    }

    /**
     * One instance reused for every jar browse; browseJarButtonMouseClicked reinstalls it on the
     * shared chooser each time.
     */
    CustomSinkDialog.JarFilter jarFilter = new JarFilter("jar", "Jar File");

    /**
     * Hidden by the node constructor, but its text is still loaded from the node's HFS name and
     * written back by OK.
     */
    JTextField instanceNameField;

    /**
     * Holds the '#'-separated configuration values that OK checks against the configuration names.
     */
    JTextField confValueField;

    /**
     * Loaded from the node after the format combo is filled, so the node's saved flag overrides
     * the tick the format listener sets for unrecognised classes.
     */
    JCheckBox argumentPathCheckBox;

    /**
     * Loaded from the node and written back on OK, but hidden in both constructors' final state.
     */
    JCheckBox outputWithDateCheckBox;

    /**
     * Editable, so getSinkMode can return text the user typed instead of one of the three presets.
     */
    JComboBox sinkModeComboBox;

    /**
     * The visible path field. It is filled from the node's output dir, written back to the node as
     * the input dir, overwritten by the format listener for some classes, and handed to the HDFS
     * dialogs.
     */
    JTextField inputDirField;

    /**
     * Shared across jar browses. The starting directory is reset on each browse, so it does not
     * carry over between uses.
     */
    JFileChooser fileChooser = new JFileChooser();

    /**
     * Lists fully qualified class names. Any selection change runs
     * outputFormatComboBoxItemStateChanged, which may rewrite the configuration-name list, the
     * path field and the argument-path box.
     */
    JComboBox outputFormatComboBox;

    /**
     * Builds the widgets without loading any node values and leaves node null. The dialog is
     * centred at 550x700: on a 1920x1080 screen it sits at x=(1920-550)/2=685 and
     * y=(1080-700)/2=190.
     */
    public CustomSinkDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 550) / 2, (screenSize.height - 700) / 2, 550, 700);


    }

    /**
     * The order of steps matters. Widgets are filled from the node first, then the format combo is
     * filled, which fires its listener. Fields the listener overwrites are reloaded afterwards,
     * and defaults are written back into the node for a blank value type, a null scheme class and
     * a null delimiter.
     */
    public CustomSinkDialog(Frame parent, boolean modal, CustomSinkNode node) {
        super(parent, modal);
        initComponents();
        this.node = node;

        // The hidden instance-name and path fields are loaded so OK can write the same values back
        // unchanged.
        instanceNameField.setText(node.getHfsName());
        pathField.setText(node.getPath());
        // Both the visible path field and the hidden output-dir field start from the node's output
        // dir. OK then stores the first as the input dir and the second as the output dir.
        inputDirField.setText(node.getOutputDir());
        outputDirField.setText(node.getOutputDir());


        // A blank or whitespace-only value type is replaced in the node itself with "Tuple",
        // before the combo selects it.
        if (node.getValueType().trim().equals("")) {
            node.setValueType("Tuple");
        }
        // The combo is not editable, so a stored value other than "Tuple" or "Text" leaves the
        // current selection, "Tuple", in place.
        this.valueTypeComboBox.setSelectedItem(node.getValueType());
        // On an empty model the first addItem also becomes the selection. The listener therefore
        // runs first for the preset class, which replaces the configuration names and sets the
        // path field, and runs again for the node's class when that class is selected.
        this.outputFormatComboBox.addItem("com.meltebex.mapred.kafka.KafkaOutputFormat");
        this.outputFormatComboBox.addItem(node.getOutputFormatClass());
        this.outputFormatComboBox.setSelectedItem(node.getOutputFormatClass());
        // Filling the combo fires the item listener, which may overwrite the input dir.
        inputDirField.setText(node.getOutputDir());
        // Set after the combo fill because the listener's removeAllItems would otherwise discard
        // it. The combo is editable, so a stored name missing from the preset list is still shown.
        this.confNameComboBox.setSelectedItem(node.getConfName());
        this.confValueField.setText(node.getConfValue());
        this.sinkModeComboBox.setSelectedItem(this.node.getSinkMode());

        // Runs after the combo fill on purpose: for an unrecognised format class the listener
        // ticks this box, and this line restores the node's own flag.
        this.argumentPathCheckBox.setSelected(this.node.isHasArgumentPath());

        // A blank or whitespace-only mode falls back to "SinkMode.REPLACE"; for example "  " trims
        // to "" and selects REPLACE.
        if (((String) this.sinkModeComboBox.getSelectedItem()).trim().equals("")) {
            this.sinkModeComboBox.setSelectedItem("SinkMode.REPLACE");
        }

        if (node.getIncomingFields().trim().equals("")) {
        }
        
        outputWithDateCheckBox.setVisible(false);
        
        // Null scheme class and delimiter are written back into the node as "" and a tab. This is
        // a side effect of opening the dialog, whether or not OK is pressed.
        if (this.node.getSchemeClass() == null) {
            this.node.setSchemeClass("");
        }
        if (this.node.getDelimiter() == null) {
            this.node.setDelimiter("\t");
        }
        
        
        
        // Builds a default path only when the node has none, choosing the prefix by role. A
        // destination node named "sales" gets "output_sales"; a node that is neither source nor
        // destination gets "path_sales".
        if (this.pathField.getText().equals("")) {
            if (node.isSource()) {
                this.pathField.setText("input_" + node.getHfsName());
            } else if (node.isDestination()) {
                this.pathField.setText("output_" + node.getHfsName());
            } else {
                this.pathField.setText("path_" + node.getHfsName());
            }
        }

        // The stored order is shown one higher than stored: "0" is displayed as "1", and "4" as
        // "5". A blank value is shown blank. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        if (node.getArgumentOrder().trim().equals("")) {
            this.argumentOrderField.setText(node.getArgumentOrder());
        } else {
            int arOrder = Integer.parseInt(node.getArgumentOrder().trim());
            arOrder++;
            this.argumentOrderField.setText(arOrder + "");
        }


        this.sinkModeComboBox.setSelectedItem(node.getSinkMode());
        // A node that already has fields drops its scheme. The null check below then disables the
        // scheme inputs, so useScheme() reports false and OK stores a null scheme again.
        if (!node.getFields().trim().equals("")) {
            node.setScheme(null);
        }
        // The scheme's three values fill the inputs only when a scheme survives. Otherwise the
        // inputs are disabled, and their enabled state is what useScheme reads.
        if (node.getScheme() != null) {
            this.sourceFieldsField.setText(node.getScheme().getSourceFields());
            this.sinkFieldsField.setText(node.getScheme().getSinkFiled());
            this.numSinkPartField.setText(node.getScheme().getNumSinkPart());
        } else {
            sourceFieldsField.setEnabled(false);
            sinkFieldsField.setEnabled(false);
            numSinkPartField.setEnabled(false);
        }

        // The window title carries the node label's current text, so several open dialogs can be
        // told apart.
        this.setTitle("Custom-Sink Parameter (" + node.getLabel().getText() + ")");
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Overrides the size that pack() chose: 700x400 centred, for example x=(1920-700)/2=610
        // and y=(1080-400)/2=340 on a 1920x1080 screen.
        setBounds((screenSize.width - 700) / 2, (screenSize.height - 400) / 2, 700, 400);

        // Hidden only, not cleared: OK still reads both fields and writes their values into the
        // node.
        instanceNameField.setVisible(false);
        pathField.setVisible(false);
        
        
        // The box is loaded so OK writes the node's flag back unchanged; the visibility lines that
        // follow end with it hidden.
        if (node.isOutputWithDate()) {
            this.outputWithDateCheckBox.setSelected(true);
        }else {
            this.outputWithDateCheckBox.setSelected(false);
        }
        
        if (this.outputDirField.equals("")) {
            this.outputWithDateCheckBox.setVisible(false);
        }else {
            this.outputWithDateCheckBox.setVisible(true);
        }
        
        outputWithDateCheckBox.setVisible(false);
        
       
        if (!node.getTableHeader().trim().equals("")) {
            
        }
        // Like the fields above, the output-dir field stays populated while hidden, and OK passes
        // its value to setOutputDir.
        outputDirField.setVisible(false);
        // Hides the scheme inputs as a group. Their enabled state, set above, still decides what
        // useScheme returns.
        this.schemePanel.setVisible(false);
        
        browseFieldsButton.setVisible(false);
    }

    /**
     * Returns the hidden field's text, which the constructor loads from the node's HFS name.
     */
    public String getInstanceName() {
        return this.instanceNameField.getText();
    }

    /**
     * Read by OK only when useScheme() is true, to build a new Scheme.
     */
    public String getNumSinkPart() {
        return this.numSinkPartField.getText();
    }

    public String getPath() {
        return this.pathField.getText();
    }

    public String getSinkFields() {
        return this.sinkFieldsField.getText();
    }

    public String getSourceFields() {
        return this.sourceFieldsField.getText();
    }

    /**
     * Cast from the editable combo's selection, so the result can be any typed string.
     */
    public String getSinkMode() {
        return (String) this.sinkModeComboBox.getSelectedItem();
    }

    /**
     * Uses the enabled state of the source-fields input as the flag. The constructor disables it
     * when the node has no scheme, so the flag means that a scheme was loaded.
     */
    public boolean useScheme() {
        return this.sourceFieldsField.isEnabled();
    }

    /**
     * Text of the visible path field, which OK stores as the node's input dir.
     */
    public String getInputDir() {
        return this.inputDirField.getText();
    }

    /**
     * Text of the hidden output-dir field, loaded from the node and stored back unchanged unless
     * the format class forces a fixed directory.
     */
    public String getOutputDir() {
        return this.outputDirField.getText();
    }

    /**
     * Creates every widget, sets labels, presets and listeners, then arranges three regions with
     * GroupLayout: format and configuration rows at the top, the options panel with path, value
     * type, sink mode and buttons, and the scheme panel. It ends with pack(); both constructors
     * then replace the packed size with fixed bounds.
     */
    private void initComponents() {

        placeholderLabel = new JLabel();
        outputFormatLabel = new JLabel();
        schemePanel = new JPanel();
        sourceFieldsLabel = new JLabel();
        sinkFieldsLabel = new JLabel();
        numSinkPartLabel = new JLabel();
        schemeFieldsPanel = new JPanel();
        sourceFieldsField = new JTextField();
        sinkFieldsField = new JTextField();
        numSinkPartField = new JTextField();
        outputDirField = new JTextField();
        outputWithDateCheckBox = new JCheckBox();
        pathField = new JTextField();
        instanceNameField = new JTextField();
        optionsPanel = new JPanel();
        inputPathPanel = new JPanel();
        inputDirField = new JTextField();
        inputSearchButton = new JButton();
        viewButton = new JButton();
        outputPathLabel = new JLabel();
        outputPathColonLabel = new JLabel();
        argumentOrderColonLabel = new JLabel();
        argumentOrderField = new JTextField();
        cancelButton = new JButton();
        okButton = new JButton();
        argumentOrderLabel = new JLabel();
        sinkModeLabel = new JLabel();
        sinkModeColonLabel = new JLabel();
        sinkModeComboBox = new JComboBox();
        argumentPathCheckBox = new JCheckBox();
        valueTypeLabel = new JLabel();
        valueTypeColonLabel = new JLabel();
        valueTypeComboBox = new JComboBox();
        outputFormatColonLabel = new JLabel();
        browseJarButton = new JButton();
        outputFormatComboBox = new JComboBox();
        browseFieldsButton = new JButton();
        confNameLabel = new JLabel();
        confValueLabel = new JLabel();
        confValueField = new JTextField();
        confNameColonLabel = new JLabel();
        confValueColonLabel = new JLabel();
        confNameComboBox = new JComboBox();

        placeholderLabel.setText("jLabel11");

        // Closing through the window frame disposes the dialog without running the OK or Cancel
        // handlers, so the node is left unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("HFS Parameter");

        outputFormatLabel.setText("Output Format Class");

        schemePanel.setBorder(BorderFactory.createTitledBorder("Scheme Parameter"));
        // The node constructor hides this panel, and useScheme reads the source-fields input's
        // enabled state, not this panel's.
        schemePanel.setEnabled(false);

        sourceFieldsLabel.setText("Source Fields");

        sinkFieldsLabel.setText("Sink Fields");

        numSinkPartLabel.setText("Num Sink Part");

        GroupLayout schemeFieldsPanelLayout = new GroupLayout(schemeFieldsPanel);
        schemeFieldsPanel.setLayout(schemeFieldsPanelLayout);
        schemeFieldsPanelLayout.setHorizontalGroup(
                schemeFieldsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                schemeFieldsPanelLayout.createSequentialGroup()
                                        .addComponent(sourceFieldsField, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(sinkFieldsField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(149, Short.MAX_VALUE)));
        schemeFieldsPanelLayout.setVerticalGroup(
                schemeFieldsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                schemeFieldsPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(sourceFieldsField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(sinkFieldsField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(numSinkPartField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // Initial text only; the node constructor replaces it with the node's path or a generated
        // default.
        pathField.setText("myPath");
        // Only focus loss is handled. It validates the instance name and shows a message without
        // reverting the text or keeping focus.
        instanceNameField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent evt) {
            }

            public void focusLost(FocusEvent evt) {
                instanceNameFieldFocusLost(evt);
            }
        });

        GroupLayout schemePanelLayout = new GroupLayout(schemePanel);
        schemePanel.setLayout(schemePanelLayout);
        schemePanelLayout.setHorizontalGroup(
                schemePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                schemePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(sourceFieldsLabel, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(sinkFieldsLabel)
                                        .addGap(3, 3, 3)
                                        .addComponent(numSinkPartLabel, 0, 1, Short.MAX_VALUE)
                                        .addGap(18, 18, 18)
                                        .addGroup(
                                                schemePanelLayout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(schemeFieldsPanel, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(
                                                                schemePanelLayout.createSequentialGroup()
                                                                        .addComponent(outputDirField, GroupLayout.PREFERRED_SIZE, 15,
                                                                                GroupLayout.PREFERRED_SIZE).addGap(41, 41, 41)
                                                                        .addComponent(outputWithDateCheckBox,
                                                                                GroupLayout.PREFERRED_SIZE, 31,
                                                                                GroupLayout.PREFERRED_SIZE).addGap(34, 34, 34)
                                                                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 9,
                                                                                GroupLayout.PREFERRED_SIZE).addGap(44, 44, 44)
                                                                        .addComponent(instanceNameField,
                                                                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        schemePanelLayout.setVerticalGroup(
                schemePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                schemePanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(sourceFieldsLabel)
                                        .addComponent(sinkFieldsLabel)
                                        .addComponent(numSinkPartLabel))
                        .addGroup(
                                schemePanelLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                schemePanelLayout
                                                        .createParallelGroup(Alignment.LEADING)
                                                        .addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
                                                        .addComponent(outputWithDateCheckBox)
                                                        .addGroup(
                                                                schemePanelLayout
                                                                        .createParallelGroup(Alignment.BASELINE)
                                                                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(schemeFieldsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)));

        inputSearchButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        // mouseClicked fires only when press and release happen without the mouse moving, and not
        // for keyboard activation. The same holds for the view, Cancel, jar and fields buttons
        // below.
        inputSearchButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                inputSearchButtonMouseClicked(evt);
            }
        });

        // Opens a listing of the path currently typed in the path field, unlike the search button,
        // which lists the configured home folder.
        viewButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        this.viewButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                viewButtonMouseClicked(evt);
            }
        });
        GroupLayout inputPathPanelLayout = new GroupLayout(inputPathPanel);
        inputPathPanel.setLayout(inputPathPanelLayout);
        inputPathPanelLayout.setHorizontalGroup(
                inputPathPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                inputPathPanelLayout.createSequentialGroup()
                                        .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 364, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(inputSearchButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 21, Short.MAX_VALUE)));
        inputPathPanelLayout.setVerticalGroup(
                inputPathPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(inputSearchButton, 0, 0, Short.MAX_VALUE)
                        .addGroup(
                                inputPathPanelLayout.createSequentialGroup()
                                        .addGroup(
                                                inputPathPanelLayout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 25,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 25,
                                                                GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)));

        outputPathLabel.setText("Output Path");

        outputPathColonLabel.setText(":");

        argumentOrderColonLabel.setText(":");

        // Display-only: OK does not read this field back into the node.
        argumentOrderField.setEditable(false);

        cancelButton.setText("Cancel");
        // Cancel clears okPressed and disposes without writing anything into the node.
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cancelButtonMouseClicked(evt);
            }
        });

        okButton.setText("OK");
        // OK uses an ActionListener, so it responds to keyboard activation as well as mouse
        // clicks. The handler is passed null because it does not use the event.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        argumentOrderLabel.setText("Argument Order");

        sinkModeLabel.setText("Sink Mode");

        sinkModeColonLabel.setText(":");

        // Editable, so a user can type a mode outside the three presets. The node constructor
        // relies on this to show whatever mode string the node holds.
        sinkModeComboBox.setEditable(true);
        sinkModeComboBox.setModel(new DefaultComboBoxModel(new String[]{"SinkMode.KEEP", "SinkMode.UPDATE", "SinkMode.REPLACE"}));

        argumentPathCheckBox.setText("Has Argument Path");

        valueTypeLabel.setText("Value Object Type");

        valueTypeColonLabel.setText(":");

        // Fixed, non-editable choices; the node constructor selects the stored value only if it is
        // one of these two.
        valueTypeComboBox.setModel(new DefaultComboBoxModel(
                new String[]{"Tuple", "Text"}));

        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(
                        optionsPanelLayout
                                .createSequentialGroup()
                                .addGap(229, 229, 229)
                                .addComponent(cancelButton)
                                .addContainerGap())
                .addGroup(
                        optionsPanelLayout
                                .createSequentialGroup()
                                .addGroup(
                                        optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(argumentPathCheckBox, GroupLayout.PREFERRED_SIZE, 316,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addGroup(
                                                        optionsPanelLayout
                                                                .createSequentialGroup()
                                                                .addComponent(valueTypeLabel, GroupLayout.PREFERRED_SIZE, 142,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(valueTypeColonLabel)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(valueTypeComboBox, GroupLayout.PREFERRED_SIZE, 147,
                                                                        GroupLayout.PREFERRED_SIZE))).addGap(0, 0, Short.MAX_VALUE))
                .addGroup(
                        optionsPanelLayout
                                .createSequentialGroup()
                                .addGroup(
                                        optionsPanelLayout
                                                .createParallelGroup(Alignment.TRAILING)
                                                .addGroup(
                                                        optionsPanelLayout.createSequentialGroup()
                                                                .addComponent(outputPathLabel, GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addPreferredGap(ComponentPlacement.RELATED).addComponent(outputPathColonLabel))
                                                .addGroup(
                                                        optionsPanelLayout.createSequentialGroup()
                                                                .addComponent(sinkModeLabel, GroupLayout.PREFERRED_SIZE, 142,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE).addComponent(sinkModeColonLabel))).addPreferredGap(
                                ComponentPlacement.RELATED)
                                .addGroup(
                                        optionsPanelLayout
                                                .createParallelGroup(Alignment.LEADING)
                                                .addGroup(
                                                        optionsPanelLayout.createSequentialGroup()
                                                                .addComponent(inputPathPanel, GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
                                                .addGroup(
                                                        optionsPanelLayout
                                                                .createSequentialGroup()
                                                                .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, 147,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addGap(59, 59, 59)
                                                                .addGroup(
                                                                        optionsPanelLayout
                                                                                .createParallelGroup(Alignment.LEADING)
                                                                                .addGroup(
                                                                                        optionsPanelLayout
                                                                                                .createSequentialGroup()
                                                                                                .addComponent(argumentOrderLabel,
                                                                                                        GroupLayout.PREFERRED_SIZE, 121,
                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                .addGap(30, 30, 30)
                                                                                                .addComponent(argumentOrderColonLabel)
                                                                                                .addPreferredGap(
                                                                                                        ComponentPlacement.UNRELATED)
                                                                                                .addComponent(argumentOrderField,
                                                                                                        GroupLayout.PREFERRED_SIZE, 49,
                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                .addGap(0, 0, Short.MAX_VALUE)
                                                                                )
                                                                                .addGroup(
                                                                                        optionsPanelLayout
                                                                                                .createSequentialGroup()
                                                                                                .addComponent(okButton,
                                                                                                        GroupLayout.PREFERRED_SIZE, 62,
                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                .addGap(187, 216, Short.MAX_VALUE)))))));
        optionsPanelLayout.setVerticalGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                Alignment.TRAILING,
                optionsPanelLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addComponent(argumentPathCheckBox)
                        .addGap(12, 12, 12)
                        .addGroup(
                                optionsPanelLayout
                                        .createParallelGroup(Alignment.LEADING)
                                        .addGroup(
                                                optionsPanelLayout
                                                        .createSequentialGroup()
                                                        .addComponent(inputPathPanel, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                                        ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(
                                                optionsPanelLayout
                                                        .createSequentialGroup()
                                                        .addGroup(
                                                                optionsPanelLayout.createParallelGroup(Alignment.BASELINE)
                                                                        .addComponent(outputPathLabel).addComponent(outputPathColonLabel))
                                                        .addGap(18, 18, 18)
                                                        .addGroup(
                                                                optionsPanelLayout.createParallelGroup(Alignment.BASELINE)
                                                                        .addComponent(valueTypeLabel).addComponent(valueTypeColonLabel)
                                                                        .addComponent(valueTypeComboBox, GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(3, 3, 3)
                                                        .addGroup(
                                                                optionsPanelLayout
                                                                        .createParallelGroup(Alignment.BASELINE)
                                                                        .addComponent(argumentOrderColonLabel)
                                                                        .addComponent(argumentOrderField)
                                                                        .addComponent(argumentOrderLabel)
                                                                        .addComponent(sinkModeLabel)
                                                                        .addComponent(sinkModeColonLabel)
                                                                        .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED, 18, Short.MAX_VALUE)))
                        .addGroup(
                                optionsPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(cancelButton)
                                        .addComponent(okButton)).addContainerGap()));

        outputFormatColonLabel.setText(":");

        
        browseJarButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        browseJarButton.setText("...");
        browseJarButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                browseJarButtonMouseClicked(evt);
            }
        });

        // JComboBox reports a selection change as a DESELECTED and a SELECTED event, and the
        // handler ignores the state, so it runs twice per change. Both calls read the same current
        // selection and produce the same result.
        outputFormatComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                outputFormatComboBoxItemStateChanged(evt);
            }
        });

        // Hidden by the node constructor, so this button shows only in the no-node dialog.
        browseFieldsButton.setText("..");
        this.browseFieldsButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                browseFieldsButtonMouseClicked(evt);
            }
        });
        confNameLabel.setText("Configuration Name(s)");

        confValueLabel.setText("Configuration Value(s)");

        // Monospaced bold font so '#'-separated values are easier to line up with the names above
        // them.
        confValueField.setFont(new Font("Courier New", Font.BOLD, 12));

        confNameColonLabel.setText(":");

        confValueColonLabel.setText(":");

        // Editable, so users can type '#'-joined names. The item listener replaces this preset
        // list when certain format classes are selected.
        confNameComboBox.setEditable(true);
        confNameComboBox.setFont(new Font("Courier New", Font.BOLD, 12)); // NOI18N
        // Starting list of eight configuration keys, used until the format listener replaces it.
        confNameComboBox.setModel(new DefaultComboBoxModel(new String[]{"solusi247.record.delimiter", "solusi247.record.orientation", "solusi247.asn1.detail", "solusi247.asn1.readerClass", "solusi247.record.delegator", "solusi247.json.member", "solusi247.json.fields", "solusi247.json.fieldsparator"}));

        // Top-level layout: format, configuration-name and configuration-value rows stacked above
        // the options panel, with the scheme panel last, below a flexible gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(
                                                                layout.createSequentialGroup()
                                                                        .addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addGap(110, 110, 110))
                                                        .addGroup(
                                                                Alignment.TRAILING,
                                                                layout.createSequentialGroup()
                                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                                        .addGroup(
                                                                                layout.createParallelGroup(Alignment.LEADING)
                                                                                        .addGroup(
                                                                                                Alignment.TRAILING,
                                                                                                layout.createSequentialGroup()
                                                                                                        .addComponent(schemePanel,
                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                        .addGap(309, 309, 309))
                                                                                        .addGroup(
                                                                                                Alignment.TRAILING,
                                                                                                layout.createSequentialGroup()
                                                                                                        .addGroup(
                                                                                                                layout.createParallelGroup(
                                                                                                                        Alignment.LEADING, false)
                                                                                                                        .addGroup(
                                                                                                                                layout.createSequentialGroup()
                                                                                                                                        .addComponent(
                                                                                                                                        outputFormatLabel,
                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                        Short.MAX_VALUE)
                                                                                                                                        .addPreferredGap(
                                                                                                                                                ComponentPlacement.UNRELATED)
                                                                                                                                                .addComponent(outputFormatColonLabel))
                                                                                                                        .addGroup(
                                                                                                                                layout.createSequentialGroup()
                                                                                                                                        .addGroup(
                                                                                                                                                layout.createParallelGroup(Alignment.LEADING)
                                                                                                                                                        .addComponent(confNameLabel,
                                                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                Short.MAX_VALUE)
                                                                                                                                                                .addGroup(
                                                                                                                                                                        layout.createSequentialGroup()
                                                                                                                                                                                .addComponent(
                                                                                                                                                                                        confValueLabel,
                                                                                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                        129,
                                                                                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                        .addGap(0, 0,
                                                                                                                                                                                                Short.MAX_VALUE)))
                                                                                                                                                                                                .addPreferredGap(
                                                                                                                                                                                                        ComponentPlacement.RELATED)
                                                                                                                                                                                                        .addGroup(
                                                                                                                                                                                                                layout.createParallelGroup(
                                                                                                                                                                                                                        Alignment.LEADING)
                                                                                                                                                                                                                        .addComponent(
                                                                                                                                                                                                                                confNameColonLabel,
                                                                                                                                                                                                                                Alignment.TRAILING)
                                                                                                                                                                                                                                .addComponent(
                                                                                                                                                                                                                                        confValueColonLabel,
                                                                                                                                                                                                                                        Alignment.TRAILING))))
                                                                                                                                                                                                                                        .addPreferredGap(
                                                                                                                                                                                                                                                ComponentPlacement.RELATED)
                                                                                                                                                                                                                                                .addGroup(
                                                                                                                                                                                                                                                        layout.createParallelGroup(Alignment.LEADING, false)
                                                                                                                                                                                                                                                                .addComponent(
                                                                                                                                                                                                                                                                        outputFormatComboBox,
                                                                                                                                                                                                                                                                        0, 425,
                                                                                                                                                                                                                                                                        Short.MAX_VALUE)
                                                                                                                                                                                                                                                                        .addComponent(confValueField)
                                                                                                                                                                                                                                                                        .addComponent(confNameComboBox, 0,
                                                                                                                                                                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                Short.MAX_VALUE))
                                                                                                                                                                                                                                                                                .addGap(18, 18, 18)
                                                                                                                                                                                                                                                                                .addGroup(
                                                                                                                                                                                                                                                                                        layout.createParallelGroup(Alignment.LEADING)
                                                                                                                                                                                                                                                                                                .addComponent(browseJarButton, GroupLayout.PREFERRED_SIZE, 54,
                                                                                                                                                                                                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                                                                        .addComponent(browseFieldsButton)).addGap(110, 110, 110)))))));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                layout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(outputFormatLabel)
                                                        .addComponent(outputFormatColonLabel)
                                                        .addComponent(outputFormatComboBox, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(browseJarButton)).addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(
                                                layout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(browseFieldsButton)
                                                        .addComponent(confNameLabel)
                                                        .addComponent(confNameColonLabel)
                                                        .addComponent(confNameComboBox, GroupLayout.PREFERRED_SIZE, 29,
                                                                GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)
                                        .addGroup(
                                                layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(
                                                                layout.createParallelGroup(Alignment.BASELINE)
                                                                        .addComponent(confValueLabel)
                                                                        .addComponent(confValueField, GroupLayout.PREFERRED_SIZE, 29,
                                                                                GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(confValueColonLabel)).addGap(37, 37, 37)
                                        .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED, 217, Short.MAX_VALUE)
                                        .addComponent(schemePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE).addGap(92, 92, 92)));

        // Sizes the dialog from preferred sizes; both constructors then call setBounds, which
        // replaces this size.
        pack();
    }

    /**
     * Locates the jar holding the selected format class, loads the class through a fresh class
     * loader, creates an instance and calls its no-argument getFields() to obtain a field string.
     * That string is stored in the node and returned. Any failure along the way returns "" and
     * leaves the node's fields untouched.
     */
    final String fetchFieldsFromJar() {
		/*
		 * params for getFields()
		 */
        Class<?> paramTypes[] = new Class[0];

        Helper.getClassPath();

        Method getFields = null;
        Class<?> customSinkClass = null;
        try {
            String classPathJar = (String) outputFormatComboBox
                    .getSelectedItem();
            // The selected class name is swapped for the path of a jar that contains it. An empty
            // result means no jar was found, and the method returns "" before loading anything.
            classPathJar = Helper.getJarContainClass(classPathJar);
            if (classPathJar.equals("")) {
                return "";
            }
            // Builds a jar URL pointing at the archive root: for the path /opt/lib/x.jar this
            // gives "jar:file:/opt/lib/x.jar!/".
            URL cpUrl = new URL("jar", "", "file:" + classPathJar + "!/");
            // A new loader is created on every call, so each click loads the class afresh from the
            // jar's current contents.
            URLClassLoader loader = URLClassLoader.newInstance(new URL[]{cpUrl});

            // The class name is trimmed here, but the jar lookup above used the untrimmed
            // selection.
            customSinkClass = loader.loadClass(((String) outputFormatComboBox.getSelectedItem()).trim());
            // Requires an accessible no-argument constructor; otherwise the reflective call throws
            // and the catch returns "".
            Object customSink = customSinkClass.newInstance();

            // getDeclaredMethod finds only methods declared on the class itself. A getFields
            // inherited from a superclass is not found, and the lookup throws into the catch.
            getFields = customSinkClass.getDeclaredMethod("getFields", paramTypes);
            // The result is cast to String; a non-String return throws ClassCastException and ends
            // in the catch.
            String sinkFields = (String) getFields.invoke(customSink);

            // Side effect: the node's fields change whenever the fields button is used, whether or
            // not the dialog is later confirmed with OK.
            this.node.setFields(sinkFields);
            System.out.println("FIELD :" + sinkFields);
            return sinkFields;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Replaces the format list with the class names in the given jar that contain "OutputFormat".
     * Clearing fires the item listener with no selection, which returns at once. The first name
     * added becomes the selection and runs the listener for it.
     */
    public void listClass(String pathJar) {
        outputFormatComboBox.removeAllItems();
        try {
            // If the file cannot be opened as a zip, the IOException is printed and the combo
            // stays empty. OK then refuses with the format-must-be-selected message.
            ZipFile zf = new ZipFile(pathJar);
            Vector<String> cp = new Vector<String>();
            Enumeration<?> e = zf.entries();
            while (e.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                String entryName = ze.getName();
                // Turns an entry path into a dotted name, for example "org/x/MyOutputFormat.class"
                // into "org.x.MyOutputFormat.class".
                entryName = entryName.replace("/", ".");
                // Skips directories, resources and other non-class entries.
                if (!entryName.endsWith(".class")) {
                    continue;
                }
                // Skips nested and anonymous classes, whose names contain '$', such as
                // "org.x.MyOutputFormat$Writer.class".
                if (entryName.contains("$")) {
                    continue;
                }
                // Plain substring test, so any top-level class whose dotted name contains
                // "OutputFormat" is listed, including ones that also carry other words in the
                // name.
                if (entryName.contains("OutputFormat")) {
                    // Strips the suffix to give the class name shown, for example
                    // "org.x.MyOutputFormat".
                    outputFormatComboBox.addItem(entryName.replace(".class", ""));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the selected class name exactly against six known names. Each known name gets its
     * own configuration keys and the method returns. Only the first known name also sets a fixed
     * path. Any other name clears the path field and ticks the argument-path box.
     */
    private void outputFormatComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        String outputFormatClass = (String) this.outputFormatComboBox.getSelectedItem();
        // Null occurs while the list is being cleared, for example by removeAllItems in listClass,
        // and the handler then leaves everything as it is.
        if (outputFormatClass == null) {
            return;
        }
        // offer the configuration keys known for the selected format
        if (outputFormatClass.equals("com.meltebex.mapred.kafka.KafkaOutputFormat")) {
            this.confNameComboBox.removeAllItems();
            this.confNameComboBox.addItem("solusi247.kafka.broker");
            this.confNameComboBox.addItem("solusi247.kafka.topic");
            this.inputDirField.setText("tmp_kafka");
            return;
        }
        // The remaining known names only replace the configuration keys and leave the path field
        // and argument-path box untouched.
        if (outputFormatClass.equals("com.meltebex.mapred.CustomDelimiterRecordInputFormat")) {
            this.confNameComboBox.removeAllItems();
            this.confNameComboBox.addItem("solusi247.record.delimiter");
            return;
        }
        if (outputFormatClass.equals("com.meltebex.mapred.pdf.PDFInputFormat")) {
            this.confNameComboBox.removeAllItems();
            this.confNameComboBox.addItem("solusi247.record.delimiter");
            return;
        }
        if (outputFormatClass.equals("com.meltebex.mapred.excel.ExcelInputFormat")) {
            this.confNameComboBox.removeAllItems();
            this.confNameComboBox.addItem("solusi247.excel.sheet2process");
            this.confNameComboBox.addItem("solusi247.excel.columndelimiter");
            return;
        }
        if (outputFormatClass.equals("com.meltebex.mapred.msword.MSWordInputFormat")) {
            this.confNameComboBox.removeAllItems();
            this.confNameComboBox.addItem("solusi247.record.delimiter");
            return;
        }
        if (outputFormatClass.equals("com.meltebex.mapred.json.JSONInputFormat")) {
            this.confNameComboBox.removeAllItems();
            this.confNameComboBox.addItem("solusi247.json.member");
            this.confNameComboBox.addItem("solusi247.json.fields");
            this.confNameComboBox.addItem("solusi247.json.fieldsparator");
            return;
        }
        // Reached only for names outside the six known classes, such as a class picked from a
        // browsed jar.
        this.inputDirField.setText("");
        this.argumentPathCheckBox.setSelected(true);
    }

    /**
     * Lets the user pick a jar and replaces the format list with that jar's OutputFormat classes.
     */
    private void browseJarButtonMouseClicked(java.awt.event.MouseEvent evt) {
        jarFilter.setMode(1);
        fileChooser.setFileFilter(jarFilter);
        fileChooser.setDialogTitle("Select Jar");
        // Starts in the libApp folder under the working directory held by Helper, on every browse.
        fileChooser.setCurrentDirectory(new File(Helper.currentWorkingDir + "/libApp"));
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The chooser runs later on the event thread. The wait cursor is reset once the chooser
        // closes, whether or not a jar was picked.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (fileChooser.showOpenDialog(CustomSinkDialog.this) == JFileChooser.APPROVE_OPTION) {
                    File selectedJar = fileChooser.getSelectedFile();
                    // Refilling the list also runs the format listener for the first class found,
                    // which may change the configuration keys, the path field and the
                    // argument-path box.
                    listClass(selectedJar.getAbsolutePath());
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
    }

    public void setClassPath() {

    }

    /**
     * Opens the no-node dialog for a standalone preview. Closing its window exits the JVM through
     * the listener below.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                CustomSinkDialog dialog = new CustomSinkDialog(new Frame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                // The dialog is modal, so this call blocks until the dialog closes.
                dialog.setVisible(true);
                dialog.setBounds(400, 400, 550, 700);
            }
        });
    }

    /**
     * Warns when the trimmed instance name fails Helper's variable-name check. The check runs only
     * when the hidden field loses focus.
     */
    private void instanceNameFieldFocusLost(FocusEvent evt) {
        if (!Helper.isValidVariable(this.instanceNameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {
        this.okPressed = false;
        this.dispose();
    }

    /**
     * The field string is fetched first, which also stores it in the node, and then shown in a
     * modal FieldDialog with no parent.
     */
    private void browseFieldsButtonMouseClicked(java.awt.event.MouseEvent evt) {
        String fields = fetchFieldsFromJar();
        FieldDialog fieldDialog = new FieldDialog(null, true, fields);
        fieldDialog.setVisible(true);
    }

    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Set before validation, so a rejected OK still leaves the flag true while the dialog
        // stays open.
        this.okPressed = true;
        String confNames = (String) this.confNameComboBox.getSelectedItem();
        String confValues = this.confValueField.getText();
        // names and values are '#'-separated lists
        if (confNames.split("#").length > confValues.split("#").length) {
            JOptionPane.showMessageDialog(this, "Configuration name length doesn't match configuration value length",
                    "Invalid Input", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // An empty format list, for example after a jar that could not be read, stops here with a
        // message before anything is written.
        if (this.outputFormatComboBox.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Output format class must be selected",
                    "Invalid Input", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Disposing does not end this method; the widgets remain readable, so the write-back below
        // still sees their contents.
        this.dispose();

        // The scheme comes from the three scheme inputs only when they were enabled by a loaded
        // scheme. Otherwise the node's scheme is cleared.
        if (useScheme()) {
            Scheme scheme = new Scheme();
            scheme.setSourceFields(getSourceFields());
            scheme.setSinkFields(getSinkFields());
            scheme.setNumSinkPart(getNumSinkPart());
            node.setScheme(scheme);
        } else {
            node.setScheme(null);
        }
        // The hidden path and instance-name fields are written back as loaded unless the
        // constructor generated a default path.
        node.setPath(getPath());
        node.setSinkMode(getSinkMode());
        node.setHfsName(getInstanceName());
        // The visible path field becomes the node's input dir, while the hidden output-dir field,
        // loaded from the node, is written back as the output dir.
        node.setInputDir(getInputDir());
        node.setOutputDir(getOutputDir());
        // Writes back the hidden box's state, which the constructor set from the node.
        node.setOutputWithDate(this.outputWithDateCheckBox.isSelected());
        node.setOutputFormatClass((String) this.outputFormatComboBox.getSelectedItem());
        node.setSinkMode((String) this.sinkModeComboBox.getSelectedItem());
        node.setConfName((String) this.confNameComboBox.getSelectedItem());
        node.setConfValue(this.confValueField.getText());
        String outputFormatClass = (String) this.outputFormatComboBox.getSelectedItem();
        node.setHasArgumentPath(this.argumentPathCheckBox.isSelected());
        node.setValueType(this.valueTypeComboBox.getSelectedItem().toString());
        // When the class name ends with the first preset's simple name, the output dir is forced
        // to the same fixed directory the format listener places in the path field, replacing the
        // value written just above.
        if (outputFormatClass.trim().endsWith(".KafkaOutputFormat")) {
            node.setOutputDir("tmp_kafka");
        }
    }

    /**
     * Lists the configured home folder in an HDFS dialog. Connection settings are read from
     * configuration.ini in the working directory, and a message is shown instead when that file is
     * missing.
     */
    private void inputSearchButtonMouseClicked(java.awt.event.MouseEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // A relative path, so it resolves against the process's working directory.
        File configFile = new File("configuration.ini");
        ParamUtil paramUtil = null;
        if (configFile.exists()) {
            paramUtil = new ParamUtil();
            paramUtil.setFile(configFile);
            paramUtil.initialize();
        }
        if (paramUtil != null) {
            paramUtil.getValue("JAVA_HOME");
            String hadoopHome = paramUtil.getValue("HADOOP_HOME");
            String user = paramUtil.getValue("USER");
            String password = paramUtil.getValue("PASSWORD");
            String host = paramUtil.getValue("HOST");
            String folderHome = paramUtil.getValue("FOLDER_HOME");
            String profile = paramUtil.getValue("PROFILE");
            String hadoopCommand = "hadoop";
            String homeFolder = folderHome;
            // A missing FOLDER_HOME becomes "", which leaves the listing command without a path
            // argument.
            if (folderHome == null) {
                homeFolder = "";
            }
            // A non-blank HADOOP_HOME prefixes the command: "/opt/h" gives "/opt/h/bin/hadoop".
            // Otherwise plain "hadoop" is used.
            if (hadoopHome != null && !hadoopHome.trim().equals("")) {
                hadoopCommand = hadoopHome + "/bin/" + hadoopCommand;
            }
            // Port 22 is the default. A PORT of "2222" gives 2222, while "abc" makes parseInt
            // throw and the empty catch keeps 22.
            int port = 22;
            String portValue = paramUtil.getValue("PORT");
            if (portValue != null) {
                try {
                    port = Integer.parseInt(portValue);
                } catch (Exception e) {
                }
            }
            // Host, user and password are passed as read; keys missing from the file arrive as
            // whatever ParamUtil.getValue returns for them.
            SSHConnection connection = new SSHConnection(host, user, password, port);
            connection.setProfile(profile);
            connection.setHadoopCommand(hadoopCommand);
            // The title prefix depends on the node's role; a node that is neither source nor
            // destination gets only the quoted label, for example "'sink1'".
            String titlePrefix = "";
            if (node.isSource()) {
                titlePrefix = "Test Input Path of ";
            } else if (node.isDestination()) {
                titlePrefix = "Test Ouput Path of ";
            }
            String title = titlePrefix + "'" + node.getLabel().getText() + "'";
            // lists the configured home folder on HDFS
            String listCommand = "source ~/." + connection.getProfile() + " && "
                    + connection.getHadoopCommand() + " fs -ls " + homeFolder;
            // The dialog receives the path field itself, not a copy of its text, together with the
            // connection, the home folder, the title and the ready-made listing command.
            HDFSDialog hdfsDialog = new HDFSDialog(null, true, connection, homeFolder, inputDirField, title, listCommand, false);
            hdfsDialog.setVisible(false);
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
        // The default cursor is restored on both branches, after the dialog object is built or the
        // message is shown.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Prepares a value for a POSIX shell command line. The trimmed value is wrapped in single
     * quotes, and each embedded single quote is written as close-quote, escaped quote,
     * reopen-quote. Null or blank input yields "".
     */
    private static String quoteShellArgument(String value) {
        // Null is treated like blank, so a cleared path field produces no argument at all rather
        // than an empty quoted one.
        String trimmed = value == null ? "" : value.trim();
        if (trimmed.isEmpty()) {
            return trimmed;
        }
        // Example: "my dir" becomes "'my dir'", and "it's" becomes "'it'\''s'", which the shell
        // reads back as it's.
        return "'" + trimmed.replace("'", "'\\''") + "'";
    }

    /**
     * Lists the path currently typed in the path field instead of the home folder. It reads the
     * same configuration keys and applies the same defaults as the search handler.
     */
    private void viewButtonMouseClicked(java.awt.event.MouseEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        File configFile = new File("configuration.ini");
        ParamUtil paramUtil = null;
        if (configFile.exists()) {
            paramUtil = new ParamUtil();
            paramUtil.setFile(configFile);
            paramUtil.initialize();
        }
        if (paramUtil != null) {
            paramUtil.getValue("JAVA_HOME");
            String hadoopHome = paramUtil.getValue("HADOOP_HOME");
            String user = paramUtil.getValue("USER");
            String password = paramUtil.getValue("PASSWORD");
            String host = paramUtil.getValue("HOST");
            String folderHome = paramUtil.getValue("FOLDER_HOME");
            String profile = paramUtil.getValue("PROFILE");
            String hadoopCommand = "hadoop";
            String homeFolder = folderHome;
            if (folderHome == null) {
                homeFolder = "";
            }
            if (hadoopHome != null && !hadoopHome.trim().equals("")) {
                hadoopCommand = hadoopHome + "/bin/" + hadoopCommand;
            }
            int port = 22;
            String portValue = paramUtil.getValue("PORT");
            if (portValue != null) {
                try {
                    port = Integer.parseInt(portValue);
                } catch (Exception e) {
                }
            }
            SSHConnection connection = new SSHConnection(host, user, password, port);
            connection.setProfile(profile);
            connection.setHadoopCommand(hadoopCommand);
            String titlePrefix = "";
            if (node.isSource()) {
                titlePrefix = "Test Input Path of ";
            } else if (node.isDestination()) {
                titlePrefix = "Test Ouput Path of ";
            }
            String title = titlePrefix + "'" + node.getLabel().getText() + "'";
            // lists the path currently entered in the path field
            String listCommand = "source ~/." + connection.getProfile() + " && "
                    + connection.getHadoopCommand() + " fs -ls " + quoteShellArgument(inputDirField.getText());
            // Built from the same arguments as in the search handler, but its save field is set to
            // false right after construction.
            HDFSDialog hdfsDialog = new HDFSDialog(null, true, connection, homeFolder, inputDirField, title, listCommand, false);
            hdfsDialog.save = false;
            hdfsDialog.setVisible(false);
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel placeholderLabel;
    private JLabel outputFormatLabel;
    /**
     * Hidden by the node constructor; its own enabled flag is set false in initComponents and is
     * not what useScheme checks.
     */
    private JPanel schemePanel;
    private JLabel sourceFieldsLabel;
    private JLabel sinkFieldsLabel;
    private JLabel numSinkPartLabel;
    private JPanel schemeFieldsPanel;
    /**
     * Its enabled state doubles as the useScheme flag, so enabling or disabling it changes whether
     * OK builds a Scheme.
     */
    private JTextField sourceFieldsField;
    private JTextField sinkFieldsField;
    private JTextField numSinkPartField;
    /**
     * Hidden, but it carries the node's output dir through the dialog so OK can write it back.
     */
    private JTextField outputDirField;
    /**
     * Hidden path input holding the node's path or a generated default such as "output_sales".
     */
    private JTextField pathField;
    private JPanel optionsPanel;
    private JPanel inputPathPanel;
    private JButton inputSearchButton;
    private JButton viewButton;
    private JLabel outputPathLabel;
    private JLabel outputPathColonLabel;
    private JLabel argumentOrderColonLabel;
    /**
     * Shows the node's argument order plus one and is never read back.
     */
    private JTextField argumentOrderField;
    private JButton cancelButton;
    private JButton okButton;
    private JLabel argumentOrderLabel;
    private JLabel sinkModeLabel;
    private JLabel sinkModeColonLabel;
    private JLabel valueTypeLabel;
    private JLabel valueTypeColonLabel;
    /**
     * Package-visible, unlike most widgets here. The constructor selects the node's value type in
     * it and OK reads it with toString().
     */
    JComboBox valueTypeComboBox;
    private JLabel outputFormatColonLabel;
    private JButton browseJarButton;
    private JLabel confNameLabel;
    private JLabel confValueLabel;
    private JLabel confNameColonLabel;
    private JLabel confValueColonLabel;
    /**
     * Package-visible and editable. Its contents are replaced by the format listener, and OK
     * stores its selected text as the node's configuration names.
     */
    JComboBox confNameComboBox;
    // End of variables declaration//GEN-END:variables
}
