/*
 * Builds a Swing dialog with three tabs (JDBC, JDBC Schema and Table Desc) for editing a
 * JDBCSinkNode's connection settings, scheme query parts and table description, with every widget
 * placed at fixed pixel bounds. The constructor that takes a node copies the node's values into
 * the widgets, and readJDBC copies them back, building a new JDBCSinkScheme and TableDesc that are
 * attached only when they report themselves valid. Test Connection opens a Connection kept in con
 * and refills the table combo from database metadata. Choosing a table then lists its columns in a
 * checkable table. dispose closes that connection, and OK disposes only after isDataValid passes.
 */
package hgrid247.node;

import hgrid247.scheme.JDBCSinkScheme;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Widgets are created once in initComponents. Several fields are package-visible so that the
 * static handlers below, and the listener and table-model classes in this package, can reach them.
 */
public class JDBCDialog extends JDialog
{

    /**
     * Builds the widgets only and loads no node values. None of the hide calls made by the other
     * constructor run here, so the instance name and format fields stay visible and the combos
     * show their first preset entries.
     */
    public JDBCDialog(Frame parent, boolean modalfalse)
    {
	super(parent, modalfalse);
	initComponents();
    }

    /**
     * initComponents has to run before any setText call, because the widgets are created there.
     * The combos are editable, so a node value that is not in a preset list still becomes the
     * shown selection.
     */
    public JDBCDialog(Frame parent, boolean modal, JDBCSinkNode jdbcNode)
    {
	super(parent, modal);
	initComponents();

	tableDescPanel.requestFocus();
	instanceNameField.setText(jdbcNode.getNodeName());
	usernameField.setText(jdbcNode.getUsername());
	urlCombo.setSelectedItem(jdbcNode.getConnectionUrl());
	usernameField.setText(jdbcNode.getUsername());
	passwordField.setText(jdbcNode.getPassword());
	driverClassCombo.setSelectedItem(jdbcNode.getDriverClassName());
	batchSizeField.setText(jdbcNode.getBatchSize());
	concurrentReadsField.setText(jdbcNode.getConcurrentReads());
	sinkModeCombo.setSelectedItem(jdbcNode.getSinkMode());
	// If the selection changes, this fires the table combo's item listener. con is still null at
	// this point, so the handler only copies the table name into descTableNameField. The TableDesc
	// block below overwrites that field when the node has a description.
	tableNameCombo.setSelectedItem(jdbcNode.getTableName());

	Helper.debug(getClass(), "type :" + jdbcNode.getType());

	TableDesc td = null;
	JDBCSinkScheme sd = null;

	// The scheme fields are filled only when the node carries a scheme. Otherwise they keep the
	// empty text they were created with.
	if(jdbcNode.getJDBCScheme() != null)
	{
	    sd = jdbcNode.getJDBCScheme();
	    inputFormatField.setText(sd.getInputFormatClass());
	    outputFormatField.setText(sd.getOutputFormatClass());
	    columnFieldsField.setText(sd.getColumnFields());
	    columnsArea.setText(sd.getColumns());
	    conditionsField.setText(sd.getConditions());
	    countQueryField.setText(sd.getCountQuery());
	    limitField.setText(sd.getLimit());
	    orderByField.setText(sd.getOrderBy());
	    selectQueryField.setText(sd.getSelectQuery());
	    updateByField.setText(sd.getUpdateBy());
	    updateByFieldsField.setText(sd.getUpdateByFields());
	}

	if((td = jdbcNode.getTableDesc()) != null)
	{
	    columnDefsArea.setText(td.getColumnDefs());
	    columnNamesArea.setText(td.getColumnNames());
	    primaryKeysField.setText(td.getPrimaryKeys());
	    descTableNameField.setText(td.getTableName());
	}

	setTitle("JDBC Parameter (" + jdbcNode.getLabel().getText() + ")");

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	// Centres a 590x460 dialog and replaces the size computed by pack. For example, on a 1920x1080
	// screen the origin is ((1920-590)/2, (1080-460)/2) = (665, 310).
	setBounds((screenSize.width - 590) / 2, (screenSize.height - 460) / 2, 590, 460);
	// The Fields pane stays hidden until tableNameComboItemStateChanged finds columns for a table. The instance name
	// and format fields are never shown but still hold values.
	fieldsScrollPane.setVisible(false);
	instanceNameField.setVisible(false);
	inputFormatField.setVisible(false);
	outputFormatField.setVisible(false);
    }

    /**
     * Creates every widget first and then adds each one to its panel with explicit setBounds. All
     * three panels and the content pane use a null layout, so a component without bounds would not
     * show, and moving or resizing one means editing its pixel coordinates by hand. Each listener
     * is given this dialog so it can call back into the static handlers.
     */
    private void initComponents()
    {
	tabbedPane = new JTabbedPane();
	jdbcSchemaPanel = new JPanel();
	countQueryLabel = new JLabel();
	selectQueryLabel = new JLabel();
	updateByLabel = new JLabel();
	updateByFieldsLabel = new JLabel();
	limitLabel = new JLabel();
	conditionsLabel = new JLabel();
	orderByLabel = new JLabel();
	columnsLabel = new JLabel();
	columnFieldsLabel = new JLabel();
	countQueryColon = new JLabel();
	selectQueryColon = new JLabel();
	updateByColon = new JLabel();
	updateByFieldsColon = new JLabel();
	limitColon = new JLabel();
	conditionsColon = new JLabel();
	orderByColon = new JLabel();
	columnsColon = new JLabel();
	columnFieldsColon = new JLabel();
	countQueryField = new JTextField();
	selectQueryField = new JTextField();
	updateByField = new JTextField();
	updateByFieldsField = new JTextField();
	limitField = new JTextField();
	conditionsField = new JTextField();
	orderByField = new JTextField();
	columnFieldsField = new JTextField();
	columnsScrollPane = new JScrollPane();
	columnsArea = new JTextArea();
	tableDescPanel = new JPanel();
	tableNameLabel = new JLabel();
	columnNamesLabel = new JLabel();
	columnDefsLabel = new JLabel();
	primaryKeysLabel = new JLabel();
	primaryKeysColon = new JLabel();
	columnDefsColon = new JLabel();
	columnNamesColon = new JLabel();
	tableNameColon = new JLabel();
	descTableNameField = new JTextField();
	primaryKeysField = new JTextField();
	columnNamesScrollPane = new JScrollPane();
	columnNamesArea = new JTextArea();
	columnDefsScrollPane = new JScrollPane();
	columnDefsArea = new JTextArea();
	jdbcPanel = new JPanel();
	jdbcTableNameLabel = new JLabel();
	sinkModeLabel = new JLabel();
	concurrentReadsLabel = new JLabel();
	batchSizeLabel = new JLabel();
	passwordLabel = new JLabel();
	usernameLabel = new JLabel();
	driverClassNameLabel = new JLabel();
	connectionUrlLabel = new JLabel();
	jdbcTableNameColon = new JLabel();
	sinkModeColon = new JLabel();
	concurrentReadsColon = new JLabel();
	batchSizeColon = new JLabel();
	passwordColon = new JLabel();
	usernameColon = new JLabel();
	driverClassNameColon = new JLabel();
	connectionUrlColon = new JLabel();
	tableNameCombo = new JComboBox();
	sinkModeCombo = new JComboBox();
	concurrentReadsField = new JTextField();
	batchSizeField = new JTextField();
	passwordField = new JTextField();
	usernameField = new JTextField();
	driverClassCombo = new JComboBox();
	urlCombo = new JComboBox();
	instanceNameField = new JTextField();
	testConnectionButton = new JButton();
	fieldsScrollPane = new JScrollPane();
	cancelButton = new JButton();
	okButton = new JButton();
	outputFormatField = new JTextField();
	inputFormatField = new JTextField();

	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	getContentPane().setLayout(null);

	jdbcSchemaPanel.setLayout(null);

	countQueryLabel.setText("Count Query ");
	jdbcSchemaPanel.add(countQueryLabel);
	countQueryLabel.setBounds(10, 310, 80, 14);

	selectQueryLabel.setText("Select Query   ");
	jdbcSchemaPanel.add(selectQueryLabel);
	selectQueryLabel.setBounds(10, 270, 100, 14);

	updateByLabel.setText("Update By  ");
	jdbcSchemaPanel.add(updateByLabel);
	updateByLabel.setBounds(10, 240, 70, 14);

	updateByFieldsLabel.setText("Update By Fields  ");
	jdbcSchemaPanel.add(updateByFieldsLabel);
	updateByFieldsLabel.setBounds(10, 210, 110, 14);

	limitLabel.setText("Limit");
	jdbcSchemaPanel.add(limitLabel);
	limitLabel.setBounds(10, 180, 50, 14);

	conditionsLabel.setText("Conditions ");
	jdbcSchemaPanel.add(conditionsLabel);
	conditionsLabel.setBounds(10, 150, 70, 14);

	orderByLabel.setText("Order By  ");
	jdbcSchemaPanel.add(orderByLabel);
	orderByLabel.setBounds(10, 120, 90, 14);

	columnsLabel.setText("Columns   *)");
	jdbcSchemaPanel.add(columnsLabel);
	columnsLabel.setBounds(10, 40, 90, 14);

	columnFieldsLabel.setText("Column Fields  ");
	jdbcSchemaPanel.add(columnFieldsLabel);
	columnFieldsLabel.setBounds(10, 10, 90, 14);

	countQueryColon.setText(":");
	jdbcSchemaPanel.add(countQueryColon);
	countQueryColon.setBounds(140, 300, 10, 14);

	selectQueryColon.setText(":");
	jdbcSchemaPanel.add(selectQueryColon);
	selectQueryColon.setBounds(140, 270, 10, 14);

	updateByColon.setText(":");
	jdbcSchemaPanel.add(updateByColon);
	updateByColon.setBounds(140, 240, 10, 14);

	updateByFieldsColon.setText(":");
	jdbcSchemaPanel.add(updateByFieldsColon);
	updateByFieldsColon.setBounds(140, 210, 10, 14);

	limitColon.setText(":");
	jdbcSchemaPanel.add(limitColon);
	limitColon.setBounds(140, 180, 10, 14);

	conditionsColon.setText(":");
	jdbcSchemaPanel.add(conditionsColon);
	conditionsColon.setBounds(140, 150, 10, 14);

	orderByColon.setText(":");
	jdbcSchemaPanel.add(orderByColon);
	orderByColon.setBounds(140, 120, 10, 14);

	columnsColon.setText(":");
	jdbcSchemaPanel.add(columnsColon);
	columnsColon.setBounds(140, 40, 10, 14);

	columnFieldsColon.setText(":");
	jdbcSchemaPanel.add(columnFieldsColon);
	columnFieldsColon.setBounds(140, 10, 10, 14);
	jdbcSchemaPanel.add(countQueryField);
	countQueryField.setBounds(150, 300, 370, 20);
	jdbcSchemaPanel.add(selectQueryField);
	selectQueryField.setBounds(150, 270, 370, 20);
	jdbcSchemaPanel.add(updateByField);
	updateByField.setBounds(150, 240, 200, 20);
	jdbcSchemaPanel.add(updateByFieldsField);
	updateByFieldsField.setBounds(150, 210, 370, 20);
	jdbcSchemaPanel.add(limitField);
	limitField.setBounds(150, 180, 70, 20);
	jdbcSchemaPanel.add(conditionsField);
	conditionsField.setBounds(150, 150, 370, 20);
	jdbcSchemaPanel.add(orderByField);
	orderByField.setBounds(150, 120, 370, 20);
	jdbcSchemaPanel.add(columnFieldsField);
	columnFieldsField.setBounds(150, 10, 370, 20);

	// 20 columns by 5 rows is only a preferred size. The area sits in a 370x70 scroll pane and
	// wraps at word boundaries.
	columnsArea.setColumns(20);
	columnsArea.setLineWrap(true);
	columnsArea.setRows(5);
	columnsArea.setWrapStyleWord(true);
	// This focus listener is what copies Columns into the Table Desc text areas (see columnsAreaFocusLost).
	columnsArea.addFocusListener(new JDBCDialogColumnsAreaFocusListener(this));
	columnsScrollPane.setViewportView(columnsArea);

	jdbcSchemaPanel.add(columnsScrollPane);
	columnsScrollPane.setBounds(150, 40, 370, 70);

	tabbedPane.addTab("JDBC Schema", jdbcSchemaPanel);

	tableDescPanel.setLayout(null);

	tableNameLabel.setText("Table Name *)");
	tableDescPanel.add(tableNameLabel);
	tableNameLabel.setBounds(10, 20, 110, 14);

	columnNamesLabel.setText("Column Names  *)");
	tableDescPanel.add(columnNamesLabel);
	columnNamesLabel.setBounds(10, 50, 110, 14);

	columnDefsLabel.setText("Column Defs  *)");
	tableDescPanel.add(columnDefsLabel);
	columnDefsLabel.setBounds(10, 140, 110, 14);

	primaryKeysLabel.setText("Primary Keys  *)");
	tableDescPanel.add(primaryKeysLabel);
	primaryKeysLabel.setBounds(10, 230, 110, 14);

	primaryKeysColon.setText(":");
	tableDescPanel.add(primaryKeysColon);
	primaryKeysColon.setBounds(120, 230, 10, 14);

	columnDefsColon.setText(":");
	tableDescPanel.add(columnDefsColon);
	columnDefsColon.setBounds(120, 140, 10, 14);

	columnNamesColon.setText(":");
	tableDescPanel.add(columnNamesColon);
	columnNamesColon.setBounds(120, 50, 10, 14);

	tableNameColon.setText(":");
	tableDescPanel.add(tableNameColon);
	tableNameColon.setBounds(120, 20, 10, 14);
	tableDescPanel.add(descTableNameField);
	descTableNameField.setBounds(140, 20, 240, 20);
	tableDescPanel.add(primaryKeysField);
	primaryKeysField.setBounds(140, 230, 390, 20);

	columnNamesArea.setColumns(20);
	columnNamesArea.setLineWrap(true);
	columnNamesArea.setRows(5);
	columnNamesArea.setWrapStyleWord(true);
	columnNamesScrollPane.setViewportView(columnNamesArea);

	tableDescPanel.add(columnNamesScrollPane);
	columnNamesScrollPane.setBounds(140, 50, 390, 80);

	columnDefsArea.setColumns(20);
	columnDefsArea.setLineWrap(true);
	columnDefsArea.setRows(5);
	columnDefsArea.setWrapStyleWord(true);
	columnDefsScrollPane.setViewportView(columnDefsArea);

	tableDescPanel.add(columnDefsScrollPane);
	columnDefsScrollPane.setBounds(140, 140, 390, 80);

	tabbedPane.addTab("Table Desc", tableDescPanel);

	jdbcPanel.setLayout(null);

	jdbcTableNameLabel.setText("Table Name   ");
	jdbcPanel.add(jdbcTableNameLabel);
	jdbcTableNameLabel.setBounds(20, 290, 90, 14);

	sinkModeLabel.setText("Sink Mode   ");
	jdbcPanel.add(sinkModeLabel);
	sinkModeLabel.setBounds(20, 250, 80, 14);

	concurrentReadsLabel.setText("Concurrent Reads ");
	jdbcPanel.add(concurrentReadsLabel);
	concurrentReadsLabel.setBounds(20, 210, 110, 14);

	batchSizeLabel.setText("Batch Size ");
	jdbcPanel.add(batchSizeLabel);
	batchSizeLabel.setBounds(20, 170, 80, 14);

	passwordLabel.setText("Password   *)");
	jdbcPanel.add(passwordLabel);
	passwordLabel.setBounds(20, 140, 110, 14);

	usernameLabel.setText("Username    *)");
	jdbcPanel.add(usernameLabel);
	usernameLabel.setBounds(20, 110, 110, 14);

	driverClassNameLabel.setText("DriverClassName  *)");
	jdbcPanel.add(driverClassNameLabel);
	driverClassNameLabel.setBounds(20, 70, 120, 14);

	connectionUrlLabel.setText("Connection  Url  *)");
	jdbcPanel.add(connectionUrlLabel);
	connectionUrlLabel.setBounds(20, 40, 110, 14);

	jdbcTableNameColon.setText(":");
	jdbcPanel.add(jdbcTableNameColon);
	jdbcTableNameColon.setBounds(140, 290, 10, 14);

	sinkModeColon.setText(":");
	jdbcPanel.add(sinkModeColon);
	sinkModeColon.setBounds(140, 250, 10, 14);

	concurrentReadsColon.setText(":");
	jdbcPanel.add(concurrentReadsColon);
	concurrentReadsColon.setBounds(140, 210, 10, 14);

	batchSizeColon.setText(":");
	jdbcPanel.add(batchSizeColon);
	batchSizeColon.setBounds(140, 170, 10, 14);

	passwordColon.setText(":");
	jdbcPanel.add(passwordColon);
	passwordColon.setBounds(140, 140, 10, 14);

	usernameColon.setText(":");
	jdbcPanel.add(usernameColon);
	usernameColon.setBounds(140, 110, 10, 14);

	driverClassNameColon.setText(":");
	jdbcPanel.add(driverClassNameColon);
	driverClassNameColon.setBounds(140, 70, 10, 14);

	connectionUrlColon.setText(":");
	jdbcPanel.add(connectionUrlColon);
	connectionUrlColon.setBounds(140, 40, 10, 14);

	tableNameCombo.setEditable(true);
	// These two entries only fill the list until a successful connection test replaces them with
	// real table names.
	tableNameCombo.setModel(new DefaultComboBoxModel(new String[]{"item1", "item2"}));
	// Item events from this combo drive the column lookup in tableNameComboItemStateChanged.
	tableNameCombo.addItemListener(new JDBCDialogTableNameComboItemListener(this));
	jdbcPanel.add(tableNameCombo);
	tableNameCombo.setBounds(150, 290, 140, 20);

	sinkModeCombo.setEditable(true);
	// Sink modes are kept as plain strings. The combo is editable, so getSinkMode returns whatever
	// text is showing, including text the user typed.
	sinkModeCombo.setModel(new DefaultComboBoxModel(new String[]{"SinkMode.KEEP", "SinkMode.APPEND", "SinkMode.REPLACE"}));
	jdbcPanel.add(sinkModeCombo);
	sinkModeCombo.setBounds(150, 250, 140, 20);
	jdbcPanel.add(concurrentReadsField);
	concurrentReadsField.setBounds(150, 210, 90, 20);
	jdbcPanel.add(batchSizeField);
	batchSizeField.setBounds(150, 170, 90, 20);
	jdbcPanel.add(passwordField);
	passwordField.setBounds(150, 140, 130, 20);
	jdbcPanel.add(usernameField);
	usernameField.setBounds(150, 110, 130, 20);

	driverClassCombo.setEditable(true);
	// Preset driver class names. Because the combo is editable, any other class name can be typed;
	// testConnectionButtonMouseClicked loads whatever text is selected.
	driverClassCombo.setModel(new DefaultComboBoxModel(new String[]{"com.business.cloudbase.CBDriver", "oracle.jdbc.driver.OracleDriver", "com.mysql.jdbc.Driver"}));
	jdbcPanel.add(driverClassCombo);
	driverClassCombo.setBounds(150, 70, 380, 20);

	urlCombo.setEditable(true);
	// Preset URLs, one per preset driver, in the same order. They are not linked to the driver
	// combo, so choosing one does not change the other.
	urlCombo.setModel(new DefaultComboBoxModel(new String[]{"jdbc:cloudbase://localhost:4444", "jdbc:oracle:thin:@localhost:1521:ORCL", "jdbc:mysql://localhost:3306/mysql"}));
	jdbcPanel.add(urlCombo);
	urlCombo.setBounds(150, 40, 380, 20);
	// Focus events on the instance name run the character check in instanceNameFieldFocusLost. That check only
	// informs the user and does not block OK.
	instanceNameField.addFocusListener(new JDBCDialogInstanceNameFieldFocusListener(this));
	jdbcPanel.add(instanceNameField);
	// Only 10 pixels wide. The node constructor hides it, yet it still carries the node name into
	// readJDBC.
	instanceNameField.setBounds(10, 10, 10, 20);

	testConnectionButton.setText("Test Connection");
	// A mouse listener reacts to mouse presses only, so pressing this button from the keyboard
	// does not run it. The same holds for the Cancel button.
	testConnectionButton.addMouseListener(new JDBCDialogTestConnectionButtonMouseListener(this));
	jdbcPanel.add(testConnectionButton);
	testConnectionButton.setBounds(390, 10, 140, 23);

	fieldsScrollPane.setBorder(BorderFactory.createTitledBorder("Fields"));
	jdbcPanel.add(fieldsScrollPane);
	fieldsScrollPane.setBounds(300, 100, 230, 220);

	tabbedPane.addTab("JDBC", jdbcPanel);

	getContentPane().add(tabbedPane);
	// The tabs take the upper 370 pixels. Cancel and OK sit below them at y=390 on the content
	// pane itself.
	tabbedPane.setBounds(10, 10, 560, 370);
	tabbedPane.getAccessibleContext().setAccessibleName("JDBC");

	cancelButton.setText("Cancel");
	cancelButton.addMouseListener(new JDBCDialogCancelButtonMouseListener(this));
	getContentPane().add(cancelButton);
	cancelButton.setBounds(190, 390, 80, 23);

	okButton.setText("OK");
	okButton.addActionListener(new JDBCDialogOkButtonActionListener(this));
	getContentPane().add(okButton);
	okButton.setBounds(340, 390, 80, 23);
	getContentPane().add(outputFormatField);
	// Tiny fields on the content pane that keep the scheme's input and output format class names.
	// The node constructor fills and hides them so the names survive a round trip through
	// readJDBC.
	outputFormatField.setBounds(20, 390, 20, 20);
	getContentPane().add(inputFormatField);
	inputFormatField.setBounds(50, 390, 20, 20);

	pack();
    }

    /**
     * Returns the combo's current selection cast to String, which can be text typed into the
     * editable box.
     */
    public String getDriver()
    {
	return (String) driverClassCombo.getSelectedItem();
    }

    public String getSinkMode()
    {
	return (String) sinkModeCombo.getSelectedItem();
    }

    public String getUrl()
    {
	return (String) urlCombo.getSelectedItem();
    }

    /**
     * Text getters such as this one return the raw widget text without trimming or parsing.
     * Numeric settings like the batch size stay strings.
     */
    public String getBatchsize()
    {
	return batchSizeField.getText();
    }

    public String getColumFields()
    {
	return columnFieldsField.getText();
    }

    public String getColumNames()
    {
	return columnNamesArea.getText();
    }

    public String getColumnDefs()
    {
	return columnDefsArea.getText();
    }

    public String getColumns()
    {
	return columnsArea.getText();
    }

    public String getConcurentReads()
    {
	return concurrentReadsField.getText();
    }

    public String getCondition()
    {
	return conditionsField.getText();
    }

    public String getCountQuery()
    {
	return countQueryField.getText();
    }

    public String getDescTableName()
    {
	return descTableNameField.getText();
    }

    public String getInputFormat()
    {
	return inputFormatField.getText();
    }

    public String getLimit()
    {
	return limitField.getText();
    }

    public String getOrderBy()
    {
	return orderByField.getText();
    }

    public String getOutputFormat()
    {
	return outputFormatField.getText();
    }

    public String getPassword()
    {
	return passwordField.getText();
    }

    public String getPrimaryKeys()
    {
	return primaryKeysField.getText();
    }

    public String getSelectQuery()
    {
	return selectQueryField.getText();
    }

    /**
     * Can be text that no connection test listed, because the combo is editable and
     * setSelectedItem keeps values outside the list.
     */
    public String getTableName()
    {
	return (String) tableNameCombo.getSelectedItem();
    }

    public String getUpdateBy()
    {
	return updateByField.getText();
    }

    public String getUpdateByFields()
    {
	return updateByFieldsField.getText();
    }

    public String getUsername()
    {
	return usernameField.getText();
    }

    public String getInstanceName()
    {
	return instanceNameField.getText();
    }

    /**
     * Copies the dialog values into jdbcNode. The node name is read from this dialog's own field,
     * and every other value comes from jd. A new scheme and a new table description are built on
     * each call and keyed by the node's ID. Any scheme or description the node held before is
     * replaced: by the new object when it is valid, or by null when it is not.
     */
    public void readJDBC(JDBCDialog jd, JDBCSinkNode jdbcNode)
    {
	jdbcNode.setNodeName(instanceNameField.getText());
	jdbcNode.setConnectionUrl(jd.getUrl());
	jdbcNode.setUsername(jd.getUsername());
	jdbcNode.setPassword(jd.getPassword());
	jdbcNode.setDriverClassName(jd.getDriver());
	jdbcNode.setBatchSize(jd.getBatchsize());
	jdbcNode.setConcurrentReads(jd.getConcurentReads());
	jdbcNode.setSinkMode(jd.getSinkMode());
	jdbcNode.setTableName(jd.getTableName());

	JDBCSinkScheme js = new JDBCSinkScheme();
	js.setJdbcID(jdbcNode.getID());
	js.setInputFormatClass(jd.getInputFormat());
	js.setOutputFormatClass(jd.getOutputFormat());
	js.setColumnFields(jd.getColumFields());
	js.setColumns(jd.getColumns());
	js.setConditions(jd.getCondition());
	js.setCountQuery(jd.getCountQuery());
	js.setLimit(jd.getLimit());
	js.setOrderBy(jd.getOrderBy());
	js.setSelectQuery(jd.getSelectQuery());
	js.setUpdateBy(jd.getUpdateBy());
	js.setUpdateByFields(jd.getUpdateByFields());

	// Called before getValidNode is read. That flag alone decides whether the node keeps this
	// scheme or has its scheme cleared.
	js.getInstance();

	if(js.getValidNode())
	{
	    jdbcNode.setJDBCScheme(js);
	}
	else
	{
	    jdbcNode.setJDBCScheme(null);
	}

	TableDesc td = new TableDesc();

	td.setJdbcID(jdbcNode.getID());
	td.setColumnDefs(jd.getColumnDefs());
	td.setColumnNames(jd.getColumNames());
	td.setPrimaryKeys(jd.getPrimaryKeys());
	td.setTableName(jd.getDescTableName());
	Helper.debug(getClass(), "desc table name :" + jd.getDescTableName());
	// Same pattern as the scheme: getInstance runs first, then getValidNode decides between
	// attaching the description and clearing it.
	td.getInstance();

	if(td.getValidNode())
	{
	    jdbcNode.setTableDesc(td);
	}
	else
	{
	    jdbcNode.setTableDesc(null);
	}
    }

    /**
     * Checks the required fields in a fixed order: URL, driver, username, password, Columns, then
     * the four Table Desc fields. It stops at the first one whose trimmed text is empty, shows an
     * error, moves focus to that widget and returns false. Text made only of spaces counts as
     * empty, and only one problem is reported per call. Batch size, concurrent reads, sink mode
     * and table name are not checked.
     */
    final boolean isDataValid()
    {
	String tempStr;

	if((tempStr = (String) urlCombo.getSelectedItem()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "Url may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    urlCombo.requestFocus();

	    return false;
	}

	if((tempStr = (String) driverClassCombo.getSelectedItem()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "JDBC Driver may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    driverClassCombo.requestFocus();

	    return false;
	}

	if((tempStr = usernameField.getText().trim()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "User Name may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    usernameField.requestFocus();

	    return false;
	}

	if((tempStr = passwordField.getText().trim()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "Password may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    passwordField.requestFocus();

	    return false;
	}

	if((tempStr = columnsArea.getText().trim()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "Columns of JDBC Scheme may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    columnsArea.requestFocus();

	    return false;
	}

	if((tempStr = descTableNameField.getText().trim()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "Table name of Table Desc may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    descTableNameField.requestFocus();

	    return false;
	}

	if((tempStr = columnNamesArea.getText().trim()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "Column Names of Table Desc may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    columnNamesArea.requestFocus();

	    return false;
	}

	if((tempStr = columnDefsArea.getText().trim()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "Column Defs of Table Desc may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    columnDefsArea.requestFocus();

	    return false;
	}

	if((tempStr = primaryKeysField.getText().trim()).trim().equals(""))
	{
	    JOptionPane.showMessageDialog(this, "Primary Keys of Table Desc may not be empty!", "Error", JOptionPane.ERROR_MESSAGE);
	    primaryKeysField.requestFocus();

	    return false;
	}

	return true;
    }

    /**
     * invokeLater queues the launcher on the AWT event-dispatch thread, so the dialog is built
     * there and not on the main thread.
     */
    public static void main(String args[])
    {
	EventQueue.invokeLater(new JDBCDialogLauncher());
    }

    /**
     * Copies the whole Columns text into both Column Defs and Column Names on every focus loss.
     * Anything typed in those two areas is overwritten. For example, Columns "id, name" leaves
     * both areas holding "id, name".
     */
    static void columnsAreaFocusLost(JDBCDialog dialog, FocusEvent event)
    {
	dialog.columnDefsArea.setText(dialog.columnsArea.getText());
	dialog.columnNamesArea.setText(dialog.columnsArea.getText());
    }

    /**
     * A selection change in a JComboBox fires a deselect event and a select event, so this can run
     * twice per change. Each run reads the current selection. The selected text is passed to
     * getColumns as a table-name pattern with null catalog, schema and column patterns. A name
     * containing '_' or '%' can therefore match columns of several tables.
     */
    static void tableNameComboItemStateChanged(JDBCDialog dialog, ItemEvent event)
    {
	// Skipped while testConnectionButtonMouseClicked is rebuilding the combo, since each added or removed item fires
	// events here.
	if(!dialog.testingConnection)
	{
	    // Keeps the Table Desc name in step with every selection, even when no connection is open.
	    dialog.descTableNameField.setText((String) dialog.tableNameCombo.getSelectedItem());

	    if(dialog.con != null)
	    {
		try
		{
		    DatabaseMetaData metaData = dialog.con.getMetaData();
		    ResultSet columns = metaData.getColumns(null, null, (String) dialog.tableNameCombo.getSelectedItem(), null);
		    Vector rows = new Vector();

		    while(columns.next())
		    {
			String columnName = columns.getString("COLUMN_NAME");
			Vector row = new Vector();
			row.add(columnName.trim());
			// Each row is the trimmed column name plus an unticked flag. For example, a table with
			// columns ID and NAME gives rows [ID, false] and [NAME, false].
			row.add(new Boolean(false));
			rows.add(row);
			Helper.debug(dialog.getClass(), "COLUMN NAME : " + columnName);
		    }

		    if(rows.size() > 0)
		    {
			JDBCDialog$MyTableModel model = new JDBCDialog$MyTableModel(dialog, rows, dialog.columnsArea);
			JTable table = new JTable();
			table.setModel(model);
			table.setVisible(true);
			dialog.fieldsScrollPane.setViewportView(table);
			dialog.fieldsScrollPane.setVisible(true);
			table.requestFocus();
			// Returning here skips the hide below, so the new table stays visible.
			return;
		    }

		    // A table with zero matching columns hides the Fields pane, which drops any earlier
		    // column list from view.
		    dialog.fieldsScrollPane.setVisible(false);
		}
		catch(Exception e)
		{
		    // column lookup failures leave the fields view as it is
		}
	    }
	}
    }

    /**
     * Runs Helper.isValidVariable on the trimmed name. The message has a null parent, so it is
     * centred on the screen and not on the dialog, and it does not stop the user from leaving the
     * field.
     */
    static void instanceNameFieldFocusLost(JDBCDialog dialog, FocusEvent event)
    {
	if(!Helper.isValidVariable(dialog.instanceNameField.getText().trim()))
	{
	    JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
	}
    }

    /**
     * testingConnection is set first so that removeAllItems, addItem and setSelectedItem below do
     * not start column lookups. It is reset after the try block, on success and after a caught
     * failure alike. Class.forName loads the chosen driver class before DriverManager is asked for
     * a connection. Any Exception from loading, connecting or listing tables is shown to the user
     * as its toString.
     */
    static void testConnectionButtonMouseClicked(JDBCDialog dialog, MouseEvent event)
    {
	dialog.testingConnection = true;

	try
	{
	    Class.forName((String) dialog.driverClassCombo.getSelectedItem());
	    // The new connection is kept in con. tableNameComboItemStateChanged needs it to list columns, and it stays
	    // null until a test has succeeded.
	    Connection newCon = DriverManager.getConnection((String) dialog.urlCombo.getSelectedItem(), dialog.usernameField.getText(), dialog.passwordField.getText());
	    // The old connection is closed only after the new one has opened. A failed test therefore
	    // leaves the previous connection, and the combo contents, unchanged.
	    dialog.closeConnection();
	    dialog.con = newCon;
	    JOptionPane.showMessageDialog(null, "Connection is established.", "Information", JOptionPane.INFORMATION_MESSAGE);

	    DatabaseMetaData metaData = dialog.con.getMetaData();
	    String[] tableTypes = {"TABLE"};
	    // Lists only objects of type TABLE, with the schema pattern set to the username in upper
	    // case. For example, user "scott" lists the tables of schema "SCOTT".
	    ResultSet tables = metaData.getTables(null, dialog.usernameField.getText().toUpperCase(), null, tableTypes);
	    String selectedItem = (String) dialog.tableNameCombo.getSelectedItem();
	    dialog.tableNameCombo.removeAllItems();

	    while(tables.next())
	    {
		dialog.tableNameCombo.addItem(tables.getString("TABLE_NAME"));
	    }
	    tables.close();

	    // Restores the earlier choice. It is kept even when the new list lacks it, because the
	    // combo is editable. testingConnection is still true here, so this does not list columns;
	    // another selection is needed for that.
	    dialog.tableNameCombo.setSelectedItem(selectedItem);
	    dialog.tableNameCombo.setVisible(true);
	}
	catch(Exception e)
	{
	    JOptionPane.showMessageDialog(null, e.toString(), "Connection Failed", JOptionPane.INFORMATION_MESSAGE);
	}

	dialog.testingConnection = false;
    }

    /**
     * Closes the test connection before the window goes away. Cancel, a valid OK and the window
     * close button (DISPOSE_ON_CLOSE) all come through here.
     */
    public void dispose()
    {
	closeConnection();
	super.dispose();
    }

    /**
     * Errors from close are ignored. con is set to null either way, so a second call does nothing
     * and tableNameComboItemStateChanged stops looking up columns.
     */
    private void closeConnection()
    {
	if(con != null)
	{
	    try
	    {
		con.close();
	    }
	    catch(Exception e)
	    {
		// nothing more to release
	    }
	    con = null;
	}
    }

    /**
     * Only disposes, which also closes any test connection. No widget values are read back here.
     */
    static void cancelButtonMouseClicked(JDBCDialog dialog, MouseEvent event)
    {
	dialog.dispose();
    }

    /**
     * If validation fails, the dialog stays open with focus on the first empty required field.
     * Otherwise it is disposed, which closes any test connection.
     */
    static void okButtonActionPerformed(JDBCDialog dialog, MouseEvent event)
    {
	if(dialog.isDataValid())
	{
	    dialog.dispose();
	}
    }

    private JPanel jdbcPanel;
    private JPanel jdbcSchemaPanel;
    private JPanel tableDescPanel;
    private JTabbedPane tabbedPane;
    private JLabel columnFieldsColon;
    private JLabel columnFieldsLabel;
    private JLabel columnsColon;
    private JLabel columnsLabel;
    private JLabel conditionsColon;
    private JLabel conditionsLabel;
    private JLabel countQueryColon;
    private JLabel countQueryLabel;
    private JLabel limitColon;
    private JLabel limitLabel;
    private JLabel orderByColon;
    private JLabel orderByLabel;
    private JLabel selectQueryColon;
    private JLabel selectQueryLabel;
    private JLabel updateByColon;
    private JLabel updateByLabel;
    private JLabel updateByFieldsColon;
    private JLabel updateByFieldsLabel;
    private JLabel batchSizeColon;
    private JLabel batchSizeLabel;
    private JLabel columnDefsColon;
    private JLabel columnDefsLabel;
    private JLabel columnNamesColon;
    private JLabel columnNamesLabel;
    private JLabel concurrentReadsColon;
    private JLabel concurrentReadsLabel;
    private JLabel connectionUrlColon;
    private JLabel connectionUrlLabel;
    private JLabel driverClassNameColon;
    private JLabel driverClassNameLabel;
    private JLabel jdbcTableNameColon;
    private JLabel jdbcTableNameLabel;
    private JLabel passwordColon;
    private JLabel passwordLabel;
    private JLabel primaryKeysColon;
    private JLabel primaryKeysLabel;
    private JLabel sinkModeColon;
    private JLabel sinkModeLabel;
    private JLabel tableNameColon;
    private JLabel tableNameLabel;
    private JLabel usernameColon;
    private JLabel usernameLabel;
    /**
     * Package-visible so that columnsAreaFocusLost, and the table model that receives columnsArea,
     * can read and write them.
     */
    JTextArea columnDefsArea;
    JTextArea columnNamesArea;
    JTextArea columnsArea;
    private JTextField batchSizeField;
    private JTextField columnFieldsField;
    private JTextField concurrentReadsField;
    private JTextField conditionsField;
    private JTextField countQueryField;
    private JTextField limitField;
    private JTextField orderByField;
    JTextField passwordField;
    private JTextField primaryKeysField;
    private JTextField selectQueryField;
    private JTextField updateByField;
    private JTextField updateByFieldsField;
    JTextField usernameField;
    JComboBox driverClassCombo;
    private JComboBox sinkModeCombo;
    JComboBox tableNameCombo;
    JComboBox urlCombo;
    private JButton cancelButton;
    private JButton okButton;
    private JButton testConnectionButton;
    private JScrollPane columnDefsScrollPane;
    private JScrollPane columnNamesScrollPane;
    private JScrollPane columnsScrollPane;
    JTextField descTableNameField;
    /**
     * Holds the column table that tableNameComboItemStateChanged builds. It is shown only while
     * the chosen table has columns.
     */
    JScrollPane fieldsScrollPane;
    JTextField instanceNameField;
    private JTextField outputFormatField;
    private JTextField inputFormatField;
    /**
     * The connection from the last successful test, or null. This dialog owns it and closes it in
     * closeConnection.
     */
    Connection con;
    // set while the table list is reloaded, so that item events of the table combo are ignored
    boolean testingConnection = false;
}
