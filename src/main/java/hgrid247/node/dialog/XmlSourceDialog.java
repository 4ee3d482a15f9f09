/*
 * Edits the settings of one XmlSourceNode in a modal Swing form: group tag, data tags, field
 * declarations, input path, argument order, delimiter, and the combine and include-file flags. The
 * three-argument constructor copies the node's values into the widgets. The OK handler writes them
 * back with newlines and tabs stripped from the two text areas. The listeners on the data-tags
 * area and the two checkboxes rewrite the field declarations and toggle widgets while the form is
 * open. Two icon buttons read configuration.ini, build an SSHConnection and a quoted Hadoop "fs
 * -ls" command, and hand both to an HDFSDialog along with the input-path field.
 */
package hgrid247.node.dialog;

import hgrid247.node.XmlSourceNode;
import hgrid247.ssh.basic.SSHConnection;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.meeee.lib.ParamUtil;

/**
 * Modal editor bound to at most one XmlSourceNode, which is held in sourceNode and is the only
 * place the OK handler writes its results.
 */
public class XmlSourceDialog extends JDialog {

    /**
     * Package-private so other classes in the dialog package can reach these widgets; the combine
     * box drives the enabled state of includeFileCheckBox and delimiterField.
     */
    JCheckBox combineCheckBox;
    JCheckBox includeFileCheckBox;
    private JButton cancelButton;
    private JButton searchButton;
    private JButton okButton;
    private JButton viewButton;
    private JLabel groupTagLabel;
    private JLabel inputPathLabel;
    private JLabel argumentOrderLabel;
    private JLabel dataTagsLabel;
    private JLabel fieldsDeclarationLabel;
    private JLabel groupTagSeparatorLabel;
    private JLabel dataTagsSeparatorLabel;
    private JLabel fieldsSeparatorLabel;
    private JPanel inputPanel;
    private JPanel inputRowPanel;
    private JScrollPane contentScrollPane;
    private JScrollPane columnFieldsScrollPane;
    private JLabel delimiterLabel;
    private JPanel optionsPanel;
    JTextField argumentOrderField;
    /**
     * Free text of data tags; when it loses focus it seeds columnFieldsArea if that area is blank.
     */
    JTextArea contentTextArea;
    JTextField delimiterField;
    /**
     * Field declarations; the include-file listener may replace this text with the data tags plus
     * ",filename".
     */
    JTextArea columnFieldsArea;
    JTextField inputDirField;
    JTextField xmlTagField;
    /**
     * Node being edited; null when the two-argument constructor is used, yet the OK, search and
     * view handlers all read it.
     */
    XmlSourceNode sourceNode;

    /**
     * Builds the widgets only and binds no node; main uses this form to show the layout on its
     * own.
     */
    public XmlSourceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Fills every widget from the node after initComponents has created them; the widgets do not
     * exist before that call.
     */
    public XmlSourceDialog(Frame parent, boolean modal, XmlSourceNode node) {
        super(parent, modal);
        initComponents();
        this.sourceNode = node;
        xmlTagField.setText(this.sourceNode.getXmlTag());
        contentTextArea.setText(this.sourceNode.getContentTag());
        columnFieldsArea.setText(this.sourceNode.getColumnFields());
        this.inputDirField.setText(sourceNode.getInputDir());
        this.argumentOrderField.setText(sourceNode.getArgumentOrder());
        // A null delimiter is written back into the node as a tab before the field is filled, so
        // the node itself changes even if the user cancels.
        if (sourceNode.getDelimiter() == null) {
            sourceNode.setDelimiter("\t");
        }
        System.out.println("Delim :" + sourceNode.getDelimiter());
        delimiterField.setText(sourceNode.getDelimiter());
        // setSelected fires item listeners only when the state changes from the initial unselected
        // state, and combine is set before include-file on purpose: with both true, the
        // include-file listener sees combine already selected and replaces the field declarations,
        // e.g. data tags "a,b" gives "a,b,filename".
        combineCheckBox.setSelected(node.isCombined());
        includeFileCheckBox.setSelected(node.isIncludeFile());


        // Delimiter controls are hidden by default
        delimiterLabel.setVisible(false);
        // The hidden field still holds the node's delimiter, and OK still saves its text, so the
        // value passes through unchanged unless other code shows the field.
        delimiterField.setVisible(false);

        // The node's label text appears in the title, e.g. a label "Orders" gives "XML Source
        // Parameter (Orders)".
        setTitle("XML Source Parameter (" + node.getLabel().getText() + ")");
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 760x500 window and replaces the size that pack() chose in
        // initComponents; on a 1920x1080 screen the origin is ((1920-760)/2, (1080-500)/2) = (580,
        // 290).
        setBounds((d.width - 760) / 2, (d.height - 500) / 2, 760, 500);
    }

    /**
     * Creates every widget, wires the listeners and builds the nested GroupLayouts, then packs; it
     * must run before any field is read or written.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        groupTagLabel = new JLabel();
        dataTagsLabel = new JLabel();
        fieldsDeclarationLabel = new JLabel();

        groupTagSeparatorLabel = new JLabel();
        dataTagsSeparatorLabel = new JLabel();
        fieldsSeparatorLabel = new JLabel();

        xmlTagField = new JTextField();

        cancelButton = new JButton();
        okButton = new JButton();
        inputPanel = new JPanel();
        inputRowPanel = new JPanel();
        inputDirField = new JTextField();
        searchButton = new JButton();
        viewButton = new JButton();

        inputPathLabel = new JLabel();
        argumentOrderLabel = new JLabel();

        contentScrollPane = new JScrollPane();
        contentTextArea = new JTextArea();

        columnFieldsScrollPane = new JScrollPane();
        columnFieldsArea = new JTextArea();
        argumentOrderField = new JTextField();

        optionsPanel = new JPanel();

        delimiterLabel = new JLabel();
        delimiterField = new JTextField();

        includeFileCheckBox = new JCheckBox();
        combineCheckBox = new JCheckBox();

        // Closing from the title bar disposes the dialog without running the OK handler, so the
        // node keeps its old values.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        groupTagLabel.setText("Group Tag");

        dataTagsLabel.setText("Data Tags");

        fieldsDeclarationLabel.setText("Fields Declaration");

        groupTagSeparatorLabel.setText(":");

        dataTagsSeparatorLabel.setText(":");

        fieldsSeparatorLabel.setText(":");

        cancelButton.setText("Cancel");

        // Mouse click listeners, not action listeners, so keyboard activation of the buttons
        // runs none of these handlers but OK's.
        cancelButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                // Cancel only disposes the dialog; the node is never written, apart from the
                // delimiter default the constructor may already have set.
                dispose();
            }

        });

        okButton.setText("OK");
        // The only path that writes the widgets back into the node; every setter runs before
        // dispose().
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                sourceNode.setXmlTag(xmlTagField.getText());

                // Line breaks and tabs typed for readability are removed before saving, e.g.
                // "a,\n\tb" is stored as "a,b"; spaces are kept.
                String contentText = contentTextArea.getText();
                contentText = contentText.replace("\n", "");
                contentText = contentText.replace("\t", "");

                sourceNode.setContentTag(contentText);

                // Same stripping for the field declarations, so both values are stored as single
                // lines.
                String columnFieldsText = columnFieldsArea.getText();
                columnFieldsText = columnFieldsText.replace("\n", "");
                columnFieldsText = columnFieldsText.replace("\t", "");
                sourceNode.setColumnFields(columnFieldsText);
                // Argument order, input path and delimiter are stored exactly as typed, with no
                // trimming; the argument-order field is not editable here, so it returns whatever
                // the constructor loaded.
                sourceNode.setArgumentOrder(argumentOrderField.getText());
                sourceNode.setInputDir(inputDirField.getText());
                sourceNode.setDelimiter(delimiterField.getText());
                // Both flags are saved from the boxes even when include-file is disabled because
                // combine is off.
                sourceNode.setCombined(combineCheckBox.isSelected());
                sourceNode.setIncludeFile(includeFileCheckBox.isSelected());
                dispose();
            }

        });

        // The icon comes from the classpath; getResource returns null if the image is missing, and
        // the ImageIcon constructor then fails while the dialog is being built.
        searchButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        // Browses from the configured FOLDER_HOME, not from the path typed in the field.
        searchButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                // The wait cursor covers the config read and the HDFSDialog setup; it is reset at
                // the end of the handler on both branches.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // Relative path, so configuration.ini is looked up in the process working
                // directory.
                File configFile = new File("configuration.ini");
                ParamUtil param = null;
                if (configFile.exists()) {
                    param = new ParamUtil();
                    param.setFile(configFile);
                    param.initialize();
                }

                // param stays null only when the file is absent; in that case the user just sees a
                // message and nothing is built.
                if (param != null) {
                    param.getValue("JAVA_HOME");
                    param.getValue("HADOOP_HOME");
                    String user = param.getValue("USER");
                    String password = param.getValue("PASSWORD");
                    String host = param.getValue("HOST");
                    String folderHome = param.getValue("FOLDER_HOME");
                    String profile = param.getValue("PROFILE");
                    String hadoopCommand = param.getValue("HADOOP_COMMAND");

                    // PORT falls back to 22 when it is missing or not an integer, e.g. "2222"
                    // gives 2222 and "abc" keeps 22.
                    String portStr = param.getValue("PORT");
                    int port = 22;
                    if (portStr != null) {
                        try {
                            port = Integer.parseInt(portStr);
                        } catch (Exception ex) {
                            // keep the default port
                        }
                    }

                    // Host, user and password go into the connection as read and may be null if
                    // their keys are absent.
                    SSHConnection sn = new SSHConnection(host, user, password, port);
                    sn.setProfile(profile);
                    sn.setHadoopCommand(hadoopCommand);

                    // The prefix depends on the node's role; a node that is neither source nor
                    // destination gets only the quoted label, e.g. "'Orders'".
                    String title = "";
                    if (sourceNode.isSource()) {
                        title = "Test Input Path of ";
                    } else if (sourceNode.isDestination()) {
                        title = "Test Ouput Path of ";
                    }
                    title += "'" + sourceNode.getLabel().getText() + "'";

                    // Sources the remote profile file, then lists the folder; with profile
                    // "bashrc", command "hadoop" and folder /data the command is: source ~/.bashrc
                    // && hadoop fs -ls '/data'.
                    String command = "source ~/." + sn.getProfile() + " && " + sn.getHadoopCommand() + " fs -ls " + shellQuote(folderHome);
                    // Receives inputDirField itself, not its text, together with the connection,
                    // start folder, title and command.
                    HDFSDialog dl = new HDFSDialog(null, true, sn, folderHome, inputDirField, title, command, false);
                    dl.setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(null, "Configuration must be set first.");
                }
                // Restored after the HDFSDialog constructor returns, which for a modal dialog may
                // be after the user has closed it.
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

        });

        viewButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        // Same setup as the search handler, but it lists the path currently in the input field and
        // sets save to false on the HDFSDialog.
        viewButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // Read again on each click, so edits to configuration.ini take effect without
                // reopening this dialog.
                File configFile = new File("configuration.ini");
                ParamUtil param = null;
                if (configFile.exists()) {
                    param = new ParamUtil();
                    param.setFile(configFile);
                    param.initialize();
                }
                if (param != null) {
                    param.getValue("JAVA_HOME");
                    param.getValue("HADOOP_HOME");
                    String user = param.getValue("USER");
                    String password = param.getValue("PASSWORD");
                    String host = param.getValue("HOST");
                    String folderHome = param.getValue("FOLDER_HOME");
                    String profile = param.getValue("PROFILE");
                    String hadoopCommand = param.getValue("HADOOP_COMMAND");

                    String portStr = param.getValue("PORT");
                    int port = 22;
                    if (portStr != null) {
                        try {
                            port = Integer.parseInt(portStr);
                        } catch (Exception ex) {
                            // keep the default port
                        }
                    }

                    // Port parsing above keeps the same default of 22 as the search handler.
                    SSHConnection sn = new SSHConnection(host, user, password, port);
                    sn.setProfile(profile);
                    sn.setHadoopCommand(hadoopCommand);

                    String title = "";
                    if (sourceNode.isSource()) {
                        title = "Test Input Path of ";
                    } else if (sourceNode.isDestination()) {
                        title = "Test Ouput Path of ";
                    }
                    title += "'" + sourceNode.getLabel().getText() + "'";

                    // The typed path is quoted with shellQuote, so spaces or quotes in it stay one
                    // argument, e.g. "/my data" becomes '/my data'.
                    String command = "source ~/." + sn.getProfile() + " && " + sn.getHadoopCommand() + " fs -ls " + shellQuote(inputDirField.getText());
                    // folderHome is still passed as the start folder even though the command lists
                    // the typed path.
                    HDFSDialog dl = new HDFSDialog(null, true, sn, folderHome, inputDirField, title, command, false);
                    // Set after construction, so it only affects what the HDFSDialog does once its
                    // constructor has returned.
                    dl.save = false;
                    dl.setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(null, "Configuration must be set first.");
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

        });

        // One row: the input path text field (382 px), the search button (31 px) and the view
        // button (46 px), with a stretchable gap at the end.
        GroupLayout inputRowPanelLayout = new GroupLayout(inputRowPanel);
        inputRowPanel.setLayout(inputRowPanelLayout);
        inputRowPanelLayout.setHorizontalGroup(inputRowPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                inputRowPanelLayout
                .createSequentialGroup()
                .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 382, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 14, Short.MAX_VALUE)));
        // The path field is 25 px high and top-aligned; the search button stretches to the row
        // height, and the view button is 25 px and pinned to the bottom.
        inputRowPanelLayout.setVerticalGroup(inputRowPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                inputRowPanelLayout
                .createSequentialGroup()
                .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(searchButton, 0, 0, Short.MAX_VALUE)
                .addGroup(
                GroupLayout.Alignment.TRAILING,
                inputRowPanelLayout
                .createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));

        // Wraps the row with container gaps; the top gap of at least 22 px pushes the row down to
        // line up with the "Input Path" label.
        GroupLayout inputPanelLayout = new GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        inputPanelLayout.setHorizontalGroup(inputPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                inputPanelLayout
                .createSequentialGroup()
                .addComponent(inputRowPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()));
        inputPanelLayout.setVerticalGroup(inputPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                GroupLayout.Alignment.TRAILING,
                inputPanelLayout
                .createSequentialGroup()
                .addContainerGap(22, Short.MAX_VALUE)
                .addComponent(inputRowPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        // The trailing spaces pad the label text so it lines up with the argument-order label
        // below it.
        inputPathLabel.setText("Input Path               ");

        argumentOrderLabel.setText("Argument Order       ");

        // Wrapping lets long tag lists stay in view; the OK handler removes any typed newlines, so
        // only soft wraps remain in the saved value.
        contentTextArea.setColumns(20);
        contentTextArea.setLineWrap(true);
        contentTextArea.setRows(5);
        // When the data tags lose focus and the field declarations are empty or only whitespace,
        // the data tags are copied over, e.g. "a,b" with a blank area gives "a,b"; an area that is
        // not blank is left alone.
        contentTextArea.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                String columnFields = columnFieldsArea.getText().trim();
                if (columnFields.equals("")) {
                    columnFieldsArea.setText(contentTextArea.getText());
                }
            }

        });
        contentScrollPane.setViewportView(contentTextArea);

        columnFieldsArea.setColumns(20);
        columnFieldsArea.setLineWrap(true);
        columnFieldsArea.setRows(5);
        columnFieldsScrollPane.setViewportView(columnFieldsArea);

        // Read-only here, so the argument order can only come from the node.
        argumentOrderField.setEditable(false);

        delimiterLabel.setText("Delimiter       :");
        // A backslash and a "t" as two characters, not a tab; the three-argument constructor
        // overwrites it with the node's delimiter.
        delimiterField.setText("\\t");

        includeFileCheckBox.setText("Include Source File Name");

        // Fires on both select and deselect, but rewrites the field declarations only when
        // include-file ends up selected while combine is selected; deselecting leaves the
        // ",filename" suffix in place.
        includeFileCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent ie) {

                // The new text is built from the data tags, not from the current declarations, so
                // any hand edits to the declarations are lost, e.g. data tags "x,y" give
                // "x,y,filename".
                if (includeFileCheckBox.isSelected() && combineCheckBox.isSelected()) {
                    columnFieldsArea.setText(contentTextArea.getText() + ",filename");
                }

            }

        });


        combineCheckBox.setText("Combine Input");

        // Include-file and the delimiter field are enabled only while combine is selected; their
        // selected state and text are not changed.
        combineCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent ie) {
                if (combineCheckBox.isSelected()) {
                    includeFileCheckBox.setEnabled(true);
                    delimiterField.setEnabled(true);
                } else {
                    includeFileCheckBox.setEnabled(false);
                    delimiterField.setEnabled(false);
                }
            }
        });

        // Single row: combine box, include-file box (177 px), a stretchable gap, then the
        // delimiter label (80 px) and field (38 px), all on one baseline.
        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(optionsPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                GroupLayout.Alignment.TRAILING,
                optionsPanelLayout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(combineCheckBox)
                .addGap(38, 38, 38)
                .addComponent(includeFileCheckBox, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(delimiterLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addGap(60, 60, 60)));
        optionsPanelLayout.setVerticalGroup(optionsPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                optionsPanelLayout
                .createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(
                optionsPanelLayout
                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(includeFileCheckBox)
                .addComponent(combineCheckBox)
                .addComponent(delimiterLabel)
                .addComponent(delimiterField,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)));

        // Content layout, top to bottom: group tag row, data tags area (83 px), field declarations
        // area (95 px), options panel, input path row, then argument order with Cancel and OK on
        // one row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(
                layout.createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addGroup(
                layout
                .createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(
                layout
                .createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addComponent(
                argumentOrderLabel)
                .addComponent(
                inputPathLabel))
                .addGap(44, 44, 44)
                .addGroup(
                layout
                .createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addGroup(
                layout
                .createSequentialGroup()
                .addComponent(
                argumentOrderField,
                GroupLayout.PREFERRED_SIZE,
                40,
                GroupLayout.PREFERRED_SIZE)
                .addGap(79, 79, 79)
                .addComponent(
                cancelButton,
                GroupLayout.PREFERRED_SIZE,
                88,
                GroupLayout.PREFERRED_SIZE)
                .addGap(106, 106, 106)
                .addComponent(
                okButton,
                GroupLayout.PREFERRED_SIZE,
                70,
                GroupLayout.PREFERRED_SIZE))
                .addComponent(
                inputPanel,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)))
                .addGroup(
                layout
                .createSequentialGroup()
                .addGroup(
                layout
                .createParallelGroup(
                GroupLayout.Alignment.TRAILING)
                .addGroup(
                GroupLayout.Alignment.LEADING,
                layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(groupTagLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(dataTagsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(groupTagSeparatorLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(xmlTagField, GroupLayout.PREFERRED_SIZE, 285, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(dataTagsSeparatorLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(columnFieldsScrollPane, GroupLayout.Alignment.TRAILING).addComponent(contentScrollPane, GroupLayout.Alignment.TRAILING)))))
                .addGroup(
                GroupLayout.Alignment.LEADING,
                layout.createSequentialGroup()
                .addComponent(
                fieldsDeclarationLabel,
                GroupLayout.PREFERRED_SIZE,
                113,
                GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18).addComponent(fieldsSeparatorLabel).addGap(149, 149, 149)))
                .addGap(29, 29, 29))))
                .addGroup(
                layout.createSequentialGroup().addGap(116, 116, 116)
                .addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(120, 120, 120)));
        // Labels and fields in each row share a baseline; the 33 px minimum gap above the options
        // panel is the only vertical space that can grow.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(
                layout
                .createParallelGroup(
                GroupLayout.Alignment.BASELINE)
                .addComponent(groupTagLabel)
                .addComponent(groupTagSeparatorLabel)
                .addComponent(xmlTagField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addComponent(contentScrollPane, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)).addGroup(
                layout.createSequentialGroup().addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(dataTagsLabel)
                .addComponent(dataTagsSeparatorLabel)).addGap(80, 80, 80)))
                .addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                layout
                .createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fieldsDeclarationLabel)
                .addComponent(fieldsSeparatorLabel))
                .addComponent(columnFieldsScrollPane, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 33, Short.MAX_VALUE)
                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18).addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(inputPathLabel)
                .addGap(15, 15, 15))
                .addComponent(inputPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(38, 38, 38)
                .addGroup(
                layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                layout
                .createParallelGroup(
                GroupLayout.Alignment.BASELINE)
                .addComponent(argumentOrderLabel)
                .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(cancelButton).addComponent(okButton))
                .addGap(26, 26, 26)));

        // Sizes the dialog to the layout's preferred size; the three-argument constructor then
        // overrides this with setBounds.
        pack();
    }

    /**
     * Wraps a value in single quotes for a POSIX shell, turning each embedded quote into '\'' so
     * it closes, escapes and reopens the quoting, e.g. it's becomes 'it'\''s'; a null value
     * becomes the text 'null'.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Shows the dialog with no node, so only the layout can be tried out here.
     */
    public static void main(String args[]) {
        // Swing widgets are created on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // An invisible frame serves as the owner of the modal dialog.
                JFrame f = new JFrame();
                XmlSourceDialog dialog = new XmlSourceDialog(f, true);
                // Closing the window from the title bar ends the JVM, since the hidden frame would
                // otherwise keep the application running.
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }

                });
                // Because the dialog is modal, this call blocks inside the event thread until the
                // dialog closes.
                dialog.setVisible(true);
            }

        });
    }

}
