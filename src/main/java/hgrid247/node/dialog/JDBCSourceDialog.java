/*
 * Provides a Swing dialog that edits the connection, query and scheme or table settings of a
 * JDBCSourceNode. The three-argument constructor builds the widgets through initComponents, copies
 * the node's current values into them, hides the options panel and several fields, and places a
 * 750 by 430 window in the centre of the screen. Pressing OK runs isDataValid and then writes the
 * widget values back into the same node. On the way it builds a JDBCSourceScheme and a TableDesc
 * through readJDBCSourceScheme and readTableSourceDesc, and asks each for getValidNode after
 * getInstance. The dialog closes on OK only when the scheme reports valid, and Cancel closes it
 * without writing anything. The node field is the shared state: only the three-argument
 * constructor sets it, and the OK handler both reads and writes it.
 */
package hgrid247.node.dialog;

import hgrid247.node.JDBCSourceNode;
import hgrid247.node.TableDesc;
import hgrid247.scheme.JDBCSourceScheme;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

/**
 * <p>Dialog for JDBC Source Parameter.
 */
public class JDBCSourceDialog extends JDialog {
    /**
     * The driver and URL combos are made editable in initComponents, so the selected item may be
     * one of the preset strings or text the user typed.
     */
    private JComboBox        driverCombo;
    private JComboBox        sinkModeCombo;
    private JComboBox        urlCombo;
    private JButton          cancelButton;
    private JButton          okButton;
    private JLabel           concurrentReadsLabel;
    private JLabel           passwordLabel;
    private JLabel           usernameLabel;
    private JLabel           driverLabel;
    private JLabel           urlLabel;
    private JLabel           concurrentReadsColon;
    private JLabel           passwordColon;
    private JLabel           usernameColon;
    private JLabel           driverColon;
    private JLabel           urlColon;
    /**
     * Holds driver, URL, username, password, concurrent reads and the OK and Cancel buttons, laid
     * out as a label column, a colon column and an input column.
     */
    private JPanel           connectionPanel;
    private JPanel           queryPanel;
    private JScrollPane      queryScrollPane;
    /**
     * An AWT Panel, unlike the Swing containers around it. It carries the scheme and
     * table-description fields, and the three-argument constructor hides it, so its fields are
     * filled and read without being shown.
     */
    private Panel            optionsPanel;
    /**
     * The batch-size, column-defs, count-query, primary-keys and select-query fields and the
     * sink-mode combo are hidden by the three-argument constructor, but the getters still read
     * them and the read methods copy their values into the node.
     */
    private JTextField       batchSizeField;
    private JTextField       columnFieldsField;
    private JTextField       columnNamesField;
    private JTextField       columnDefsField;
    private JTextField       concurrentReadsField;
    private JTextField       conditionsField;
    private JTextField       countQueryField;
    private JTextField       tableNameField;
    private JTextField       limitField;
    private JTextField       orderByField;
    private JTextField       passwordField;
    private JTextField       primaryKeysField;
    /**
     * Package-private rather than private. The OK handler reads its text a second time through
     * this field after disposing the dialog.
     */
    JTextArea                queryArea;
    private JTextField       selectQueryField;
    private JTextField       usernameField;

    /**
     * Starts false, and the Cancel click handler resets it to false. It is public so a caller can
     * read it after the modal dialog returns.
     */
    public boolean           okPressed = false;
    /**
     * The node being edited. Only the three-argument constructor assigns it, so the two-argument
     * constructor leaves it null. The OK handler reads and writes it.
     */
    JDBCSourceNode           node;

    /**
     * Builds the widgets only and loads no node. Each combo keeps the first preset its model
     * selects, and the text fields stay empty. main uses this constructor for a standalone run.
     */
    public JDBCSourceDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Copies each value from the node into its widget. initComponents must run first, because
     * every field is created there. Later assignments win: a TableDesc's table name replaces the
     * node's own table name, and the sink mode ends up cleared to an empty string.
     */
    public JDBCSourceDialog(Frame parent, boolean modal, JDBCSourceNode jdbcSource) {
        super(parent, modal);
        initComponents();
        this.node = jdbcSource;
        // Connection Parameter:
        usernameField.setText(jdbcSource.getUsername());
        // setSelectedItem on an editable combo accepts a value that is not in the preset list, so
        // a custom stored URL is shown as it is. The same holds for the driver below.
        urlCombo.setSelectedItem(jdbcSource.getConnectionUrl());
        usernameField.setText(jdbcSource.getUsername());
        passwordField.setText(jdbcSource.getPassword());
        driverCombo.setSelectedItem(jdbcSource.getDriverClassName());

        // Setting Parameter:
        batchSizeField.setText(jdbcSource.getBatchSize());
        // Setting values travel as strings, from the node getters straight into text fields, with
        // no parsing.
        concurrentReadsField.setText(jdbcSource.getConcurrentReads());
        sinkModeCombo.setSelectedItem(jdbcSource.getSinkMode());
        tableNameField.setText(jdbcSource.getTableName());

        // Query Statement Parameter:
        queryArea.setText(jdbcSource.getQueryStatement());

        // JDBC Scheme Parameter
        optionsPanel.setVisible(false);
        Helper.debug(this.getClass(), "type :" + jdbcSource.getType());

        // With a stored scheme, its column fields, conditions, count query, limit, order-by and
        // select query fill the options fields. Without one, only the column-fields field is set,
        // to the literal "line", and the others stay empty.
        if (jdbcSource.getJDBCScheme() != null) {
            JDBCSourceScheme jdbcSourceScheme = jdbcSource.getJDBCScheme();

            columnFieldsField.setText(jdbcSourceScheme.getColumnFields());
            conditionsField.setText(jdbcSourceScheme.getConditions());
            countQueryField.setText(jdbcSourceScheme.getCountQuery());
            limitField.setText(jdbcSourceScheme.getLimit());
            orderByField.setText(jdbcSourceScheme.getOrderBy());
            selectQueryField.setText(jdbcSourceScheme.getSelectQuery());
        } else {
            columnFieldsField.setText("line");
        }

        // Runs after the node's own table name is loaded, so a non-null TableDesc overrides what
        // tableNameField got from getTableName. The column names shown come only from here, not
        // from the scheme.
        TableDesc tableDef = null;
        if ((tableDef = jdbcSource.getTableDesc()) != null) {
            columnDefsField.setText(tableDef.getColumnDefs());
            columnNamesField.setText(tableDef.getColumnNames());
            primaryKeysField.setText(tableDef.getPrimaryKeys());
            tableNameField.setText(tableDef.getTableName());
        }

        // Hide all unused attribut !!!
        primaryKeysField.setVisible(false);
        columnDefsField.setVisible(false);
        selectQueryField.setVisible(false);
        countQueryField.setVisible(false);
        sinkModeCombo.setVisible(false);
        batchSizeField.setVisible(false);
        // The combo is editable, so selecting an empty string is accepted. Because the combo is
        // hidden, getSinkMode then returns "" every time.
        sinkModeCombo.setSelectedItem("");

        // The title uses the text of the node's label component, so the node must already have a
        // label when the dialog is built.
        setTitle("JDBC Source Parameter (" + jdbcSource.getLabel().getText() + ")");

        // Centres a fixed 750 by 430 window. On a 1920 by 1080 screen, left is (1920 - 750) / 2 =
        // 585 and top is (1080 - 430) / 2 = 325. These bounds replace the size pack() chose in
        // initComponents.
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 750;
        int height = 430;

        int left = (scr.width - width) / 2;
        int top = (scr.height - height) / 2;

        this.setBounds(left, top, width, height);

    }

    /**
     * Casts the combo selection to String. Every preset placed in the model is a String.
     */
    public String getDriver() {
        return (String)driverCombo.getSelectedItem();
    }

    /**
     * Returns "" after the three-argument constructor clears the selection, because the hidden
     * combo cannot be changed by the user.
     */
    public String getSinkMode() {
        return (String)sinkModeCombo.getSelectedItem();
    }

    public String getUrl() {
        return (String)urlCombo.getSelectedItem();
    }

    /**
     * Reads the hidden batch-size field, which holds only what the constructor copied from the
     * node.
     */
    public String getBatchsize() {
        return batchSizeField.getText();
    }

    /**
     * Returns the column-fields text, which the constructor sets to "line" when the node has no
     * scheme.
     */
    public String getColumFields() {
        return columnFieldsField.getText();
    }

    /**
     * The same text feeds both the scheme's columns and the table description's column names in
     * the read methods.
     */
    public String getColumNames() {
        return columnNamesField.getText();
    }

    public String getColumnDefs() {
        return columnDefsField.getText();
    }

    /**
     * Returned as raw text. isDataValid only checks that non-blank text parses as an int, and no
     * conversion happens here.
     */
    public String getConcurentReads() {
        return concurrentReadsField.getText();
    }

    public String getCondition() {
        return conditionsField.getText();
    }

    public String getCountQuery() {
        return countQueryField.getText();
    }

    /**
     * This one table-name field supplies both the node's table name and the TableDesc table name.
     */
    public String getDescTableName() {
        return tableNameField.getText();
    }

    public String getLimit() {
        return limitField.getText();
    }

    public String getOrderBy() {
        return orderByField.getText();
    }

    public String getPassword() {
        return passwordField.getText();
    }

    public String getPrimaryKeys() {
        return primaryKeysField.getText();
    }

    public String getSelectQuery() {
        return selectQueryField.getText();
    }

    public String getUsername() {
        return usernameField.getText();
    }

    /**
     * Returns the whole query text, line breaks included. isDataValid rejects it only when it
     * trims to empty.
     */
    public String getQuery() {
        return queryArea.getText();
    }

    /**
     * Writes the connection and setting values from the given dialog into the given node, then
     * builds a fresh scheme and TableDesc from the dialog's fields. Unlike the OK handler, it
     * stores each one only when getValidNode, read after getInstance, reports true, and otherwise
     * sets it to null. The query text is not copied here.
     */
    public void readJDBCSource(JDBCSourceDialog jdbcSourceDialog, JDBCSourceNode jdbcSource) {
        // read Connection URL & Authentication
        jdbcSource.setConnectionUrl(jdbcSourceDialog.getUrl());
        jdbcSource.setUsername(jdbcSourceDialog.getUsername());
        jdbcSource.setPassword(jdbcSourceDialog.getPassword());
        jdbcSource.setDriverClassName(jdbcSourceDialog.getDriver());

        // setting parameter :
        jdbcSource.setBatchSize(jdbcSourceDialog.getBatchsize());
        jdbcSource.setConcurrentReads(jdbcSourceDialog.getConcurentReads());
        jdbcSource.setSinkMode(jdbcSourceDialog.getSinkMode());
        // The same table-name text is also written to the TableDesc below, so the node and its
        // table description agree.
        jdbcSource.setTableName(jdbcSourceDialog.getDescTableName());

        /*
        * Read the scheme Parameter from dialog :
        */
        JDBCSourceScheme jdbcSourceScheme = new JDBCSourceScheme();
        // Each new scheme and table description carries the node's ID, which links it back to this
        // node.
        jdbcSourceScheme.setJdbcID(jdbcSource.getID());
        jdbcSourceScheme.setColumnFields(jdbcSourceDialog.getColumFields());
        jdbcSourceScheme.setColumns(jdbcSourceDialog.getColumNames());
        jdbcSourceScheme.setConditions(jdbcSourceDialog.getCondition());
        jdbcSourceScheme.setCountQuery(jdbcSourceDialog.getCountQuery());
        jdbcSourceScheme.setLimit(jdbcSourceDialog.getLimit());
        jdbcSourceScheme.setOrderBy(jdbcSourceDialog.getOrderBy());
        jdbcSourceScheme.setSelectQuery(jdbcSourceDialog.getSelectQuery());

        // getInstance is called before getValidNode, the same order the OK handler uses.
        jdbcSourceScheme.getInstance();
        if (jdbcSourceScheme.getValidNode()) {
            jdbcSource.setJDBCScheme(jdbcSourceScheme);
        } else {
            jdbcSource.setJDBCScheme(null);
        }

        TableDesc table = new TableDesc();
        table.setJdbcID(jdbcSource.getID());
        table.setColumnDefs(jdbcSourceDialog.getColumnDefs());
        table.setColumnNames(jdbcSourceDialog.getColumNames());
        table.setPrimaryKeys(jdbcSourceDialog.getPrimaryKeys());
        table.setTableName(jdbcSourceDialog.getDescTableName());

        Helper.debug(this.getClass(), "desc table name :" + jdbcSourceDialog.getDescTableName());

        table.getInstance();
        if (table.getValidNode()) {
            jdbcSource.setTableDesc(table);
        } else {
            jdbcSource.setTableDesc(null);
        }

    }

    /**
     * Creates every widget before configuring any, because the layout code below refers to all of
     * them. It then sets texts, combo presets and listeners, builds three GroupLayouts and calls
     * pack(). Closing the window disposes the dialog instead of hiding it.
     */
    private void initComponents() {
        connectionPanel = new JPanel();
        driverLabel = new JLabel();
        driverColon = new JLabel();
        driverCombo = new JComboBox<Object>();
        urlLabel = new JLabel();
        urlColon = new JLabel();
        urlCombo = new JComboBox<Object>();
        usernameLabel = new JLabel();
        usernameColon = new JLabel();
        usernameField = new JTextField();
        passwordLabel = new JLabel();
        passwordColon = new JLabel();
        passwordField = new JTextField();
        concurrentReadsLabel = new JLabel();
        concurrentReadsColon = new JLabel();
        concurrentReadsField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        queryPanel = new JPanel();
        queryScrollPane = new JScrollPane();
        queryArea = new JTextArea();
        optionsPanel = new Panel();
        columnFieldsField = new JTextField();
        countQueryField = new JTextField();
        selectQueryField = new JTextField();
        columnDefsField = new JTextField();
        primaryKeysField = new JTextField();
        batchSizeField = new JTextField();
        sinkModeCombo = new JComboBox<Object>();
        tableNameField = new JTextField();
        columnNamesField = new JTextField();
        orderByField = new JTextField();
        conditionsField = new JTextField();
        limitField = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        driverLabel.setText("Driver ClassName  *)");

        driverColon.setText(":");

        // Editable, so a driver class outside the four presets can be typed in. The model selects
        // the first preset at the start.
        driverCombo.setEditable(true);
        driverCombo.setModel(new DefaultComboBoxModel<Object>(new String[] { "com.business.cloudbase.CBDriver", "oracle.jdbc.driver.OracleDriver",
                "com.mysql.jdbc.Driver", "org.apache.hive.jdbc.HiveDriver" }));

        urlLabel.setText("Connection  Url  *)");

        urlColon.setText(":");

        urlCombo.setEditable(true);
        urlCombo.setModel(new DefaultComboBoxModel<Object>(new String[] { "jdbc:cloudbase://localhost:4444", "jdbc:oracle:thin:@localhost:1521:ORCL",
                "jdbc:mysql://localhost:3306/mysql", "jdbc:hive2://dbhost.example:10000/default" }));

        usernameLabel.setText("Username    ");

        usernameColon.setText(":");

        passwordLabel.setText("Password   ");

        passwordColon.setText(":");

        concurrentReadsLabel.setText("Concurrent Reads ");

        concurrentReadsColon.setText(":");

        okButton.setText("OK");
        // Nothing is written to the node unless isDataValid passes. After that the node is updated
        // in this order: name cleared, connection values, settings, query, scheme, then table
        // description.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (!isDataValid())
                    return;

                JDBCSourceDialog jdbcSrcDialog = JDBCSourceDialog.this;

                // Clears the node name to an empty string on every OK that passes validation.
                jdbcSrcDialog.node.setNodeName("");
                
                //======================= Connection Parameter ===========================
                jdbcSrcDialog.node.setConnectionUrl(jdbcSrcDialog.getUrl());
                jdbcSrcDialog.node.setUsername(jdbcSrcDialog.getUsername());
                jdbcSrcDialog.node.setPassword(jdbcSrcDialog.getPassword());
                jdbcSrcDialog.node.setDriverClassName(jdbcSrcDialog.getDriver());

                //========================== Setting Parameter ============================
                jdbcSrcDialog.node.setBatchSize(jdbcSrcDialog.getBatchsize());
                // Stores the concurrent-reads text as isDataValid checked it, not as a parsed
                // number.
                jdbcSrcDialog.node.setConcurrentReads(jdbcSrcDialog.getConcurentReads());
                jdbcSrcDialog.node.setSinkMode(jdbcSrcDialog.getSinkMode());
                jdbcSrcDialog.node.setTableName(jdbcSrcDialog.getDescTableName());

                //========================== Query Statement Parameter ======================
                jdbcSrcDialog.node.setQueryStatement(jdbcSrcDialog.getQuery());
                
                //======================== Schemas Parameter ===============================
                JDBCSourceScheme jdbcSourceScheme = null;
                // validNodeTable records the scheme's validity, and assignedNodeTable stays true
                // unless an incomplete scheme keeps the dialog open.
                boolean validNodeTable = false;
                boolean assignedNodeTable = true;
                
                // readJDBCSourceScheme builds a new scheme from the current fields. It is stored
                // on the node before its validity is known, so even an incomplete scheme replaces
                // the previous one.
                if((jdbcSourceScheme = jdbcSrcDialog.readJDBCSourceScheme(jdbcSrcDialog.node, jdbcSrcDialog))  != null){
                    jdbcSourceScheme.getInstance();
                    validNodeTable = jdbcSourceScheme.getValidNode();
                    jdbcSrcDialog.node.setJDBCScheme(jdbcSourceScheme);
                    
                    // update node
                    if(validNodeTable){
                        jdbcSrcDialog.node.setJDBCScheme(jdbcSourceScheme);
                    }
                }else{
                    jdbcSrcDialog.node.setJDBCScheme(null);
                }
               
                
                // =========================== Descriptor Parameter ==========================
                TableDesc tableDesc = null;
                boolean validNodeDesc = false;
                // The table description is rebuilt and stored the same way whatever getValidNode
                // reports, and its validity plays no part in whether the dialog closes.
                if((tableDesc = jdbcSrcDialog.readTableSourceDesc(jdbcSrcDialog.node, jdbcSrcDialog))!= null){
                    tableDesc.getInstance();
                    validNodeDesc = tableDesc.getValidNode();
                    // each time the set table desc shooud be overight !!! 
                    jdbcSrcDialog.node.setTableDesc(tableDesc);
                                        
                    // update Table !!!
                    if(validNodeDesc){
                        jdbcSrcDialog.node.setTableDesc(tableDesc);                       
                    }
                }else{
                    jdbcSrcDialog.node.setTableDesc(null);
                }
                
                
                // Only a scheme that reports invalid keeps the dialog open. The message is shown
                // while the node already holds every new value written above, so pressing OK again
                // after editing overwrites them once more.
                if((!validNodeTable)&&(jdbcSourceScheme!= null)){
                    JOptionPane.showMessageDialog(null, "JDBC Scheme Parameter not complete");
                    assignedNodeTable = false;
                }             
                
                if(assignedNodeTable){
	                // Sets the query statement again from queryArea after dispose. Disposing
	                // releases the window's native resources, but the Swing components and their
	                // text can still be read.
	                jdbcSrcDialog.dispose();
	                jdbcSrcDialog.node.setQueryStatement(jdbcSrcDialog.queryArea.getText());
                }
            }
        });

        cancelButton.setText("Cancel");
        // Registered as a mouse listener, not an action listener, so it responds to a completed
        // mouse click on the button. The node's values are left as they were.
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                JDBCSourceDialog jdbcSrcDialog = JDBCSourceDialog.this;
                jdbcSrcDialog.okPressed = false;
                jdbcSrcDialog.dispose();
            }
        });

        // Horizontal layout of the connection panel: a 21-pixel margin, the label column, an
        // 18-pixel gap, a centred colon column and the input column. The OK and Cancel buttons sit
        // to the right of the username and password fields.
        GroupLayout panel2Layout = new GroupLayout(connectionPanel);
        connectionPanel.setLayout(panel2Layout);
        panel2Layout.setHorizontalGroup(panel2Layout.createParallelGroup(Alignment.LEADING).addGroup(
                panel2Layout
                        .createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(
                                panel2Layout
                                        .createParallelGroup(Alignment.LEADING)
                                        .addComponent(driverLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(urlLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(usernameLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(concurrentReadsLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(passwordLabel, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(
                                panel2Layout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(driverColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(urlColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(usernameColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(passwordColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(concurrentReadsColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                ComponentPlacement.RELATED)
                        .addGroup(
                                panel2Layout
                                        .createParallelGroup(Alignment.LEADING)
                                        .addGroup(
                                                panel2Layout.createSequentialGroup().addGroup(
                                                        panel2Layout
                                                                .createParallelGroup(Alignment.LEADING, false)
                                                                .addComponent(concurrentReadsField, GroupLayout.PREFERRED_SIZE, 102,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(driverCombo, 0, 455, Short.MAX_VALUE)
                                                                .addComponent(urlCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(84,
                                                        Short.MAX_VALUE)).addGroup(
                                                panel2Layout
                                                        .createSequentialGroup()
                                                        .addGroup(
                                                                panel2Layout.createParallelGroup(Alignment.TRAILING, false)
                                                                        .addComponent(usernameField, Alignment.LEADING)
                                                                        .addComponent(passwordField, Alignment.LEADING,
                                                                                GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)).addGap(44, 44, 44)
                                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                                                ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
                                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(173, 173, 173)))));
        // Vertically there are five rows aligned on the baseline: driver, URL, username, password
        // with both buttons, and concurrent reads. A wider unrelated gap sits above the password
        // row.
        panel2Layout.setVerticalGroup(panel2Layout.createParallelGroup(Alignment.LEADING).addGroup(
                panel2Layout
                        .createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addGroup(
                                panel2Layout
                                        .createParallelGroup(Alignment.BASELINE)
                                        .addComponent(driverLabel)
                                        .addComponent(driverColon)
                                        .addComponent(driverCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(
                                panel2Layout
                                        .createParallelGroup(Alignment.BASELINE)
                                        .addComponent(urlLabel)
                                        .addComponent(urlColon)
                                        .addComponent(urlCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(
                                panel2Layout
                                        .createParallelGroup(Alignment.BASELINE)
                                        .addComponent(usernameLabel)
                                        .addComponent(usernameColon)
                                        .addComponent(usernameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(
                                panel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(passwordColon)
                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(passwordLabel).addComponent(okButton).addComponent(cancelButton)).addGap(11, 11, 11).addGroup(
                                panel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(concurrentReadsLabel).addComponent(concurrentReadsColon)
                                        .addComponent(concurrentReadsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        queryPanel.setBorder(BorderFactory.createTitledBorder("Query Statement"));

        // Word-boundary wrapping keeps long queries inside the fixed-width scroll pane, so the
        // query only ever scrolls vertically.
        queryArea.setColumns(20);
        queryArea.setLineWrap(true);
        queryArea.setRows(5);
        queryArea.setWrapStyleWord(true);
        queryScrollPane.setViewportView(queryArea);

        // The scroll pane is fixed at 641 by 113 pixels with a 23-pixel left margin, whatever the
        // text area's preferred size of 20 columns by 5 rows.
        GroupLayout panel1Layout = new GroupLayout(queryPanel);
        queryPanel.setLayout(panel1Layout);
        panel1Layout.setHorizontalGroup(panel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
                panel1Layout.createSequentialGroup().addGap(23, 23, 23).addComponent(queryScrollPane, GroupLayout.PREFERRED_SIZE, 641,
                        GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        panel1Layout.setVerticalGroup(panel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
                panel1Layout.createSequentialGroup().addContainerGap().addComponent(queryScrollPane, GroupLayout.PREFERRED_SIZE, 113,
                        GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        optionsPanel.setBackground(new Color(255, 255, 255));

        sinkModeCombo.setEditable(true);
        // Three sink-mode presets go into the model, but the three-argument constructor still
        // clears the selection to an empty string.
        sinkModeCombo.setModel(new DefaultComboBoxModel<Object>(new String[] { "SinkMode.KEEP", "SinkMode.UPDATE", "SinkMode.REPLACE" }));

        // Horizontally, ten fields run in one sequence ending with limit, and order-by and
        // conditions form a second sequence. Vertically, nine fields share one baseline row,
        // order-by and conditions sit 18 pixels below, and limit is placed in its own group after
        // a container gap.
        GroupLayout optionsLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsLayout);
        optionsLayout.setHorizontalGroup(optionsLayout.createParallelGroup(Alignment.LEADING).addGroup(
                optionsLayout
                        .createSequentialGroup()
                        .addComponent(columnFieldsField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(countQueryField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(selectQueryField, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(columnDefsField)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(primaryKeysField, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(batchSizeField, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(sinkModeCombo, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(tableNameField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(columnNamesField, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE).addGap(48, 48, 48)
                        .addComponent(limitField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addGap(131, 131, 131)).addGroup(
                optionsLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addComponent(orderByField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(conditionsField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        optionsLayout.setVerticalGroup(optionsLayout.createParallelGroup(Alignment.LEADING).addGroup(
                optionsLayout
                        .createSequentialGroup()
                        .addGroup(
                                optionsLayout
                                        .createParallelGroup(Alignment.LEADING)
                                        .addGroup(
                                                optionsLayout
                                                        .createSequentialGroup()
                                                        .addGroup(
                                                                optionsLayout
                                                                        .createParallelGroup(Alignment.BASELINE)
                                                                        .addComponent(columnFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(countQueryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(selectQueryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(columnDefsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(primaryKeysField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(batchSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(sinkModeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(tableNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(columnNamesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(
                                                                optionsLayout.createParallelGroup(Alignment.BASELINE)
                                                                        .addComponent(orderByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(conditionsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE))).addGroup(
                                                optionsLayout.createSequentialGroup().addContainerGap()
                                                        .addComponent(limitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))).addContainerGap(42, Short.MAX_VALUE)));

        // The content pane stacks the connection, query and options panels from top to bottom with
        // gaps of 18 and 36 pixels. The query panel can grow horizontally, the other two keep
        // their preferred widths, and the options panel is indented 37 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGroup(
                        layout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(Alignment.LEADING,
                                        layout.createSequentialGroup().addContainerGap().addComponent(queryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(Alignment.LEADING,
                                        layout.createSequentialGroup().addGap(37, 37, 37).addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(Alignment.LEADING,
                                        layout.createSequentialGroup().addContainerGap().addComponent(connectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(connectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18).addComponent(queryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(36,
                                36, 36).addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(68, Short.MAX_VALUE)));

        // Sizes the dialog to the layout's preferred size. The three-argument constructor then
        // replaces that size with setBounds.
        pack();
    }

    /**
     * Builds a new scheme from this dialog's own getters and the node's ID, and returns it every
     * time without calling getInstance, leaving validation to the caller.
     */
    public JDBCSourceScheme readJDBCSourceScheme(JDBCSourceNode jdbcSource, JDBCSourceDialog jdbcSourceDialog) {
        /*
        * Read the scheme Parameter from this dialog :
        */
        JDBCSourceScheme jdbcSourceScheme = new JDBCSourceScheme();
        jdbcSourceScheme.setJdbcID(jdbcSource.getID());
        jdbcSourceScheme.setColumnFields(getColumFields());
        jdbcSourceScheme.setColumns(getColumNames());
        jdbcSourceScheme.setConditions(getCondition());
        jdbcSourceScheme.setCountQuery(getCountQuery());
        jdbcSourceScheme.setLimit(getLimit());
        jdbcSourceScheme.setOrderBy(getOrderBy());
        jdbcSourceScheme.setSelectQuery(getSelectQuery());

        return jdbcSourceScheme;
    }

    /**
     * Reads the fields through the passed dialog rather than this one. The OK handler passes this
     * dialog, so both read methods see the same widgets. Returns a new TableDesc that has not been
     * checked.
     */
    public TableDesc readTableSourceDesc(JDBCSourceNode jdbcSource, JDBCSourceDialog jdbcSourceDialog) {
        TableDesc table = new TableDesc();
        table.setJdbcID(jdbcSource.getID());
        table.setColumnDefs(jdbcSourceDialog.getColumnDefs());
        table.setColumnNames(jdbcSourceDialog.getColumNames());
        table.setPrimaryKeys(jdbcSourceDialog.getPrimaryKeys());
        table.setTableName(jdbcSourceDialog.getDescTableName());

        return table;
    }

    /**
     * Runs its checks in the order URL, driver, concurrent reads, query. The first failure shows a
     * modal error, moves focus to that widget and returns false, so later problems show up only on
     * the next OK. For example, concurrent reads " 8 " passes after trimming, blank passes, and
     * "4.5" fails.
     */
    final boolean isDataValid() {

        String url = (String)urlCombo.getSelectedItem();
        // A URL made only of spaces counts as empty because it is trimmed first.
        if (url.trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Url may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
            urlCombo.requestFocus();
            return false;
        }

        String driver = (String)driverCombo.getSelectedItem();
        if (driver.trim().equals("")) {
            JOptionPane.showMessageDialog(this, "JDBC Driver may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
            driverCombo.requestFocus();
            return false;
        }

        // Concurrent reads is optional, and only non-blank text must parse. Text beyond the int
        // range, such as 3000000000, also fails Integer.parseInt.
        if (!concurrentReadsField.getText().trim().equals("")) {
            try {
                Integer.parseInt(concurrentReadsField.getText().trim());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, "Number of cuncurrent read must be integer number !", "Error", JOptionPane.ERROR_MESSAGE);
                concurrentReadsField.requestFocus();
                return false;
            }
        }

        // Unlike concurrent reads, the query is required, and text of only spaces or line breaks
        // counts as empty.
        if (queryArea.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Query string must be not empty !", "Error", JOptionPane.ERROR_MESSAGE);
            queryArea.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds the dialog on the event thread with the two-argument constructor, so no node is
     * attached, and shows it as a modal dialog over a new frame.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public final void run() {
                JDBCSourceDialog dialog = new JDBCSourceDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    // Closing the window ends the whole JVM through System.exit, not just the
                    // dialog.
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
