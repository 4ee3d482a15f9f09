/*
 * Edits an Avro source node's settings: its input path, a displayed argument order, and a list of
 * column names with a type for each. The node constructor parses the node's comma-separated column
 * and type strings and builds one editable record in a ParquetView graph, with a row per column
 * and a type combo box. It places that view in the lower split pane. OK walks the record's rows
 * back into comma-joined name and type strings and writes them, with the path, to the node before
 * closing. The browse and view buttons read configuration.ini and hand a hadoop fs -ls command
 * over SSH settings to an HDFSDialog, or show a message when the file is absent.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.HGridWindow;
import hgrid247.node.AvroSourceNode;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.transform.RecordNode;

import java.awt.Color;
import java.awt.Point;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.meeee.lib.ParamUtil;

public class AvroSourceDialog extends javax.swing.JDialog {
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton browseButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton viewButton;
    private javax.swing.JLabel inputPathLabel;
    private javax.swing.JLabel argumentOrderLabel;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Read-only; shows the node's argument order plus one, or empty when the node has none.
     */
    JTextField argumentOrderField;
    JTextField inputDirField;
    AvroSourceNode node;
    /**
     * Graph view that holds the single output record; created only by the node constructor, so it
     * stays null with the two-argument constructor.
     */
    ParquetView parquetView;
    private RecordNode outputRecord;
    private JGoDocument document;
    /**
     * Column names parsed from the node; null when the node's string is blank, which leaves the
     * record with a header only.
     */
    private String[] columnNames;
    /**
     * Types matched to columnNames by index; it may be shorter, and each row without a type falls
     * back to String.
     */
    private String[] fieldTypes;

    /**
     * Shifted by 4 on each getDefaultLocation call, so repeated calls walk diagonally.
     */
    protected Point myDefaultLocation = new Point(10, 10);
    /**
     * Fixed top-left for the output record.
     */
    protected Point myOutputLocation = new Point(10, 5);

    /**
     * Creates new form AvroSourceDialog
     */
    public AvroSourceDialog(java.awt.Frame parent, boolean modal) {
        // Builds only the widgets, with no node, view or record; main uses this form.
        super(parent, modal);
        initComponents();
    }

    public AvroSourceDialog(java.awt.Frame parent, boolean modal, AvroSourceNode node) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.inputDirField.setText(this.node.getInputDir());
        // An empty order is shown as is; otherwise it is shown one higher, e.g. stored "0" appears
        // as "1", and a non-integer value throws NumberFormatException from parseInt.
        if (node.getArgumentOrder().trim().equals("")) {
            argumentOrderField.setText(node.getArgumentOrder());
        } else {
            int argumentOrder = 1 + Integer.parseInt(node.getArgumentOrder().trim());
            argumentOrderField.setText(argumentOrder + "");
        }
        // A tab becomes the delimiter when the node has none.
        if (this.node.getDelimiter() == null) this.node.setDelimiter("\t");

        // The view and its document must exist before createRecordNode, which takes row colors
        // from the view and adds the record to this document.
        parquetView = new ParquetView();
        document = parquetView.getDocument();

        scrollPane.add(parquetView);
        scrollPane.setViewportView(parquetView);
        parquetView.setBorder(new javax.swing.border.TitledBorder("Field(s) Declaration"));

        // Names must be parsed before createRecordNode, which builds one row per name; "id,name"
        // gives two rows, and a whitespace-only string counts as empty.
        String input = node.getColumnFields().trim();
        if (!input.equals("")) {
            columnNames = input.split(",");
        } else {
            columnNames = null;
        }

        input = node.getFieldsType();
        // Types are checked for null but not trimmed, unlike the column names.
        if (input == null) input = "";
        if (!input.equals("")) {
            fieldTypes = input.split(",");
        } else {
            fieldTypes = null;
        }

        boolean setColors = true;
        // This call advances the shared default location by 4; loc is then replaced by the output
        // location below.
        Point loc = getDefaultLocation();
        if (loc == null) loc = new Point(500, 100);

        outputRecord = createRecordNode(true, setColors);
        outputRecord.setOutputRecord(true);
        loc = getOutputRecordLocation();
        outputRecord.setTopLeft(loc);
        if (columnNames != null) {
            // Allows 17 px per row plus 20 for the header, e.g. 3 columns give 3*17+20 = 71.
            outputRecord.setHeight(columnNames.length * 17 + 20);
        } else {
            outputRecord.setHeight(20);
        }
        outputRecord.setWidth(350);
        outputRecord.getListArea().getDataWidth();
        // Gives the view the record so OK can read it back through getOutputRecord.
        parquetView.outputRecord = outputRecord;

        this.setTitle("Avro Source Parameter (" + node.getLabel().getText() + ")");
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 700x480 dialog; on a 1920x1080 screen the top-left is (610, 300).
        this.setBounds((screenSize.width - 700) / 2, (screenSize.height - 480) / 2, 700, 480);
    }

    /**
     * Moves the stored point by (4, 4) and returns that same object, so successive calls give
     * (14,14), (18,18) and so on; a null field is returned unchanged.
     */
    Point getDefaultLocation() {
        if (myDefaultLocation != null) {
            myDefaultLocation.x += 4;
            myDefaultLocation.y += 4;
        }
        return myDefaultLocation;
    }

    /**
     * Builds a vertical record with a blue "Avro Schema" header and, for each column name, a row
     * of an editable name, a zero-based index label and a type combo, then adds it to the view's
     * document.
     */
    private RecordNode createRecordNode(boolean doItems, boolean setColors) {
        Point loc = getOutputRecordLocation();
        if (loc == null) loc = new Point(20, 250);

        RecordNode rec = new RecordNode();
        rec.initialize();
        rec.setScrollBarOnRight(true); // true for scrollbar on right side
        rec.setVertical(true);
        // add a header
        JGoText head = new JGoText("Avro Schema");
        head.setAlignment(JGoText.ALIGN_CENTER);
        head.setBkColor(Color.blue);
        head.setTextColor(Color.white);
        head.setBold(true);
        head.setAutoResize(false);
        head.setClipping(true);
        // setVertical(true) was just called, so the header branch is taken.
        if (!rec.isVertical()) {
            rec.setFooter(head);
        } else {
            rec.setHeader(head);
        }

        // With no column names the record holds only the header.
        if (columnNames != null) {
            for (int i = 0; i < columnNames.length; i++) {
                AvroSourceDialog dlg = this;
                String fieldName = columnNames[i];
                JGoText fieldText = new JGoText(fieldName);
                fieldText.setBkColor(Color.CYAN);
                fieldText.setHeight(15);
                fieldText.setSize(20, 100);
                fieldText.setSelectable(true);
                fieldText.setEditable(true);
                fieldText.setEditOnSingleClick(true);
                fieldText.setTransparent(true);
                fieldText.setSelectBackground(true);
                fieldText.setBkColor(dlg.parquetView.getSecondarySelectionColor());
                fieldText.setFaceName("Helvetica");
                // Rows 0, 2, 4 and so on get a bold name, alternating the weight down the list.
                if (i % 2 == 0) {
                    fieldText.setBold(true);
                }
                JGoText newFieldText = fieldText;

                // add an arc number and graph in the record
                JGoImage graph = new JGoImage();
                // The index label is the zero-based row number, drawn gray in the vertical layout.
                JGoText arcNum = new JGoText(i + "");
                if (rec.isVertical()) {
                    graph.setSize(10, 12);
                    arcNum.setSize(30, 12);
                    arcNum.setBkColor(Color.GRAY);
                } else {
                    graph.setSize(30, 40);
                    arcNum.setSize(30, 40);
                }

                int recNum = i;
                AvroSourceDialog dlg2 = this;
                // The type is taken by the same index; with names "id,name" and types "Long", row
                // 0 gets Long and row 1 String.
                String fieldType = "String";
                if (dlg2.fieldTypes != null) {
                    if (dlg2.fieldTypes.length > recNum) {
                        fieldType = dlg2.fieldTypes[recNum];
                    } else {
                        fieldType = "String";
                    }
                }
                fieldType.split(",");
                // The combo starts on fieldType and offers nine type names.
                JGoCombo typeCombo = new JGoCombo(fieldType, new String[]{"String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp"});
                typeCombo.setBkColor(Color.CYAN);
                typeCombo.setHeight(15);
                typeCombo.setWidth(100);
                typeCombo.setSelectable(true);
                typeCombo.setEditable(true);
                typeCombo.setEditOnSingleClick(true);
                typeCombo.setTransparent(true);
                typeCombo.setSelectBackground(true);
                typeCombo.setBkColor(dlg2.parquetView.getSecondarySelectionColor());
                typeCombo.setFaceName("Helvetica");
                typeCombo.setBold(true);

                JGoPort lport = null;
                // A port is made only when the scrollbar is not on the right; the record was set
                // with it on the right above, so lport stays null here.
                if (!rec.isScrollBarOnRight()) {
                    lport = new JGoPort();
                    lport.setSize(5, 5);
                    lport.setFromSpot(4);
                    lport.setToSpot(4);
                }
                rec.addItem(newFieldText, null, lport, arcNum, typeCombo);
            }
        }
        // Adding to the view's document makes the record visible; document must already be set by
        // the constructor.
        document.addObjectAtTail(rec);
        return rec;
    }

    // define the default location for the input record
    public Point getInputRecordLocation() {
        // Advances the default location on every call, just as getDefaultLocation does.
        return getDefaultLocation();
    }

    // define the default location for the output record
    public Point getOutputRecordLocation() {
        // Always the same fixed point.
        return myOutputLocation;
    }

    /**
     * Builds the form's components and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        splitPane = new javax.swing.JSplitPane();
        topPanel = new javax.swing.JPanel();
        inputPathLabel = new javax.swing.JLabel();
        inputDirField = new javax.swing.JTextField();
        argumentOrderLabel = new javax.swing.JLabel();
        argumentOrderField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        browseButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        bottomPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Gives the top form 110 px and the record view the rest.
        splitPane.setDividerLocation(110);
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        inputPathLabel.setText("Input Path               ");

        argumentOrderLabel.setText("Argument Order       ");
        // The order is display-only and is never read back from this field.
        argumentOrderField.setEditable(false);

        okButton.setText("OK");
        // Apart from OK, actions are bound to mouse clicks, so activating a button from the
        // keyboard does not trigger them.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cancelButtonMouseClicked(evt);
            }
        });

        browseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png")));
        browseButton.setToolTipText("Browse HDFS Directories/Files");
        browseButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                browseButtonMouseClicked(evt);
            }
        });

        viewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png")));
        viewButton.setToolTipText("Browse HDFS Files on a directory");
        viewButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                viewButtonMouseClicked(evt);
            }
        });
        // Lays out the path row with a 395 px field, and the order row with its buttons pushed
        // right by a stretchable gap. OK and Cancel share a column on the far right.
        GroupLayout jPanel1Layout = new GroupLayout(topPanel);
        topPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(11, 11, 11)
                                                .addComponent(inputPathLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(argumentOrderLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                                        .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

                                )
                                .addGap(26, 26, 26))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(inputDirField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(inputPathLabel)
                                        .addComponent(okButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addGap(0, 11, Short.MAX_VALUE)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(argumentOrderLabel)
                                                        .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGap(31, 31, 31))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(cancelButton)
                                                        .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 32, Short.MAX_VALUE)
                                                        .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                                .addContainerGap())
                                )
                        )
        );

        // The top pane holds the form and the bottom pane holds the scroll pane that later
        // receives the view.
        splitPane.setTopComponent(topPanel);

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
                bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 658, Short.MAX_VALUE)
                        .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)

                        )
        );
        bottomPanelLayout.setVerticalGroup(
                bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 326, Short.MAX_VALUE)
                        .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)

                        )
        );

        splitPane.setRightComponent(bottomPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(splitPane, GroupLayout.Alignment.TRAILING)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(splitPane, GroupLayout.Alignment.TRAILING)
        );

        // Sizes to preferred sizes; the node constructor later overrides this with fixed bounds.
        pack();
    }

    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // read each field in the record node and build columns and field type tables

        if (node.getArgumentOrder().trim().equals("")) {
            argumentOrderField.setText(node.getArgumentOrder());
        } else {
            int argumentOrder = 1 + Integer.parseInt(node.getArgumentOrder().trim());
            argumentOrderField.setText(argumentOrder + "");
        }
        node.setInputDir(inputDirField.getText());
        RecordNode record = parquetView.getOutputRecord();
        // Reads the rows the user may have edited in the view, not the names loaded at open.
        int count = record.getNumItems();
        String columns = "";
        String fields = "";
        // Joins names and types with commas, e.g. rows (id, Long) and (name, String) give
        // "id,name" and "Long,String"; an empty record gives two empty strings.
        for (int i = 0; i < count; i++) {
            String column = record.getFieldName(i);
            String fieldtype = record.getFieldType(i);
            if (i == 0) {
                columns = column;
                fields = fieldtype;
            } else {
                columns += "," + column;
                fields += "," + fieldtype;
            }
        }
        // This format matches the split in the constructor, so reopening rebuilds the same rows; a
        // name holding a comma would come back as two columns.
        this.node.setColumnFields(columns);
        this.node.setFieldsType(fields);

        // Closing here ends editing; the node already holds the new values.
        dispose();
    }

    private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Closes without touching the node, so edits to the path and rows are dropped.
        dispose();
    }

    private void browseButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // The wait cursor is restored at the end in both branches.
        AvroSourceDialog.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        String configurationFile = "configuration.ini";
        // The relative name is resolved against the process working directory.
        File configFile = new File(configurationFile);
        ParamUtil config = null;
        // Without the file, config stays null and only a message is shown.
        if (configFile.exists()) {
            config = new ParamUtil();
            config.setFile(configFile);
            config.initialize();
        }
        if (config != null) {
            config.getValue("JAVA_HOME");
            String hadoopHome = config.getValue("HADOOP_HOME");
            String user = config.getValue("USER");
            String password = config.getValue("PASSWORD");
            String host = config.getValue("HOST");
            String folderHome = config.getValue("FOLDER_HOME");
            String profile = config.getValue("PROFILE");
            String hadoopCommand = "hadoop";
            if (folderHome == null) folderHome = "";
            if (hadoopHome != null) {
                // A blank or missing HADOOP_HOME leaves plain "hadoop" for the remote PATH;
                // "/opt/hadoop" would give "/opt/hadoop/bin/hadoop".
                if (!hadoopHome.trim().equals("")) hadoopCommand = hadoopHome + "/bin/" + hadoopCommand;
            }
            // Port 22 is used when PORT is missing or not a number; "2222" gives 2222 and "abc"
            // gives 22.
            int port = 22;
            String temp = config.getValue("PORT");
            if (temp != null) {
                try {
                    port = Integer.parseInt(temp);
                } catch (Exception ex) {
                    port = 22;
                }
            }

            SSHConnection connection = new SSHConnection(host, user, password, port);
            connection.setProfile(profile);
            connection.setHadoopCommand(hadoopCommand);
            String title = "";
            // The title prefix follows the node's role; a node that is neither gets only the
            // quoted label.
            if (node.isSource()) {
                title = "Test Input Path of ";
            } else if (node.isDestination()) {
                title = "Test Ouput Path of ";
            }
            title += "'" + node.getLabel().getText() + "'";
            // Sources the named profile from the home directory, e.g. PROFILE "bashrc" sources
            // ~/.bashrc, then lists FOLDER_HOME.
            String command = "source ~/." + connection.getProfile() + " && " + connection.getHadoopCommand() + " fs -ls " + folderHome;
            // The HDFS dialog is handed the input path field along with the connection and
            // command.
            HDFSDialog dialog = new HDFSDialog(null, true, connection, folderHome, inputDirField, title, command, false);
            dialog.setVisible(false);
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
        AvroSourceDialog.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    public void setProjectWindow(HGridWindow parentWindow) {
    }

    /**
     * Runs the dialog alone for testing, with Nimbus when installed; any of the four look-and-feel
     * failures is logged and the default look stays.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(AvroSourceDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(AvroSourceDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(AvroSourceDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(AvroSourceDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the two-argument constructor, so there is no node, view or record.
                AvroSourceDialog dialog = new AvroSourceDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing this standalone window ends the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }


    private void viewButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Same configuration handling as browse, but lists the path currently typed in the input
        // field rather than FOLDER_HOME.
        AvroSourceDialog.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        String configurationFile = "configuration.ini";
        File configFile = new File(configurationFile);
        ParamUtil config = null;
        if (configFile.exists()) {
            config = new ParamUtil();
            config.setFile(configFile);
            config.initialize();
        }
        
        if (config != null) {
            config.getValue("JAVA_HOME");
            String hadoopHome = config.getValue("HADOOP_HOME");
            String user = config.getValue("USER");
            String password = config.getValue("PASSWORD");
            String host = config.getValue("HOST");
            String folderHome = config.getValue("FOLDER_HOME");
            String profile = config.getValue("PROFILE");
            String hadoopCommand = "hadoop";
            if (folderHome == null) folderHome = "";
            if (hadoopHome != null) {
                if (!hadoopHome.trim().equals("")) hadoopCommand = hadoopHome + "/bin/" + hadoopCommand;
            }
            int port = 22;
            String temp = config.getValue("PORT");
            if (temp != null) {
                try {
                    port = Integer.parseInt(temp);
                } catch (Exception ex) {
                    port = 22;
                }
            }

            SSHConnection connection = new SSHConnection(host, user, password, port);
            connection.setProfile(profile);
            connection.setHadoopCommand(hadoopCommand);
            String title = "";
            if (node.isSource()) {
                title = "Test Input Path of ";
            } else if (node.isDestination()) {
                title = "Test Ouput Path of ";
            }
            title += "'" + node.getLabel().getText() + "'";
            // The path is shell-quoted; an empty field leaves the command ending in "fs -ls " with
            // no argument.
            String command = "source ~/." + connection.getProfile() + " && " + connection.getHadoopCommand() + " fs -ls " + shellQuote(inputDirField.getText());
            HDFSDialog dialog = new HDFSDialog(null, true, connection, folderHome, inputDirField, title, command, false);
            // Turns off the HDFS dialog's save flag, which browse leaves as the dialog sets it.
            dialog.save = false;
            dialog.setVisible(false);
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
        AvroSourceDialog.this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Wraps a value in single quotes so the remote shell reads it as one literal word; each
     * embedded quote becomes '\'' (close, escaped quote, reopen), e.g. a'b gives 'a'\''b'. Null or
     * blank input gives "".
     */
    private static String shellQuote(String value) {
        if (value == null || value.trim().equals("")) return "";
        return "'" + value.replace("'", "'\\''") + "'";
    }

}
