/*
 * Edits one co-group matcher node in a dialog. The node's upstream pipes are drawn as field
 * records on a JGo document inside a RecordMatcherView: the first pipe is the left input record
 * and later pipes are output records. Saved join links and matcher nodes are then restored onto
 * those records, and a tree from ARMatchableTree is shown beside them. The toolbar carries the
 * joiner combo, left and right group lists, join type and single-value flag. cmdOKditekan writes
 * everything back to the node and the next pipe. ViewKeyAdapter handles Delete in the view,
 * keeping the group lists in step with removed join links.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.HGridWindow;
import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.PipeNode;
import hgrid247.transform.ARMatchableTree;
import hgrid247.transform.MatcherNode;
import hgrid247.transform.RecordNode;
import hgrid247.transform.SimpleNodePort;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoSelection;
import hgrid247.transform.ListArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Modal or modeless dialog bound to one CoGroupMatcherNode. All state lives in the widgets and the
 * fields below until cmdOKditekan copies it to the node.
 */
public class CoGroupMatcherDialog extends JDialog {
	private JCheckBox singleValueCheckBox;
	private JComboBox joinTypeCombo;
	private JComboBox joinerCombo;
	private JButton okButton;
	private JLabel spacerLabel;
	private JLabel leftGroupLabel;
	private JLabel rightGroupLabel;
	private JLabel percentMatchLabel;
	private JLabel spacerLabel2;
	private JSplitPane splitPane;
	private JToolBar toolBar;
	private JTree tree;
	private JScrollPane matcherScrollPane;
	private JPanel infoPanel;
	private JScrollPane treeScrollPane;
	JTextField declaredFieldsText;
	private JTextField outputFieldsField;
	JTextField groupFieldsText;
	JTextField instanceNameField;
	private JTextField leftPipeField;
	private JTextField leftPipeGroupField;
	private JTextField rightPipeField;
	private JTextField rightPipeGroupField;

	/**
	 * Set to true at the very start of cmdOKditekan. A caller can read it after a modal dialog
	 * returns to tell an OK from a plain close.
	 */
	public boolean okPressed = false;
	/**
	 * Allocated with one slot per upstream pipe by the node constructor. Here only its null state
	 * and its length are read, and they gate setCommonFields and setGroupFields.
	 */
	private JTable[] groupTables;
	/**
	 * Comma list built up by setDeclaredFields, starting empty. Repeated names get a numeric
	 * suffix so every entry stays distinct.
	 */
	private String declaredFieldList = "";
	/**
	 * Fields found in both of exactly two upstream pipes, filled by setCommonFields.
	 */
	private String commonFields = "";
	/**
	 * One group-field string per upstream pipe, filled by generateGroupedFields; entries with no
	 * group text stay null.
	 */
	private String[] groupedFields;
	private CoGroupMatcherNode node;
	/**
	 * Each upstream pipe's raw comma-separated output field string, indexed in getPrevNode order.
	 */
	private String[] outFieldsPerPipe;
    /**
     * Canvas holding the records, links and matcher nodes; its aggMap is the live set of matcher
     * nodes saved on OK.
     */
    RecordMatcherView matcherView;
	private JGoDocument document;
	/**
	 * One record per upstream pipe: index 0 is the left/input record and index 1 the first
	 * right/output record. Read by cmdOKditekan, drawJoinLink and ViewKeyAdapter.
	 */
	RecordNode[] records;
	private HGridWindow projectWindow;
	/**
	 * Source of the JTree that replaces the placeholder tree from initComponents.
	 */
	private ARMatchableTree matchableTree;

	public HGridWindow getProjectWindow() {
		return projectWindow;
	}

	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}

	/**
	 * Creates new form CoGroupMatcherDialog
	 */
	public CoGroupMatcherDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	public JTextField getTxtLeftPipeGroupField() {
		return leftPipeGroupField;
	}

	public void setTxtLeftPipeGroupField(JTextField leftPipeGroupField) {
		this.leftPipeGroupField = leftPipeGroupField;
	}

	public JTextField getTxtRightPipeGroupField() {
		return rightPipeGroupField;
	}

	public void setTxtRightPipeGroupField(JTextField rightPipeGroupField) {
		this.rightPipeGroupField = rightPipeGroupField;
	}

	/**
	 * The order of steps matters. Widgets are built first. The node's values fill the fields.
	 * Records are created next, which needs matcherView and its document. Only then do
	 * drawJoinLink and drawMatcher attach links to those records.
	 */
	public CoGroupMatcherDialog(Frame argParentFrm, boolean argModal, CoGroupMatcherNode argNode, HGridWindow argProjectWindow) {
		super(argParentFrm, argModal);

		initComponents();
		this.node = argNode;
		this.projectWindow = argProjectWindow;

		// Grows by 265 for each upstream pipe and is then used as the matcher scroll pane's width,
		// e.g. two pipes give 530.
		int height = 0;

		// Hilangkan yang tdk dipakai.
		infoPanel.setVisible(false);

		// These fields are hidden but still hold the node's values, which cmdOKditekan reads back
		// through the getters.
		instanceNameField.setVisible(false);
		leftPipeField.setVisible(false);
		rightPipeField.setVisible(false);

		// combo box untuk joiner
		joinerCombo.removeAllItems();
		// The joiner combo lists every output field of every upstream pipe in pipe order, behind a
		// blank first entry. A field name shared by two pipes therefore appears twice.
		ArrayList<String> arrJoiner = new ArrayList<>();
		Vector<PipeNode> vPipeEdge = argNode.getPrevNode();
		joinerCombo.addItem("");   // kosong sebagai default
        for (int idx = 0; idx < vPipeEdge.size(); idx++){
            PipeNode pipe = vPipeEdge.get(idx);
            String prevFields = pipe.getOutFields();
            String prevFieldsArr[] = prevFields.split(",");
            for (int i = 0; i < prevFieldsArr.length; i++){
            	arrJoiner.add(prevFieldsArr[i]);
                joinerCombo.addItem(prevFieldsArr[i]);
            }
        }

    	// When the node has no joiner yet, the last field of the last pipe becomes the default,
    	// e.g. pipes "a,b" and "c,d" give "d".
    	if (argNode.getJoiner().trim().isEmpty()){
        	if (arrJoiner.size() > 0){
        		argNode.setJoiner(arrJoiner.get(arrJoiner.size() -1));
        	}
    	}

    	declaredFieldsText.setText(argNode.getDeclaredFields());
		groupFieldsText.setText(argNode.getGroupFields());
		instanceNameField.setText(argNode.getName());

		joinerCombo.setSelectedItem(node.getJoiner());
		leftPipeField.setText(argNode.getLhs());
		// Any stored join type equal to "Partition" in any case maps to Partition Join; every
		// other value maps to Replication Join.
		if(node.getJoinType().equalsIgnoreCase("Partition")){
		    this.joinTypeCombo.setSelectedItem("Partition Join");
		}else{
		    this.joinTypeCombo.setSelectedItem("Replication Join");
		}
		this.singleValueCheckBox.setSelected(this.node.isSingleValue());
		// Runs before the group fields are copied into the toolbar, so only the pairs that
		// validateJoinField kept on the node are shown.
		validateJoinField();
		leftPipeGroupField.setText(argNode.getLhsGroupFields());
		rightPipeField.setText(argNode.getRhs());
		rightPipeGroupField.setText(argNode.getRhsGroupFields());

		//setelah inisialisai tampilkan kursor di  group By
		groupFieldsText.requestFocus();
		
		// The view and its document must exist before createRecordNode runs, because that method
		// colours rows from the view and adds records to this document.
		matcherView = new RecordMatcherView();
		matcherView.addKeyListener(new ViewKeyAdapter(this));
		matcherView.setcoGroupDlg(this);
		document = matcherView.getDocument();

		matcherScrollPane.add(matcherView);
		matcherScrollPane.setViewportView(matcherView);
		matcherView.setBorder(new TitledBorder("Matcher"));

		setTitle("Matcher Properties (" + argNode.getLabel().getText() + ")");
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 900x600 window, e.g. a 1920x1080 screen gives an origin of (510, 240).
		setBounds((screenSize.width - 900) / 2, (screenSize.height - 600) / 2, 900, 600);
		Vector<PipeNode> vPrevs = argNode.getPrevNode();
		RecordNode record;
		records = new RecordNode[vPrevs.size()];
		int x = 0;
		// Builds one record per upstream pipe. Default positions run left to right with a
		// 100-pixel gap between records, by advancing x past each record's width.
		for (int idx = 0; idx < vPrevs.size(); idx++) {
			PipeNode pipe = vPrevs.get(idx);
			String outFields = pipe.getOutFields();
			String[] arrFields = outFields.split(",");

			String outFieldsType = pipe.getOutFieldsType();
			String arrFieldsType[] = outFieldsType.split(",");
			String pipeName = pipe.getLabel().getText();

			if (idx == 0) {
				pipeName = "Left side :" + pipeName;
			} else {
				pipeName = "Right side : " + pipeName;
			}

			// create record node
			record = createRecordNode(false, true, arrFields, arrFieldsType, pipeName, idx);
			records[idx] = record;

			Point location = new Point(x, 0);
			x = x + record.getWidth() + 100;
			// A saved position of (0,0) counts as never saved, so the default layout position is
			// used instead. With three or more pipes every later pipe is set as the output record
			// in turn, so the last one stays the view's output record.
			if (0 == idx) {
				matcherView.setInputRecord(record);
				int posx = node.getPosxIR();
				int posy = node.getPosyIR();
				if ( (posx == 0) && (posy == 0)){
					record.setLocation(location);
				}else{
					location = new Point(posx, posy);
					record.setLocation(location);
				}
			} else {
				matcherView.setOutputRecord(record);
				int posx = node.getPosxOR();
				int posy = node.getPosyOR();
				if ( (posx == 0) && (posy == 0)){
					record.setLocation(location);
				}else{
					location = new Point(posx, posy);
					record.setLocation(location);
				}
			}
		}

        // Does the node have any outgoing edges?
		// Jika ada, berarti sudah punya edge

		Vector<PipeNode> nxtVPipeNodes = argNode.getNextNode();
		// The instance name can be edited only while the node has no outgoing edges.
		if (nxtVPipeNodes.size() > 0) {
			// un editable
			instanceNameField.setEditable(false);
		}else{
			instanceNameField.setEditable(true);
		}

		// Needs at least one upstream pipe. Without one, groupTables stays null and the group and
		// common-field steps below do nothing.
		int size = vPrevs.size();
		if (size > 0){
			JScrollPane groupPanels[] = new JScrollPane[size];
			groupTables = new JTable[size];
			groupedFields = new String[size];
			outFieldsPerPipe = new String[size];
			// Must run after groupedFields is allocated and after leftPipeField was filled from
			// the node's lhs, because the two-pipe case matches pipe names against that text.
			generateGroupedFields(size);

			PipeNode pipe;
	        for (int idx = 0; idx < size; idx++){
	            pipe = vPrevs.get(idx);
	            outFieldsPerPipe[idx] = pipe.getOutFields();
	        }

	        // Relies on outFieldsPerPipe, which the loop just above fills.
	        setCommonFields();

			for (int i = 0; i < size; i++) {
				String grFields = groupedFields[i];
				groupPanels[i] = new JScrollPane();
				groupPanels[i].setBounds(10 + (i * 255), 15, 250, 210);
				height = height + 250 + 15;
	            groupPanels[i].setVisible(true);

	            pipe = vPrevs.get(i);
	            String pipeCph = "";
	            // With exactly two pipes, the pipe whose name equals the stored left pipe takes
	            // the left group list and the other takes the right list.
	            if (size == 2){
		            pipeCph = pipe.getName();
		            if (pipeCph.equals(leftPipeField.getText())){
		            	grFields = groupedFields[0];
		            }else{
		            	grFields = groupedFields[1];
		            }
	            }

	            String prevFields = pipe.getOutFields();
	            String s[] = pipe.getOutFields().split(",");
	            Vector<Vector> data = new Vector<Vector>();
	            for (int i1 = 0; i1 < s.length; i1++) {
	                Vector<Object> tmp = new Vector<Object>();
	                tmp.add(i1); // add num otomatis
	                tmp.add(s[i1].trim());

	                // masukkan ke decalred fields
	                setDeclaredFields(s[i1].trim());

	                Boolean grCheck = fieldExists(grFields, s[i1].trim());
	                tmp.add(grCheck);
	                data.add(tmp);
	            }
			}

			//jika input lebih dari 2 compulsory
			if (size > 2){
				String joinerItem = (String)joinerCombo.getSelectedItem();
			    if (joinerItem.equals("")){
			    	joinerCombo.setSelectedItem("InnerJoin");
			    }
			}

			matcherScrollPane.setAutoscrolls(true);
			Point pnt = matcherScrollPane.getLocation();
			int h = matcherScrollPane.getHeight();
			// Keeps the current position and height and sets the width from the per-pipe total.
			matcherScrollPane.setBounds(pnt.x, pnt.y, height, h);
	        // set link.
			drawJoinLink();
		}

		setGroupFields();

		// samakan declared field dengan daftar hasil setDeclaredFields
		if (declaredFieldsText.getText().trim().length() != declaredFieldList.trim().length()){
			declaredFieldsText.setText(declaredFieldList);
			node.setDeclaredFields(declaredFieldList);
			node.setOutFields(declaredFieldList);
		}

		String leftGr = leftPipeGroupField.getText().trim();
		if (leftGr.equals("")){

		}
		String rightGr = rightPipeGroupField.getText().trim();
		if (rightGr.equals("")){

		}

		  // Runs after the records are placed and set as the view's input and output records,
		  // because each restored matcher node links to their ports.
		  drawMatcher();

		  // The tree from ARMatchableTree replaces the placeholder tree shown in the left pane.
		  matchableTree = new ARMatchableTree(projectWindow);
			tree = matchableTree.getJTree();
			tree.setVisible(true);
			treeScrollPane.setViewportView(tree);
	}

	/**
	 * Only warns; the save in cmdOKditekan continues either way. When the left group list is
	 * empty, each ";"-separated group in the group field must have the same comma count, e.g.
	 * "a,b;c" gives 2 against 1 and warns. Otherwise the left and right group lists must have
	 * equal counts.
	 */
	public void checkGroupSize(){
		if (leftPipeGroupField.getText().trim().equals("")){
			if (groupFieldsText.getText().trim().equals("")){
				return;
			}
			String arrGroupSplited[] = groupFieldsText.getText().trim().split(";");
			boolean isSize = true;
			int firstSize = -1;
			for (int i = 0; i < arrGroupSplited.length; i++) {
				String groupField = arrGroupSplited[i];
				String arrGroupField[] = groupField.split(",");
				int sizeTmp = arrGroupField.length;
				if (firstSize == -1){
					firstSize = sizeTmp;
				}else{
					if (firstSize != sizeTmp){
						isSize = false;
					}
				}
			}

			if (isSize == false){
				JOptionPane.showMessageDialog(null, "All Cogroup field must be same size", "Infomasi", JOptionPane.INFORMATION_MESSAGE);
			}
		}else {
			String arrLeftPipeGroupField[] = leftPipeGroupField.getText().split(",");
			String arrRightPipeGroupField[] = rightPipeGroupField.getText().split(",");
			if (arrLeftPipeGroupField.length != arrRightPipeGroupField.length){
				JOptionPane.showMessageDialog(null, "All Cogroup field must be same size", "Infomasi", JOptionPane.INFORMATION_MESSAGE);
			}
		}

	}


	public String getDeclaredField() {
		return declaredFieldsText.getText();
	}
	public String getGroupField() {
		return groupFieldsText.getText();
	}
	public String getGroupName() {
		return "";
	}
	public String getInstanceName() {
		return instanceNameField.getText();
	}
	/**
	 * Returns the selected item, which is the blank string when the default first entry is
	 * selected.
	 */
	public String getJoiner(){
		return (String)joinerCombo.getSelectedItem();
	}
	public String getLeftPipe() {
		return leftPipeField.getText();
	}
	public String getLeftPipeGroupField() {
		return leftPipeGroupField.getText();
	}
	public String getNumSelfJoin() {
		return "";
	}
	public String getRightPipe() {
		return rightPipeField.getText();
	}
	public String getRightPipeGroupField() {
		return rightPipeGroupField.getText();
	}
	public String getCommonField(){
		return "";
	}
	/**
	 * Fills a co-group node from its upstream pipes according to how many there are. With more
	 * than two pipes it calls constructPrevPipe and stores a group string built from each pipe's
	 * output fields. With exactly two, the first pipe becomes lhs and the second rhs, each pipe's
	 * full output list becomes its group list, and the output fields become the two lists joined,
	 * e.g. "a,b" and "c" give "a,b,c".
	 */
	public void constructNode(CoGroupNode argCogroupNode) {
		String commonFields = "";
		Vector<PipeNode> vPrevPipes = argCogroupNode.getPrevNode();
		int prevPipeCount = vPrevPipes.size();

		// set GroupField
		if (prevPipeCount > 2){
			argCogroupNode.constructPrevPipe();
			int count = 0;
			String group = "";
			for (int i = 0; i < prevPipeCount; i++){
				PipeNode pipe = vPrevPipes.get(i);
				if (i < ++count){
					group = group + pipe.getOutFields() + ";";
					commonFields = commonFields + pipe.getOutFields() + ",";
				}else{
					group = group + pipe.getOutFields();
					commonFields = commonFields + pipe.getOutFields();
				}
			}
			argCogroupNode.setGroupFields(group);
			return;
		}
		
		if (prevPipeCount == 1){
			PipeNode pipe = vPrevPipes.get(0);
			commonFields = commonFields + pipe.getOutFields();
			return;
		}
		
		if (prevPipeCount == 2){
			PipeNode pipeLeft = vPrevPipes.get(0);
			PipeNode pipeRight = vPrevPipes.get(1);
			argCogroupNode.setLhs(pipeLeft.getName());
			argCogroupNode.setLhsGroupFields(pipeLeft.getOutFields());
			argCogroupNode.setRhs(pipeRight.getName());
			argCogroupNode.setRhsGroupFields(pipeRight.getOutFields());
			commonFields = commonFields + pipeLeft.getOutFields();
			commonFields = commonFields + "," + pipeRight.getOutFields();
			argCogroupNode.setOutFields(commonFields);
			return;
		}
	}

	public void setGroupFields(){
		if (groupTables == null){
			return;
		}

		if (groupTables.length > 2){

			String groups = "";
			for (int t = 0; t < groupTables.length; t++) {
				String gr = "";
				if (groups.equals("")) {
					groups = gr.trim();
				} else {
					groups = groups + ";" + gr.trim();
				}
			}
			return;
		}

		for (int t = 0; t < groupTables.length; t++) {
		}
	}

	/**
	 * Works only for exactly two pipes. It keeps each left field that equals some right field
	 * ignoring case, in left order and with the left spelling. For example, left "id,Name,x" and
	 * right "name,id" give "id,Name". Entries are not trimmed, so " id" and "id" count as
	 * different.
	 */
	public void setCommonFields(){

		if (groupTables == null){
		    return;
		}
		if (groupTables.length != 2){
			return;
		}

		String arrLeftInFields[] ;
		String arrRightInFields[];

		String lefts = "";
		lefts = outFieldsPerPipe[0];
		arrLeftInFields = lefts.split(",");
		String rights = "";
		rights = outFieldsPerPipe[1];
		arrRightInFields = rights.split(",");

		String commonFields = "";

		for (int i = 0; i < arrLeftInFields.length; i++){
			String leftField = arrLeftInFields[i];
			boolean isCommon = false;
			for (int j = 0; j < arrRightInFields.length; j++) {
				String rightField = arrRightInFields[j];
				if (leftField.equalsIgnoreCase(rightField)){
					isCommon = true;
					break;
				}
			}
			if (isCommon){
				commonFields = appendItem(commonFields, leftField);
			}
		}

		this.commonFields = commonFields;
	}

	/**
	 * Appends a field to declaredFieldList, renaming it on collisions. The list is scanned once in
	 * order: each entry equal to the current candidate ignoring case bumps num and appends "_num"
	 * to the candidate. For example, adding "a" to "a" gives "a,a_1", and adding "a" to "a,a_1"
	 * gives "a,a_1,a_1_2". The text field is refreshed on every call.
	 */
	public void setDeclaredFields(String field){
		String arrDeclaredFields[] = declaredFieldList.split(",");

		String fieldToCheck = field;
		int num = 0;
		for (int i = 0; i < arrDeclaredFields.length; i++) {
			String fieldChecker = arrDeclaredFields[i];
			if (fieldChecker.equalsIgnoreCase(fieldToCheck)){
				// nama sudah ada, tambahkan akhiran _num
				num++;
				fieldToCheck = fieldToCheck + "_" + num;
			}
		}

		declaredFieldList = appendItem(declaredFieldList, fieldToCheck);
		declaredFieldsText.setText(declaredFieldList);
	}

	/**
	 * Joins with a comma only when the list is non-empty, e.g. ("", "x") gives "x" and ("a", "x")
	 * gives "a,x".
	 */
	private static String appendItem(String listItem, String item){
		String newList;
		if (listItem.equals("")){
			newList = item;
		}else{
			newList = listItem + "," + item;
		}

		return newList;
	}

	/**
	 * Mengenerate grouped field untuk setiap pipe.
	 */
	public void generateGroupedFields(int groupFieldCount){
		if (groupFieldCount == 2){
			// karena hanya 2, ada join left dan join right
			Vector<PipeNode> vPrevPipes = node.getPrevNode();
			for (int idx = 0; idx < vPrevPipes.size(); idx++) {
				PipeNode pipe = vPrevPipes.get(idx);

				String pipeOrg = pipe.getName();
				String sPipeInCph = leftPipeField.getText();
				if (pipeOrg.equals(sPipeInCph)){
					groupedFields[0] = leftPipeGroupField.getText();
				}else{
					// kirim ke rightgroup
					groupedFields[1] = rightPipeGroupField.getText();
				}
			}
			return;
		}

		String groupField = groupFieldsText.getText();
		if(groupField.equals("")){
		    return;
		}

		String arrFields = "";
		arrFields =  groupField.replace("|", ";");
		String[] arrGroupField = arrFields.split(";");
		for (int idx = 0; idx < groupedFields.length; idx++) {
			if (idx <= arrGroupField.length -1){
				groupedFields[idx] = arrGroupField[idx];
			}
		}
	}

	/**
	 * Untuk menentukan field ada di grouped tab
	 */
	public Boolean fieldExists(String arg, String inField){
		if (arg == null){
			return false;
		}
		boolean exists = false;
		String grArr[] = arg.split(",");

		for (int i = 0; i < grArr.length; i++) {
			if (grArr[i].trim().equalsIgnoreCase(inField.trim())){
				exists = true;
			}
		}

		return new Boolean(exists);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents

		toolBar = new JToolBar();
		percentMatchLabel = new JLabel();
		joinerCombo = new JComboBox<String>();
		leftGroupLabel = new JLabel();
		leftPipeGroupField = new JTextField();
		rightGroupLabel = new JLabel();
		rightPipeGroupField = new JTextField();
		joinTypeCombo = new JComboBox<String>();
		spacerLabel = new JLabel();
		singleValueCheckBox = new JCheckBox();
		spacerLabel2 = new JLabel();
		okButton = new JButton();
		infoPanel = new JPanel();
		outputFieldsField = new JTextField();
		instanceNameField = new JTextField();
		leftPipeField = new JTextField();
		declaredFieldsText = new JTextField();
		groupFieldsText = new JTextField();
		rightPipeField = new JTextField();
		splitPane = new JSplitPane();
		treeScrollPane = new JScrollPane();
		tree = new JTree();
		matcherScrollPane = new JScrollPane();

		// The window is not closed automatically; closing is left to the registered window
		// listener.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new CoGroupMatcherDialogWindowListener(this));

		toolBar.setRollover(true);

		percentMatchLabel.setText("Percent Match Field : ");
		toolBar.add(percentMatchLabel);

		joinerCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		toolBar.add(joinerCombo);

		leftGroupLabel.setText("  Left Group : ");
		toolBar.add(leftGroupLabel);

		leftPipeGroupField.setEditable(false);
		toolBar.add(leftPipeGroupField);

		rightGroupLabel.setText("  Right Group : ");
		toolBar.add(rightGroupLabel);

		rightPipeGroupField.setEditable(false);
		toolBar.add(rightPipeGroupField);

		joinTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Partition Join", "Replication Join" }));
		toolBar.add(joinTypeCombo);

		spacerLabel.setText("  ");
		toolBar.add(spacerLabel);

		singleValueCheckBox.setText("Single Match Value");
		singleValueCheckBox.setFocusable(false);
		singleValueCheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
		singleValueCheckBox.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(singleValueCheckBox);

		spacerLabel2.setText("  ");
		toolBar.add(spacerLabel2);

		okButton.setText("        OK        ");
		okButton.setActionCommand("       OK       ");
		okButton.setFocusable(false);
		okButton.setHorizontalTextPosition(SwingConstants.CENTER);
		okButton.setMaximumSize(new Dimension(200, 25));
		okButton.setMinimumSize(new Dimension(100, 25));
		okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		okButton.addActionListener(new CoGroupMatcherDialogOkButtonActionListener(this));
		toolBar.add(okButton);

		infoPanel.setMaximumSize(new Dimension(20, 20));

		outputFieldsField.setEditable(false);
		outputFieldsField.addMouseListener(new CoGroupMatcherDialogOutputFieldsFieldMouseListener(this));

		instanceNameField.setEditable(false);
		instanceNameField.addFocusListener(new CoGroupMatcherDialogInstanceNameFieldFocusListener(this));

		leftPipeField.setEditable(false);

		declaredFieldsText.setEditable(false);
		declaredFieldsText.addMouseListener(new CoGroupMatcherDialogDeclaredFieldsTextMouseListener(this));

		groupFieldsText.setEditable(false);
		groupFieldsText.setMaximumSize(new Dimension(20, 20));
		groupFieldsText.addMouseListener(new CoGroupMatcherDialogGroupFieldsTextMouseListener(this));

		rightPipeField.setEditable(false);

		GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
		infoPanel.setLayout(infoPanelLayout);
		infoPanelLayout.setHorizontalGroup(
			infoPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 210, Short.MAX_VALUE)
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(0, 102, Short.MAX_VALUE)
						.addComponent(outputFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 102, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(0, 102, Short.MAX_VALUE)
						.addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 102, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(0, 100, Short.MAX_VALUE)
						.addComponent(leftPipeField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 100, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(5, 5, 5)
						.addComponent(declaredFieldsText, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(124, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(groupFieldsText, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(159, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(190, 190, 190)
						.addComponent(rightPipeField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
		);
		infoPanelLayout.setVerticalGroup(
			infoPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 42, Short.MAX_VALUE)
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(0, 11, Short.MAX_VALUE)
						.addComponent(outputFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 11, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(0, 11, Short.MAX_VALUE)
						.addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 11, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addGap(0, 11, Short.MAX_VALUE)
						.addComponent(leftPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 11, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(Alignment.TRAILING, infoPanelLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(declaredFieldsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(Alignment.TRAILING, infoPanelLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(groupFieldsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addGroup(infoPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(infoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(rightPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
		);

		toolBar.add(infoPanel);

		getContentPane().add(toolBar, BorderLayout.PAGE_START);

		// Gives the tree pane a 225-pixel starting width.
		splitPane.setDividerLocation(225);

		treeScrollPane.setViewportView(tree);

		splitPane.setLeftComponent(treeScrollPane);

		splitPane.setRightComponent(matcherScrollPane);

		getContentPane().add(splitPane, BorderLayout.CENTER);

		pack();
	}//GEN-END:initComponents

	/**
	 * Menyimpan semua property dari dialog ke node.
	 */
	public void cmdOKditekan(){

		okPressed = true;
		//jika di pipeline > 2 harus sama
		this.checkGroupSize();

		// Hides the window; the field values read on the following lines are unaffected.
		this.dispose();
		node.setName(this.getInstanceName());
		node.setGroupName(this.getGroupName());
		String declaredFields = getDeclaredField();
		// The de-duplicated declared list becomes both the declared and the output fields of the
		// node.
		declaredFields = Helper.unduplicate(declaredFields);
		node.setDeclaredFields(declaredFields);
		node.setOutFields(declaredFields);
		node.setGroupFields(getGroupField());
		node.setJoiner(this.getJoiner());
		node.setLhs(this.getLeftPipe());
		node.setLhsGroupFields(this.getLeftPipeGroupField());
		node.setRhs(this.getRightPipe());
		node.setRhsGroupFields(this.getRightPipeGroupField());
		node.setNumSelfJoins(this.getNumSelfJoin());
		node.setCommonField(this.getCommonField());

		Helper.setPrevPipeOfNextPipe(node);

	    getFieldTypes();

		PipeNode nextPipeNode = node.getNextPipe();
		if (nextPipeNode != null){
			nextPipeNode.setInFields(node.getOutFields());
			nextPipeNode.setInFieldsType(node.getOutFieldsType());
		}

        // The node's matcher list is rebuilt from scratch from the view's aggMap, so nodes deleted
        // in the view are dropped. The HashMap gives no fixed order. Each node stores its current
        // input and output fields, its position and this node's ID as parent.
        Vector<MatcherNode> vMatchOpr = node.getMatchOpr();
        vMatchOpr.clear();
        HashMap<String, MatcherNode> agg = matcherView.getAggMap();
        Set<String> nodes = agg.keySet();
        Iterator<String> itNodes = nodes.iterator();
        String key;
        MatcherNode mNode;
        while (itNodes.hasNext()){
            key = itNodes.next();
            mNode = agg.get(key);
            mNode.setInput(mNode.getInputField());
            mNode.setOutput(mNode.getOutputField());
      		mNode.setPosx(mNode.getLocation().x);
            mNode.setPosy(mNode.getLocation().y);
            mNode.setParentID(node.getID());
          	vMatchOpr.add(mNode);
        }
        
		node.setSingleValue(this.singleValueCheckBox.isSelected());

		//hitung posisi x dan y
		Point posIR = records[0].getLocation();
		int heightIR = records[0].getHeight();
		int widthIR = records[0].getWidth();
		
		node.setPosxIR(posIR.x);
		node.setPosyIR(posIR.y);
		node.setWidthIR(widthIR);
		node.setHeightIR(heightIR);
		
		if (records.length > 1) {
			Point posOR = records[1].getLocation();
			int heightOR = records[1].getHeight();
			int widthOR = records[1].getWidth();
			
			node.setPosxOR(posOR.x);
			node.setPosyOR(posOR.y);
			node.setWidthOR(widthOR);
			node.setHeightOR(heightOR);
		}

		// Inverse of the constructor's mapping: "Partition Join" is saved as "Partition" and
		// anything else as "Replication".
		String joinButton = (String) this.joinTypeCombo.getSelectedItem();
		if (joinButton.equalsIgnoreCase("Partition Join")){
		    node.setJoinType("Partition");
        }else{
		    node.setJoinType("Replication");
        }
	}

	/**
	 * Joins every upstream pipe's output field types with commas in pipe order and stores the
	 * result as the node's output field types. For example, "int,string" and "date" give
	 * "int,string,date".
	 */
	public void getFieldTypes() {
		Vector<PipeNode> vPrevPipeNodes = node.getPrevNode();
		String inFields = "";
		String inFieldsType = "";

		  for (int i = 0; i < vPrevPipeNodes.size(); i++) {
		    PipeNode pipeNode = vPrevPipeNodes.get(i);
		    if(inFields.equals("")){
		        inFields = pipeNode.getOutFields();
		        inFieldsType = pipeNode.getOutFieldsType();
		    }else{
		        inFields = inFields + "," + pipeNode.getOutFields();
		        inFieldsType = inFieldsType + "," + pipeNode.getOutFieldsType();
		    }
		  }

		  node.setOutFieldsType(inFieldsType);
	}

	/**
	 * Membuat Recordnode dan ditampilkan ke doccument
	 */
	private RecordNode createRecordNode(boolean addLeftPort, boolean addRightPort, String items[], String fieldType[], String recordName, int numPipe) {
		Point point = new Point(1, 1);
		RecordNode recordNode = new RecordNode();
		recordNode.initialize();

		if (numPipe == 0) {
			// set left side
			recordNode.setScrollBarOnRight(false);
		}

		recordNode.setVertical(true);
		JGoText label = new JGoText(recordName);
		label.setAlignment(JGoText.ALIGN_CENTER);
		label.setBkColor(Color.blue);
		label.setTextColor(Color.white);
		label.setBold(true);
		label.setAutoResize(false);
		label.setClipping(true);

		boolean isVertical = recordNode.isVertical();
		recordNode.setHeader(label);
		for (int i = 0; i < items.length; i++) {
			String fieldName = items[i];
			JGoText text = new JGoText(fieldName);
			text.setBkColor(Color.CYAN);
			text.setHeight(15);
			text.setSelectable(false);
			text.setEditable(false);
			text.setEditOnSingleClick(false);
			text.setTransparent(true);
			text.setSelectBackground(true);
			text.setBkColor(matcherView.getSecondarySelectionColor());
			text.setFaceName("Helvetica");

			JGoText from = text;

			JGoImage image = new JGoImage();

			JGoText TOutFieldText = new JGoText(i + "");
			if (recordNode.isVertical()){
				image.setSize(10, 12);
				TOutFieldText.setSize(30, 12);
				TOutFieldText.setBkColor(Color.GRAY);
			}else {
				image.setSize(30, 40);
				TOutFieldText.setSize(30, 40);
			}
			
			JGoObject combo = createCombo(i, fieldType);
			SimpleNodePort fromPort = null;
			SimpleNodePort toPort = null;
			if (numPipe == 0) {
			    // left Hand side
				toPort = new SimpleNodePort(false);
			} else {
			    // rightHand side
				fromPort = new SimpleNodePort(true);
			}
			recordNode.addItem(from, fromPort, toPort, TOutFieldText, null);
		}

		// Height is 17 pixels per field plus 20, e.g. five fields give 105; width gets 30 extra
		// pixels.
		int y = 17 * items.length + 20;
		recordNode.setHeight(y);
		recordNode.setWidth(recordNode.getWidth() + 30);
		document.addObjectAtTail(recordNode);

		return recordNode;
	}

	/**
	 * Uses the type at the given index, or "String" when no types are given or the index is out of
	 * range. For example, types ["int"] with index 3 give "String".
	 */
	private JGoObject createCombo(int index, String fieldTypes[]) {
		String FtypeItems = "String";
		if (fieldTypes != null) {
			try {
				FtypeItems = fieldTypes[index];
			} catch (Exception e) {
			}
		}
		String FtypeItems1[] = FtypeItems.split(",");
		JGoCombo comboField = new JGoCombo(FtypeItems, FtypeItems1);
		comboField.setBkColor(Color.CYAN);
		comboField.setHeight(15);
		comboField.setWidth(100);
		comboField.setSelectable(true);
		comboField.setEditable(true);
		comboField.setEditOnSingleClick(true);
		comboField.setTransparent(true);
		comboField.setSelectBackground(true);
		comboField.setBkColor(matcherView.getSecondarySelectionColor());
		comboField.setFaceName("Helvetica");
		comboField.setBold(true);
		return comboField;
	}

	/**
	 * Draws one fixed link per pair of left and right group entries at the same index, from the
	 * left record's row port to the right record's row port. Empty left entries are skipped, and
	 * so are fields whose port is not found. Needs at least two records.
	 */
	public void drawJoinLink(){
		String leftGRs[] = leftPipeGroupField.getText().trim().split(",");
		String rightGRs[] = rightPipeGroupField.getText().trim().split(",");

		if (records == null){
		    return;
		}

		if (records.length < 2){
		    return;
		}

		RecordNode leftRecord = records[0];
		RecordNode rightRecord = records[1];

		for (int idx = 0; idx < leftGRs.length; idx++) {
			String leftGR = leftGRs[idx];
			String rightGR = rightGRs[idx];

			if (leftGR.equals("")){
				// skip
			}else{
				JGoPort fromPort = leftRecord.getRightPort(leftRecord.getFieldIndex(leftGR));
				int rightIndex = rightRecord.getFieldIndex(rightGR);
				JGoPort toPort = rightRecord.getLeftPort(rightIndex);
				if (fromPort == null || toPort == null) {
					continue;
				}
				JGoLink link = new JGoLink(fromPort, toPort);
				matcherView.getDocument().addObjectAtTail(link);
				JGoText text = (JGoText) rightRecord.getListArea().getItem(rightIndex);
				text.setEditOnSingleClick(false);
				// Join links cannot be re-attached by dragging; they are only removed through the
				// Delete key handler.
				link.setRelinkable(false);
			}
		}
	}

	/**
	 * Drops every pair whose left entry equals leftGR exactly, keeping the right list aligned by
	 * index. For example, left "id,code" and right "pid,pcode" with leftGR "id" become "code" and
	 * "pcode".
	 */
	public void removeGroup(String leftGR, String rightGR){
		String leftGroups[] = leftPipeGroupField.getText().trim().split(",");
		String rightGroups[] = rightPipeGroupField.getText().trim().split(",");

		String newLeftFields = "";
		String newRightFields = "";
		for (int i = 0; i < leftGroups.length; i++) {
			if (!leftGroups[i].equals(leftGR)){
				if (newLeftFields.equals("")){
					newLeftFields = leftGroups[i];
					newRightFields = rightGroups[i];
				}else {
					newLeftFields = newLeftFields + "," + leftGroups[i];
					newRightFields = newRightFields + "," + rightGroups[i];
				}
			}

		}

		leftPipeGroupField.setText(newLeftFields);
		rightPipeGroupField.setText(newRightFields);
	}

	/**
	 * Keeps only the stored group pairs whose left field is among the first pipe's output fields
	 * and whose right field is among the second pipe's, checked through Helper.fieldInFields. The
	 * surviving pairs are written back to the node, e.g. pairs id/pid and zz/pcode lose zz/pcode
	 * if the first pipe has no zz.
	 */
	public void validateJoinField(){
		int pipeCount = this.node.getPrevNode().size();

		String leftFields = "";
		String rightFields = "";
		if (pipeCount > 0){
		    leftFields = ((PipeNode)this.node.getPrevNode().get(0)).getOutFields();
		}

		if (pipeCount >= 2){
		    rightFields = ((PipeNode)this.node.getPrevNode().get(1)).getOutFields();
		}

		String leftGroups[] = this.node.getLhsGroupFields().split(",");
		String rightGroups[] = this.node.getRhsGroupFields().split(",");

		String newLeftFields = "";
		String newRightFields = "";
		// Left and right group lists are walked by the same index; entries beyond the shorter list
		// have no partner and are dropped.
		for (int i = 0; i < leftGroups.length && i < rightGroups.length; i++) {
			String tmpLeft = leftGroups[i];
			String tmpRight = rightGroups[i];
			if (!Helper.fieldInFields(tmpLeft,leftFields)){
				continue;
			}
			if (!Helper.fieldInFields(tmpRight,rightFields)){
				continue;
			}
			if (newLeftFields.equals("")){
				newLeftFields = tmpLeft;
				newRightFields = tmpRight;
			}else {
				newLeftFields = newLeftFields + "," + tmpLeft;
				newRightFields = newRightFields + "," + tmpRight;
			}
		}

		this.node.setLhsGroupFields(newLeftFields);
		this.node.setRhsGroupFields(newRightFields);

	}

	/**
	 * Rebuilds every saved matcher node as a new MatcherNode carrying the same settings and
	 * position. Each is registered in the view's aggMap by ID, so a repeated ID keeps the later
	 * node. Its input fields link from the input record's row ports to its left port, and its
	 * right port links to the output record's rows named in its output. Fields without a port are
	 * skipped.
	 */
	public void drawMatcher(){
		Vector<MatcherNode> vMatchOprs = node.getMatchOpr();
		for (int i = 0; i < vMatchOprs.size(); i++){
			MatcherNode mNodeTmp = vMatchOprs.get(i);
			MatcherNode mNode = new MatcherNode(mNodeTmp.getLabel().getText());
			mNode.setAggregateName(mNodeTmp.getAggregateName());
			mNode.setParameter(mNodeTmp.getParameter());
			mNode.setID(mNodeTmp.getID());
			mNode.setInput(mNodeTmp.getInput());
			mNode.setOutput(mNodeTmp.getOutput());
			mNode.setLocation(mNodeTmp.getPosx(), mNodeTmp.getPosy());
			mNode.setParentID(mNodeTmp.getParentID());
			mNode.setCondition(mNodeTmp.getCondition());
			mNode.setConditionType(mNodeTmp.getConditionType());
			mNode.setBobot(mNodeTmp.getBobot());

			matcherView.getDocument().addObjectAtTail(mNode);
			matcherView.getAggMap().put(mNode.getID(), mNode);

			// input link
			JGoPort toPort = mNode.getLeftPort();
			String inputs[] = mNode.getInput().split(",");
			for (int fIdx = 0; fIdx < inputs.length; fIdx++){
				String field = inputs[fIdx];

				int fieldIdx = matcherView.getInputRecord().getFieldIndex(field);
				JGoPort fromPort = matcherView.getInputRecord().getRightPort(fieldIdx);
				if (fromPort == null || toPort == null){
					continue;
				}
				JGoLink link = new JGoLink(fromPort, toPort);
				matcherView.getDocument().addObjectAtTail(link);
			}

			// output link
			JGoPort fromPort = mNode.getRightPort();
			String outputs[] = mNode.getOutput().split(",");
			for (int fIdx = 0; fIdx < outputs.length; fIdx++){
				String field = outputs[fIdx];
				int fieldIdx = matcherView.getOutputRecord().getFieldIndex(field);
				toPort = matcherView.getOutputRecord().getLeftPort(fieldIdx);

				if (fromPort == null || toPort == null){
					continue;
				}
				JGoLink link = new JGoLink(fromPort, toPort);
				matcherView.getDocument().addObjectAtTail(link);
			}
		}

	}

	/**
	 * @param args  the command line arguments
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new CoGroupMatcherDialogLauncher());
	}

	/**
	 * Disposes only on Yes; nothing is written to the node on this path.
	 */
	static void formWindowClosing(CoGroupMatcherDialog dialog, WindowEvent evt) {
		int answer = JOptionPane.showConfirmDialog(dialog, "Close window without saving?", "Closing Window", JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			dialog.dispose();
		}
	}

	static void okButtonActionPerformed(CoGroupMatcherDialog dialog, MouseEvent evt) {
		dialog.cmdOKditekan();
	}

	/**
	 * Only shows a message when Helper.isValidVariable rejects the trimmed name; focus and text
	 * are left as they are.
	 */
	static void instanceNameFieldFocusLost(CoGroupMatcherDialog dialog, FocusEvent evt) {
		if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim())) {
			JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * A double-click opens DialogField on the declared fields text field itself, so edits made
	 * there land in the field that cmdOKditekan reads.
	 */
	static void declaredFieldsTextMouseClicked(CoGroupMatcherDialog dialog, MouseEvent evt) {
		// buka dialog declared field saat double click
		if (evt.getClickCount() == 2) {
			DialogField fieldDialog = new DialogField(null, true, dialog.declaredFieldsText, "Declared Field");
			fieldDialog.setVisible(true);
		}
	}

	/**
	 * ViewFieldDialog receives only the current text, not the text field.
	 */
	static void groupFieldsTextMouseClicked(CoGroupMatcherDialog dialog, MouseEvent evt) {
		// buka dialog group saat double click
		if (evt.getClickCount() == 2) {
			ViewFieldDialog viewDialog = new ViewFieldDialog(null, true, dialog.groupFieldsText.getText(), "Group Field");
			viewDialog.setVisible(true);
		}
	}

/**
 * Handles the Delete key in the matcher view for every selected object. Matcher nodes are removed
 * from both the aggMap and the document. Links between two record rows also remove their pair from
 * the group lists. Other links are only removed from the document. Each removal asks for
 * confirmation first.
 */
static class ViewKeyAdapter
  implements KeyListener
{
  private CoGroupMatcherDialog owner;

  ViewKeyAdapter(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog;
  }

  public void keyPressed(KeyEvent keyEvent)
  {
    int keyCode = keyEvent.getKeyCode();
    if (keyCode != KeyEvent.VK_DELETE) {
      return;
    }
    JGoSelection jgo = this.owner.matcherView.getSelection();
    // The next position is taken before anything is removed, so deleting the current object does
    // not break the walk over the selection.
    JGoListPosition pos = jgo.getFirstObjectPos();

    while (pos != null)
    {
      JGoObject obj = jgo.getObjectAtPos(pos);
      pos = jgo.getNextObjectPos(pos);

      if ((obj instanceof MatcherNode)) {
        MatcherNode node = (MatcherNode)obj;

        int choice = JOptionPane.showConfirmDialog(null, 
          "Really delete node '" + node.getLabel().getText() + "' ?.", 
          "Confirm node deletion", 
          JOptionPane.YES_NO_OPTION, 
          JOptionPane.QUESTION_MESSAGE);

        if (choice == JOptionPane.YES_OPTION) {
          this.owner.matcherView.getAggMap().remove(node.getID());
          this.owner.matcherView.getDocument().removeObject(node);
        }
      }

      // Only links go on to the link handling below; other non-matcher objects are ignored.
      if (!(obj instanceof JGoLink))
        continue;
      JGoLink link = (JGoLink)obj;
      if (link == null)
        continue;
      JGoPort fromPort = link.getFromPort();
      JGoPort toPort = link.getToPort();
      JGoArea fromArea = fromPort.getParent();
      JGoArea toArea = toPort.getParent();

      // A link with both ends in ListAreas is treated as a join between records 0 and 1. The two
      // field names are recovered from the port indexes and passed to removeGroup so the toolbar
      // lists stay in step with the drawn links.
      if ((fromArea instanceof ListArea) && (toArea instanceof ListArea))
      {
        RecordNode leftRecord = this.owner.records[0];
        RecordNode rightRecord = this.owner.records[1];
        int leftIndex = leftRecord.getRightPortIndex(fromPort);
        int rightIndex = rightRecord.getLeftPortIndex(toPort);
        String leftFieldName = leftRecord.getFieldName(leftIndex);
        String rightFieldName = rightRecord.getFieldName(rightIndex);

        int choice = JOptionPane.showConfirmDialog(null, 
          "Are you sure to remove Join of '" + 
          leftFieldName + "' to '" + 
          rightFieldName + "' ?", 
          "Confirm Join Deletion", 
          JOptionPane.YES_NO_OPTION, 
          JOptionPane.QUESTION_MESSAGE);

        if (choice == JOptionPane.YES_OPTION) {
          // Only this link is removed; other selected objects are handled by their own loop step.
          this.owner.matcherView.getDocument().removeObject(link);
          this.owner.removeGroup(leftFieldName, rightFieldName);
        }
      } else {
        int choice = JOptionPane.showConfirmDialog(null, 
          "Are you sure to delete link ?", 
          "Confirm Link Deletion", 
          JOptionPane.YES_NO_OPTION, 
          JOptionPane.QUESTION_MESSAGE);

        if (choice == JOptionPane.YES_OPTION)
          this.owner.matcherView.getDocument().removeObject(link);
      }
    }
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  public void keyReleased(KeyEvent keyEvent) {
  }
}
}
