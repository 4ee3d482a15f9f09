/*
 * Edits a PMML node's properties and its output field list. The node-taking constructor copies the
 * node's values into mostly hidden text fields, and loadTable works out the incoming fields and
 * the parallel outFieldNames and outFieldTypes arrays. createOutputRecord then reads those arrays
 * to build an editable RecordNode of names and type combos inside a FunctionRecordView. The static
 * OK handler checks that record, writes names, types, selectors, the PMML path and a new Function
 * back to the node, and flags the project window when its out fields differ from downstream in
 * fields. Static handlers take the dialog as a parameter and reach its package-private fields
 * directly.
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
import com.meltebex.haffana.ARUtility;

import hgrid247.HGridWindow;
import hgrid247.function.Function;
import hgrid247.node.FunctionNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.node.PmmlNode;
import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * PmmlDialog.java - Dialog for editing the properties of a PMML node.
 */
public class PmmlDialog extends JDialog implements JGoDocumentListener,
		JGoViewListener {

	/**
	 * Read only by the OK handler, which calls setCmdApply(true) on it when the node's out fields
	 * no longer match a downstream node's in fields.
	 */
	HGridWindow projectWindow;
	private JComboBox assertionCombo;
	private JComboBox assertionLevelCombo;
	private JButton cancelButton;
	private JButton okButton;
	private JPanel propertiesPanel;
	private JPanel pmmlFilePanel;
	private JPanel incomingFieldsPanel;
	private JTabbedPane tabbedPane;
	private JScrollPane scrollPane;
	/**
	 * These package-private fields are read directly by the static handlers below. Most are hidden
	 * by loadTable but still hold the values that the getters return.
	 */
	JTextField argumentSelectorField;
	private JTextField eachNameField;
	JTextField instanceNameField;
	JTextField outputSelectorField;
	JTextField inFieldsField;
	JTextField pathXmlField;
	private JTextField prevPipeField;
	
	public HGridWindow getProjectWindow() {
		return projectWindow;
	}

	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}

	/**
	 * Set to true by the OK handler and to false by the Cancel handler, so a caller can check the
	 * outcome after the modal dialog closes.
	 */
	public boolean okPressed = false;
	/**
	 * Both vectors are cleared by MyTableModel.setValueAt each time a table cell is edited.
	 */
	public Vector filterRows = new Vector();
	public Vector functionRows = new Vector();
	private JTable table;
	/**
	 * Only the constructors that take a node assign this field. loadTable, the handlers and the
	 * record-location getters all dereference it.
	 */
	PmmlNode node;
	/**
	 * Used by addFunctionName to find the project directory. The four-argument constructor sets it
	 * only after delegating, so it is still "" while the shared setup runs.
	 */
	private String fileName = "";
	/**
	 * This is the view's JGo document. createOutputRecord adds the record to it, so it must be
	 * assigned before that call.
	 */
	private JGoDocument document;
	FunctionRecordView functionRecordView;
	/**
	 * getDefaultLocation moves this Point by (4,4) in place on every call, so the first call
	 * returns (14,14) and the second (18,18).
	 */
	protected Point myDefaultLocation = new Point(10, 10);
	/**
	 * Returned as the same object whenever the node has no stored output-record x position.
	 */
	protected Point myOutputLocation = new Point(10, 5);

	/**
	 * The names and types are parallel arrays filled by loadTable. createOutputRecord and
	 * createTypeCombo read them, and null means there are no stored out fields.
	 */
	private String[] outFieldNames;
	private String[] outFieldTypes;
	RecordNode outputRecordNode;

	/**
	 * Builds the widgets only. No node is attached, so methods that read node must not be called
	 * on a dialog made this way.
	 */
	public PmmlDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	@SuppressWarnings("unchecked")
	public PmmlDialog(java.awt.Frame parent, boolean modal, PmmlNode node) {
		super(parent, modal);
		initComponents();
		this.node = node;

		argumentSelectorField.setText(node.getFieldArgumentSelector());
		Vector nodeInput = new Vector();
		Vector nodeOutput = new Vector();
		nodeOutput = node.getNextNode();
		// Once the node already has downstream nodes, its instance name is locked against editing.
		if (nodeOutput.size() > 0) {
			instanceNameField.setEditable(false);
		} else {
			instanceNameField.setEditable(true);
		}
		instanceNameField.setText(node.getName());
		outputSelectorField.setText(node.getOutputtFieldSelector());
		prevPipeField.setText(node.getPrevPipe());
		if (node.getFieldArgumentSelector().equals("")) {
		}

		// Replaces the value set from the argument selector a few lines above, so this field ends
		// up holding the node's in fields.
		argumentSelectorField.setText(node.getInFields());

		// When the node needs no pipe name, the each-name field is cleared and disabled, and
		// getEachName later returns "".
		if (node.isPipeNameNeeded()) {
			eachNameField.setText(node.getPipeName());
		} else {
			eachNameField.setText("");
			eachNameField.setEnabled(false);
		}

		loadTable();
		assertionCombo.setVisible(false);
		assertionLevelCombo.setVisible(false);

		// The view has to exist before createOutputRecord runs, because that method takes the
		// document from the view and uses the view's secondary selection color for every item.
		functionRecordView = new FunctionRecordView();
		document = functionRecordView.getDocument();
		scrollPane.add(functionRecordView);
		scrollPane.setViewportView(functionRecordView);
		functionRecordView.setBorder(new TitledBorder("Output Field(s)"));
		Point pointOutputField = getDefaultLocation();

		// tambahkan record Nodenya
		if (pointOutputField == null) {
			pointOutputField = new Point(500, 100);
		}
		boolean highlight = true;
		outputRecordNode = createOutputRecord(highlight, highlight);

		outputRecordNode.setOutputRecord(true);

		// The position comes from the node's stored output-record coordinates, or from
		// myOutputLocation (10,5) when the stored x is 0.
		outputRecordNode.setTopLeft(getOutputRecordLocation());
		// set size bodynya
		if (outFieldNames != null) {
			// The height allows 17 pixels per field plus 20 for the header. For example, 4 fields
			// give 17*4+20 = 88, and no fields give 20.
			outputRecordNode.setHeight((17 * outFieldNames.length) + 20);
		} else {
			outputRecordNode.setHeight(20);
		}
		outputRecordNode.setWidth(350);
		int widestData = outputRecordNode.getListArea().getDataWidth();

		// The OK handler reads the record back through the view, so the view must hold this same
		// record.
		functionRecordView.outputRecord = outputRecordNode;
	}

	/**
	 * Decides the incoming fields and the output names and types. When the stored function rows
	 * hold a value, the stored out fields are used. Otherwise the churn fields are removed from
	 * the node's in fields and a Double "predict" column is added.
	 */
	public void loadTable() {
		Vector v = new Vector();
		Vector rows = new Vector();
		// Check apakah sudah ada data untuk row field dan parameternya, jika
		// belum diisi dari nodenya
		if (node.getFunction() != null) {
			rows = node.getFunction().getFieldRows();
		}

		for (int i = 0; i < rows.size(); i++) {
			v = (Vector) rows.get(i);
			String type2 = (String) v.get(1);
			String value2 = (String) v.get(2);

			if (type2.equalsIgnoreCase("String")) {
				inFieldsField.setText(value2);
			}
		}

		// Example: in fields "ID,AGE,CHURN", churn field "CHURN" and types "String,Integer,String"
		// give the in fields "ID,AGE", outFieldNames {ID,AGE,predict} and outFieldTypes
		// {String,Integer,Double}.
		if (inFieldsField.getText().trim().equals("")) {
			inFieldsField.setText(node.getInFields());

			String churnHeaderList = node.getChurnField();
			String inFieldsPmml = node.getInFields();
			String typeFieldFusion = node.getInFieldsType();

			// The split does not trim, so " CHURN" would not match "CHURN" when names are compared
			// later.
			String[] h = churnHeaderList.split(",");
			String[] incoming = inFieldsPmml.split(",");
			String[] typeList = typeFieldFusion.split(",");

			String infieldOutput = findNamesNotIn(incoming, h);
			String typeOutput = findTypesNotIn(incoming, h, typeList);

			inFieldsField.setText(infieldOutput);

			// If every incoming field is a churn field, infieldOutput is "" and ",predict" splits
			// into {"", "predict"}, which gives two output rows.
			String argSelector = infieldOutput + ",predict";
			String infieldType = typeOutput + ",Double";

			outFieldNames = argSelector.split(",");
			outFieldTypes = infieldType.split(",");
		} else {
			// With no stored out fields, outFieldNames becomes null, createOutputRecord adds no
			// items and the record height falls back to 20.
			String outField = node.getOutFields().trim();
			if (!outField.equals("")) {
				outFieldNames = node.getOutFields().split(",");
			} else {
				outFieldNames = null;
			}

			String outFieldType = node.getOutFieldsType();

			if (!outFieldType.equals("")) {
				outFieldTypes = outFieldType.split(",");
			} else {
				outFieldTypes = null;
			}
		}

		argumentSelectorField.requestFocus();

		this.setTitle("PMML Properties (" + node.getLabel().getText() + ")");

		// set location
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centers a 630x600 window on the screen. On a 1920x1080 screen, for example, the top-left
		// corner is at (645,240).
		this.setBounds((screenSize.width - 630) / 2,
				(screenSize.height - 600) / 2, 630, 600);

		if (eachNameField.getText().trim().equals("")) {
			eachNameField.setEditable(false);
		} else {
			eachNameField.setEditable(true);
		}

		// The argument selector stays editable only while it is empty.
		if (argumentSelectorField.getText().trim().equals("")) {
			argumentSelectorField.setEditable(true);
		} else {
			argumentSelectorField.setEditable(false);
		}

		// These fields are hidden but keep their text. The getters read that text when the OK
		// handler writes it back to the node.
		instanceNameField.setVisible(false);
		prevPipeField.setVisible(false);
		eachNameField.setVisible(false);
		argumentSelectorField.setVisible(false);
		outputSelectorField.setVisible(false);

		pathXmlField.setText(node.getPathXML());
	}

	/**
	 * Runs the full node setup first and only then stores fileName, so addFunctionName sees the
	 * real name.
	 */
	public PmmlDialog(java.awt.Frame parent, boolean modal, PmmlNode node,
			String fileName) {
		this(parent, modal, node);
		this.fileName = fileName;
		addFunctionName();
	}

	/**
	 * Returns a table of choices built from the argument selector. Row 0 is blank, and each later
	 * row holds a trimmed field name twice, sorted. For example, "b, a" gives
	 * {{"",""},{"a","a"},{"b","b"}}. The array is sized from countTokens() before any token is
	 * consumed. StringTokenizer skips empty tokens, so ",," adds no rows.
	 */
	public String[][] getFields() {
		StringTokenizer tokens = new StringTokenizer(this.getArgumentSelector(),
				",");
		ArrayList list = new ArrayList();
		String[][] p = new String[tokens.countTokens() + 1][2];
		int index = 0;
		while (tokens.hasMoreElements()) {
			list.add(((String) tokens.nextElement()).trim());
		}
		Collections.sort(list);
		Iterator i = list.iterator();
		while (i.hasNext()) {
			String s = (String) i.next();
			p[index + 1][0] = s;
			p[index + 1][1] = s;
			index++;
		}
		p[0][0] = "";
		p[0][1] = "";
		return p;
	}

	/**
	 * Works out the compiled-class folders from the project directory and its last path segment,
	 * then walks the .class entries in the function and filter folders, removing the extension
	 * from each name.
	 */
	public void addFunctionName() {
		String dir = Helper.getProjectDirectory(fileName);
		String sub = dir;
		// With no "/" in the directory, lastIndexOf returns -1, khir becomes 0 and the whole
		// directory is used as the segment. For "/home/p/proj" the function path is
		// "/home/p/proj/build/classes/proj/function".
		int khir = dir.lastIndexOf("/") + 1;
		sub = sub.substring(khir, sub.length());
		String functionPath = dir + "/build/classes/" + sub + "/function";
		String filterPath = dir + "/build/classes/" + sub + "/filter";
		File dirFunction = new File(functionPath);
		if (dirFunction.exists()) {
			String[] children = dirFunction.list();
			for (int i = 0; i < children.length; i++) {
				if (children[i].endsWith(".class")) {
					int belakang = children[i].lastIndexOf(".");
					String function = children[i].substring(0, belakang);
				}
			}
		}
		dirFunction = new File(filterPath);
		if (dirFunction.exists()) {
			String[] children = dirFunction.list();
			for (int i = 0; i < children.length; i++) {
				if (children[i].endsWith(".class")) {
					int belakang = children[i].lastIndexOf(".");
					String function = children[i].substring(0, belakang);
				}
			}
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	// GEN-BEGIN:initComponents
	private void initComponents() {

		instanceNameField = new javax.swing.JTextField();
		prevPipeField = new JTextField();
		assertionLevelCombo = new JComboBox();
		assertionCombo = new JComboBox();
		eachNameField = new JTextField();
		argumentSelectorField = new JTextField();
		outputSelectorField = new JTextField();
		tabbedPane = new javax.swing.JTabbedPane();
		propertiesPanel = new javax.swing.JPanel();
		scrollPane = new javax.swing.JScrollPane();
		incomingFieldsPanel = new javax.swing.JPanel();
		inFieldsField = new javax.swing.JTextField();
		pmmlFilePanel = new javax.swing.JPanel();
		pathXmlField = new javax.swing.JTextField();

		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		setAlwaysOnTop(true);
		getContentPane().setLayout(null);

		instanceNameField.addActionListener(new PmmlDialogInstanceNameFieldActionListener(this));
		instanceNameField.addFocusListener(new PmmlDialogInstanceNameFieldFocusListener(this));
		getContentPane().add(instanceNameField);
		instanceNameField.setBounds(30, 540, 6, 20);

		prevPipeField.setEditable(false);
		getContentPane().add(prevPipeField);
		prevPipeField.setBounds(40, 540, 10, 20);

		// Both assertion combos get their fixed choices here, and the constructor hides them
		// afterwards.
		assertionLevelCombo.setEditable(true);
		assertionLevelCombo.setModel(new javax.swing.DefaultComboBoxModel(
				new String[]{"AssertionLevel.NONE",
					"AssertionLevel.STRICT", "AssertionLevel.VALID"}));
		assertionLevelCombo.addActionListener(new PmmlDialogAssertionLevelComboActionListener(this));
		getContentPane().add(assertionLevelCombo);
		assertionLevelCombo.setBounds(0, 540, 30, 20);

		assertionCombo.setEditable(true);
		assertionCombo.setModel(new DefaultComboBoxModel(new String[]{
			"AssertEquals", "AssertEqualsAll",
			"AssertExpression", "AssertGroupBase",
			"AssertGroupSizeEquals", "AssertGroupSizeLessThan",
			"AssertGroupSizeMoreThan", "AssertMatches",
			"AssertMatchesAll", "AssertNotNull",
			"AssertNull", "AssertSizeEquals",
			"AssertSizeLessThan", "AssertSizeMoreThan"}));
		getContentPane().add(assertionCombo);
		assertionCombo.setBounds(10, 540, 30, 20);
		getContentPane().add(eachNameField);
		eachNameField.setBounds(580, 540, 10, 20);

		argumentSelectorField.setEditable(false);
		argumentSelectorField.addMouseListener(new PmmlDialogArgumentSelectorFieldMouseListener(this));
		argumentSelectorField.addActionListener(new PmmlDialogArgumentSelectorFieldActionListener(this));
		getContentPane().add(argumentSelectorField);
		argumentSelectorField.setBounds(570, 540, 10, 20);

		outputSelectorField.setEditable(false);
		outputSelectorField.addMouseListener(new PmmlDialogOutputSelectorFieldMouseListener(this));
		getContentPane().add(outputSelectorField);
		outputSelectorField.setBounds(560, 540, 10, 20);

		propertiesPanel.setLayout(null);

		propertiesPanel.add(scrollPane);
		scrollPane.setBounds(10, 110, 570, 380);

		incomingFieldsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Incoming Fields"));

		// The field is read-only. Its action handler rebuilds the output record from this text
		// plus a PREDICTION row.
		inFieldsField.setEditable(false);
		inFieldsField.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 13));
		inFieldsField.addActionListener(new PmmlDialogInFieldsFieldActionListener(this));

		// The incoming-fields and PMML-file panels use GroupLayout internally while sitting at
		// fixed bounds inside the null-layout properties panel.
		javax.swing.GroupLayout incomingFieldsPanelLayout = new javax.swing.GroupLayout(incomingFieldsPanel);
		incomingFieldsPanel.setLayout(incomingFieldsPanelLayout);
		incomingFieldsPanelLayout
				.setHorizontalGroup(incomingFieldsPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(inFieldsField,
								javax.swing.GroupLayout.DEFAULT_SIZE, 558,
								Short.MAX_VALUE));
		incomingFieldsPanelLayout
				.setVerticalGroup(incomingFieldsPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								incomingFieldsPanelLayout
										.createSequentialGroup()
										.addComponent(
												inFieldsField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		propertiesPanel.add(incomingFieldsPanel);
		incomingFieldsPanel.setBounds(10, 50, 570, 50);

		pmmlFilePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Pmml File Model"));

		javax.swing.GroupLayout pmmlFilePanelLayout = new javax.swing.GroupLayout(pmmlFilePanel);
		pmmlFilePanel.setLayout(pmmlFilePanelLayout);
		pmmlFilePanelLayout
				.setHorizontalGroup(pmmlFilePanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								pmmlFilePanelLayout
										.createSequentialGroup()
										.addComponent(
												pathXmlField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												537,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(21, Short.MAX_VALUE)));
		pmmlFilePanelLayout
				.setVerticalGroup(pmmlFilePanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								pmmlFilePanelLayout
										.createSequentialGroup()
										.addComponent(
												pathXmlField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		propertiesPanel.add(pmmlFilePanel);
		pmmlFilePanel.setBounds(10, 0, 570, 50);

		// There is only one tab. It holds the PMML path, the incoming fields and the scroll pane
		// that later receives the FunctionRecordView.
		tabbedPane.addTab("Pmml Properties", propertiesPanel);

		getContentPane().add(tabbedPane);
		tabbedPane.setBounds(0, 0, 610, 530);

		okButton.setText("OK");
		okButton.addActionListener(new PmmlDialogOkButtonActionListener(this));
		getContentPane().add(okButton);
		okButton.setBounds(360, 540, 80, 23);

		cancelButton.setText("Cancel");
		cancelButton.addMouseListener(new PmmlDialogCancelButtonMouseListener(this));
		getContentPane().add(cancelButton);
		cancelButton.setBounds(130, 540, 80, 23);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Returns true only when every next node's in-field types and names equal pn's out-field types
	 * and names, in the same order and with the same count. Types are compared before names. A
	 * node with no next nodes always yields true. For example, out fields "A,B" against a next
	 * node's in fields "A,C" return false.
	 */
	public boolean matchOF_IF(PipeNode pn) {
		Vector nextNode = pn.getNextNode();
		PipeNode nextPn;
		String[] dataSpa = pn.getOutFields().split(",");
		String[] argSpa;
		String[] dataTpSpa = pn.getOutFieldsType().split(",");
		String[] argTpSpa;

		for (int i = 0; i < nextNode.size(); i++) {
			nextPn = (PipeNode) nextNode.get(i);
			argSpa = nextPn.getInFields().split(",");
			argTpSpa = nextPn.getInFieldsType().split(",");

			if (dataTpSpa.length != argTpSpa.length) {
				return false;
			}
			for (int a = 0; a < dataTpSpa.length; a++) {
				if (!dataTpSpa[a].equals(argTpSpa[a])) {
					return false;
				}
			}

			if (dataSpa.length != argSpa.length) {
				return false;
			}
			for (int a = 0; a < dataSpa.length; a++) {
				if (!dataSpa[a].equals(argSpa[a])) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Builds one editable, single-click text row for the output record. The inFieldsField handler
	 * uses it when it rebuilds the record.
	 */
	public JGoObject makeItemField(String name) {
		JGoText item = new JGoText(name);
		item.setBkColor(Color.CYAN);
		item.setHeight(15);
		item.setSize(20, 100);
		item.setVisible(true);
		item.setSelectable(true);
		item.setEditable(true);
		item.setEditOnSingleClick(true);
		item.setTransparent(true);
		item.setSelectBackground(true);
		item.setFaceName("Helvetica");

		return item;
	}

	/**
	 * Returns a string of spas spaces, so 3 gives "   ", and 0 or a negative count gives "".
	 */
	public String getSpasi(int spas) {
		String spa = "";
		for (int i = 0; i < spas; i++) {
			spa += " ";
		}

		return spa;
	}

	// instance name lost focus: warn about invalid characters
	static void instanceNameFieldFocusLost(PmmlDialog dialog, FocusEvent evt) {
		if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim())) {
			JOptionPane.showMessageDialog(null,
					"Instance Name contains invalid character!", "Information",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	// double click on the argument selector shows its fields
	static void argumentSelectorFieldMouseClicked(PmmlDialog dialog, MouseEvent evt) {
		// Only an exact double click opens the viewer. Single and triple clicks are ignored.
		if (evt.getClickCount() == 2) {
			ViewFieldDialog viewDialog = new ViewFieldDialog(null, true,
					dialog.argumentSelectorField.getText(), "Argument Selector");
			viewDialog.setVisible(true);
		}
	}

	// double click on the output selector shows its fields
	static void outputSelectorFieldMouseClicked(PmmlDialog dialog, MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			ViewFieldDialog viewDialog = new ViewFieldDialog(null, true,
					dialog.outputSelectorField.getText(), "Output Selector");
			viewDialog.setVisible(true);
		}
	}

	// rebuild the output record from the incoming fields plus PREDICTION
	static void inFieldsFieldActionPerformed(PmmlDialog dialog, ActionEvent evt) {
		// Empties the record by removing its last item until none remain, so the indices still to
		// be removed never shift. It then adds one row per comma-separated incoming name plus
		// PREDICTION. Type combos are chosen by position from outFieldTypes.
		ListArea listArea = dialog.outputRecordNode.getListArea();
		int numItems;
		while ((numItems = listArea.getNumItems()) != 0) {
			listArea.removeItem(numItems - 1);
		}
		int index = 0;
		String[] names = (dialog.inFieldsField.getText() + ",PREDICTION")
				.split(",");
		for (int i = 0; i < names.length; i++) {
			JGoObject item = dialog.makeItemField(names[i].trim());
			JGoObject typeCombo = dialog.createTypeCombo(i);
			JGoImage oi = new JGoImage();
			JGoText labeler = new JGoText("" + index);
			index++;
			if (dialog.outputRecordNode.isVertical()) {
				oi.setSize(10, 12);
				labeler.setSize(30, 12);
				labeler.setBkColor(Color.GRAY);
			} else {
				oi.setSize(30, 40);
			}
			JGoPort port = null;
			// createOutputRecord puts the scroll bar on the right, so records it builds get no
			// ports here.
			if (!dialog.outputRecordNode.isScrollBarOnRight()) {
				port = new JGoPort();
				port.setSize(5, 5);
				port.setFromSpot(4);
				port.setToSpot(4);
			}
			dialog.outputRecordNode.insertItem(i, item, null, port, labeler,
					typeCombo);
		}
		int itemCount = dialog.outputRecordNode.getNumItems();
		// Allows 18 pixels per item plus 18. For example, 3 incoming fields give 4 items and a
		// height of 90.
		dialog.outputRecordNode.setHeight(itemCount * 18 + 18);
		dialog.outputRecordNode.getListArea().getScrollBar();
	}

	/**
	 * Validates the record, then writes everything back to the node. The record must hold exactly
	 * one item more than the incoming fields, for the prediction column, so "ID,AGE" needs 3. An
	 * empty incoming text splits into {""} and therefore needs 2. The PMML path must also be
	 * non-blank. Either failure shows an error and leaves the dialog open.
	 */
	static void okButtonActionPerformed(PmmlDialog dialog, MouseEvent evt) {
		dialog.okPressed = true;
		RecordNode outputRecord = dialog.functionRecordView.getOutputRecord();
		String[] inFields = dialog.inFieldsField.getText().trim().split(",");
		if (outputRecord.getNumItems() != inFields.length + 1) {
			ARUtility.message("Number of output Field is not valid. There must be "
					+ (inFields.length + 1) + " number of output Field.", "Error");
			return;
		}
		if (dialog.pathXmlField.getText().trim().equals("")) {
			ARUtility.message("Pmml File Model may not be empty.", "Error");
			return;
		}
		int numItems = outputRecord.getNumItems();
		String fieldNames = "";
		for (int i = 0; i < numItems; i++) {
			String fieldName = outputRecord.getFieldName(i);
			if (i == 0) {
				fieldNames = fieldName;
			} else {
				fieldNames = fieldNames + "," + fieldName;
			}
		}
		// The window is disposed before the node is updated. Every write below happens after the
		// dialog has closed.
		dialog.dispose();
		dialog.node.setName(dialog.getInstanceName());
		dialog.node.setPrevPipe(dialog.getPrevPipe());
		dialog.node.setFieldArgumentSelector(dialog.getArgumentSelector());
		// getFunction returns a non-empty constant, so readFunction returns a Function on this
		// path. The setFieldRows call further down depends on that.
		Function function = dialog.readFunction(dialog.node);
		String fieldDeclaration = "";
		if (function != null) {
			function.getInstance();
			function.setFieldDeclarationNew(fieldNames);
			fieldDeclaration = function.getFieldDeclaration().toUpperCase();
			function.setValideNode(true);
			if (function.getValidNode()) {
				dialog.node.setFunction(function);
				function.setParent(dialog.node);
			}
		} else {
			dialog.node.setFunction(null);
		}
		// The output selector is stored upper-cased. If it is empty, the out fields fall back to
		// the function's field declaration. Both are overwritten below with the record's field
		// names.
		dialog.node.setOutputFieldSelector(dialog.getOutputSelector().toUpperCase());
		dialog.node.setPipeName(dialog.getEachName());
		dialog.node.setFieldDeclaration(fieldDeclaration);
		dialog.node.setInFields(dialog.getArgumentSelector());
		// The out fields set here, from the upper-cased output selector or the function's
		// declaration, are replaced below by the record's own field names.
		if (!dialog.getOutputSelector().equals("")) {
			dialog.node.setOutFields(dialog.getOutputSelector().toUpperCase());
		} else {
			dialog.node.setOutFields(dialog.getFieldDeclaration().toUpperCase());
		}
		dialog.node.setFilter(null);
		Helper.setPrevPipeOfNextPipe(dialog.node);
		dialog.node.setPathXML(dialog.pathXmlField.getText());
		// The record's type combos are joined in item order, for example "String,Integer,Double".
		int typeCount = outputRecord.getNumItems();
		String fieldsName = outputRecord.getFieldsName();
		String fieldTypes = "";
		for (int i = 0; i < typeCount; i++) {
			if (i == 0) {
				fieldTypes = outputRecord.getFieldType(i);
			} else {
				fieldTypes = fieldTypes + "," + outputRecord.getFieldType(i);
			}
		}
		dialog.node.setOutFields(fieldsName);
		dialog.node.setOutFieldsType(fieldTypes);
		// Stores two rows: Parameter-0 with the record's field names, and Parameter-1 typed
		// "String" with the incoming fields. loadTable reads the Parameter-1 row back the next
		// time the dialog opens.
		function.setFieldRows(dialog.getNewFunctionRow(fieldNames));
		// Any mismatch between the new out fields and a downstream node's in fields marks the
		// project as needing an apply.
		if (!dialog.matchOF_IF(dialog.node)) {
			dialog.projectWindow.setCmdApply(true);
		}
	}

	/**
	 * Closes the dialog without touching the node.
	 */
	static void cancelButtonMouseClicked(PmmlDialog dialog, MouseEvent evt) {
		dialog.okPressed = false;
		dialog.dispose();
	}

	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new PmmlDialogLauncher());
	}

	// untuk ambil return argumentSelectorField
	public String getArgumentSelector() {
		return argumentSelectorField.getText();
	}

	public String getAssertion() {
		return (String) assertionCombo.getSelectedItem();
	}

	public String getAssertionLevel() {
		return (String) assertionLevelCombo.getSelectedItem();
	}

	/**
	 * This fixed class name becomes the function name in readFunction, which is why that method
	 * never returns null.
	 */
	public String getFunction() {
		return "cascading.solusi247.mahout.ClassifyOperation";
	}

	public String getInstanceName() {
		return instanceNameField.getText();
	}

	// untuk ambil return outputSelectorField
	public String getOutputSelector() {
		return outputSelectorField.getText();
	}

	public String getPrevPipe() {
		return prevPipeField.getText();
	}

	// untuk ambil return eachNameField
	public String getEachName() {
		return eachNameField.getText();
	}

	/**
	 * Returns the declaration of the function currently on the node, or "" when it has none.
	 */
	public String getFieldDeclaration() {
		String fds = "";

		Function function = this.node.getFunction();

		if (function != null) {
			fds = function.getFieldDeclaration();
		}
		return fds;
	}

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
		return filterRows;
	}

	public Vector getFunctionRows() {
		return functionRows;
	}

	/**
	 * Works only when a table with a MyTableModel exists and has at most one row. It then rebuilds
	 * the rows from the argument selector and marks a field as selected when the output selector
	 * text contains it. That is a substring test, so "AGE" also matches "PAGE".
	 */
	public void createOutputSelector() {

		if (table == null) {
			return;
		}

		MyTableModel tm = (MyTableModel) table.getModel();
		if (tm == null) {
			return;
		}
		if (tm.getRowCount() <= 1) {
			String[] oSelectors = argumentSelectorField.getText().split(",");

			Vector rows = new Vector();
			for (int i = 0; i < oSelectors.length; i++) {
				Vector columns = new Vector();
				columns.add(oSelectors[i]);
				if (outputSelectorField.getText().contains(oSelectors[i])) {
					columns.add(new Boolean(true));
				} else {
					columns.add(new Boolean(false));
				}
				rows.add(columns);
			}
			tm = new MyTableModel(this, rows, outputSelectorField);
			table = new JTable();
			table.setModel(tm);
			table.setVisible(true);
		}
	}

	/**
	 * Builds a new Function carrying the node's ID, the fixed function name, the node's current
	 * field declaration and an empty pattern, as long as any of those three values is non-empty.
	 */
	public Function readFunction(PmmlNode pn) {
		Function function = null;
		if (!getFunction().equals("") || !getFieldDeclaration().equals("")
				|| !getPatternString().equals("")) {
			function = new Function();
			function.setID(pn.getID());
			function.setFunctionName(getFunction());
			function.setFieldDeclaration(getFieldDeclaration());
			function.setPattern(getPatternString());
		}
		return function;
	}

	/**
	 * Collects the filter instances of function nodes on the same canvas whose IDs compare below
	 * this node's ID and that have a filter. Row 0 is blank, and each later row repeats one
	 * instance. The method returns null when the node has no canvas.
	 */
	public String[][] getFunctionNodeBefore() {
		HGridCanvas canvas = node.getParentView();
		if (canvas == null) {
			return null;
		}

		Vector nAll = canvas.getAllNode();
		FunctionNode fn;
		ArrayList v = new ArrayList();

		for (int i = 0; i < nAll.size(); i++) {
			Object o = nAll.get(i);
			if (o instanceof FunctionNode) {
				fn = (FunctionNode) o;
				if (fn.getID().compareTo(node.getID()) < 0) {
					if (fn.getFilter() != null) {
						fn.getFilterInstance();
						System.out.println(fn.getFilterInstance());
						v.add(fn.getFilterInstance());
					}
				}
			}
		}

		String[][] p = new String[v.size() + 1][2];
		p[0][0] = "";
		p[0][1] = "";

		for (int i = 0; i < v.size(); i++) {
			p[i + 1][0] = (String) v.get(i);
			p[i + 1][1] = (String) v.get(i);
		}

		return p;
	}

	@Override
	public void viewChanged(JGoViewEvent e) {
		// For hint value 2, a JGo link is restyled with a gray pen and brush and an arrowhead at
		// its destination end only.
		if (e.getHint() == 2) {

			if (e.getJGoObject() instanceof JGoLink) {
				JGoLink lk = (JGoLink) e.getJGoObject();
				lk.setPen(JGoPen.make(0xFFFF, 1, JGoBrush.ColorGray));
				lk.setBrush(JGoBrush.gray);
				lk.setArrowHeads(false, true);
			}
		} else if (e.getHint() == 23) {
			FunctionRecordView v;
			Object s = e.getSource();
			v = functionRecordView;
		}
	}

	@Override
	public void documentChanged(JGoDocumentEvent e) {
		// For hint value 202, labeled links become cubic with an arrowhead at the destination end.
		// Other links get a black pen, a gray brush and the same arrowhead setting.
		if (e.getHint() == 202) {

			if (e.getJGoObject() instanceof JGoLabeledLink) {
				JGoLabeledLink lk = (JGoLabeledLink) e.getJGoObject();
				lk.setArrowHeads(false, true);
				lk.setCubic(true);
				lk.calculateStroke();
				JGoText a = lk.getMidLabel();

			} else if (e.getJGoObject() instanceof JGoLink) {
				JGoLink lk = (JGoLink) e.getJGoObject();
				lk.setPen(JGoPen.make(0xFFFF, 1, JGoBrush.ColorBlack));
				lk.setBrush(JGoBrush.gray);
				lk.setArrowHeads(false, true);
			}
		} else if (e.getHint() == 204) {
			if (e.getJGoObject() instanceof JGoLink) {
				JGoLink lk = (JGoLink) e.getJGoObject();
				JGoPort fromPort = lk.getFromPort();
				JGoPort toPort = lk.getToPort();
				JGoArea fromNode = null;
				JGoArea toNode = null;

				if (fromPort != null) {
					fromNode = fromPort.getParent();
				}

				if (toPort != null) {
					toNode = toPort.getParent();
				}

				if ((fromNode == null) || (toNode == null)) {
					return;
				} else {
					if ((fromNode instanceof PipeNode)
							&& (toNode instanceof HfsNode)) {
						((PipeNode) fromNode).setNextHfsNode(null);
					}
				}
			}
			Object obj = e.getJGoObject();
		}
	}

	/**
	 * Mutates and returns the shared Point, so a caller that keeps the result sees it move by
	 * (4,4) on the next call.
	 */
	Point getDefaultLocation() {
		// shift the default location a little on each call
		if (myDefaultLocation != null) {
			myDefaultLocation.x += 4;
			myDefaultLocation.y += 4;
		}
		return myDefaultLocation;
	}

	/**
	 * Builds the vertical output record with a blue header, a scroll bar on the right and no
	 * ports. It adds one row per outFieldNames entry, each with a name, an index label and a type
	 * combo, then adds the record to the document. Both document and functionRecordView must be
	 * set before this is called.
	 */
	private RecordNode createOutputRecord(boolean highlightName,
										  boolean highlightType) {

		// untuk output record
		Point pointOutputField = getOutputRecordLocation();
		if (pointOutputField == null) {
			pointOutputField = new Point(20, 250);
		}

		// tambahkan record Nodenya
		RecordNode rn = new RecordNode();
		rn.initialize();
		rn.setScrollBarOnRight(true);
		rn.setVertical(true);

		JGoText topper = new JGoText("Output Field(s)");
		topper.setAlignment(JGoText.ALIGN_CENTER);
		topper.setBkColor(java.awt.Color.blue);
		topper.setTextColor(java.awt.Color.white);
		topper.setBold(true);
		topper.setAutoResize(false);
		topper.setClipping(true);

		if (!rn.isVertical()) {
			rn.setFooter(topper);
		} else {
			rn.setHeader(topper);
		}

		JGoObject obj;
		JGoPort port = null;

		if (outFieldNames != null) {
			for (int i = 0; i < outFieldNames.length; i++) {
				int j = i;
				PmmlDialog dialog = this;
				String nameOfClass = outFieldNames[j];

				JGoText item = new JGoText(nameOfClass);
				item.setBkColor(java.awt.Color.CYAN);
				item.setHeight(15);
				item.setSize(20, 100);
				item.setSelectable(true);
				item.setEditable(true);
				item.setEditOnSingleClick(true);
				item.setTransparent(true);
				item.setSelectBackground(true);
				item.setBkColor(dialog.functionRecordView
						.getSecondarySelectionColor());
				item.setFaceName("Helvetica");
				// Even-indexed names are bold, so rows 0, 2, 4 and so on alternate with plain
				// rows.
				if ((j % 2) == 0) {
					item.setBold(true);
				}

				port = null;

				JGoText inputlabel = item;
				JGoImage oi = new JGoImage();
				JGoText labeler = new JGoText("" + i);

				if (rn.isVertical()) {
					oi.setSize(10, 12);
					labeler.setSize(30, 12);
					labeler.setBkColor(java.awt.Color.GRAY);
				} else {
					oi.setSize(30, 40);
					labeler.setSize(30, 40);
				}

				obj = createTypeCombo(i);

				if (!rn.isScrollBarOnRight()) {
					port = new JGoPort();
					port.setSize(5, 5);
					port.setFromSpot(4);
					port.setToSpot(4);
				}

				rn.addItem(inputlabel, null, port, labeler, obj);

			}
		}

		document.addObjectAtTail(rn);

		return rn;
	}

	/**
	 * An x of 0 counts as "no stored position", so a stored y is ignored and the shifting default
	 * location is returned instead.
	 */
	public Point getInputRecordLocation() {

		int x = node.getPosxIR();
		int y = node.getPosyIR();
		if (x == 0) {
			return getDefaultLocation();
		} else {
			return new Point(x, y);
		}

	}

	public Point getOutputRecordLocation() {
		int x = node.getPosxOR();
		int y = node.getPosyOR();
		if (x == 0) {
			return myOutputLocation;
		} else {
			return new Point(x, y);
		}
	}

	/**
	 * Picks the type for a row by index from outFieldTypes, defaulting to "String" when the array
	 * is null or too short. For example, with {String, Double}, index 1 gives Double and index 2
	 * gives String. The combo offers ten type names, with the chosen type as its starting text.
	 */
	final JGoObject createTypeCombo(int field) {
		String tipes = "String";
		if (outFieldTypes != null) {
			if (outFieldTypes.length > field) {
				tipes = outFieldTypes[field];
			} else {
				tipes = "String";
			}
		}

		String[] listTypes = tipes.split(",");

		PmmlDialog dialog = this;
		String datatype = tipes;

		String[] listTypeItem = {"String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp", "Object"};
		JGoCombo combobox = new JGoCombo(datatype, listTypeItem);
		combobox.setBkColor(Color.CYAN);
		combobox.setHeight(15);
		combobox.setWidth(100);
		combobox.setSelectable(true);
		combobox.setEditable(true);
		combobox.setEditOnSingleClick(true);
		combobox.setTransparent(true);
		combobox.setSelectBackground(true);
		combobox.setBkColor(dialog.functionRecordView
				.getSecondarySelectionColor());
		combobox.setFaceName("Helvetica");

		combobox.setBold(true);

		return combobox;

	}

	/**
	 * For example, fields "ID,AGE,predict" and incoming "ID,AGE" give [Parameter-0, Fields,
	 * "ID,AGE,predict", true] and [Parameter-1, String, "ID,AGE", false]. The second row is left
	 * out when the incoming fields are blank.
	 */
	public Vector getNewFunctionRow(String fields) {
		Vector rows = new Vector();

		Vector v = new Vector();
		v.add("Parameter-0");
		v.add("Fields");
		v.add(fields);
		v.add(Boolean.valueOf(true));
		rows.add(v);
		String inFields = inFieldsField.getText().trim();

		if (!inFields.equals("")) {
			v = new Vector();
			v.add("Parameter-1");
			v.add("String");
			v.add(inFields);
			v.add(Boolean.valueOf(false));
			rows.add(v);
		}
		return rows;
	}

	/**
	 * Keeps the order of list and comma-joins each entry not found in exclude. For example,
	 * {ID,AGE,CHURN} minus {CHURN} gives "ID,AGE", and an empty result is "".
	 */
	private static String findNamesNotIn(String[] list, String[] exclude) {
		String hasil = "";

		for (int i = 0; i < list.length; i++) {
			String a = list[i];
			boolean stat = Helper.isStringInArray(a, exclude);
			if (!stat) {
				if (hasil.equals("")) {
					hasil = a;
				} else {
					hasil += "," + a;
				}
			}
		}

		return hasil;

	}

	/**
	 * Keeps the type at each position whose name survives, matching findNamesNotIn one to one.
	 * typeList must be at least as long as list.
	 */
	private static String findTypesNotIn(String[] list, String[] exclude,
										 String[] typeList) {
		String hasil = "";
		for (int i = 0; i < list.length; i++) {
			String a = list[i];
			boolean stat = Helper.isStringInArray(a, exclude);
			if (!stat) {
				if (hasil.equals("")) {
					hasil = typeList[i];
				} else {
					hasil += "," + typeList[i];
				}
			}
		}

		return hasil;
	}

/**
 * Holds a table model of row vectors shown as "#", "Field" and "Selected". Only the Selected
 * column can be edited.
 */
static class MyTableModel extends AbstractTableModel {

    private String[] columnNames = {"#", "Field", "Selected"};
    private Vector rows;
    private PmmlDialog dialog;
    private JTextField textField;

    public MyTableModel(PmmlDialog dialog, Vector rows, JTextField textField) {
        this.dialog = dialog;
        this.rows = rows;
        this.textField = textField;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int r, int c) {
        Vector vector = (Vector) rows.get(r);
        return vector.get(c);
    }

    /**
     * Takes each column's class from row 0, so the model needs at least one row. A Boolean in
     * column 2 makes that column show as a checkbox.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int r, int c) {
        if (c < 2) {
            return false;
        }
        return true;
    }

    /**
     * Stores the edited value, then rebuilds the bound text field from every row whose column 2 is
     * true. For example, rows [1,A,true], [2,B,false] and [3,C,true] give "A,C".
     */
    public void setValueAt(Object value, int r, int c) {
        Vector vector = (Vector) rows.get(r);
        vector.set(c, value);

        String str = "";
        for (int i = 0; i < rows.size(); i++) {
            vector = (Vector) rows.get(i);
            String field = (String) vector.get(1);
            Boolean selected = (Boolean) vector.get(2);
            if (selected.booleanValue() == true) {
                if (!str.equals("")) {
                    str = str + "," + field;
                } else {
                    str = field;
                }
            }
        }
        textField.setText(str);

        // clear the dialog's function and filter rows
        dialog.functionRows.clear();
        dialog.filterRows.clear();
        fireTableCellUpdated(r, c);
    }

    public Vector getData() {
        return rows;
    }
}
}
