/*
 * Opens an editor for one EveryNode's aggregation. The constructor parses the node's
 * comma-separated field and type strings, builds an input and an output RecordNode in a
 * RecordAggView document, and redraws the saved aggregates and identity links as JGo links between
 * record ports. The user edits the diagram through the toolbar and through the Delete key, which
 * ViewKeyAdapter handles. processOK validates the diagram, prunes unlinked output rows, writes
 * aggregates, identity links, fields, types, positions and sizes back into the node, and then
 * disposes the dialog. Almost every method relies on everyNode, aggView, document, groupFields and
 * the two records, so the three-argument constructor must set them before drawAggregate or
 * processOK can run.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoDocumentEvent;
import com.nwoods.jgo.JGoDocumentListener;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLabeledLink;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;

import hgrid247.HGridWindow;
import hgrid247.node.CoGroupNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HashJoinNode;
import hgrid247.node.HfsNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import com.nwoods.jgo.JGoSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
public class AggregatorDlg extends javax.swing.JDialog implements JGoDocumentListener, JGoViewListener {
	private HGridWindow projectWindow;
	private javax.swing.JTree tree;
	/**
	 * Package-private, as are instanceNameField and aggView, so code elsewhere in the package can
	 * reach it. Its selected text is what zoomComboItemStateChanged turns into the view scale.
	 */
	javax.swing.JComboBox zoomCombo;
	private javax.swing.JButton conditionButton;
	private javax.swing.JButton addFieldButton;
	private javax.swing.JButton copyButton;
	private javax.swing.JButton deleteFieldButton;
	private javax.swing.JButton gridButton;
	private javax.swing.JButton insertFieldButton;
	private javax.swing.JButton okButton;
	private javax.swing.JButton pasteButton;
	private javax.swing.JButton fitButton;
	private javax.swing.JButton zoomInButton;
	private javax.swing.JButton zoomOutButton;
	private javax.swing.JButton dummyButton;
	private javax.swing.JLabel spacerLabel;
	private javax.swing.JToolBar.Separator firstSeparator;
	private javax.swing.JToolBar.Separator secondSeparator;
	private javax.swing.JToolBar.Separator thirdSeparator;
	private javax.swing.JToolBar.Separator fourthSeparator;
	private javax.swing.JToolBar.Separator fifthSeparator;
	private javax.swing.JSplitPane splitPane;
	private javax.swing.JToolBar toolBar;
	private javax.swing.JPanel instancePanel;
	private javax.swing.JScrollPane viewScrollPane;
	private JScrollPane treeScrollPane;
	private javax.swing.JTextField groupFieldText;
	javax.swing.JTextField instanceNameField;
	private javax.swing.JTextField prevPipeField;

	/**
	 * The node being edited. Its getters seed the dialog, and processOK writes the results back
	 * into it, clearing and refilling its aggregate and identity vectors in place.
	 */
	private EveryNode everyNode;
	/**
	 * The document of aggView. Both records and all links are added to it, and the dialog listens
	 * to its changes through documentChanged.
	 */
	private JGoDocument document;
	RecordAggView aggView;
	/**
	 * getDefaultLocation shifts this point by 4,4 on every call and returns the same Point object,
	 * so every caller shares and sees the shifted value.
	 */
	protected Point myDefaultLocation = new Point(10, 10);
	/**
	 * getOutputRecordLocation returns this object as it is when the node's saved output x is 0.
	 */
	protected Point myOutputLocation = new Point(500, 20);

	/**
	 * Filled in the constructor by splitting the node's strings on commas. The type arrays and
	 * outFieldNames stay null when their source string is empty. inFieldNames is split without
	 * that check, so it always has at least one element.
	 */
	private String inFieldNames[];
	private String inFieldTypes[];
	private String outFieldNames[];
	private String outFieldTypes[];
	/**
	 * Comma-separated group field list. It decides which labels are bold, which identity links are
	 * redrawn, which default group links are made, and, through aggView, which fields getAggField
	 * leaves out.
	 */
	private String groupFields = "";
	private String sortFields = "";

	private RecordNode inputRecord;
	private RecordNode outputRecord;
	/**
	 * Either 0 or 1. changeWindowSize flips it to switch between a near-full-screen size and a
	 * centred normalWidth by normalHeight size.
	 */
	private int maximized = 0;
	private int normalHeight, normalWidth;
	private ARAggregateTree aggregateTree;

	public HGridWindow getProjectWindow() {
		return projectWindow;
	}

	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}

	/**
	 * Builds only the Swing widgets. everyNode, aggView, document and the records stay null here.
	 */
	public AggregatorDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/**
	 * Main constructor. The order of steps matters: aggView and document must exist before
	 * createInputRecord, which adds rows using the view's secondary selection colour. The field
	 * arrays and groupFields must also be parsed before either record is built, because both
	 * records read them.
	 */
	public AggregatorDlg(java.awt.Frame parent, boolean modal, EveryNode node) {
		super(parent, modal);
		initComponents();
		instancePanel.setVisible(false);
		everyNode = node;
		instanceNameField.setText(node.getName());
		prevPipeField.setText(node.getPrevPipe());
		aggView = new RecordAggView();
		aggView.setAggregatorDlg(this);
		document = aggView.getDocument();
		// The field and condition buttons start disabled; setFieldToolBar and setLinkToolBar are
		// the public switches that turn them back on.
		setLinkToolBar(false);
		setFieldToolBar(false);
		viewScrollPane.add(aggView);
		viewScrollPane.setViewportView(aggView);
		aggView.setBorder(new TitledBorder("Aggregation"));

		// Get Input fields name
		String fields = node.getInFields();
		// There is no emptiness check here. An empty string splits into one empty name, so the
		// input record always gets at least one row.
		inFieldNames = fields.split(",");

		// Get Input fields type
		fields = node.getInFieldsType();
		if (!fields.equals(""))
			inFieldTypes = fields.split(",");
		else
			inFieldTypes = null;

		// Get Output fields name
		fields = node.getOutFields().trim();
		// Only the emptiness test uses the trimmed text. The split below uses the untrimmed
		// string, so the names keep any surrounding spaces.
		if (!fields.equals(""))
			outFieldNames = node.getOutFields().split(",");
		else
			outFieldNames = null;

		// Get Output fields type
		fields = node.getOutFieldsType();

		if (!fields.equals(""))
			outFieldTypes = fields.split(",");
		else
			outFieldTypes = null;

		// Get previous pipes group and sort fields
		groupFields = everyNode.getGroupFields();
		// Group fields are inherited from previous pipes only when the node has none of its own.
		// If several previous pipes match, the last matching one in the vector wins.
		if (groupFields.trim().equals("")) {
			PipeNode prevPipeNode;
			Vector prevNode = node.getPrevNode();
			for (int i = 0; i < prevNode.size(); i++) {
				prevPipeNode = (PipeNode) prevNode.get(i);
				// A GroupByNode also supplies sort fields, but the node's own sort fields replace
				// that value unconditionally right after this loop.
				if (prevPipeNode instanceof GroupByNode) {
					groupFields = ((GroupByNode) prevPipeNode).getGroupFields();
					sortFields = ((GroupByNode) prevPipeNode).getSortFields();
				}
				// For CoGroupNode and HashJoinNode, an empty group list falls back to the
				// left-hand-side group fields.
				if (prevPipeNode instanceof CoGroupNode) {
					groupFields = ((CoGroupNode) prevPipeNode).getGroupFields();
					if (groupFields.equals(""))
						groupFields = ((CoGroupNode) prevPipeNode).getLhsGroupFields();
				}
				if (prevPipeNode instanceof HashJoinNode) {
					groupFields = ((HashJoinNode) prevPipeNode).getGroupFields();
					if (groupFields.equals(""))
						groupFields = ((HashJoinNode) prevPipeNode).getLhsGroupFields();
				}
			}
		}
		sortFields = everyNode.getSortFields();
		// With no saved output fields, the output record starts with the group fields as its rows.
		// For example, groupFields "id,dept" gives the two output rows id and dept.
		if (outFieldNames == null)
			outFieldNames = groupFields.split(",");
		groupFieldText.setText(groupFields);
		aggView.setGroupField(groupFields);
		aggView.setSortField(sortFields);
		// Calling getDefaultLocation also shifts myDefaultLocation by 4,4. That shifted point is
		// what getInputRecordLocation returns when the node has no saved input x.
		Point loc = getDefaultLocation();
		if (loc == null) {
			loc = new Point(500, 100);
		}

		// Both create methods already add the record to document; position and size are applied
		// afterwards.
		inputRecord = createInputRecord(false, true);
		inputRecord.setTopLeft(getInputRecordLocation());
		// Height allows 17 pixels per field plus 20. For example, 5 input fields give 5*17+20 =
		// 105.
		inputRecord.setHeight(inFieldNames.length * 17 + 20);
		inputRecord.setOutputRecord(false);

		outputRecord = createOutputRecord(true, true);
		outputRecord.setTopLeft(getOutputRecordLocation());
		if (outFieldNames != null)
			outputRecord.setHeight(outFieldNames.length * 17 + 20);
		else
			outputRecord.setHeight(20);

		// The output width is set in three steps: first 250, then the list area's data width plus
		// 50, then any saved width from the node, which takes precedence.
		outputRecord.setWidth(250);

		int width = inputRecord.getListArea().getDataWidth() + 50;
		inputRecord.setWidth(width);

		// After this line width holds the output record's computed width. The input record's else
		// branch further down also uses this value.
		width = outputRecord.getListArea().getDataWidth() + 50;
		outputRecord.setWidth(width);

		// Set Output Record position width and height
		if (node.getWidthOR() > 0)
			outputRecord.setWidth(node.getWidthOR());
		else
			outputRecord.setWidth(width);

		// A saved size of zero or less counts as not stored, so the computed size is kept.
		if (node.getHeightOR() > 0)
			outputRecord.setHeight(node.getHeightOR());

		// The flag marks this record as the output side; the input record was marked false above.
		outputRecord.setOutputRecord(true);

		// Set Input Record width
		if (node.getWidthIR() > 0)
			inputRecord.setWidth(node.getWidthIR());
		else
			inputRecord.setWidth(width);

		// The same zero-means-unsaved rule applies to the input record's saved height.
		if (node.getHeightIR() > 0)
			inputRecord.setHeight(node.getHeightIR());

		setTitle("Aggregator Transformation : " + node.getLabel().getText());
		// These are only the restore size for changeWindowSize. The dialog itself opens at the
		// screen size minus 10 by 30.
		normalWidth = 800;
		normalHeight = 540;
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(0, 0, size.width - 10, size.height - 30);
		// Both records must be set on the view before drawAggregate runs, because it looks up
		// fields through aggView.getInputRecord and getOutputRecord.
		aggView.setInputRecord(inputRecord);
		aggView.setOutputRecord(outputRecord);
		aggView.addKeyListener(new ViewKeyAdapter(this));
		aggView.addViewListener(this);
		document.addDocumentListener(this);

		// The instance name stays editable only while the node has no following nodes.
		Vector next = node.getNextNode();
		if (next.size() > 0)
			instanceNameField.setEditable(false);
		else
			instanceNameField.setEditable(true);

		drawAggregate();

		// set invisible
		instanceNameField.setVisible(false);
		// These fields were filled above but are hidden. The name field is still checked by
		// instanceNameFieldFocusLost.
		prevPipeField.setVisible(false);
		groupFieldText.setVisible(false);

		this.addMouseListener(new AggregatorDlgMouseListener(this));

		// The tree created in initComponents is replaced by the JTree from ARAggregateTree.
		aggregateTree = new ARAggregateTree();
		tree = aggregateTree.getJTree();
		tree.setVisible(true);
		treeScrollPane.setViewportView(tree);
	}

	/**
	 * Recreates each saved AggregateNode as a copy in the view and registers it in the view's map
	 * under its ID. It then links the copy from the input rows and to the output rows named in its
	 * comma-separated input and output strings. Next it draws identity links between group fields.
	 * A link is added only when both of its ports are non-null.
	 */
	public void drawAggregate() {
		AggregateNode aggregate;
		AggregateNode temp;
		int count = 0;
		Vector aggOpr = everyNode.getAggOpr();
		// groupFields is loaded from the node here only when it is still blank, so a value
		// inherited from a previous pipe is kept.
		if (groupFields.trim().equals(""))
			groupFields = everyNode.getGroupFields();
		// Add Aggregate to view
		for (int i = 0; i < aggOpr.size(); i++) {
			temp = (AggregateNode) aggOpr.get(i);
			// A copy is added rather than the stored node. processOK rebuilds the node's aggregate
			// vector from the view's map, so these copies become the saved aggregates.
			aggregate = new AggregateNode(temp.getLabel().getText());
			aggregate.setAggregateName(temp.getAggregateName());
			aggregate.setParameter(temp.getParameter());
			aggregate.setID(temp.getID());
			aggregate.setInput(temp.getInput());
			aggregate.setOutput(temp.getOutput());
			aggregate.setLocation(temp.getPosx(), temp.getPosy());
			aggregate.setParentID(temp.getParentID());
			aggregate.setCondition(temp.getCondition());
			aggregate.setConditionType(temp.getConditionType());
			aggView.getDocument().addObjectAtTail(aggregate);
			aggView.getAggMap().put(aggregate.getID(), aggregate);
			// create input links
			JGoLink left;
			JGoPort right;
			JGoPort leftPort = aggregate.getLeftPort();

			String[] inFields = aggregate.getInput().split(",");
			for (int k = 0; k < inFields.length; k++) {
				int index = aggView.getInputRecord().getFieldIndex(inFields[k]);
				right = aggView.getInputRecord().getRightPort(index);

				// count totals every link drawn; at the end it decides whether default group links
				// are needed.
				if (right != null && leftPort != null) {
					count++;
					left = new JGoLink(right, leftPort);
					aggView.getDocument().addObjectAtTail(left);
				}
			}
			// create output link
			JGoPort rightPort = aggregate.getRightPort();
			JGoPort leftPort1;
			String[] outFields = aggregate.getOutput().split(",");
			for (int k = 0; k < outFields.length; k++) {
				int index = aggView.getOutputRecord().getFieldIndex(outFields[k]);
				leftPort1 = aggView.getOutputRecord().getLeftPort(index);
				if (rightPort != null && leftPort1 != null) {
					count++;
					left = new JGoLink(rightPort, leftPort1);
					aggView.getDocument().addObjectAtTail(left);

				}
			}
		}

		// link identity link
		Vector identity = everyNode.getIdentityOpr();
		IdentityLink identityLink;
		for (int i = 0; i < identity.size(); i++) {
			identityLink = (IdentityLink) identity.get(i);
			String fromField = identityLink.getFromField();
			String toField = identityLink.getToField();
			// only group fields get an identity link
			if (Helper.fieldInFields(fromField, groupFields)) {
				int index = aggView.getInputRecord().getFieldIndex(fromField);

				JGoPort right = aggView.getInputRecord().getRightPort(index);
				index = aggView.getOutputRecord().getFieldIndex(toField);
				JGoPort left = aggView.getOutputRecord().getLeftPort(index);
				if (right != null && left != null) {
					count++;
					JGoLink leftLink = new JGoLink(right, left);
					aggView.getDocument().addObjectAtTail(leftLink);

					// The output row of a group identity link loses single-click editing and its
					// link cannot be relinked, which fixes the group field mapping in place.
					JGoText text = (JGoText) outputRecord.getListArea().getItem(index);
					text.setEditOnSingleClick(false);
					leftLink.setRelinkable(false);
				}
			}
		}
		// When nothing at all was linked, as with a node that has no saved operations, each group
		// field is linked by name from the input record to the output record.
		if (count == 0)
			makeGroupLink(inputRecord, outputRecord);

	}

	/**
	 * Creates and lays out every widget. The split pane holds the tree on the left and the diagram
	 * scroll pane on the right. The toolbar holds the zoom, grid, field, condition, copy, paste
	 * and OK controls. Each control gets its own listener object constructed with this dialog.
	 */
	private void initComponents() {
		dummyButton = new javax.swing.JButton();
		splitPane = new javax.swing.JSplitPane();
		viewScrollPane = new javax.swing.JScrollPane();
		treeScrollPane = new JScrollPane();
		tree = new javax.swing.JTree();
		toolBar = new javax.swing.JToolBar();
		zoomInButton = new javax.swing.JButton();
		zoomOutButton = new javax.swing.JButton();
		fitButton = new javax.swing.JButton();
		zoomCombo = new javax.swing.JComboBox();
		gridButton = new javax.swing.JButton();
		firstSeparator = new javax.swing.JToolBar.Separator();
		secondSeparator = new javax.swing.JToolBar.Separator();
		addFieldButton = new javax.swing.JButton();
		insertFieldButton = new javax.swing.JButton();
		deleteFieldButton = new javax.swing.JButton();
		thirdSeparator = new javax.swing.JToolBar.Separator();
		fourthSeparator = new javax.swing.JToolBar.Separator();
		conditionButton = new javax.swing.JButton();
		fifthSeparator = new javax.swing.JToolBar.Separator();
		copyButton = new javax.swing.JButton();
		pasteButton = new javax.swing.JButton();
		spacerLabel = new javax.swing.JLabel();
		okButton = new javax.swing.JButton();
		instancePanel = new javax.swing.JPanel();
		instanceNameField = new javax.swing.JTextField();
		prevPipeField = new javax.swing.JTextField();
		groupFieldText = new javax.swing.JTextField();

		dummyButton.setText("jButton2");

		// The default close action is disabled. The window listener added next receives the close
		// event, and formWindowClosing passes such an event to closeDialog, which may ask about
		// saving.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new AggregatorDlgWindowListener(this));

		splitPane.setDividerLocation(200);
		splitPane.setRightComponent(viewScrollPane);

		treeScrollPane.setViewportView(tree);

		splitPane.setLeftComponent(treeScrollPane);

		getContentPane().add(splitPane, java.awt.BorderLayout.CENTER);

		toolBar.setRollover(true);
		zoomInButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_zoomin.png"))); // NOI18N
		zoomInButton.setToolTipText("ZoomIn");
		zoomInButton.setFocusable(false);
		zoomInButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		zoomInButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		zoomInButton.addActionListener(new AggregatorDlgZoomInButtonActionListener(this));
		toolBar.add(zoomInButton);

		zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_zoomout.png"))); // NOI18N
		zoomOutButton.setToolTipText("Zoom Out");
		zoomOutButton.setFocusable(false);
		zoomOutButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		zoomOutButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		zoomOutButton.addActionListener(new AggregatorDlgZoomOutButtonActionListener(this));
		toolBar.add(zoomOutButton);

		fitButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_fitscreen.png"))); // NOI18N
		fitButton.setToolTipText("Zoom To Fit");
		fitButton.setFocusable(false);
		fitButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		fitButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		fitButton.addActionListener(new AggregatorDlgFitButtonActionListener(this));
		toolBar.add(fitButton);

		// Editable, so the user can type a percentage. Text that does not parse as a number leaves
		// the scale unchanged in zoomComboItemStateChanged.
		zoomCombo.setEditable(true);
		zoomCombo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		zoomCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "100%", "10%", "25%", "50%", "75%", "100%", "125%", "150%", "200%" }));
		zoomCombo.setMaximumSize(new java.awt.Dimension(55, 32));
		zoomCombo.setMinimumSize(new java.awt.Dimension(53, 18));
		zoomCombo.addItemListener(new AggregatorDlgZoomComboItemListener(this));
		toolBar.add(zoomCombo);
		gridButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_magic.png"))); // NOI18N
		gridButton.setToolTipText("Show/Hide grid");
		gridButton.setFocusable(false);
		gridButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		gridButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		gridButton.addActionListener(new AggregatorDlgGridButtonActionListener(this));
		toolBar.add(gridButton);

		toolBar.add(firstSeparator);

		toolBar.add(secondSeparator);

		addFieldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/add_field.png"))); // NOI18N
		addFieldButton.setToolTipText("Add Fields to Output Record");
		addFieldButton.setFocusable(false);
		addFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		addFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		addFieldButton.addActionListener(new AggregatorDlgAddFieldButtonActionListener(this));
		toolBar.add(addFieldButton);

		insertFieldButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/insert_field.png"))); // NOI18N
		insertFieldButton.setToolTipText("Insert Fields to Output Record");
		insertFieldButton.setFocusable(false);
		insertFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		insertFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		insertFieldButton.addActionListener(new AggregatorDlgInsertFieldButtonActionListener(this));
		toolBar.add(insertFieldButton);

		deleteFieldButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/delete_field.png"))); // NOI18N
		deleteFieldButton.setToolTipText("Delete All Fields of Output Record");
		deleteFieldButton.setFocusable(false);
		deleteFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		deleteFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		deleteFieldButton.addActionListener(new AggregatorDlgDeleteFieldButtonActionListener(this));
		toolBar.add(deleteFieldButton);

		toolBar.add(thirdSeparator);

		toolBar.add(fourthSeparator);

		conditionButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/transform_param.png"))); // NOI18N
		conditionButton.setToolTipText("Set Condition Aggregator");
		conditionButton.setFocusable(false);
		conditionButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		conditionButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		conditionButton.addActionListener(new AggregatorDlgConditionButtonActionListener(this));
		toolBar.add(conditionButton);

		toolBar.add(fifthSeparator);

		copyButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_copy.png"))); // NOI18N
		copyButton.setToolTipText("Copy F\"ields");
		copyButton.setFocusable(false);
		copyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		copyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		copyButton.addActionListener(new AggregatorDlgCopyButtonActionListener(this));
		toolBar.add(copyButton);

		pasteButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/paste.jpg"))); // NOI18N
		pasteButton.setToolTipText("Paste Fields");
		pasteButton.setFocusable(false);
		pasteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		pasteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		pasteButton.addActionListener(new AggregatorDlgPasteButtonActionListener(this));
		toolBar.add(pasteButton);

		spacerLabel.setText("     ");
		toolBar.add(spacerLabel);

		okButton.setText("         OK          "); // NOI18N
		okButton.setFocusable(false);
		okButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		okButton.setMaximumSize(new java.awt.Dimension(100, 30));
		okButton.setMinimumSize(new java.awt.Dimension(80, 30));
		okButton.setPreferredSize(new java.awt.Dimension(80, 30));
		okButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		okButton.addActionListener(new AggregatorDlgOkButtonActionListener(this));
		toolBar.add(okButton);

		// This panel holds the name, previous-pipe and group text fields. The main constructor
		// hides the whole panel.
		instancePanel.setMaximumSize(new java.awt.Dimension(50, 30));
		instancePanel.setPreferredSize(new java.awt.Dimension(50, 30));

		instanceNameField.addFocusListener(new AggregatorDlgInstanceNameFieldFocusListener(this));

		prevPipeField.setEditable(false);

		groupFieldText.setEditable(false);
		groupFieldText.addMouseListener(new AggregatorDlgGroupFieldTextMouseListener(this));

		javax.swing.GroupLayout instancePanelLayout = new javax.swing.GroupLayout(instancePanel);
		instancePanel.setLayout(instancePanelLayout);
		instancePanelLayout.setHorizontalGroup(instancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 73, Short.MAX_VALUE)
				.addGroup(
						instancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
								instancePanelLayout
										.createSequentialGroup()
										.addGap(37, 37, 37)
										.addComponent(instanceNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 14,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(prevPipeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addGroup(
						instancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
								instancePanelLayout
										.createSequentialGroup()
										.addGap(40, 40, 40)
										.addComponent(groupFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(13, Short.MAX_VALUE))));
		instancePanelLayout.setVerticalGroup(instancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 42, Short.MAX_VALUE)
				.addGroup(
						instancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
								instancePanelLayout
										.createSequentialGroup()
										.addGap(5, 5, 5)
										.addGroup(
												instancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(instanceNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(prevPipeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(17, Short.MAX_VALUE)))
				.addGroup(
						instancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
								instancePanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(groupFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

		toolBar.add(instancePanel);

		getContentPane().add(toolBar, java.awt.BorderLayout.PAGE_START);

		// The size from pack is replaced by setBounds in the main constructor.
		pack();
	}

	private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
		processOK();
	}

	/**
	 * Saves the diagram into everyNode and closes. It stops with a message, leaving the dialog
	 * open, if an aggregate whose class name contains "Condition" has a blank condition, or if the
	 * output record has duplicate names. Otherwise it removes unlinked output rows and replaces
	 * the node's aggregate and identity lists. It then stores fields, types, the aggregate field
	 * list, positions and sizes.
	 */
	public void processOK() {
		HashMap map;
		Set set;
		Iterator it;
		String key;
		AggregateNode node;
		boolean isOK = true;
		map = aggView.getAggMap();
		set = map.keySet();
		it = set.iterator();
		while (it.hasNext()) {
			key = (String) it.next();
			node = (AggregateNode) map.get(key);
			// Only the first failing aggregate is reported and selected, and HashMap iteration
			// order decides which one that is.
			if (node.getClassName().contains("Condition")) {
				if (node.getCondition() == null || node.getCondition().trim().equals("")) {
					JOptionPane.showMessageDialog(null, node.getClassName() + " has no Condition", "Error", JOptionPane.ERROR_MESSAGE);
					aggView.selectedObject = node;
					aggView.selectObject(node);
					isOK = false;
					break;
				}
			}
		}
		// error in condition
		if (!isOK)
			return;

		String msg;
		// Helper.duplicateFieldName returns a message to show, or null when all names are
		// distinct.
		if ((msg = Helper.duplicateFieldName(aggView.getOutputRecord())) != null) {
			javax.swing.JOptionPane.showMessageDialog(this, msg);
			return;
		}
		// Remove output fields that have no link
		this.removeNoLinkOuput();

		// The node's own vectors are cleared and refilled, so any other holder of these Vector
		// references sees the new content.
		Vector aggOperation = everyNode.getAggOpr();
		Vector identityOperation = everyNode.getIdentityOpr();
		aggOperation.clear();
		identityOperation.clear();
		HashMap aggMap = aggView.getAggMap();
		Set aggKey = aggMap.keySet();
		Iterator aggIt = aggKey.iterator();
		String aggID = "";
		// Add Aggregate
		while (aggIt.hasNext()) {
			aggID = (String) aggIt.next();
			// The values from getInputField and getOutputField are stored through setInput and
			// setOutput. Those are the strings drawAggregate splits on commas when the dialog is
			// reopened.
			node = (AggregateNode) aggMap.get(aggID);
			// set incoming and outgoing field
			node.setInput(node.getInputField());
			node.setOutput(node.getOutputField());
			// set location
			node.setPosx(node.getLocation().x);
			node.setPosy(node.getLocation().y);
			// set parent
			node.setParentID(everyNode.getID());
			aggOperation.add(node);
		}

		everyNode.setInFields(aggView.getInputFields());
		everyNode.setOutFields((aggView.getOutputFields()));
		everyNode.setInFieldsType(aggView.getInputFieldsType());
		everyNode.setOutFieldsType(aggView.getOutputFieldsType());
		String aggField = getAggField();
		everyNode.setOutputAggField(aggField);
		RecordNode outRecord = aggView.getOutputRecord();
		RecordNode inRecord = aggView.getInputRecord();
		JGoPort leftPort;
		int index;
		int size = outRecord.getNumItems();

		JGoLink link;
		// Only the first link on each output row's left port is examined. When it starts on a
		// ListArea, a from/to field pair is recorded for that row.
		for (index = 0; index < size; index++) {
			leftPort = outRecord.getLeftPort(index);

			JGoListPosition pos = leftPort.getFirstLinkPos();
			link = leftPort.getLinkAtPos(pos);
			if (link != null) {
				JGoPort p = link.getFromPort();
				JGoArea area = p.getParent();
				// a link coming straight from the input record is an identity link
				if (area instanceof ListArea) {
					IdentityLink node1 = new IdentityLink();
					node1.setParentID(everyNode.getID());
					String to = outRecord.getFieldName(index);
					node1.setToField(to);
					// The from name is found from the index of the source port within the input
					// record.
					int indexIn = inRecord.getRightPortIndex(p);
					String from = inRecord.getFieldName(indexIn);
					node1.setFromField(from);
					identityOperation.add(node1);
				}
			}
		}
		// Get all un collect agg
		Vector uncollectAgg = everyNode.collectAggregate();
		for (int i = 0; i < uncollectAgg.size(); i++) {
			uncollectAgg.get(i);
		}

		// Set location input and output Record
		Point location = aggView.getInputRecord().getLocation();
		// These positions are read back by getInputRecordLocation and getOutputRecordLocation,
		// which treat an x of 0 as unsaved.
		Point outlocation = aggView.getOutputRecord().getLocation();
		everyNode.setPosxIR(location.x);
		everyNode.setPosyIR(location.y);
		everyNode.setPosxOR(outlocation.x);
		everyNode.setPosyOR(outlocation.y);

		// Get width of input and output Record
		everyNode.setWidthOR(outputRecord.getWidth());
		// The sizes saved here become the constructor's size overrides the next time the dialog
		// opens.
		everyNode.setHeightOR(outputRecord.getHeight());
		everyNode.setWidthIR(inputRecord.getWidth());
		everyNode.setHeightIR(inputRecord.getHeight());

		// If output fields do not match the input fields of the next pipe,
		// mark for applying pipe configuration to next pipe
		if (!matchOF_IF(everyNode))
			projectWindow.setCmdApply(true);

		// Set Incoming and Outgoing field HFS
		Processes.setIncomingFieldHfs(everyNode);

		this.dispose();
		aggView.setChanged(false);
	}

	/**
	 * Only for a node of type Node.PIPE are its output fields and types copied as input to each following
	 * pipe.
	 */
	public void setNextOfNextPipe(PipeNode currentNode) {
		PipeNode next;
		if (currentNode.getNodeType() == Node.PIPE) {
			Vector nextNode = currentNode.getNextNode();
			for (int i = 0; i < nextNode.size(); i++) {
				next = (PipeNode) nextNode.get(i);
				next.setInFieldsType(currentNode.getOutFieldsType());
				next.setInFields(currentNode.getOutFields());
			}
		}
	}

	/**
	 * Deletes output rows whose left port has no link, but only when at least one row is linked,
	 * so a record with no links keeps all of its rows. Indexes are collected in ascending order,
	 * and each removal subtracts the number already removed. For example, with rows 1 and 3
	 * unlinked it removes row 1, then row 3-1 = 2, which is the old row 3 after the shift.
	 */
	public void removeNoLinkOuput() {
		RecordNode outRecord = aggView.getOutputRecord();
		JGoPort port;
		Vector<Integer> removeList = new Vector<Integer>();
		int size = outRecord.getNumItems();
		boolean linkExsit = false;
		int count = 0;
		for (int index = 0; index < size; index++) {
			port = outRecord.getLeftPort(index);
			JGoListPosition pos = port.getFirstLinkPos();
			// A null first link position means the port has no links.
			if (pos == null) {
				removeList.add(new Integer(index));
			} else {
				linkExsit = true;
			}
		}
		if (linkExsit) {
			for (int i = 0; i < removeList.size(); i++) {
				outRecord.removeItem(removeList.get(i) - count);
				count++;
			}
		}

	}

	private RecordNode createInputRecord(boolean vertical, boolean scrollBarOnRight) {
		Point pos = getInputRecordLocation();
		if (pos == null) {
			pos = new Point(20, 250);
		}
		RecordNode rec = new RecordNode();
		rec.initialize();

		// Because isScrollBarOnRight is false here, the else branch below always runs. Each row
		// then gets a SimpleNodePort(false), passed in the second port slot of addItem, with null
		// in the first slot.
		rec.setScrollBarOnRight(false);
		rec.setVertical(true);

		JGoText headerText = new JGoText("Input Record");
		headerText.setAlignment(JGoText.ALIGN_CENTER);
		headerText.setBkColor(Color.blue);
		headerText.setTextColor(Color.white);
		headerText.setBold(true);
		headerText.setAutoResize(false);
		headerText.setClipping(true);
		rec.isVertical();

		rec.setHeader(headerText);

		for (int i = 0; i < inFieldNames.length; i++) {
			String fieldName = inFieldNames[i];
			JGoText text = new JGoText(fieldName);
			text.setBkColor(java.awt.Color.CYAN);
			text.setHeight(15);
			text.setSelectable(false);
			text.setEditable(false);
			text.setEditOnSingleClick(false);
			text.setTransparent(true);
			text.setSelectBackground(true);
			// This background replaces the cyan set a few lines earlier.
			text.setBkColor(aggView.getSecondarySelectionColor());
			text.setFaceName("Helvetica");
			if (isGroupField(fieldName))
				text.setBold(true);

			JGoImage img = new JGoImage();
			// The index label shows the row's zero-based position.
			JGoText index = new JGoText("" + i);
			if (rec.isVertical()) {
				img.setSize(10, 12);
				index.setSize(30, 12);
				index.setBkColor(java.awt.Color.GRAY);
			} else {
				img.setSize(30, 40);
				index.setSize(30, 40);
			}
			JGoObject obj = createTypeCombo(i);

			JGoPort rightPort = null, leftPort = null;
			if (rec.isScrollBarOnRight()) {
				rightPort = new JGoPort();
				rightPort.setSize(5, 5);
				rightPort.setFromSpot(8);
				rightPort.setToSpot(8);
			} else {
				leftPort = new SimpleNodePort(false);
			}
			rec.addItem(text, rightPort, leftPort, index, obj);
		}
		document.addObjectAtTail(rec);
		return rec;
	}

	// create output RecordNode with editable field names, type combos and ports
	private RecordNode createOutputRecord(boolean vertical, boolean scrollBarOnRight) {
		Point pos = getOutputRecordLocation();
		if (pos == null) {
			pos = new Point(20, 250);
		}
		RecordNode rec = new RecordNode();
		rec.initialize();

		// With the scroll bar on the right, each row's SimpleNodePort(true) goes in the first port
		// slot of addItem, whereas the input record uses the second slot.
		rec.setScrollBarOnRight(true);
		rec.setVertical(true);

		JGoText headerText = new JGoText("Output Record");
		headerText.setAlignment(JGoText.ALIGN_CENTER);
		headerText.setBkColor(Color.blue);
		headerText.setTextColor(Color.white);
		headerText.setBold(true);
		headerText.setAutoResize(false);
		headerText.setClipping(true);

		// setVertical(true) was just called, so the header branch is the one taken.
		if (!rec.isVertical())
			rec.setFooter(headerText);
		else
			rec.setHeader(headerText);
		int i, index;
		JGoObject obj;
		JGoText text, index1;
		// When outFieldNames is null, the record is built with a header and no rows.
		if (outFieldNames != null) {
			for (i = 0; i < outFieldNames.length; i++) {
				String fieldName = outFieldNames[i];

				text = new JGoText(fieldName);
				text.setBkColor(java.awt.Color.CYAN);
				text.setHeight(15);
				text.setSize(20, 100);
				text.setSelectable(true);
				text.setEditable(true);
				text.setEditOnSingleClick(true);
				text.setTransparent(true);
				text.setSelectBackground(true);
				text.setBkColor(aggView.getSecondarySelectionColor());
				text.setFaceName("Helvetica");
				if (isGroupField(fieldName))
					text.setBold(true);

				JGoImage img = new JGoImage();
				index1 = new JGoText("" + i);
				if (rec.isVertical()) {
					img.setSize(10, 12);
					index1.setSize(30, 12);
					index1.setBkColor(java.awt.Color.GRAY);
				} else {
					img.setSize(30, 40);
					index1.setSize(30, 40);
				}
				index = i;
				String value = "String";
				// The type defaults to "String" when the types are missing or fewer than the
				// names. For example, 3 names with types "Long" give Long, String, String.
				if (outFieldTypes != null && outFieldTypes.length > index)
					value = outFieldTypes[index];
				value.split(",");

				// The output combo offers these nine fixed types, while createTypeCombo offers
				// only the comma-split pieces of the row's current type.
				String[] options = { "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp" };
				JGoCombo combo = new JGoCombo(value, options);

				combo.setBkColor(java.awt.Color.CYAN);
				combo.setHeight(15);
				combo.setWidth(100);
				combo.setSelectable(true);
				combo.setEditable(true);
				combo.setEditOnSingleClick(true);
				combo.setTransparent(true);
				combo.setSelectBackground(true);
				combo.setBkColor(aggView.getSecondarySelectionColor());
				combo.setFaceName("Helvetica");
				combo.setBold(true);
				obj = combo;

				JGoPort rightPort = null, leftPort = null;
				if (rec.isScrollBarOnRight()) {
					leftPort = new SimpleNodePort(true);
				} else {
					rightPort = new JGoPort();
					rightPort.setSize(5, 5);
					rightPort.setFromSpot(4);
					rightPort.setToSpot(4);
				}

				rec.addItem(text, leftPort, rightPort, index1, obj);
			}
		}
		document.addObjectAtTail(rec);
		return rec;
	}

	/**
	 * Returns the saved input position unless its x is 0, in which case it returns the shifting
	 * default point from getDefaultLocation.
	 */
	public Point getInputRecordLocation() {
		int posX = 0, posY = 0;
		posX = everyNode.getPosxIR();
		posY = everyNode.getPosyIR();
		if (posX == 0)
			return getDefaultLocation();
		else
			return new Point(posX, posY);
	}

	/**
	 * An x of 0 counts as unsaved and yields the shared myOutputLocation object. Otherwise a new
	 * Point is built from the saved coordinates.
	 */
	public Point getOutputRecordLocation() {
		int posX = 0, posY = 0;
		posX = everyNode.getPosxOR();
		posY = everyNode.getPosyOR();
		if (posX == 0)
			return myOutputLocation;
		else
			return new Point(posX, posY);
	}

	/**
	 * Builds an input row's type combo. A null type array leaves "String", and an index past the
	 * end of the array is caught and also leaves "String". The options are the value split on
	 * commas, so a single type gives a one-entry list.
	 */
	private JGoObject createTypeCombo(int index) {
		String value = "String";
		if (inFieldTypes != null)
			try {
				value = inFieldTypes[index];
			} catch (Exception ex) {

			}

		String[] options = value.split(",");
		JGoCombo combo = new JGoCombo(value, options);

		combo.setBkColor(java.awt.Color.CYAN);
		combo.setHeight(15);
		combo.setWidth(100);
		combo.setSelectable(true);
		combo.setEditable(true);
		combo.setEditOnSingleClick(true);
		combo.setTransparent(true);
		combo.setSelectBackground(true);
		combo.setBkColor(aggView.getSecondarySelectionColor());
		combo.setFaceName("Helvetica");
		combo.setBold(true);
		return combo;
	}

	/**
	 * Trims both sides before comparing, so " dept" matches the group list "id, dept". An empty
	 * groupFields splits into one empty entry, so only a blank field matches it.
	 */
	public boolean isGroupField(String field) {
		boolean found = false;
		String[] group = groupFields.split(",");
		for (int i = 0; i < group.length; i++) {
			if (field.trim().equals(group[i].trim())) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Links each group field from the input record to the output field of the same name and locks
	 * that output name. A group field missing from either record is skipped.
	 */
	public void makeGroupLink(RecordNode inRecord, RecordNode outRecord) {
		JGoPort right, left;
		String[] group = groupFields.split(",");
		for (int i = 0; i < group.length; i++) {
			String field = group[i];
			int index = outRecord.getFieldIndex(field);
			// a blank or unknown group field has no row to link
			if (index < 0 || inRecord.getFieldIndex(field) < 0)
				continue;
			right = inRecord.getRightPort(inRecord.getFieldIndex(field));
			left = outRecord.getLeftPort(index);
			// The link runs from the input row's right port to the output row's left port, the
			// same direction drawAggregate uses for identity links.
			JGoLink link = new JGoLink(right, left);
			document.addObjectAtTail(link);

			JGoText text = (JGoText) outRecord.getListArea().getItem(index);
			text.setEditOnSingleClick(false);
			link.setRelinkable(false);
		}
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Queues an AggregatorDlgLauncher on the AWT event thread.
		java.awt.EventQueue.invokeLater(new AggregatorDlgLauncher());
	}

	/**
	 * Each call moves the point 4 pixels right and down before returning it, and always returns
	 * the same Point object. For example, from (10,10) the first call returns (14,14) and the
	 * second (18,18).
	 */
	Point getDefaultLocation() {
		if (myDefaultLocation != null) {
			myDefaultLocation.x += 4;
			myDefaultLocation.y += 4;
		}
		return myDefaultLocation;
	}

	/**
	 * A link reported with hint 2 gets a gray pen, a gray brush and setArrowHeads(false, true). No
	 * other hint changes anything.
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
			e.getSource();
		}
	}

	/**
	 * For hint 202, a labeled link gets cubic routing and a recalculated stroke, and a plain link
	 * gets a black pen and gray brush. For hint 204, a link from a PipeNode to an HfsNode clears
	 * that pipe's next Hfs node. A link missing either port is skipped in that branch.
	 */
	@Override
	public void documentChanged(JGoDocumentEvent e) {

		if (e.getHint() == 202) {
			JGoLabeledLink labeledLink;
			JGoLink link;
			if (e.getJGoObject() instanceof JGoLabeledLink) {
				labeledLink = (JGoLabeledLink) e.getJGoObject();
				labeledLink.setArrowHeads(false, true);
				labeledLink.setCubic(true);
				labeledLink.calculateStroke();
				labeledLink.getMidLabel();

			} else if (e.getJGoObject() instanceof JGoLink) {
				link = (JGoLink) e.getJGoObject();
				link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorBlack));

				link.setBrush(JGoBrush.gray);
				link.setArrowHeads(false, true);
				JGoPort toPort = link.getToPort();
				if (toPort != null) {
					toPort.getParent();
				}
			}

		} else if (e.getHint() == 204) {
			JGoLink link;
			JGoArea area;
			if (e.getJGoObject() instanceof JGoLink) {
				link = (JGoLink) e.getJGoObject();
				JGoPort fromPort = link.getFromPort();
				JGoPort toPort = link.getToPort();
				area = null;
				if (fromPort != null)
					area = fromPort.getParent();
				JGoArea toNode = null;
				if (toPort != null)
					toNode = toPort.getParent();

				if (area != null && toNode != null) {
					if (area instanceof PipeNode && toNode instanceof HfsNode) {
						((PipeNode) area).setNextHfsNode(null);
					}
				}
			}
			e.getJGoObject();

		}
	}

	/**
	 * Returns the node's output fields that are not group fields, trimmed and comma-joined. For
	 * example, outputs "id,dept,total,avg" with groups "id,dept" give "total,avg". It reads
	 * everyNode's output fields, so processOK sets those before calling it.
	 */
	public String getAggField() {
		String index = "";

		String[] group = aggView.getGroupField().split(",");

		String[] outField = everyNode.getOutFields().split(",");
		for (int i = 0; i < outField.length; i++) {
			String field = outField[i].trim();
			boolean found = false;
			for (int j = 0; j < group.length; j++) {
				if (field.equals(group[j].trim())) {
					found = true;
					break;
				}
			}
			if (!found) {
				if (index.equals(""))
					index = field;
				else
					index = index + "," + field;
			}
		}
		return index;
	}

	/**
	 * Switches between full screen width with height minus 30, and the centred 800x540 size. For
	 * example, on a 1920x1080 screen the normal bounds start at x = 560, y = 270.
	 */
	public void changeWindowSize() {
		if (maximized == 0) {
			maximized = 1;
			Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
			setBounds(0, 0, size.width, size.height - 30);
		} else {
			maximized = 0;
			Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
			int x = (size.width - normalWidth) / 2;
			int y = (size.height - normalHeight) / 2;
			setBounds(x, y, normalWidth, normalHeight);
		}
	}

	/**
	 * Divides the scale by 0.9 and rounds to two decimals, so 1.0 becomes 1.11 and the combo gets
	 * "111%". This method only sets the combo text; zoomComboItemStateChanged applies the scale.
	 */
	private void zoomInButtonActionPerformed(java.awt.event.ActionEvent evt) {
		double newScale = Math.rint(aggView.getScale() / 0.9f * 100.0) / 100.0;
		int percentage = (int) (newScale * 100.0);
		zoomCombo.setSelectedItem(percentage + "%");
	}

	/**
	 * Multiplies the scale by 0.9 with the same two-decimal rounding, so 1.0 gives "90%".
	 */
	private void zoomOutButtonActionPerformed(java.awt.event.ActionEvent evt) {
		double newScale = Math.rint(aggView.getScale() * 0.9f * 100.0) / 100.0;
		int percentage = (int) (newScale * 100.0);
		zoomCombo.setSelectedItem(percentage + "%");
	}

	private void fitButtonActionPerformed(java.awt.event.ActionEvent evt) {
		zoomToFit();
	}

	/**
	 * Strips "%" and divides by 100, so "75%" sets a scale of 0.75. The view is then scrolled back
	 * to its origin.
	 */
	private void zoomComboItemStateChanged(java.awt.event.ItemEvent evt) {
		String value = ((String) zoomCombo.getSelectedItem()).replace("%", "");
		try {
			double db = Double.parseDouble(value) / 100.0;
			aggView.setScale(db);
			aggView.setViewPosition(0, 0);
		} catch (Exception ex) {
			// not a number: keep the current scale
		}
	}

	/**
	 * When the grid style is 0, it switches to style 3 with 50x50 cells, a blue pen and snap move
	 * 1. Any other style switches back to 0 with snapping off.
	 */
	private void gridButtonActionPerformed(java.awt.event.ActionEvent evt) {
		aggView.getDocument();
		int style;
		if (aggView.getGridStyle() == 0) {
			style = 3;
			aggView.setGridHeight(50);
			aggView.setGridWidth(50);
			aggView.setGridPen(JGoPen.make(3, 1, Color.blue));
			aggView.setSnapMove(1);
		} else {
			style = 0;
			aggView.setSnapMove(0);
		}
		aggView.setGridStyle(style);
	}

	/**
	 * The field buttons always act on the output record, whichever record is selected.
	 */
	private void addFieldButtonActionPerformed(java.awt.event.ActionEvent evt) {
		aggView.makeNewRecord(aggView.getOutputRecord());
	}

	private void insertFieldButtonActionPerformed(java.awt.event.ActionEvent evt) {
		aggView.insertNewRecord(1, aggView.getOutputRecord());
	}

	private void deleteFieldButtonActionPerformed(java.awt.event.ActionEvent evt) {
		aggView.deleteRecord(aggView.getOutputRecord());
	}

	private void conditionButtonActionPerformed(java.awt.event.ActionEvent evt) {
		aggView.showAgregateParameter();
	}

	/**
	 * This only warns; the invalid name stays in the field.
	 */
	private void instanceNameFieldFocusLost(java.awt.event.FocusEvent evt) {
		if (!Helper.isValidVariable(instanceNameField.getText().trim())) {
			JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Asks about saving only when the view reports changes. Yes saves through processOK, which can
	 * stop on a validation error and leave the dialog open. No discards the changes. Cancel, or
	 * closing the prompt, leaves the dialog open.
	 */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		if (aggView.isChanged()) {
			int option = JOptionPane.showConfirmDialog(this, "Do yo want to save changes ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION)
				processOK();
			else if (option == JOptionPane.NO_OPTION)
				dispose();
		} else {
			dispose();
		}
	}

	/**
	 * Puts the selected record's field names on the system clipboard, and its names and types into
	 * HGridWindow's static copy slots. The copy button is disabled afterwards even when no record
	 * was selected.
	 */
	private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
		RecordNode selectedRecord = aggView.getSelectedRecord();
		if (selectedRecord != null) {
			String fieldsName = selectedRecord.getFieldsName();
			String typesName = selectedRecord.getTypesName();
			HGridWindow.field2Copy = fieldsName;
			HGridWindow.type2Copy = typesName;
			Clipboard clipboard = getToolkit().getSystemClipboard();
			StringSelection selection = new StringSelection(fieldsName);
			clipboard.setContents(selection, selection);
		}
		setCmdCopy(false);
	}

	/**
	 * Pastes into the selected record through the view. The paste button is disabled afterwards
	 * either way.
	 */
	private void pasteButtonActionPerformed(java.awt.event.ActionEvent evt) {
		RecordNode selectedRecord = aggView.getSelectedRecord();
		if (selectedRecord != null) {
			aggView.makePasteRecord(selectedRecord);
		}
		setCmdPaste(false);
	}

	/**
	 * maxZoom is the smaller of the two ratios of visible extent to document size, and a ratio
	 * above 2 falls back to 1. For example, an 800x600 extent and a 400x400 document at scale 1
	 * give min(2, 1.5) = 1.5, so the combo gets "150%". An empty document keeps the current scale.
	 */
	public void zoomToFit() {
		double maxZoom = 1.0;
		JGoDocument doc = aggView.getDocument();
		if (!doc.isEmpty()) {
			maxZoom = Math.min((double) aggView.getExtentSize().width / aggView.getPrintDocumentSize().width, (double) aggView.getExtentSize().height
					/ aggView.getPrintDocumentSize().height);
		}
		if (maxZoom > 2.0) {
			maxZoom = 1.0;
		}
		double scale = aggView.getScale() * maxZoom;
		int percentage = (int) (scale * 100);
		zoomCombo.setSelectedItem(percentage + "%");
	}

	public void setFieldToolBar(boolean set) {
		addFieldButton.setEnabled(set);
		insertFieldButton.setEnabled(set);
		deleteFieldButton.setEnabled(set);
	}

	public void setLinkToolBar(boolean set) {
		conditionButton.setEnabled(set);
	}

	/**
	 * Returns false at the first next pipe whose input types or names differ from this node's
	 * outputs, either in count or at any position. Comparison is exact, with no trimming. With no
	 * next pipes it returns true.
	 */
	public boolean matchOF_IF(PipeNode node) {
		Vector nextNode = node.getNextNode();
		String[] outField = node.getOutFields().split(",");
		String[] outFieldType = node.getOutFieldsType().split(",");
		PipeNode nextPipeNode;
		for (int i = 0; i < nextNode.size(); i++) {
			nextPipeNode = (PipeNode) nextNode.get(i);
			String[] inField = nextPipeNode.getInFields().split(",");
			String[] inType = nextPipeNode.getInFieldsType().split(",");
			if (outFieldType.length != inType.length) {
				return false;
			}
			for (int j = 0; j < outFieldType.length; j++) {
				if (!outFieldType[j].equals(inType[j]))
					return false;
			}
			if (outField.length != inField.length)
				return false;
			for (int j = 0; j < outField.length; j++) {
				if (!outField[j].equals(inField[j]))
					return false;
			}
		}
		return true;
	}

	public void setCmdCopy(boolean set) {
		copyButton.setEnabled(set);
	}

	public void setCmdPaste(boolean set) {
		pasteButton.setEnabled(set);
	}

	public String getSortField() {
		return sortFields;
	}

	public void setSortField(String sortFields) {
		this.sortFields = sortFields;
	}

	/**
	 * These static methods forward each event to the matching private handler of the given dialog.
	 */
	static void formWindowClosing(AggregatorDlg dlg, WindowEvent event) {
		dlg.closeDialog(event);
	}

	static void zoomInButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.zoomInButtonActionPerformed(event);
	}

	static void zoomOutButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.zoomOutButtonActionPerformed(event);
	}

	static void fitButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.fitButtonActionPerformed(event);
	}

	static void zoomComboItemStateChanged(AggregatorDlg dlg, ItemEvent event) {
		dlg.zoomComboItemStateChanged(event);
	}

	static void gridButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.gridButtonActionPerformed(event);
	}

	static void addFieldButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.addFieldButtonActionPerformed(event);
	}

	static void insertFieldButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.insertFieldButtonActionPerformed(event);
	}

	static void deleteFieldButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.deleteFieldButtonActionPerformed(event);
	}

	static void conditionButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.conditionButtonActionPerformed(event);
	}

	static void copyButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.copyButtonActionPerformed(event);
	}

	static void pasteButtonActionPerformed(AggregatorDlg dlg, ActionEvent event) {
		dlg.pasteButtonActionPerformed(event);
	}

	/**
	 * Passes a mouse event, not an action event, on to the OK handler.
	 */
	static void okButtonActionPerformed(AggregatorDlg dlg, MouseEvent event) {
		dlg.okButtonMouseClicked(event);
	}

	static void instanceNameFieldFocusLost(AggregatorDlg dlg, FocusEvent event) {
		dlg.instanceNameFieldFocusLost(event);
	}

    /**
     * Handles the Delete key on the view. For each selected object it asks for confirmation. An
     * AggregateNode is removed from both the aggregate map and the document. A link is removed
     * unless both of its ends are on ListAreas. Other keys are ignored.
     */
    static class ViewKeyAdapter implements KeyListener {
        private AggregatorDlg dialog;

        ViewKeyAdapter(AggregatorDlg dlg) {
            dialog = dlg;
        }


        public void keyPressed(KeyEvent e) {
            int c = e.getKeyCode();

            if (c == KeyEvent.VK_DELETE) {
                JGoSelection sel = dialog.aggView.getSelection();
                JGoListPosition it = sel.getFirstObjectPos();

                while (it != null) {
                    JGoObject currentObject = sel.getObjectAtPos(it);
                    // The next position is taken before the current object may be removed from the
                    // document.
                    it = sel.getNextObjectPos(it);

                    int answer;

                    if (currentObject instanceof AggregateNode) {
                        AggregateNode theNode = (AggregateNode) currentObject;
                        answer = JOptionPane.showConfirmDialog(null,
                                "Really delete node '" + theNode.getLabel().getText() + "' ?.",
                                "Confirm node deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (answer == JOptionPane.YES_OPTION) {
                            // Removing the node from the map keeps processOK from saving it, since
                            // processOK rebuilds the aggregate list from this map.
                            dialog.aggView.getAggMap().remove(theNode.getID());
                            dialog.aggView.getDocument().removeObject(theNode);
                            dialog.aggView.setChanged(true);
                        }
                    }

                    if (currentObject instanceof JGoLink) {
                        JGoLink theEdge = (JGoLink) currentObject;
                        if (theEdge == null) {
                            continue;
                        }
                        JGoPort srcPort = theEdge.getFromPort();
                        JGoPort dstPort = theEdge.getToPort();

                        JGoArea srcParent = srcPort.getParent();
                        JGoArea dstParent = dstPort.getParent();
                        // links between two list areas are not deleted here
                        if (srcParent instanceof ListArea && dstParent instanceof ListArea) {
                            continue;
                        }
                        answer = JOptionPane.showConfirmDialog(null,
                                "Are you sure to delete link ?",
                                "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (answer != JOptionPane.YES_OPTION) {
                            continue;
                        }
                        // Removes only this link; the rest of the selection is handled by the loop.
                        dialog.aggView.getDocument().removeObject(theEdge);
                        dialog.aggView.setChanged(true);
                    }
                }
            }

        }

    
        public void keyReleased(KeyEvent e) {}


        public void keyTyped(KeyEvent e) {}
    }
}
