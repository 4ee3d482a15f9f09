/*
 * Edits a code-defined function node in a Swing dialog: four Java editors hold global variables,
 * the operate body, the cleanup body and extra methods, and an Output Fields tab shows the output
 * columns as a JGo record. The node constructor copies the node's settings into hidden text
 * fields, the editors and that record. Compile turns the editor text into a class via
 * CodeFunction, compiles it, rebuilds the record from the generated output fields, then applies
 * and saves; OK applies and flags the project window when downstream fields differ. Completion
 * popups share caretPosition, startField and visibility flags with nested listeners that insert
 * the chosen entry.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoDocumentEvent;
import com.nwoods.jgo.JGoDocumentListener;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLabeledLink;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.FileHandler;

import hgrid247.HGridWindow;
import hgrid247.editor.CreateTransformFunction;
import hgrid247.editor.JavaContext;
import hgrid247.editor.JavaEditorKit;
import hgrid247.editor.MyCompiler;
import hgrid247.editor.Token;
import hgrid247.function.Function;
import hgrid247.node.CodeFunctionNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.FocusListener;

/**
 * The dialog also acts as a JGo document and view listener: viewChanged and documentChanged
 * restyle links, or unhook a pipe from a file node, depending on the event hint they receive.
 */
public class CodeFunctionDialogV1 extends JDialog implements JGoDocumentListener, JGoViewListener {

	/**
	 * Maps names usable in the operate body, such as "arguments" or
	 * "functionCall.getOutputCollector()", to fully qualified Cascading type names; only the node
	 * constructor fills it.
	 */
	Map typeMap;

	/**
	 * Window told after OK whether downstream fields still match (setCmdApply); OK needs it set
	 * before it is pressed. It is separate from parentWindow, which is the one saved after a
	 * successful compile.
	 */
	HGridWindow projectWindow;

	public HGridWindow getProjectWindow() {
		return projectWindow;
	}

	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}

	private JComboBox assertionCombo;
	private JComboBox assertionLevelCombo;
	private JButton cancelButton;
	private JButton compileButton;
	private JButton okButton;

	private JLabel operateLabel1;
	private JLabel operateLabel2;
	private JLabel operateLabel3;

	private JLabel cleanupLabel1;
	private JLabel cleanupLabel2;
	private JLabel cleanupLabel3;

	private JPanel outputFieldsPanel;
	private JPanel globalVariablePanel;
	private JPanel operateMethodPanel;
	private JPanel globalTabPanel;
	private JPanel cleanupMethodPanel;
	private JPanel operateTabPanel;
	private JPanel cleanupTabPanel;
	private JPanel additionalTabPanel;
	private JPanel additionalMethodPanel;
	private JScrollPane globalScroll;
	private JScrollPane additionalScroll;
	private JScrollPane cleanupScroll;
	private JTabbedPane tabbedPane;
	private JEditorPane additionalEditor;
	private JEditorPane cleanupEditor;
	private JEditorPane operateEditor;
	JEditorPane globalEditor;
	private JScrollPane operateScroll;
	private JScrollPane outputFieldsScroll;
	/**
	 * These text fields carry the node's argument selector, instance name and output selector; the
	 * node constructor hides them, so the getters and applyChanges read the values loaded from the
	 * node rather than user input.
	 */
	JTextField argumentSelectorField;
	private JTextField eachNameField;
	JTextField instanceNameField;
	JTextField outputSelectorField;
	private JTextField prevPipeField;
	/**
	 * Set to true by OK and false by Cancel, so the caller can test it once the modal dialog
	 * returns.
	 */
	public boolean okPressed;
	/**
	 * Both start as empty vectors in each constructor.
	 */
	public Vector filterRows;
	public Vector functionRows;
	CodeFunctionNode functionNode;
	private String fileName;
	/**
	 * Class name handed to listMethods when the method completion list opens; it starts empty, in
	 * which case listMethods fails to load a class and no list appears.
	 */
	String methodClassName;
	private JGoDocument document;
	private FunctionRecordView functionRecordView;
	/**
	 * Mutated in place by getDefaultLocation, which moves it 4 pixels right and down on each call.
	 */
	protected Point myDefaultLocation;
	/**
	 * Fallback top-left corner for the output record when the node stores no x position.
	 */
	protected Point myOutputLocation;
	/**
	 * Output column names split from a comma list; null means the record has no rows. Index j here
	 * lines up with index j of outputFieldTypes in createTypeCombo.
	 */
	private String[] outputFieldNames;
	private String[] outputFieldTypes;
	/**
	 * The single record shown in the Output Fields view; refreshOutputRecord rebuilds its rows in
	 * place instead of creating a new one.
	 */
	private RecordNode outputRecord;
	private HGridWindow parentWindow;

	// utuk code completion
	JList fieldList;
	JList methodList;
	JScrollPane fieldScroll;
	JScrollPane methodScroll;
	/**
	 * Sorted field names currently offered in the field popup; ListKeyListener searches this array
	 * by index, so it must stay in the same order as the list model.
	 */
	String[] fieldNames;
	private String[] methodNames;
	/**
	 * Caret offset captured when a popup opens; every insertion path computes its replacement
	 * range from this value and startField.
	 */
	int caretPosition;
	int selectedIndex;
	/**
	 * Prefix typed before the popup opened; entries are kept when they start with it ignoring
	 * case, and its length sets where the replacement begins.
	 */
	String startField;
	/**
	 * True while the field popup scroll pane is attached to an editor; the listeners test it
	 * before the method flag, so the field popup wins if both are set.
	 */
	boolean fieldListVisible;
	boolean methodListVisible;
	/**
	 * When true, the next focus gain of a popup list inserts the selected entry; the focus
	 * listeners reset it to false first so the insertion runs once.
	 */
	boolean focusPending;
	/**
	 * Text shown in the error box after a failed class creation; generateCodeFunction sets it on
	 * each attempt.
	 */
	private String compileMessage;
	/**
	 * Editor identifiers passed to the key and list listeners as editorValue; their values equal
	 * the tab indexes of the matching editor tabs.
	 */
	public static final int GLOBAL = 0;
	public static final int OPERATE = 1;
	public static final int CLEANUP = 2;
	public static final int ADDITIONAL = 3;
	/**
	 * Starts false in both constructors.
	 */
	boolean modified;

	/**
	 * Creates new form FunctionDialog
	 */
	public CodeFunctionDialogV1(Frame parent, boolean modal) {
		super(parent, modal);

		String[] fontStyle = { "Font.PLAIN", "Font.ITALIC", "Font.BOLD", "Font.ITALIC+Font.BOLD" };
		int[] fontStyleCode = { Font.PLAIN, Font.ITALIC, Font.BOLD, Font.ITALIC + Font.BOLD };

		String[] typeCodeFunctions = { "cascading.flow.FlowProcess", "cascading.operation.BaseOperation",
				"cascading.operation.Function", "cascading.operation.FunctionCall", "cascading.tuple.Fields",
				"cascading.tuple.Tuple", "cascading.tuple.TupleEntry", "cascading.operation.OperationCall",
				"cascading.tuple.TupleEntryCollector" };

		Map map = new HashMap();
		typeMap = new HashMap();

		okPressed = false;
		filterRows = new Vector();
		functionRows = new Vector();
		fileName = "";
		methodClassName = "";
		myDefaultLocation = new Point(10, 10);
		myOutputLocation = new Point(10, 5);
		fieldList = null;
		methodList = null;

		selectedIndex = -1;
		startField = "";
		fieldListVisible = false;
		methodListVisible = false;
		compileMessage = "";

		modified = false;

		// Builds the widgets only; none of the node-dependent setup below runs, so methods that
		// read functionNode, document or the editors' content need the node constructor instead.
		initComponents();
	}

	/**
	 * Creates the dialog for the given code function node.
	 */
	public CodeFunctionDialogV1(Frame parent, boolean modal, CodeFunctionNode functionNode) {
		super(parent, modal);

		String[] fontStyle = { "Font.PLAIN", "Font.ITALIC", "Font.BOLD", "Font.ITALIC+Font.BOLD" };
		int[] fontStyleCode = { Font.PLAIN, Font.ITALIC, Font.BOLD, Font.ITALIC + Font.BOLD };

		String[] typeCodeFunctions = { "cascading.flow.FlowProcess", "cascading.operation.BaseOperation",
				"cascading.operation.Function", "cascading.operation.FunctionCall", "cascading.tuple.Fields",
				"cascading.tuple.Tuple", "cascading.tuple.TupleEntry", "cascading.operation.OperationCall",
				"cascading.tuple.TupleEntryCollector" };

		Map map = new HashMap();
		typeMap = new HashMap();

		okPressed = false;
		filterRows = new Vector();
		functionRows = new Vector();
		fileName = "";
		methodClassName = "";
		myDefaultLocation = new Point(10, 10);
		myOutputLocation = new Point(10, 5);
		fieldList = null;
		methodList = null;

		selectedIndex = -1;
		startField = "";
		fieldListVisible = false;
		methodListVisible = false;
		compileMessage = "";

		modified = false;

		// initComponents must come first because every following line writes into a widget it
		// creates; functionNode must be set before loadTable, which reads it.
		initComponents();
		this.functionNode = functionNode;
		// This text is replaced by the node's input fields a few lines further down.
		this.argumentSelectorField.setText(functionNode.getFieldArgumentSelector());

		// Expressions the operate body can use and the Cascading type each one resolves to.
		typeMap.put("result", "cascading.tuple.Tuple");
		typeMap.put("arguments", "cascading.tuple.TupleEntry");
		typeMap.put("functionCall", "cascading.operation.FunctionCall");
		typeMap.put("functionCall.getOutputCollector()", "cascading.tuple.TupleEntryCollector");
		typeMap.put("outputCollector", "cascading.tuple.TupleEntryCollector");

		Vector rowFunction = new Vector();
		Vector funcRow = new Vector();

		Vector nextNode = functionNode.getNextNode();
		// A node that already has downstream nodes keeps its name read-only, so links from later
		// nodes keep pointing at the same name.
		if (nextNode.size() > 0) {
			instanceNameField.setEditable(false);
		} else {
			instanceNameField.setEditable(true);
		}

		instanceNameField.setText(functionNode.getName());
		this.outputSelectorField.setText(functionNode.getOutputtFieldSelector());
		this.prevPipeField.setText(functionNode.getPrevPipe());
		boolean check = functionNode.getFieldArgumentSelector().equals("");

		this.argumentSelectorField.setText(functionNode.getInFields());

		// Nodes that need no pipe name get an empty, disabled field, so getEachName returns "" and
		// applyChanges stores that as the pipe name.
		if (functionNode.isPipeNameNeeded()) {
			this.eachNameField.setText(functionNode.getPipeName());
		} else {
			this.eachNameField.setText("");
			this.eachNameField.setEnabled(false);
		}

		// Assertion choices are built in initComponents but never shown for a code function.
		assertionCombo.setVisible(false);
		assertionLevelCombo.setVisible(false);

		// loadTable sets the bounds to 630 by 600; the setBounds at the end of this constructor
		// overrides that with 700 by 670.
		loadTable();

		// document must be taken from the view before createOutputRecord runs, because that method
		// adds the new record to it.
		functionRecordView = new FunctionRecordView();
		document = functionRecordView.getDocument();
		outputFieldsScroll.add(functionRecordView);
		outputFieldsScroll.setViewportView(functionRecordView);
		functionRecordView.setBorder(new TitledBorder("Output Field(s)"));

		// Buat Output Record
		String stringFieldNames = functionNode.getOutFields().trim();
		// An empty out-field string leaves outputFieldNames null rather than a one-element array
		// with "", so the record is built with no rows.
		if (!stringFieldNames.equals("")) {
			outputFieldNames = functionNode.getOutFields().split(",");
		} else {
			outputFieldNames = null;
		}

		String stringFieldTypes = functionNode.getOutFieldsType();
		// Types are split the same way; createTypeCombo falls back to String for any row past the
		// end of this array.
		if (!stringFieldTypes.equals("")) {
			outputFieldTypes = stringFieldTypes.split(",");
		} else {
			outputFieldTypes = null;
		}

		Point location = getDefaultLocation();
		if (location == null) {
			location = new Point(500, 100);
		}

		// Both flags are true, so the record is vertical with the scroll bar on the right and rows
		// get no port.
		outputRecord = createOutputRecord(true, true);
		outputRecord.setOutputRecord(true);
		outputRecord.setTopLeft(getOutputRecordLocation());
		if (this.outputFieldNames != null) {
			// Each row takes 17 pixels plus 20 for the header: three fields give 17 * 3 + 20 = 71,
			// no fields give 20.
			outputRecord.setHeight(17 * outputFieldNames.length + 20);
		} else {
			outputRecord.setHeight(20);
		}

		outputRecord.setWidth(350);

		int n = outputRecord.getListArea().getDataWidth();
		// The view keeps this record so applyChanges can read the field names back from
		// functionRecordView.
		functionRecordView.outputRecord = outputRecord;

		// The four editor set-ups read the node's stored code, so they run after functionNode is
		// assigned.
		variableEditor();

		// Code editor untuk operate method
		operateEditor();
		// code editor untuk cleanup method
		cleanupEditor();
		// code editor untuk additional method
		additionalEditor();

		this.instanceNameField.setVisible(false);
		this.prevPipeField.setVisible(false);
		this.eachNameField.setVisible(false);
		this.argumentSelectorField.setVisible(false);
		this.outputSelectorField.setVisible(false);

		setTitle("Function Properties (" + functionNode.getLabel().getText() + ")");
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 700 by 670 dialog: on a 1920 by 1080 screen the corner is at ((1920 - 700) /
		// 2, (1080 - 670) / 2) = (610, 205).
		setBounds((dim.width - 700) / 2, (dim.height - 670) / 2, 700, 670);
	}

	/**
	 * Re-applies the title, centred 630 by 600 bounds and field editability from the node. The
	 * pipe name stays read-only when empty, and the argument selector is editable only while it is
	 * empty, so selectors loaded from the node cannot be changed here.
	 */
	public void loadTable() {
		Vector vector = new Vector();
		int i;

		// Without a function on the node the vector stays empty and the loop body never runs.
		if (functionNode.getFunction() != null) {
			vector = functionNode.getFunction().getFieldRows();
		}

		for (i = 0; i < vector.size(); i++) {
			Vector row = (Vector) vector.get(i);
			String type = (String) row.get(1);
			row.get(2);
			type.equalsIgnoreCase("String");
		}
		argumentSelectorField.requestFocus();
		setTitle("Function Properties (" + functionNode.getLabel().getText() + ")");
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((dim.width - 630) / 2, (dim.height - 600) / 2, 630, 600);

		if (eachNameField.getText().trim().equals("")) {
			eachNameField.setEditable(false);
		} else {
			eachNameField.setEditable(true);
		}

		if (argumentSelectorField.getText().trim().equals("")) {
			argumentSelectorField.setEditable(true);
		} else {
			argumentSelectorField.setEditable(false);
		}

		this.instanceNameField.setVisible(false);
		this.prevPipeField.setVisible(false);
		this.eachNameField.setVisible(false);
		this.argumentSelectorField.setVisible(false);
		this.outputSelectorField.setVisible(false);
	}

	/**
	 * fileName is assigned after the delegated constructor finishes, so the node set-up itself
	 * runs with fileName "".
	 */
	public CodeFunctionDialogV1(Frame parent, boolean modal, CodeFunctionNode functionNode, String fileName) {
		this(parent, modal, functionNode);
		this.fileName = fileName;
	}

	/**
	 * Splits the argument selector on commas, trims and sorts the names, and returns rows of
	 * [name, name] after a blank first row. StringTokenizer skips empty tokens, so "b, ,a" and
	 * "b,a" both give [["",""],["a","a"],["b","b"]]; the row count is countTokens() + 1, which
	 * matches the number of names written.
	 */
	public String[][] getFields() {
		String input = getArgumentSelector();
		StringTokenizer st = new StringTokenizer(input, ",");
		ArrayList list = new ArrayList();
		String[][] fields = new String[st.countTokens() + 1][2];

		int j = 0;
		while (st.hasMoreElements()) {
			list.add(((String) st.nextElement()).trim());
		}
		Collections.sort(list);

		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			String field = (String) iter.next();
			fields[j + 1][0] = field;
			fields[j + 1][1] = field;
			j++;
		}
		fields[0][0] = "";
		fields[0][1] = "";
		return fields;
	}

	public void setFileName(String fileName) {
		// Used by generateFunction, generateCodeFunction, applyChanges and listMethods to find the
		// project directory.
		this.fileName = fileName;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		instanceNameField = new JTextField();
		prevPipeField = new JTextField();
		assertionLevelCombo = new JComboBox();
		assertionCombo = new JComboBox();
		eachNameField = new JTextField();
		argumentSelectorField = new JTextField();
		outputSelectorField = new JTextField();
		tabbedPane = new JTabbedPane();
		globalTabPanel = new JPanel();
		globalVariablePanel = new JPanel();
		globalScroll = new JScrollPane();
		globalEditor = new JEditorPane();
		operateTabPanel = new JPanel();
		operateMethodPanel = new JPanel();
		operateScroll = new JScrollPane();
		operateEditor = new JEditorPane();
		operateLabel1 = new JLabel();
		operateLabel2 = new JLabel();
		operateLabel3 = new JLabel();
		cleanupTabPanel = new JPanel();
		cleanupMethodPanel = new JPanel();
		cleanupScroll = new JScrollPane();
		cleanupEditor = new JEditorPane();
		cleanupLabel1 = new JLabel();
		cleanupLabel2 = new JLabel();
		cleanupLabel3 = new JLabel();
		additionalTabPanel = new JPanel();
		additionalMethodPanel = new JPanel();
		additionalScroll = new JScrollPane();
		additionalEditor = new JEditorPane();
		outputFieldsPanel = new JPanel();
		outputFieldsScroll = new JScrollPane();
		okButton = new JButton();
		cancelButton = new JButton();
		compileButton = new JButton();

		// The content pane has no layout manager, so every direct child needs explicit bounds or
		// it stays invisible.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		getContentPane().setLayout(null);

		// Each listener receives this dialog and reaches the private handlers through the static
		// forwarding methods near the end of the class.
		instanceNameField.addActionListener(new CodeFunctionDialogV1InstanceNameFieldActionListener(this));
		instanceNameField.addFocusListener(new CodeFunctionDialogV1InstanceNameFieldFocusListener(this));
		getContentPane().add(instanceNameField);
		// The helper fields sit along the bottom edge with widths of a few pixels and are hidden
		// later; they exist to hold values, not for editing.
		instanceNameField.setBounds(20, 600, 6, 20);

		prevPipeField.setEditable(false);
		getContentPane().add(prevPipeField);
		prevPipeField.setBounds(20, 600, 10, 20);

		assertionLevelCombo.setEditable(true);
		assertionLevelCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AssertionLevel.NONE", "AssertionLevel.STRICT", "AssertionLevel.VALID" }));
		assertionLevelCombo.addActionListener(new CodeFunctionDialogV1AssertionLevelComboActionListener(this));
		getContentPane().add(assertionLevelCombo);
		assertionLevelCombo.setBounds(0, 600, 30, 20);

		assertionCombo.setEditable(true);
		assertionCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AssertEquals", "AssertEqualsAll", "AssertExpression", "AssertGroupBase", "AssertGroupSizeEquals",
				"AssertGroupSizeLessThan", "AssertGroupSizeMoreThan", "AssertMatches", "AssertMatchesAll", "AssertNotNull", "AssertNull", "AssertSizeEquals", "AssertSizeLessThan",
				"AssertSizeMoreThan" }));
		getContentPane().add(assertionCombo);
		assertionCombo.setBounds(0, 600, 30, 20);
		getContentPane().add(eachNameField);
		eachNameField.setBounds(680, 600, 10, 20);

		argumentSelectorField.setEditable(false);
		argumentSelectorField.addMouseListener(new CodeFunctionDialogV1ArgumentSelectorFieldMouseListener(this));
		argumentSelectorField.addActionListener(new CodeFunctionDialogV1ArgumentSelectorFieldActionListener(this));
		getContentPane().add(argumentSelectorField);
		argumentSelectorField.setBounds(670, 600, 10, 20);

		outputSelectorField.setEditable(false);
		outputSelectorField.addMouseListener(new CodeFunctionDialogV1OutputSelectorFieldMouseListener(this));
		getContentPane().add(outputSelectorField);
		outputSelectorField.setBounds(660, 600, 10, 20);

		globalVariablePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Global Variable", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Courier New", java.awt.Font.BOLD, 14)));

		globalEditor.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 14)); // NOI18N
		globalScroll.setViewportView(globalEditor);

		// The global editor's scroll pane fills the panel width and is 471 pixels tall with a
		// flexible gap below.
		javax.swing.GroupLayout variablePanelLayout = new javax.swing.GroupLayout(globalVariablePanel);
		globalVariablePanel.setLayout(variablePanelLayout);
		variablePanelLayout.setHorizontalGroup(
				variablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(globalScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE));
		variablePanelLayout.setVerticalGroup(variablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						variablePanelLayout.createSequentialGroup()
								.addComponent(globalScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 471, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(23, Short.MAX_VALUE)));

		javax.swing.GroupLayout globalTabPanelLayout = new javax.swing.GroupLayout(globalTabPanel);
		globalTabPanel.setLayout(globalTabPanelLayout);
		globalTabPanelLayout.setHorizontalGroup(globalTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(globalTabPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(globalVariablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		globalTabPanelLayout.setVerticalGroup(globalTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						globalTabPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(globalVariablePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(27, Short.MAX_VALUE)));

		// Tabs are added in the order Global, Operate, Cleanup, Additional, Output Fields, giving
		// indexes 0 to 4.
		tabbedPane.addTab("Global Variable", globalTabPanel);

		operateMethodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "public void operate(FlowProcess flowProcess,  FunctionCall functionCall)",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Courier New", java.awt.Font.BOLD, 14)));

		operateEditor.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 14)); // NOI18N
		operateScroll.setViewportView(operateEditor);

		operateLabel1.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12));
		// These three labels show the preamble text above the operate editor; the cleanup tab
		// shows the same three lines.
		operateLabel1.setText("TupleEntry arguments = functionCall.getArgument();");

		operateLabel2.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12));
		operateLabel2.setText("TupleEntryCollector outputCollector = functionCall.getOutputCollector();");

		operateLabel3.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12));
		operateLabel3.setText("Tuple result=null;");

		javax.swing.GroupLayout operateMethodPanelLayout = new javax.swing.GroupLayout(operateMethodPanel);
		operateMethodPanel.setLayout(operateMethodPanelLayout);
		operateMethodPanelLayout.setHorizontalGroup(operateMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				operateMethodPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								operateMethodPanelLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(operateScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 653, Short.MAX_VALUE)
										.addGroup(
												operateMethodPanelLayout
														.createSequentialGroup()
														.addGroup(
																operateMethodPanelLayout
																		.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(operateLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 466,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(operateLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 524,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(operateLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 524,
																				javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(129, Short.MAX_VALUE)))));
		operateMethodPanelLayout.setVerticalGroup(operateMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						operateMethodPanelLayout
								.createSequentialGroup()
								.addComponent(operateLabel1)
								.addGap(3, 3, 3)
								.addComponent(operateLabel2)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(operateLabel3)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(operateScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE).addContainerGap()));

		javax.swing.GroupLayout operateTabPanelLayout = new javax.swing.GroupLayout(operateTabPanel);
		operateTabPanel.setLayout(operateTabPanelLayout);
		operateTabPanelLayout.setHorizontalGroup(operateTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(operateTabPanelLayout.createSequentialGroup().addContainerGap()
						.addComponent(operateMethodPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		operateTabPanelLayout.setVerticalGroup(operateTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				operateTabPanelLayout
						.createSequentialGroup()
						.addGap(19, 19, 19)
						.addComponent(operateMethodPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

		tabbedPane.addTab("Operate Method", operateTabPanel);

		cleanupMethodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "public void cleanup(FlowProcess flowProcess,  FunctionCall functionCall)",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Courier New", java.awt.Font.BOLD, 14)));

		cleanupEditor.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 14)); // NOI18N
		cleanupScroll.setViewportView(cleanupEditor);

		cleanupLabel1.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12));
		cleanupLabel1.setText("TupleEntry arguments = functionCall.getArgument();");

		cleanupLabel2.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12));
		cleanupLabel2.setText("TupleEntryCollector outputCollector = functionCall.getOutputCollector();");

		cleanupLabel3.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12));
		cleanupLabel3.setText("Tuple result=null;");

		javax.swing.GroupLayout cleanupMethodPanelLayout = new javax.swing.GroupLayout(cleanupMethodPanel);
		cleanupMethodPanel.setLayout(cleanupMethodPanelLayout);
		cleanupMethodPanelLayout
				.setHorizontalGroup(cleanupMethodPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								cleanupMethodPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												cleanupMethodPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(cleanupLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 466, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(cleanupLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 524, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(cleanupLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 524, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(cleanupScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 650, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(23, Short.MAX_VALUE)));
		cleanupMethodPanelLayout.setVerticalGroup(cleanupMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				cleanupMethodPanelLayout.createSequentialGroup().addComponent(cleanupLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cleanupLabel2).addGap(4, 4, 4)
						.addComponent(cleanupLabel3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cleanupScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE).addContainerGap()));

		javax.swing.GroupLayout cleanupTabPanelLayout = new javax.swing.GroupLayout(cleanupTabPanel);
		cleanupTabPanel.setLayout(cleanupTabPanelLayout);
		cleanupTabPanelLayout.setHorizontalGroup(cleanupTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				cleanupTabPanelLayout.createSequentialGroup().addContainerGap().addComponent(cleanupMethodPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		cleanupTabPanelLayout.setVerticalGroup(cleanupTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				cleanupTabPanelLayout.createSequentialGroup().addContainerGap().addComponent(cleanupMethodPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(17, Short.MAX_VALUE)));

		tabbedPane.addTab("Cleanup Method", cleanupTabPanel);

		additionalMethodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "User Defined Method", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Courier New", java.awt.Font.BOLD, 14)));

		additionalEditor.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 14));
		additionalScroll.setViewportView(additionalEditor);

		javax.swing.GroupLayout additionalMethodPanelLayout = new javax.swing.GroupLayout(additionalMethodPanel);
		additionalMethodPanel.setLayout(additionalMethodPanelLayout);
		additionalMethodPanelLayout.setHorizontalGroup(additionalMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(additionalScroll,
				javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE));
		additionalMethodPanelLayout.setVerticalGroup(additionalMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				additionalMethodPanelLayout.createSequentialGroup().addComponent(additionalScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE)
						.addContainerGap()));

		javax.swing.GroupLayout additionalTabPanelLayout = new javax.swing.GroupLayout(additionalTabPanel);
		additionalTabPanel.setLayout(additionalTabPanelLayout);
		additionalTabPanelLayout.setHorizontalGroup(additionalTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				additionalTabPanelLayout.createSequentialGroup().addContainerGap().addComponent(additionalMethodPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addContainerGap()));
		additionalTabPanelLayout.setVerticalGroup(additionalTabPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				additionalTabPanelLayout.createSequentialGroup().addContainerGap().addComponent(additionalMethodPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE).addContainerGap()));

		tabbedPane.addTab("Additional Method(s)", additionalTabPanel);

		// The output tab also uses absolute positions: one 640 by 540 scroll pane that later holds
		// the record view.
		outputFieldsPanel.setLayout(null);
		outputFieldsPanel.add(outputFieldsScroll);
		outputFieldsScroll.setBounds(10, 10, 640, 540);

		tabbedPane.addTab("Output Fields", outputFieldsPanel);

		getContentPane().add(tabbedPane);
		// The tab pane takes the top 590 pixels and the buttons sit in the row at y = 600 below
		// it.
		tabbedPane.setBounds(0, 0, 700, 590);

		okButton.setText("OK");
		// OK uses an action listener while Cancel and Compile use mouse listeners, so Cancel and
		// Compile react only to mouse clicks, not to keyboard activation.
		okButton.addActionListener(new CodeFunctionDialogV1OkButtonActionListener(this));
		getContentPane().add(okButton);
		okButton.setBounds(490, 600, 80, 23);

		cancelButton.setText("Cancel");
		cancelButton.addMouseListener(new CodeFunctionDialogV1CancelButtonMouseListener(this));
		getContentPane().add(cancelButton);
		cancelButton.setBounds(120, 600, 80, 23);

		compileButton.setText("Compile");
		compileButton.addMouseListener(new CodeFunctionDialogV1CompileButtonMouseListener(this));
		getContentPane().add(compileButton);
		compileButton.setBounds(280, 600, 80, 23);

		// pack sizes the dialog from preferred sizes; the node constructor then replaces the
		// bounds with fixed centred ones.
		pack();
	}

	/**
	 * Copies the dialog state back into functionNode: the output field list from the record view,
	 * the selectors and names from the hidden fields, a fresh Function built from outFields, the
	 * generated class name and the four code texts. It runs on OK and after every successful
	 * compile.
	 */
	final void applyChanges() {
		RecordNode outputRec = functionRecordView.getOutputRecord();
		int len = outputRec.getNumItems();

		String outFields = "";
		// Joins the record's field names with commas and no spaces: rows a, b, c give "a,b,c"; an
		// empty record gives "".
		for (int j = 0; j < len; j++) {
			String fieldName = outputRec.getFieldName(j);
			if (j == 0) {
				outFields = fieldName;
			} else {
				outFields = outFields + "," + fieldName;
			}
		}

		functionNode.setName(this.getInstanceName());
		functionNode.setPrevPipe(this.getPrevPipe());
		functionNode.setFieldArgumentSelector(getArgumentSelector());

		// set function
		Function function = readFunction(functionNode);
		String output = "";

		if (function != null) {
			function.getInstance();
			// The declaration set from outFields becomes output, which is stored on the node as
			// its field declaration below.
			function.setFieldDeclarationNew(outFields);
			output = function.getFieldDeclaration();
			function.setValideNode(true);
			boolean isValid = function.getValidNode();
			if (isValid) {
				// The function is attached only after it is marked valid, and the node becomes its
				// parent so later lookups through the node reach it.
				functionNode.setFunction(function);
				function.setParent(functionNode);
			}
		} else {
			functionNode.setFunction(null);
		}

		functionNode.setOutputFieldSelector(getOutputSelector());
		functionNode.setPipeName(this.getEachName());
		functionNode.setFieldDeclaration(output);
		functionNode.setInFields(getArgumentSelector());

		// With no output selector the node's out fields come from getFieldDeclaration, which reads
		// the function attached just above, so this is the list built from outFields; if that is
		// empty too, the argument selector is used next.
		if (!getOutputSelector().equals("")) {
			functionNode.setOutFields(getOutputSelector());
		} else {
			functionNode.setOutFields(getFieldDeclaration());
		}

		functionNode.setFilter(null);

		// Runs after the node's name and out fields are updated, so the downstream pipes see the
		// new values.
		Helper.setPrevPipeOfNextPipe(functionNode);
		if (functionNode.getOutFields().equals("")) {
			functionNode.setOutFields(this.getArgumentSelector());
		}
		// The function's field rows are replaced by a single Fields row holding the comma list of
		// output names.
		function.setFieldRows(getNewFunctionRow(outFields));

		String directory = Helper.getProjectDirectory(fileName);
		String projectName = "";
		// The last path segment is the project name: a directory "/work/demo" gives "demo" and a
		// class name "demo.function.Function_7" for id 7; a directory with no "/" gives
		// ".function.Function_7".
		int index = directory.lastIndexOf("/");
		if (index >= 0) {
			projectName = directory.substring(index + 1, directory.length());
		}
		functionNode.setFunctionName(projectName + ".function.Function_" + functionNode.getID());

		function.setFunctionName(functionNode.getFunctionName());

		// The raw editor texts are saved on the node so the editors show them again next time the
		// dialog opens.
		functionNode.setGlobalVariable(globalEditor.getText());
		functionNode.setOperateCode(operateEditor.getText());
		functionNode.setCleanupCode(cleanupEditor.getText());
		functionNode.setAdditionalCode(additionalEditor.getText());
	}

	/**
	 * Builds the parameter rows for the function: a row is [name, type, value, editable]. Since
	 * type stays "", only the first row is produced, so outFields "a,b" gives [["Parameter-0",
	 * "Fields", "a,b", true]].
	 */
	public Vector getNewFunctionRow(String outFields) {
		Vector fieldrows = new Vector();
		// declare field tuple
		Vector rword = new Vector();
		rword.add("Parameter-0");// parameter
		rword.add("Fields");// type

		rword.add(outFields);// value
		rword.add(Boolean.valueOf(true));// edit
		fieldrows.add(rword);

		// others field
		String type = "";
		String typeValue = "";

		if (!type.equals("")) {
			// create element
			Vector row = new Vector();
			row.add("Parameter-1");// parameter
			row.add("String");// type
			row.add(typeValue);// value
			row.add(Boolean.valueOf(false));// edit
			fieldrows.add(row);
		}
		return fieldrows;
	}

	/**
	 * Creates a Function when any of name, declaration or pattern is non-empty; because the name
	 * is "function_" plus the node id, that test always passes. The declaration comes from the
	 * node's current function and the pattern is always "".
	 */
	public Function readFunction(CodeFunctionNode fnode) {

		Function function = null;

		if (!getFunction().equals("") || !getFieldDeclaration().equals("") || !getPatternString().equals("")) {
			function = new Function();

			function.setID(fnode.getID());
			function.setFunctionName(getFunction());
			function.setFieldDeclaration(getFieldDeclaration());
			function.setPattern(getPatternString());
		}

		return function;
	}

	/**
	 * Returns true when every downstream pipe's input field names and types equal this pipe's
	 * output names and types position by position. Types are compared before names and the first
	 * mismatch returns false; a pipe with no next nodes returns true. Out types "String,Integer"
	 * against in types "String,Long" fail on the second entry, and two empty strings both split to
	 * [""] and match.
	 */
	public boolean matchOF_IF(PipeNode pn) {
		Vector nextPipes = pn.getNextNode();

		String outFields = pn.getOutFields();
		String[] arrOutFields = outFields.split(",");

		String outFieldsType = pn.getOutFieldsType();
		String[] ofsType = outFieldsType.split(",");

		for (int n = 0; n < nextPipes.size(); n++) {
			PipeNode nextPipe = (PipeNode) nextPipes.get(n);
			String inFields = nextPipe.getInFields();
			String[] arrInFields = inFields.split(",");

			String inFieldsType = nextPipe.getInFieldsType();
			String[] ifsType = inFieldsType.split(",");

			if (ofsType.length != ifsType.length) {
				return false;
			}

			for (int i = 0; i < ofsType.length; i++) {
				if (!ofsType[i].equals(ifsType[i])) {
					return false;
				}
			}

			if (arrOutFields.length != arrInFields.length) {
				return false;
			}

			for (int i = 0; i < arrOutFields.length; i++) {
				if (!arrOutFields[i].equals(arrInFields[i])) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Turns the four editor texts into a Java class through CodeFunction, writes and compiles it,
	 * and on success refreshes the output record from the generated output fields, applies the
	 * changes to the node and saves the workflow. Errors from code generation and from compilation
	 * are each shown in an error box and leave the node unchanged.
	 */
	public void generateFunction() {
		String directory = Helper.getProjectDirectory(fileName);
		String projectName = "";
		int index = directory.lastIndexOf("/");
		if (index >= 0) {
			projectName = directory.substring(index + 1, directory.length());
		}

		String path = directory + "/src/" + projectName + "/function";
		String packageName = projectName + ".function";

		// The old class file for this node is removed first, so a failed compile leaves no earlier
		// class behind under the same name.
		String codePath = directory + "/build/classes/" + projectName + "/function/Function_" + functionNode.getID() + ".class";
		File classFile = new File(codePath);
		if (classFile.exists()) {
			FileHandler.deletFile(codePath);
		}

		// CodeFunction receives the code texts, the node's input fields, the package and the node
		// id; an empty getErrorMessage after generateJavaCode means the source was produced.
		CodeFunction codeFunction = new CodeFunction();
		codeFunction.setGlobalVariable(globalEditor.getText());
		codeFunction.setOperateCode(operateEditor.getText());
		codeFunction.setCleanupCode(cleanupEditor.getText());
		codeFunction.setAdditionalCode(additionalEditor.getText());
		codeFunction.setInputField(functionNode.getInFields());
		codeFunction.setPackageName(packageName);
		codeFunction.setFunctionID(functionNode.getID());

		codeFunction.generateJavaCode();
		String errorMessage = codeFunction.getErrorMessage();
		if (errorMessage.equals("")) {
			boolean result = generateCodeFunction(codeFunction.getFuntionCode());
			if (result) {
				JOptionPane.showMessageDialog(this, "Class Function_" + functionNode.getID() + " is succesfuly created", "Information", JOptionPane.INFORMATION_MESSAGE);
				// The output field names now come from the generated code, and refreshOutputRecord
				// must run before applyChanges because applyChanges reads the names back from the
				// record.
				outputFieldNames = codeFunction.getOutputField();

				this.refreshOutputRecord();
				functionRecordView.outputRecord = outputRecord;
				applyChanges();
				// instanceof is false for null, so saving is skipped when no parent window was
				// set.
				if (parentWindow instanceof HGridWindow) {
					HGridWindow w = parentWindow;
					w.saveSource();
					System.out.println("Work Flow Saved");
				}

			} else {
				// compileMessage was filled by generateCodeFunction for whichever step failed.
				JOptionPane.showMessageDialog(this, compileMessage, "Error Class Creation", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			errorMessage = codeFunction.getErrorMessage();
			JOptionPane.showMessageDialog(this, "Error : " + errorMessage, "Infromation", JOptionPane.ERROR_MESSAGE);

		}
	}// end of generate function

	/**
	 * Writes code to src/<project>/function/Function_<id>.java under the project directory,
	 * compiles it and returns whether compiling succeeded. Any outcome other than a written file
	 * returns false with compileMessage explaining why.
	 */
	public boolean generateCodeFunction(String code) {

		boolean result = false;

		CreateTransformFunction createCode;
		MyCompiler compiler;

		String directory = Helper.getProjectDirectory(fileName);
		String projectName = "";
		int index = directory.lastIndexOf("/");
		if (index >= 0) {
			projectName = directory.substring(index + 1, directory.length());
		}

		String path = directory + "/src/" + projectName + "/function";
		// HGridWindow.projectName is static, so this assignment is visible to every window in the
		// application.
		HGridWindow.projectName = projectName;
		System.out.println(" path :" + path);

		int value;
		createCode = new CreateTransformFunction();

		// cek dulu apakah file sudah ada atau belum
		value = createCode.createCodeFunction(path + "/" + "Function" + "_" + functionNode.getID() + ".java", code);

		// Any other result from createCodeFunction means the file already exists. The source is
		// deleted after compiling so the next compile can write it again instead of hitting
		// "already exists".
		if (value == CreateTransformFunction.SUCCESS) {
			// result and compileMessage both come from this compiler instance, so the message
			// always matches the attempt just made.
			compiler = new MyCompiler();
			result = compiler.compileDeleteSource(path + "/" + "Function" + "_" + functionNode.getID() + ".java");
			compileMessage = compiler.getCompileMessage();
			FileHandler.deleteFile(path + "/" + "Function" + "_" + functionNode.getID() + ".java");
		} else if (value == CreateTransformFunction.CREATE_FAILED) {
			// Creation failures and existing files both return false; only the message differs.
			compileMessage = "Can not create File";
		} else {
			compileMessage = "File already exists";
		}

		return result;
	}

	/**
	 * Returns offs spaces, for example 3 gives "   "; zero or a negative count gives "".
	 */
	public String getSpasi(int offs) {
		String space = "";
		for (int i = 0; i < offs; i++) {
			space = space + " ";
		}
		return space;
	}

	/**
	 * Only warns; the name is kept and focus still moves on, so an invalid name can still reach
	 * applyChanges.
	 */
	private void instanceNameFieldFocusLost(FocusEvent evt) {
		if (!Helper.isValidVariable(instanceNameField.getText().trim())) {
			JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * applyChanges runs before dispose and before the match check, so matchOF_IF compares against
	 * the fields just written. A mismatch with downstream pipes sets the project window's apply
	 * flag to true, a match clears it.
	 */
	private void okButtonMouseClicked(MouseEvent evt) {
		this.okPressed = true;
		applyChanges();
		this.dispose();
		if (!matchOF_IF(this.functionNode)) {
			projectWindow.setCmdApply(true);
			return;
		}
		projectWindow.setCmdApply(false);
	}

	/**
	 * A double click opens a modal read-only view of the selector text; single clicks do nothing
	 * because the field is not editable.
	 */
	private void argumentSelectorFieldMouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			ViewFieldDialog dialog = new ViewFieldDialog(null, true, argumentSelectorField.getText(), "Argument Selector");
			dialog.setVisible(true);
		}
	}

	private void outputSelectorFieldMouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			ViewFieldDialog dialog = new ViewFieldDialog(null, true, outputSelectorField.getText(), "Output Selector");
			dialog.setVisible(true);
		}
	}

	/**
	 * Closes without applyChanges, but a successful Compile has already applied and saved, and
	 * Cancel does not undo that.
	 */
	private void cancelButtonMouseClicked(MouseEvent evt) {
		this.okPressed = false;
		this.dispose();
	}

	private void compileButtonMouseClicked(MouseEvent evt) {
		this.generateFunction();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new CodeFunctionDialogV1Launcher());
	}

	public String getArgumentSelector() {
		return this.argumentSelectorField.getText();
	}

	public String getAssertion() {
		return (String) this.assertionCombo.getSelectedItem();
	}

	public String getAssertionLevel() {
		return (String) this.assertionLevelCombo.getSelectedItem();
	}

	/**
	 * Node id 7 gives "function_7"; it differs in case from the generated class name Function_7.
	 */
	public String getFunction() {
		return "function_" + this.functionNode.getID();
	}

	public String getInstanceName() {
		return this.instanceNameField.getText();
	}

	public String getOutputSelector() {
		return this.outputSelectorField.getText();
	}

	public String getPrevPipe() {
		return this.prevPipeField.getText();
	}

	public String getEachName() {
		return this.eachNameField.getText();
	}

	/**
	 * Reads the declaration of the function currently attached to the node, or "" when there is
	 * none.
	 */
	public String getFieldDeclaration() {
		Function function = functionNode.getFunction();
		String value = "";
		if (function != null) {
			value = function.getFieldDeclaration();
		}
		return value;
	}

	/**
	 * Constant "", so readFunction always stores an empty pattern.
	 */
	public String getPatternString() {
		return "";
	}

	public String getFieldNames() {
		return "";
	}

	public String getFieldValues() {
		return "";
	}

	public Vector getFilterRows() {
		ARTable tabel = null;
		return tabel.getRows();
	}

	public Vector getFunctionRows() {
		ARTable tabel = null;
		return tabel.getRows();
	}

	/**
	 * Lists the filter instances of function nodes on the same canvas whose id compares lower than
	 * this node's id and that have a filter, as [value, value] rows after a blank first row.
	 * Without a parent canvas it returns null instead of an empty table.
	 */
	public String[][] getFunctionNodeBefore() {

		HGridCanvas canvas = functionNode.getParentView();
		if (canvas == null) {
			return null;
		}

		Vector nodes = canvas.getAllNode();
		Object obj;
		ArrayList nodesBefore = new ArrayList();

		for (int i = 0; i < nodes.size(); i++) {
			obj = nodes.get(i);

			if (obj instanceof FunctionNode) {
				FunctionNode fn = (FunctionNode) obj;
				if (fn.getID().compareTo(functionNode.getID()) < 0) {
					if (fn.getFilter() != null) {
						fn.getFilterInstance();
						System.out.println(fn.getFilterInstance());
						nodesBefore.add(fn.getFilterInstance());
					}
				}
			}
		}

		String[][] filterS = new String[nodesBefore.size() + 1][2];

		filterS[0][0] = "";
		filterS[0][1] = "";
		for (int i = 0; i < nodesBefore.size(); i++) {
			filterS[i + 1][0] = (String) nodesBefore.get(i);
			filterS[i + 1][1] = (String) nodesBefore.get(i);
		}
		return filterS;

	}

	/**
	 * Hint 2 with a link restyles it with a gray pen and brush and an arrow only at the target
	 * end; hint 23 changes nothing.
	 */
	@Override
	public void viewChanged(JGoViewEvent e) {

		if (e.getHint() == 2) {
			if (e.getJGoObject() instanceof JGoLink) {
				JGoLink link = (JGoLink) e.getJGoObject();
				link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorGray));
				link.setBrush(JGoBrush.gray);
				link.setArrowHeads(false, true);
			}
		} else if (e.getHint() == 23) {
			Object source = e.getSource();
			FunctionRecordView rec = functionRecordView;
		}

	}

	/**
	 * Hint 202 styles new links and hint 204 handles links being removed; other hints are ignored.
	 */
	@Override
	public void documentChanged(JGoDocumentEvent e) {
		// a change happened to the document. See what the hint says.
		if (e.getHint() == 202) {
			// The labeled-link case is tested first, so a labeled link that is also a JGoLink
			// never reaches the plain-link branch and gets a cubic curve instead of the black pen.
			if (e.getJGoObject() instanceof JGoLabeledLink) {
				JGoLabeledLink link = (JGoLabeledLink) e.getJGoObject();
				link.setArrowHeads(false, true);
				link.setCubic(true);
				link.calculateStroke();

				link.getMidLabel();
			} else if (e.getJGoObject() instanceof JGoLink) {
				JGoLink link = (JGoLink) e.getJGoObject();
				link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorBlack));
				link.setBrush(JGoBrush.gray);
				link.setArrowHeads(false, true);
			}
		} else if (e.getHint() == 204) {
			if (e.getJGoObject() instanceof JGoLink) {
				JGoLink link = (JGoLink) e.getJGoObject();

				JGoPort from = link.getFromPort();
				JGoPort to = link.getToPort();
				JGoArea fromArea = null;
				JGoArea toArea = null;

				if (from != null) {
					fromArea = from.getParent();
				}
				if (to != null) {
					toArea = to.getParent();
				}

				// A link missing either port or either port's parent area is skipped, since the
				// pipe and file node roles cannot be checked.
				if (fromArea == null || toArea == null) {
					return;
				}

				// Only a link from a pipe to a file node clears the pipe's next file node; links
				// between other node kinds leave the model as it is.
				if (fromArea instanceof PipeNode && toArea instanceof HfsNode) {
					((PipeNode) fromArea).setNextHfsNode(null);
				}
			}
			JGoObject v = e.getJGoObject();

		}

	}

	/**
	 * Moves the shared point 4 pixels right and down before returning it, so successive calls give
	 * (14,14), (18,18) and so on; callers get the same Point object each time.
	 */
	Point getDefaultLocation() {
		if (myDefaultLocation != null) {
			myDefaultLocation.x += 4;
			myDefaultLocation.y += 4;
		}
		return myDefaultLocation;
	}

	/**
	 * Builds the vertical output record with a blue header and one row per name in
	 * outputFieldNames, then adds it to document, so document must already be set. The record is
	 * always made vertical with the scroll bar on the right whatever the arguments say, which is
	 * why rows get no port.
	 */
	private RecordNode createOutputRecord(boolean scrollbarOnRight, boolean vertical) {
		// VERTICAL MODE

		Point loc = getOutputRecordLocation();
		if (loc == null) {
			loc = new Point(20, 250);
		}

		RecordNode outputRec = new RecordNode();
		outputRec.initialize();
		outputRec.setScrollBarOnRight(true);
		outputRec.setVertical(true);

		JGoText txt;
		JGoObject combo;
		JGoPort eachPort;
		JGoObject area;
		JGoImage img;

		String title = "Output Field(s)";
		txt = new JGoText(title);

		// centered header text
		txt.setAlignment(JGoText.ALIGN_CENTER);
		txt.setBkColor(Color.blue);
		txt.setTextColor(Color.white);
		txt.setBold(true);

		txt.setAutoResize(false);

		txt.setClipping(true);

		if (!outputRec.isVertical()) {
			outputRec.setFooter(txt);
		} else {
			outputRec.setHeader(txt);
		}

		// Each row is added as field text, no image, port, row-number text and type combo; the
		// row-number text shows the zero-based index.
		if (outputFieldNames != null) {
			for (int j = 0; j < outputFieldNames.length; j++) {

				// isi field
				area = createFieldText(j);

				// isi gambar
				img = new JGoImage();

				// row number
				txt = new JGoText(j + "");
				if (outputRec.isVertical()) {
					img.setSize(10, 12);
					txt.setSize(30, 12);
					txt.setBkColor(Color.GRAY);
				} else {
					img.setSize(30, 40);
					txt.setSize(30, 40);
				}

				combo = createTypeCombo(j);

				eachPort = null;
				// With the scroll bar on the right this stays null, so no row gets a port.
				if (!outputRec.isScrollBarOnRight()) {
					eachPort = new JGoPort();
					eachPort.setSize(5, 5);
					eachPort.setFromSpot(4);
					eachPort.setToSpot(4);
				}

				outputRec.addItem(area, null, eachPort, txt, combo);

			} // end of for add row
		}

		document.addObjectAtTail(outputRec);

		return outputRec;
	}

	/**
	 * Fills the output record from outputFieldNames, replacing any rows it already has.
	 */
	private void refreshOutputRecord() {
		// VERTICAL MODE
		functionRecordView.clearRecord(outputRecord);

		JGoText txt;
		JGoObject combo;
		JGoPort eachPort;
		JGoObject area;
		JGoImage img;
		if (outputFieldNames != null) {
			for (int j = 0; j < outputFieldNames.length; j++) {

				// isi field
				area = createFieldText(j);

				// isi gambar
				img = new JGoImage();

				// row number
				txt = new JGoText(j + "");
				if (outputRecord.isVertical()) {
					img.setSize(10, 12);
					txt.setSize(30, 12);
					txt.setBkColor(Color.GRAY);
				} else {
					img.setSize(30, 40);
					txt.setSize(30, 40);
				}

				combo = createTypeCombo(j);

				eachPort = null;
				if (!outputRecord.isScrollBarOnRight()) {
					eachPort = new JGoPort();
					eachPort.setSize(5, 5);
					eachPort.setFromSpot(4);
					eachPort.setToSpot(4);
				}

				outputRecord.addItem(area, null, eachPort, txt, combo);

			} // end of for add row
		}

		outputRecord.setOutputRecord(true);
		outputRecord.setTopLeft(getOutputRecordLocation());
		// Same height rule as at construction: 17 pixels per row plus 20, so four fields give 88.
		if (this.outputFieldNames != null) {
			outputRecord.setHeight(17 * outputFieldNames.length + 20);
		} else {
			outputRecord.setHeight(20);
		}

		outputRecord.setWidth(350);

		int n = outputRecord.getListArea().getDataWidth();
	}

	/**
	 * A stored x of 0 counts as unset and falls back to getDefaultLocation, which also shifts the
	 * default point; y is ignored in that case.
	 */
	public Point getInputRecordLocation() {
		int posx = functionNode.getPosxIR();
		int posy = functionNode.getPosyIR();
		if (posx == 0) {
			return getDefaultLocation();
		}
		return new Point(posx, posy);
	}

	/**
	 * An x of 0 counts as unset and returns the shared myOutputLocation object, so changing the
	 * returned point moves the fallback for every later call.
	 */
	public Point getOutputRecordLocation() {
		int x = functionNode.getPosxOR();
		int y = functionNode.getPosyOR();
		if (x == 0) {
			return myOutputLocation;
		}
		return new Point(x, y);
	}

	/**
	 * Creates the text holding the field name of one row in the output record.
	 */

	private JGoObject createFieldText(int row) {
		JGoText text;
		String theString;

		theString = outputFieldNames[row];

		text = new JGoText(theString);
		text.setBkColor(Color.CYAN);

		text.setHeight(15);
		text.setSize(20, 100);
		text.setSelectable(true);
		text.setEditable(true);
		text.setEditOnSingleClick(true);
		text.setTransparent(true);
		text.setSelectBackground(true);
		text.setBkColor(functionRecordView.getSecondarySelectionColor());
		text.setFaceName("Helvetica");

		if (row % 2 == 0)
			text.setBold(true);

		return text;
	}

	/**
	 * Makes the type chooser for one row; the type is outputFieldTypes[row] when that exists,
	 * otherwise "String". With types "Integer" and three fields, row 0 shows Integer and rows 1
	 * and 2 show String.
	 */
	private JGoObject createTypeCombo(int row) {
		JGoCombo combo;
		String theString;

		theString = "String";

		if (outputFieldTypes != null) {
			if (outputFieldTypes.length > row) {
				theString = outputFieldTypes[row];
			} else {
				theString = "String";
			}
		}
		theString.split(",");

		combo = new JGoCombo(theString, new String[] { "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp" });

		combo.setBkColor(Color.CYAN);

		combo.setHeight(15);
		combo.setWidth(100);
		combo.setSelectable(true);
		combo.setEditable(true);
		combo.setEditOnSingleClick(true);
		combo.setTransparent(true);
		combo.setSelectBackground(true);
		combo.setBkColor(functionRecordView.getSecondarySelectionColor());
		combo.setFaceName("Helvetica");

		combo.setBold(true);

		return combo;
	}

	public void variableEditor() {

		JavaEditorKit editor = new JavaEditorKit();
		// The content type is set before setText because JEditorPane replaces its document when
		// the kit changes, which would drop text set earlier.
		globalEditor.setEditorKitForContentType("text/java", editor);
		globalEditor.setContentType("text/java");
		globalEditor.setBackground(Color.white);
		globalEditor.setEditable(true);

		globalEditor.setText(functionNode.getGlobalVariable());
		JavaContext context = editor.getStylePreferences();
		// Comments and string literals get their own greens, and the keyword range below gets a
		// blue.
		Style style = context.getStyleForScanValue(Token.COMMENT.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 153));
		style = context.getStyleForScanValue(Token.STRINGVAL.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 102));

		Color foreground = new Color(102, 102, 255);

		// keyword scan values
		for (int i = 70; i <= 130; i++) {
			style = (context.getStyleForScanValue(i));
			if (style != null)
				StyleConstants.setForeground(style, foreground);
		}

		StyleContext sc = new StyleContext();
		DefaultStyledDocument doc = new DefaultStyledDocument(sc);

		Font f = new Font(globalEditor.getFont().getFontName(), Font.PLAIN, 16);

		doc = new DefaultStyledDocument(sc);
	}

	public void operateEditor() {

		// operateEditor
		JavaEditorKit editor = new JavaEditorKit();
		operateEditor.setEditorKitForContentType("text/java", editor);
		operateEditor.setContentType("text/java");
		operateEditor.setBackground(Color.white);
		operateEditor.setEditable(true);

		// Stored operate code is shown as is; a blank one gets a template that counts the input
		// record, copies each argument into result as a string, adds result to outputCollector and
		// counts the output record.
		if (!functionNode.getOperateCode().trim().equals("")) {
			operateEditor.setText(functionNode.getOperateCode());
		} else {

			String operate = "";
			operate = operate + "//Increment counter of Input Record\n";
			operate = operate + "incrementInputCounter(flowProcess);\n\n\n";

			operate = operate + "result = new Tuple();\n\n";

			operate = operate + "for (int i=0; i<arguments.size(); i++){\n";
			operate = operate + "   String data=arguments.getString(i);\n";
			operate = operate + "   // insert some values into the result Tuple\n\n";
			operate = operate + "   result.add(data);\n";
			operate = operate + "}\n";
			operate = operate + "//add the result Tuple to ouput-collector";
			operate = operate + "\noutputCollector.add( result );\n";
			operate = operate + "//Increment counter of Output Record\n";
			operate = operate + "incrementOutputCounter(flowProcess);\n";

			operateEditor.setText(operate);
		}

		// The key listener gets OPERATE so the completion code knows which editor it is serving.
		operateEditor.addKeyListener(new OperateCleanupKeyListener(this, operateEditor, OPERATE));

		JavaContext context = editor.getStylePreferences();
		Style style = context.getStyleForScanValue(Token.COMMENT.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 153));
		style = context.getStyleForScanValue(Token.STRINGVAL.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 102));

		Color foreground = new Color(102, 102, 255);

		// keyword scan values
		for (int i = 70; i <= 130; i++) {
			style = (context.getStyleForScanValue(i));
			if (style != null)
				StyleConstants.setForeground(style, foreground);
		}

		StyleContext sc = new StyleContext();
		DefaultStyledDocument doc = new DefaultStyledDocument(sc);

		Font f = new Font(operateEditor.getFont().getFontName(), Font.PLAIN, 16);

		doc = new DefaultStyledDocument(sc);
	}

	public void cleanupEditor() {

		// cleanupEditor
		JavaEditorKit editor = new JavaEditorKit();
		cleanupEditor.setEditorKitForContentType("text/java", editor);
		cleanupEditor.setContentType("text/java");
		cleanupEditor.setBackground(Color.white);
		cleanupEditor.setEditable(true);
		// A blank cleanup body gets a template made only of comment lines, so it adds no behaviour
		// until edited.
		if (!functionNode.getCleanupCode().trim().equals("")) {
			cleanupEditor.setText(functionNode.getCleanupCode());
		} else {

			String cleanup = "";
			cleanup = cleanup + "//tuple=new Tuple();\n";
			cleanup = cleanup + "//Add some data to tuple\n";
			cleanup = cleanup + "/*** Add tuple to output collector****/\n";
			cleanup = cleanup + "//outputCollector.add(tuple);\n";
			cleanup = cleanup + "//incrementOutputCounter(flowProcess);\n";
			cleanupEditor.setText(cleanup);
		}

		cleanupEditor.addKeyListener(new OperateCleanupKeyListener(this, cleanupEditor, CLEANUP));

		JavaContext context = editor.getStylePreferences();
		Style style = context.getStyleForScanValue(Token.COMMENT.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 153));
		style = context.getStyleForScanValue(Token.STRINGVAL.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 102));

		Color foreground = new Color(102, 102, 255);

		// keyword scan values
		for (int i = 70; i <= 130; i++) {
			style = (context.getStyleForScanValue(i));
			if (style != null)
				StyleConstants.setForeground(style, foreground);
		}

		StyleContext sc = new StyleContext();
		DefaultStyledDocument doc = new DefaultStyledDocument(sc);

		Font f = new Font(cleanupEditor.getFont().getFontName(), Font.PLAIN, 16);

		doc = new DefaultStyledDocument(sc);
	}

	/***********************
	 * this method sets up the additional method editor *
	 ***********************/
	public void additionalEditor() {

		// additional editor
		JavaEditorKit editor = new JavaEditorKit();
		additionalEditor.setEditorKitForContentType("text/java", editor);
		additionalEditor.setContentType("text/java");
		additionalEditor.setBackground(Color.white);
		additionalEditor.setEditable(true);

		// The additional editor gets no template; an empty node value leaves it empty.
		additionalEditor.setText(functionNode.getAdditionalCode());

		additionalEditor.addKeyListener(new OperateCleanupKeyListener(this, additionalEditor, ADDITIONAL));

		JavaContext context = editor.getStylePreferences();
		Style style = context.getStyleForScanValue(Token.COMMENT.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 153));
		style = context.getStyleForScanValue(Token.STRINGVAL.getScanValue());
		StyleConstants.setForeground(style, new Color(102, 153, 102));

		Color foreground = new Color(102, 102, 255);

		// keyword scan values
		for (int i = 70; i <= 130; i++) {
			style = (context.getStyleForScanValue(i));
			if (style != null)
				StyleConstants.setForeground(style, foreground);
		}

		StyleContext sc = new StyleContext();
		DefaultStyledDocument doc = new DefaultStyledDocument(sc);

		Font f = new Font(additionalEditor.getFont().getFontName(), Font.PLAIN, 16);

		doc = new DefaultStyledDocument(sc);
	}

	/**
	 * Opens the field completion popup inside editor at the caret, replacing any open one.
	 * Candidates are the node's input fields that start with startField, ignoring case, sorted
	 * into fieldNames. With no candidates nothing is shown and fieldNames keeps its previous
	 * contents.
	 */
	public void showFieldList(JEditorPane editor, int editorValue) {
		if (fieldListVisible) {
			fieldScroll.setVisible(false);
			fieldListVisible = false;
			editor.remove(fieldScroll);
		}

		DefaultListModel listModel;
		listModel = new DefaultListModel();

		caretPosition = editor.getCaretPosition();
		String[] tmpFields;
		String sourceFields = functionNode.getInFields();
		tmpFields = sourceFields.split(",");
		int n = tmpFields.length;

		List<String> srcList = new ArrayList<String>();

		for (int i = 0; i < n; i++) {
			String fld = tmpFields[i].trim();
			Helper.debug(getClass(), "fld : " + fld + "  | startField :'" + startField + "'");
			// An empty startField matches every field, so the popup then lists all input fields.
			if (fld.toUpperCase().startsWith(startField.toUpperCase())) {
				srcList.add(fld);
			}
		}
		if (srcList.size() > 0) {
			int maxWidth = 0;
			fieldNames = new String[srcList.size()];
			for (int i = 0; i < srcList.size(); i++) {
				String tmp = srcList.get(i);
				fieldNames[i] = tmp;
				if (maxWidth < tmp.length()) {
					maxWidth = tmp.length();
				}
			}
			Arrays.sort(fieldNames);

			for (int i = 0; i < fieldNames.length; i++) {
				listModel.addElement(fieldNames[i]);
			}

			fieldList = new JList();
			fieldList.addKeyListener(new ListKeyListener(this, editor, editorValue));
			fieldList.addMouseListener(new ListMouseListener(this, editor, editorValue));
			fieldList.addFocusListener(new FieldFocusListener(this, editor));

			fieldScroll = new JScrollPane(fieldList);
			editor.add(fieldScroll);
			fieldList.setModel(listModel);
			fieldList.setSelectedIndex(0);
			fieldScroll.setVisible(true);

			fieldListVisible = true;

			int rows = 0;
			// At most 15 rows are visible; longer lists scroll.
			if (fieldNames.length > 15) {
				fieldList.setVisibleRowCount(15);
				rows = 15;
			} else {
				fieldList.setVisibleRowCount(fieldNames.length);
				rows = fieldNames.length;
			}

			int x = 0, y = 0;
			try {
				// getMagicCaretPosition can be null when no magic position was recorded; the
				// exception is printed and the popup opens at x 0, y 18.
				x = editor.getCaret().getMagicCaretPosition().x;
				y = editor.getCaret().getMagicCaretPosition().y;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Width is 18 pixels per two characters of the longest name using integer division,
			// height 20 per row plus one: longest 9 characters and 4 rows give 72 by 100.
			fieldScroll.setBounds(new Rectangle(x, y + 18, 18 * (maxWidth / 2), 20 * (rows + 1)));
		}

	}

	/**
	 * Same flow as showFieldList, but candidates are the signatures listMethods returns for
	 * methodClassName; when the class cannot be loaded it returns before opening a popup, leaving
	 * any earlier popup removed.
	 */
	public void showMethodList(JEditorPane editor, int editorValue) {
		if (methodListVisible) {
			methodScroll.setVisible(false);
			methodListVisible = false;
			editor.remove(methodScroll);
		}

		DefaultListModel listModel;
		listModel = new DefaultListModel();

		int caretPosistion = editor.getCaretPosition();
		caretPosition = caretPosistion;

		String[] classMethod = listMethods(this.methodClassName);
		if (classMethod == null)
			return;
		int n = classMethod.length;

		List<String> srcList = new ArrayList<String>();

		for (int i = 0; i < n; i++) {
			String fld = classMethod[i].trim();
			if (fld.toUpperCase().startsWith(startField.toUpperCase())) {
				srcList.add(fld);
			}
		}
		if (srcList.size() > 0) {
			int maxWidth = 0;
			methodNames = new String[srcList.size()];
			for (int i = 0; i < srcList.size(); i++) {
				String tmp = srcList.get(i);
				methodNames[i] = tmp;
				if (maxWidth < tmp.length()) {
					maxWidth = tmp.length();
				}
			}
			Arrays.sort(methodNames);

			for (int i = 0; i < methodNames.length; i++) {
				listModel.addElement(methodNames[i]);
			}

			methodList = new JList();
			methodList.addKeyListener(new ListKeyListener(this, editor, editorValue));
			methodList.addMouseListener(new ListMouseListener(this, editor, editorValue));
			methodList.addFocusListener(new MethodFocusListener(this, editor));
			methodScroll = new JScrollPane(methodList);
			editor.add(methodScroll);
			methodList.setModel(listModel);
			methodList.setSelectedIndex(0);
			methodScroll.setVisible(true);
			methodListVisible = true;

			int rows = 0;
			if (methodNames.length > 15) {
				methodList.setVisibleRowCount(15);
				rows = 15;
			} else {
				methodList.setVisibleRowCount(methodNames.length);
				rows = methodNames.length;
			}

			int x = 0, y = 0;
			try {
				x = editor.getCaret().getMagicCaretPosition().x;
				y = editor.getCaret().getMagicCaretPosition().y;

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Narrower than the field popup, 14 pixels per two characters: a 10-character
			// signature gives a width of 70.
			methodScroll.setBounds(new Rectangle(x, y + 18, 14 * (maxWidth / 2), 20 * (rows + 1)));
		}

	}

	/**
	 * Loads the named class with the system class loader, initialising it, and returns one
	 * "name(ParamTypes) ReturnType" string per public method, inherited ones included. Packages
	 * are stripped and "[L...;" names end as "Type[]", so String[] becomes "String[]" while int[]
	 * stays "[I". Any exception, such as an unknown class name, prints the stack trace and returns
	 * null.
	 */
	public String[] listMethods(String name) {
		String filePath = fileName;
		filePath = filePath.replace("\\", "/");
		Helper.getProjectDirectory(filePath);
		Helper.getClassPath();
		String[] methodNames;
		int i = 0;
		try {
			Class<?> c = Class.forName(name, true, ClassLoader.getSystemClassLoader());

			Method[] methods = c.getMethods();
			methodNames = new String[methods.length];
			for (Method m : methods) {
				Method method = m;
				String methodName = method.getName();

				// add return type
				Class rt = method.getReturnType();
				String rtName = rt.getName();

				Class<?>[] pts = method.getParameterTypes();
				String ptsName = "";
				for (int j = 0; j < pts.length; j++) {
					Class paramType = pts[j];
					String tmp = paramType.getName();
					int k = tmp.lastIndexOf(".");
					if (k >= 0) {
						tmp = tmp.substring(k + 1, tmp.length());
					}
					tmp = tmp.replace(";", "[]");
					if (ptsName.equals(""))
						ptsName = tmp;
					else
						ptsName = ptsName + ", " + tmp;
				}

				int k = rtName.lastIndexOf(".");
				if (k >= 0) {
					rtName = rtName.substring(k + 1, rtName.length());
				}
				rtName = rtName.replace(";", "[]");
				// For substring(int, int) returning String this yields "substring(int, int)
				// String".
				methodNames[i] = methodName + "(" + ptsName + ") " + rtName;

				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return methodNames;
	}

	public HGridWindow getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(HGridWindow parentWindow) {
		this.parentWindow = parentWindow;
	}

	/**
	 * Package-level bridges that let the separate listener classes call the private event handlers
	 * on a given dialog.
	 */
	static void instanceNameFieldFocusLost(CodeFunctionDialogV1 dialog, FocusEvent evt) {
		dialog.instanceNameFieldFocusLost(evt);
	}

	static void argumentSelectorFieldMouseClicked(CodeFunctionDialogV1 dialog, MouseEvent evt) {
		dialog.argumentSelectorFieldMouseClicked(evt);
	}

	static void outputSelectorFieldMouseClicked(CodeFunctionDialogV1 dialog, MouseEvent evt) {
		dialog.outputSelectorFieldMouseClicked(evt);
	}

	static void okButtonActionPerformed(CodeFunctionDialogV1 dialog, MouseEvent evt) {
		dialog.okButtonMouseClicked(evt);
	}

	static void cancelButtonMouseClicked(CodeFunctionDialogV1 dialog, MouseEvent evt) {
		dialog.cancelButtonMouseClicked(evt);
	}

	static void compileButtonMouseClicked(CodeFunctionDialogV1 dialog, MouseEvent evt) {
		dialog.compileButtonMouseClicked(evt);
	}

/**
 * Keys on a completion list: Enter inserts the selected entry, Escape closes the field popup, and
 * any other key with a character searches the field items.
 */
static class ListKeyListener
implements KeyListener
{
    /**
     * Characters typed in quick succession, used to search fieldNames.
     */
    private StringBuilder typedPrefix;
    /**
     * Time of the most recent character; the gap is measured between consecutive keys, not from
     * the first.
     */
    private long lastKeyTime;
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public ListKeyListener(CodeFunctionDialogV1 dialog, JEditorPane editor, int index)
    {
        this.dialog = dialog;
        this.lastKeyTime = System.currentTimeMillis();
        this.typedPrefix = new StringBuilder();
        this.editor = editor;
    }
    
    @Override
    public void keyTyped(KeyEvent event) {}
    
    @Override
    public void keyPressed(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        int modifiers = event.getModifiersEx();
        // Enter inserts the selection: for fields it replaces the range from caretPosition + 1 -
        // startField.length() to caretPosition + 1 with the name plus "]", so caret 20 with prefix
        // "na" replaces offsets 19 to 21 with "name]".
        if (keyCode == KeyEvent.VK_ENTER)
        {
            System.out.println("Enter ");
            if (this.dialog.fieldListVisible)
            {
                String selected = (String)this.dialog.fieldList.getSelectedValue();
                this.dialog.fieldScroll.setVisible(false);
                this.dialog.fieldListVisible = false;
                this.editor.remove(this.dialog.fieldScroll);
                this.editor.requestFocus();
                try
                {
                    this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                }
                catch (Exception e) {}
                this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
                this.editor.replaceSelection(selected + "]");
            }
            else if (this.dialog.methodListVisible)
            {
                // Method entries keep text up to the first ")", so "size() int" inserts "size()",
                // and the caret moves to caretPosition plus that length.
                String selected = (String)this.dialog.methodList.getSelectedValue();
                int end = selected.indexOf(")") + 1;
                selected = selected.substring(0, end);
                this.dialog.methodScroll.setVisible(false);
                this.editor.remove(this.dialog.methodScroll);
                this.editor.requestFocus();
                try
                {
                    this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                }
                catch (Exception e) {}
                this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
                this.editor.replaceSelection(selected);
                this.dialog.methodListVisible = false;
                try
                {
                    this.editor.setCaretPosition(this.dialog.caretPosition + selected.length());
                }
                catch (Exception e) {}
            }
        }
        else if (keyCode != KeyEvent.VK_ESCAPE)
        {
            // Keys without a character (Shift, arrows) leave the search prefix alone.
            if (event.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
                return;
            }
            // keys typed within a second of each other build one search prefix
            long now = System.currentTimeMillis();
            // Keys within a second extend the prefix: 'a' at 0 ms and 'd' at 400 ms search "ad",
            // while 'x' at 1600 ms starts over with "x".
            if (this.typedPrefix.length() == 0)
            {
                this.lastKeyTime = now;
                this.typedPrefix.append(event.getKeyChar());
            }
            else
            {
                long elapsed = now - this.lastKeyTime;
                if (elapsed < 1000L)
                {
                    this.typedPrefix.append(event.getKeyChar());
                }
                else
                {
                    this.typedPrefix = new StringBuilder();
                    
                    this.lastKeyTime = now;
                    this.typedPrefix.append(event.getKeyChar());
                }
            }
            this.lastKeyTime = now;
            String prefix = this.typedPrefix.toString();
            
            int match = -1;
            if (this.dialog.fieldNames == null) {
                return;
            }
            // The search matches anywhere in the name, not only at its start, and selects the
            // first hit in sorted order; only fieldNames is searched, whichever popup is open.
            for (int i = 0; i < this.dialog.fieldNames.length; i++) {
                if (this.dialog.fieldNames[i].toUpperCase().contains(prefix.toUpperCase()))
                {
                    match = i;
                    break;
                }
            }
            if (match >= 0)
            {
                this.dialog.fieldList.setSelectedIndex(match);
                this.dialog.fieldList.ensureIndexIsVisible(match);
            }
        }
        else if (this.dialog.fieldListVisible)
        {
            // Escape closes the popup only when the field list is shown.
            this.dialog.fieldScroll.setVisible(false);
            this.dialog.fieldListVisible = false;
            this.editor.remove(this.dialog.fieldScroll);
            this.editor.requestFocus();
        }
    }
    
    @Override
    public void keyReleased(KeyEvent event) {}
}

/**
 * Double-clicking an entry inserts it the same way Enter does, except that after a method
 * insertion the caret is left where replaceSelection puts it.
 */
static class ListMouseListener
implements MouseListener
{
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public ListMouseListener(CodeFunctionDialogV1 dialog, JEditorPane editor, int index)
    {
        this.dialog = dialog;
        this.editor = editor;
    }
    
    @Override
    public void mousePressed(MouseEvent event) {}
    
    @Override
    public void mouseReleased(MouseEvent event) {}
    
    @Override
    public void mouseEntered(MouseEvent event) {}
    
    @Override
    public void mouseExited(MouseEvent event) {}
    
    @Override
    public void mouseClicked(MouseEvent event)
    {
        if (event.getClickCount() == 2) {
            if (this.dialog.fieldListVisible)
            {
                String selected = (String)this.dialog.fieldList.getSelectedValue();
                this.dialog.fieldScroll.setVisible(false);
                this.dialog.fieldListVisible = false;
                this.editor.remove(this.dialog.fieldScroll);
                this.editor.requestFocus();
                try
                {
                    // The typed prefix is selected so the chosen field replaces it.
                    this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                }
                catch (Exception e) {}
                this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
                this.editor.replaceSelection(selected + "]");
            }
            else if (this.dialog.methodListVisible)
            {
                String selected = (String)this.dialog.methodList.getSelectedValue();
                int end = selected.indexOf(")") + 1;
                selected = selected.substring(0, end);
                this.dialog.methodScroll.setVisible(false);
                this.editor.remove(this.dialog.methodScroll);
                this.editor.requestFocus();
                try
                {
                    this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                }
                catch (Exception e) {}
                this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.startField.length());
                this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
                this.editor.replaceSelection(selected);
                this.dialog.methodListVisible = false;
            }
        }
    }
}

/**
 * When focusPending is set, gaining focus inserts the selected field as Enter does, then strips
 * line breaks from three characters after it. With caretPosition 10 and "name", offsets 14 to 17
 * lose any '\n' and the caret goes to 16.
 */
static class FieldFocusListener
implements FocusListener
{
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public FieldFocusListener(CodeFunctionDialogV1 dialog, JEditorPane editor)
    {
        this.dialog = dialog;
        this.editor = editor;
    }
    
    @Override
    public void focusGained(FocusEvent event)
    {
        System.out.println("FocusGained");
        if (this.dialog.focusPending)
        {
            this.dialog.focusPending = false;
            // Works only while fieldList and fieldScroll are those of the popup that took focus,
            // since they are read from the dialog.
            String selected = (String)this.dialog.fieldList.getSelectedValue();
            this.dialog.fieldScroll.setVisible(false);
            this.editor.remove(this.dialog.fieldScroll);
            this.editor.requestFocus();
            try
            {
                this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.startField.length());
            }
            catch (Exception e) {}
            // replace the typed prefix with the chosen field and close the bracket
            this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.startField.length());
            this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
            this.editor.replaceSelection(selected + "]");
            // drop line breaks right after the inserted text
            String head = this.editor.getText().substring(0, this.dialog.caretPosition + selected.length());
            String middle = this.editor.getText().substring(this.dialog.caretPosition + selected.length(), this.dialog.caretPosition + selected.length() + 3);
            middle = middle.replace("\n", "");
            String tail = this.editor.getText().substring(this.dialog.caretPosition + selected.length() + 3, this.editor.getText().length());
            this.editor.setText(head + middle + tail);
            try
            {
                this.editor.setCaretPosition(this.dialog.caretPosition + selected.length() + 2);
            }
            catch (Exception e) {}
        }
    }
    
    @Override
    public void focusLost(FocusEvent event) {}
}

/**
 * When focusPending is set, gaining focus inserts the selected method signature up to ")", then
 * strips line breaks from a short span after it: three characters when a prefix was typed, two
 * when startField is empty.
 */
static class MethodFocusListener
implements FocusListener
{
    private JEditorPane editor;
    private CodeFunctionDialogV1 dialog;
    
    public MethodFocusListener(CodeFunctionDialogV1 dialog, JEditorPane editor)
    {
        this.dialog = dialog;
        this.editor = editor;
    }
    
    @Override
    public void focusGained(FocusEvent event)
    {
        System.out.println("FocusGained");
        if (this.dialog.focusPending)
        {
            this.dialog.focusPending = false;
            String selected = (String)this.dialog.methodList.getSelectedValue();
            // keep only the signature up to the closing parenthesis
            int end = selected.indexOf(")") + 1;
            selected = selected.substring(0, end);
            this.dialog.methodScroll.setVisible(false);
            this.editor.remove(this.dialog.methodScroll);
            this.editor.requestFocus();
            try
            {
                this.editor.setCaretPosition(this.dialog.caretPosition + 1 - this.dialog.startField.length());
            }
            catch (Exception e) {}
            this.editor.setSelectionStart(this.dialog.caretPosition + 1 - this.dialog.startField.length());
            this.editor.setSelectionEnd(this.dialog.caretPosition + 1);
            this.editor.replaceSelection(selected);
            if (this.dialog.startField.length() > 0)
            {
                // With a prefix, caretPosition 10 and "size()" the span is offsets 16 to 19 and
                // the caret ends at 14.
                String head = this.editor.getText().substring(0, this.dialog.caretPosition + selected.length());
                String middle = this.editor.getText().substring(this.dialog.caretPosition + selected.length(), this.dialog.caretPosition + selected.length() + 3);
                middle = middle.replace("\n", "");
                String tail = this.editor.getText().substring(this.dialog.caretPosition + selected.length() + 3, this.editor.getText().length());
                this.editor.setText(head + middle + tail);
                try
                {
                    this.editor.setCaretPosition(this.dialog.caretPosition + selected.length() - 2);
                }
                catch (Exception e) {}
            }
            else
            {
                // Without a prefix the span is offsets 16 to 18 for the same values and the caret
                // ends at 16.
                String head = this.editor.getText().substring(0, this.dialog.caretPosition + selected.length());
                String middle = this.editor.getText().substring(this.dialog.caretPosition + selected.length(), this.dialog.caretPosition + selected.length() + 2);
                middle = middle.replace("\n", "");
                String tail = this.editor.getText().substring(this.dialog.caretPosition + selected.length() + 2, this.editor.getText().length());
                this.editor.setText(head + middle + tail);
                try
                {
                    this.editor.setCaretPosition(this.dialog.caretPosition + selected.length());
                }
                catch (Exception e) {}
            }
        }
    }
    
    @Override
    public void focusLost(FocusEvent event) {}
}
}
