/*
 * Edits the settings of a hash join node through a modal dialog and a JGo diagram. The
 * three-argument constructor copies the node's joiner, group lists, declared fields and names into
 * text fields, several of them hidden. It then draws one RecordNode per upstream PipeNode from
 * left to right and links paired left and reference group fields. Declared names are rebuilt from
 * every upstream output field, with repeated names given numeric suffixes. OK writes the fields
 * back into the node and passes output fields and types on to the next pipe. Pressing Delete on a
 * join link removes that pair from both group lists.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.node.CoGroupNode;
import hgrid247.node.HashJoinNode;
import hgrid247.node.PipeNode;
import hgrid247.transform.RecordNode;
import hgrid247.transform.SimpleNodePort;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoSelection;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.ListArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The window uses absolute positioning. Its text fields hold the values that cmdOKditekan writes
 * back, so a field can be hidden and still carry data.
 */
public class HashJoinDialog extends JDialog {

	private JComboBox joinerBox;
	private JButton cancelButton;
	private JButton okButton;
	private JLabel leftGroupLabel;
	private JLabel rightGroupLabel;
	private JLabel leftGroupColonLabel;
	private JLabel joinerLabel;
	private JLabel rightGroupColonLabel;
	private JLabel declaredFieldsLabel;
	private JLabel joinerColonLabel;
	private JLabel declaredFieldsColonLabel;
	private JLabel groupFieldsLabel;
	private JScrollPane scrollPane;

	/**
	 * Package-visible so the static event handlers below can read and edit it.
	 */
	JTextField declaredFieldsField;
	JTextField groupFieldsField;
	JTextField instanceNameField;
	private JTextField leftPipeField;
	private JTextField leftPipeGroupField;
	private JTextField rightPipeField;
	private JTextField rightPipeGroupField;
	/**
	 * True after OK, false after Cancel; callers read it once the modal dialog returns.
	 */
	public boolean okPressed = false;
	/**
	 * Sized to the number of upstream pipes. setGroupFields and setCommonFields test only its
	 * nullness and length, and it stays null when the node has no inputs.
	 */
	private JTable[] joinTables;
	/**
	 * Comma-separated names built up by setDeclaredFields. It starts empty, so the first name gets
	 * no leading comma.
	 */
	private String declaredFieldNames = "";
	/**
	 * Names present in both inputs of a two-input join, compared case-insensitively and kept in
	 * left-side spelling.
	 */
	private String commonFields = "";
	/**
	 * One group-field list per input, by position. An entry may stay null, which fieldExists
	 * treats as "not grouped".
	 */
	private String[] groupedFields;
	private HashJoinNode joinNode;
	/**
	 * Raw output-field strings of each input, in getPrevNode order; setCommonFields reads entries
	 * 0 and 1.
	 */
	private String[] prevOutFields;

	RecordHashJoinView joinView;
	private JGoDocument document;
	/**
	 * One diagram node per input: index 0 is the left side, later indexes are references.
	 * drawJoinLink and the Delete handler use only entries 0 and 1.
	 */
	RecordNode[] recordNodes;

	/**
	 * Create the dialog
	 */
	public HashJoinDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	public JTextField getTxtLeftPipeGroupField() {
		return leftPipeGroupField;
	}

	public void setTxtLeftPipeGroupField(JTextField txtLeftPipeGroupField) {
		this.leftPipeGroupField = txtLeftPipeGroupField;
	}

	public JTextField getTxtRightPipeGroupField() {
		return rightPipeGroupField;
	}

	public void setTxtRightPipeGroupField(JTextField txtRightPipeGroupField) {
		this.rightPipeGroupField = txtRightPipeGroupField;
	}

	/**
	 * The order of steps matters: widgets first, then text values, then the view that
	 * createRecordNode needs, then record nodes, then links.
	 */
	public HashJoinDialog(Frame parent, boolean modal, HashJoinNode hashJoin) {
		super(parent, modal);
		initComponents();
		this.joinNode = hashJoin;
		int totalWidth = 0;
		// helper components that hold values but are not shown
		this.instanceNameField.setVisible(false);
		this.leftPipeField.setVisible(false);
		this.rightPipeField.setVisible(false);
		this.groupFieldsLabel.setVisible(false);
		this.groupFieldsField.setVisible(false);

		this.declaredFieldsField.setText(hashJoin.getDeclaredFields());
		this.groupFieldsField.setText(hashJoin.getGroupFields());
		this.instanceNameField.setText(hashJoin.getName());
		// An empty stored joiner defaults to LeftJoin. The box is editable, so any other stored
		// text is shown as it is.
		if (hashJoin.getJoiner().trim().equals("")) {
			joinerBox.setSelectedItem("LeftJoin");
		} else {
			joinerBox.setSelectedItem(hashJoin.getJoiner());
		}
		this.leftPipeField.setText(hashJoin.getLhs());
		// Prunes the node's group lists before they are copied into the text fields below, so the
		// fields show only pairs that exist in the inputs.
		this.validateJoinField();
		this.leftPipeGroupField.setText(hashJoin.getLhsGroupFields());
		this.rightPipeField.setText(hashJoin.getRhs());
		this.rightPipeGroupField.setText(hashJoin.getRhsGroupFields());

		this.groupFieldsField.requestFocus();

		// Must exist before the record-node loop: createRecordNode reads the view's selection
		// colour and adds nodes to this document.
		joinView = new RecordHashJoinView();
		joinView.setHashJoinDlg(this);
		document = joinView.getDocument();
		scrollPane.add(joinView);
		scrollPane.setViewportView(joinView);
		joinView.setBorder(new TitledBorder("Reference Join"));
		this.setTitle("Reference Join Properties ("
				+ hashJoin.getLabel().getText() + ")");

		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = 570;
		int height = 550;
		// Centres a 570x550 window on the screen; on 1920x1080 that gives x=(1920-570)/2=675 and
		// y=(1080-550)/2=265.
		int xpos = (screensize.width - width) / 2;
		int ypos = (screensize.height - height) / 2;
		setBounds(xpos, ypos, width, height);

		// Running x offset: each node is placed 100 pixels to the right of the previous node's
		// right edge.
		int scX = 0;
		Vector prev = hashJoin.getPrevNode();
		this.recordNodes = new RecordNode[prev.size()];
		for (int i = 0; i < prev.size(); i++) {
			PipeNode pip = (PipeNode) prev.get(i);
			String fields[] = pip.getOutFields().split(",");
			String fieldstype[] = pip.getOutFieldsType().split(",");
			String label = pip.getLabel().getText();
			String h = "";
			// The first input is titled as the left side and the rest as references. Passing i as
			// "which" also decides which side gets link ports.
			if (i == 0) {
				h = "Left side :" + label;
			} else {
				h = "Reference : " + label;
			}
			this.recordNodes[i] = this.createRecordNode(false, true, fields,
					fieldstype, h, i);
			Point pt = new Point(scX, 0);
			this.recordNodes[i].setLocation(pt);
			scX = scX + this.recordNodes[i].getWidth() + 100;
		}

		Vector next = hashJoin.getNextNode();
		// The instance name can be edited only while nothing is connected downstream.
		if (next.size() > 0) {
			this.instanceNameField.setEditable(false);
		} else {
			this.instanceNameField.setEditable(true);
		}
		int jumPrevPipe = prev.size();
		if (jumPrevPipe > 0) {
			JScrollPane jsp[] = new JScrollPane[jumPrevPipe];
			joinTables = new JTable[jumPrevPipe];
			this.groupedFields = new String[jumPrevPipe];
			this.prevOutFields = new String[jumPrevPipe];

			// Reads leftPipeField and the group text fields, so it must run after they are filled
			// above.
			this.generateGroupedFields(jumPrevPipe);

			for (int i = 0; i < jumPrevPipe; i++) { // loop buat nyimpan infield
				PipeNode pipNode = (PipeNode) prev.get(i);
				this.prevOutFields[i] = pipNode.getOutFields();
			}
			// Needs prevOutFields from the loop just above and a non-null joinTables.
			this.setCommonFields();

			for (int i = 0; i < jumPrevPipe; i++) {
				String cogroups = this.groupedFields[i];
				jsp[i] = new JScrollPane();
				// int x, int y, int width, int height
				jsp[i].setBounds(10 + i * 255, 15, 250, 210);
				totalWidth = totalWidth + 250 + 15;
				jsp[i].setVisible(true);
				PipeNode pip = (PipeNode) prev.get(i);
				// With exactly two inputs the group list is chosen by matching the pipe name
				// against leftPipeField rather than by position in prev.
				if (jumPrevPipe == 2) {
					String name = pip.getName();
					if (name.equals(this.leftPipeField.getText())) {
						cogroups = this.groupedFields[0];
					} else {
						cogroups = this.groupedFields[1];
					}
				}
				String outField = pip.getOutFields();
				String outFields[] = pip.getOutFields().split(",");
				Vector data = new Vector();
				for (int ii = 0; ii < outFields.length; ii++) {
					Vector v = new Vector();
					v.add(new Integer(ii));
					v.add(outFields[ii].trim());
					// Called for every field of every input in order, so a name repeated across
					// inputs gets a suffix: "id,name" plus "id,qty" gives "id,name,id_1,qty".
					this.setDeclaredFields(outFields[ii].trim());
					// Row layout: position, trimmed field name, and whether the field appears in
					// this input's group list.
					v.add(fieldExists(cogroups, outFields[ii].trim()));
					data.add(v);
				}
				// When more than two inputs are joined, an empty joiner selection falls back to
				// InnerJoin.
				if (jumPrevPipe > 2) {// Multijoins
					String it = (String) this.joinerBox.getSelectedItem();
					if (it.equals("")) {
						joinerBox.setSelectedItem("InnerJoin");
					}
				}
			}

			this.scrollPane.setAutoscrolls(true);
			Point pt = this.scrollPane.getLocation();
			int heigh = this.scrollPane.getHeight();
			// Widens the diagram pane to the column total and keeps its position and height.
			this.scrollPane.setBounds(pt.x, pt.y, totalWidth, heigh);

			// Runs only after recordNodes is filled, because links attach to their ports.
			this.drawJoinLink();
		}
		this.setGroupFields();
		// Compares lengths only. When the stored declared list differs in length from the rebuilt
		// one, the rebuilt names replace the text and the node's declared and output fields.
		if (this.declaredFieldsField.getText().trim().length() != declaredFieldNames
				.trim().length()) {
			this.declaredFieldsField.setText(this.declaredFieldNames);
			hashJoin.setDeclaredFields(this.declaredFieldNames);
			hashJoin.setOutFields(this.declaredFieldNames);
		}

		this.leftPipeGroupField.getText().trim().equals("");
		this.rightPipeGroupField.getText().trim().equals("");
		// Handles Delete presses in the diagram; see ViewKeyAdapter.
		this.joinView.addKeyListener(new ViewKeyAdapter(this));
	}

	/**
	 * Only shows a message and returns nothing, so a caller carries on whatever the outcome.
	 */
	public void checkGroupSize() {
		// mengatasi check ulang terhadap group by biar konsisten
		// meski misalnya lhs group = id, nama dan rhs group fieldnya
		// hanya id saja, maka akan error karena lengthnya tidak sama
		// e.g.
		// lhs id, nama
		// rhs id
		// maka harus tampilkan error message
		if (this.leftPipeGroupField.getText().trim().equals("")) {
			// With no left group, checks the ';'-separated groupFieldsField instead. Each entry
			// must have the same comma count, so "a,b;c" has counts 2 and 1 and triggers the
			// message.
			if (this.groupFieldsField.getText().trim().equals("")) {
				return;
			}
			String groups[] = this.groupFieldsField.getText().trim().split(";");
			boolean isGrouped = true;
			int jmlFirst = -1;
			for (int i = 0; i < groups.length; i++) {
				String g = groups[i];
				String fields[] = g.split(",");
				int size = fields.length;
				if (jmlFirst == -1) {
					jmlFirst = size;
				} else {
					if (jmlFirst != size) {
						isGrouped = false;
					}
				}
			}
			if (isGrouped == false) {
				JOptionPane.showMessageDialog(null,
						"All Cogroup field must be same size", "Infomasi",
						JOptionPane.INFORMATION_MESSAGE);
			}
			return;
		}
		// Otherwise compares the counts of the left and right comma lists. An empty right list
		// splits into one empty entry and so counts as 1.
		String lgroups[] = this.leftPipeGroupField.getText().split(",");
		String rgroups[] = this.rightPipeGroupField.getText().split(",");

		if (lgroups.length != rgroups.length) {
			JOptionPane.showMessageDialog(null,
					"All Cogroup field must be same size", "Infomasi",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public String getDeclaredField() {
		return declaredFieldsField.getText();
	}

	public String getGroupField() {
		return groupFieldsField.getText();
	}

	/**
	 * Returns a constant empty value, which cmdOKditekan stores as the node's group name.
	 */
	public String getGroupName() {
		return "";
	}

	public String getInstanceName() {
		return instanceNameField.getText();
	}

	public String getJoiner() {
		return (String) joinerBox.getSelectedItem();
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

	public String getCommonField() {
		return "";
	}

	/**
	 * Derives a CoGroupNode's settings from how many inputs it has: more than two, exactly one, or
	 * exactly two.
	 */
	public void constructNode(CoGroupNode node) {
		String declaredField = "";
		String lsOutField = "";
		Vector prevNode = node.getPrevNode();
		int jmlHead = prevNode.size();

		if (jmlHead > 2) { // Multilist
			// panggil constructPrevPipe
			node.constructPrevPipe();
			// count is raised before each test, so i < ++count holds every time. Each input's
			// fields end with ';', giving "a,b;c;" for inputs "a,b" and "c".
			int count = 0;
			lsOutField = "";
			for (int i = 0; i < jmlHead; i++) {
				PipeNode pip = (PipeNode) prevNode.get(i);
				if (i < ++count) {
					lsOutField = lsOutField + pip.getOutFields() + ";";
					declaredField = declaredField + pip.getOutFields() + ",";
				} else {
					lsOutField = lsOutField + pip.getOutFields();
					declaredField = declaredField + pip.getOutFields();
				}
			}
			node.setGroupFields(lsOutField);
		} else if (jmlHead == 1) { // Lookup
			PipeNode pip = (PipeNode) prevNode.get(0);
			declaredField += pip.getOutFields();
		} else if (jmlHead == 2) { // HashJoin
			// With two inputs, each side's group list is set to that input's full output list, and
			// the output is both lists joined by a comma.
			PipeNode pipNode1 = (PipeNode) prevNode.get(0);
			PipeNode pipNode2 = (PipeNode) prevNode.get(1);
			node.setLhs(pipNode1.getName());
			node.setLhsGroupFields(pipNode1.getOutFields());
			node.setRhs(pipNode2.getName());
			node.setRhsGroupFields(pipNode2.getOutFields());
			declaredField += pipNode1.getOutFields();
			declaredField += ",";
			declaredField += pipNode2.getOutFields();
			node.setOutFields(declaredField);
		}
	}

	/**
	 * Returns at once when no inputs were seen at construction.
	 */
	public void setGroupFields() {
		if (this.joinTables == null) {
			return;
		}
		if (this.joinTables.length > 2) {
			String group = "";
			for (int i = 0; i < this.joinTables.length; i++) {
				String gr = "";
				if (group.equals("")) {
					group = gr.trim();
				} else {
					group += ";" + gr.trim();
				}
			}
		} else {
			for (int i = 0; i < this.joinTables.length; i++) {
			}
		}
	}

	public void setCommonFields() {
		if (this.joinTables == null) {
			return;
		}
		// Only two-input joins are handled. Names are compared case-insensitively but untrimmed,
		// so "id" and " id" differ. Left "ID,name" and right "id,qty" give "ID".
		if (this.joinTables.length == 2) {
			String commonfield = "";
			String lhs = this.prevOutFields[0];
			String lfields[] = lhs.split(",");

			String rhs = this.prevOutFields[1];
			String rfields[] = rhs.split(",");

			for (int i = 0; i < lfields.length; i++) {
				String f = lfields[i];

				boolean ada = false;
				for (int j = 0; j < rfields.length; j++) {
					String fi = rfields[j];
					if (f.equalsIgnoreCase(fi)) {
						ada = true;
						break;
					}
				}
				if (ada == true) {
					if (commonfield.equals("")) {
						commonfield = f;
					} else {
						commonfield += "," + f;
					}
				}
			}
			this.commonFields = commonfield;
			this.commonFields.equals("");
		}
	}

	/**
	 * Each time an existing name equals the current candidate, the candidate gets "_" plus a
	 * running count. With "id,name,id_1" and new "id", it becomes "id_1" and then matches "id_1",
	 * ending as "id_1_2".
	 */
	public void setDeclaredFields(String newDec) {
		String oldDecField[] = this.declaredFieldNames.split(",");

		String decField = newDec;
		int d = 0;
		for (int i = 0; i < oldDecField.length; i++) {
			String f = oldDecField[i];
			if (f.equalsIgnoreCase(decField)) {
				d++;
				decField = decField + "_" + d;
			}
		}

		if (this.declaredFieldNames.equals("")) {
			this.declaredFieldNames = decField;
		} else {
			this.declaredFieldNames = this.declaredFieldNames + "," + decField;
		}
		// The visible field is refreshed on every call, not only at the end.
		this.declaredFieldsField.setText(this.declaredFieldNames);
	}

	public void generateGroupedFields(int jumPrev) {
		// With two inputs the left group goes to slot 0 by name match, and any other input's name
		// gets the right group in slot 1.
		if (jumPrev == 2) {
			Vector prev = joinNode.getPrevNode();
			for (int i = 0; i < prev.size(); i++) {
				PipeNode pip = (PipeNode) prev.get(i);
				String name = pip.getName();
				if (name.equals(this.leftPipeField.getText())) {
					this.groupedFields[0] = this.leftPipeGroupField.getText();
				} else {
					this.groupedFields[1] = this.rightPipeGroupField.getText();
				}
			}
		} else {
			// For other counts, an empty groupFieldsField leaves every slot null.
			if (this.groupFieldsField.getText().equals("")) {
				return;
			}
			String grd = this.groupFieldsField.getText();
			// '|' is treated like ';'. Extra entries are ignored, and slots beyond the list stay
			// null.
			grd = grd.replace("|", ";");
			String g[] = grd.split(";");
			for (int i = 0; i < this.groupedFields.length; i++) {
				if (i <= g.length - 1) {
					this.groupedFields[i] = g[i];
				}
			}
		}
	}

	/**
	 * Trims both sides and ignores case; a null list gives false. The result is boxed so it can
	 * sit in a table row Vector.
	 */
	public Boolean fieldExists(String inField, String field) {
		boolean ada = false;
		if (inField == null) {
			return false;
		}
		String infields[] = inField.split(",");
		for (int i = 0; i < infields.length; i++) {
			String s = infields[i];
			if (s.trim().equalsIgnoreCase(field.trim())) {
				ada = true;
			}
		}
		return new Boolean(ada);
	}

	private void initComponents() {
		instanceNameField = new JTextField();
		leftPipeField = new JTextField();
		rightPipeField = new JTextField();
		leftPipeGroupField = new JTextField();
		rightPipeGroupField = new JTextField();
		leftGroupLabel = new JLabel();
		rightGroupLabel = new JLabel();
		leftGroupColonLabel = new JLabel();
		joinerBox = new JComboBox();
		joinerLabel = new JLabel();
		rightGroupColonLabel = new JLabel();
		declaredFieldsField = new JTextField();
		declaredFieldsLabel = new JLabel();
		joinerColonLabel = new JLabel();
		groupFieldsField = new JTextField();
		declaredFieldsColonLabel = new JLabel();
		groupFieldsLabel = new JLabel();
		okButton = new JButton();
		cancelButton = new JButton();
		scrollPane = new JScrollPane();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// With a null layout every component is placed by setBounds. Hidden helper fields sit at
		// the origin with tiny sizes.
		getContentPane().setLayout(null);

		// ---- instanceNameField ----
		instanceNameField.setEditable(false);
		instanceNameField.addFocusListener(new HashJoinDialogInstanceNameFieldFocusListener(this));
		getContentPane().add(instanceNameField);
		instanceNameField.setBounds(0, 0, 6, 20);

		// ---- leftPipeField ----
		leftPipeField.setEditable(false);
		getContentPane().add(leftPipeField);
		leftPipeField.setBounds(0, 0, 10, 20);

		// ---- rightPipeField ----
		rightPipeField.setEditable(false);
		getContentPane().add(rightPipeField);
		rightPipeField.setBounds(0, 0, 10, 20);

		// ---- leftPipeGroupField ----
		leftPipeGroupField.setEditable(false);
		getContentPane().add(leftPipeGroupField);
		leftPipeGroupField.setBounds(140, 40, 390, 20);

		// ---- rightPipeGroupField ----
		rightPipeGroupField.setEditable(false);
		getContentPane().add(rightPipeGroupField);
		rightPipeGroupField.setBounds(140, 70, 390, 20);

		// ---- leftGroupLabel ----
		leftGroupLabel.setText("Left Group Fields");
		getContentPane().add(leftGroupLabel);
		leftGroupLabel.setBounds(10, 40, 120, 14);

		// ---- rightGroupLabel ----
		rightGroupLabel.setText("Right Group Fields");
		getContentPane().add(rightGroupLabel);
		rightGroupLabel.setBounds(10, 70, 110, 14);

		// ---- leftGroupColonLabel ----
		leftGroupColonLabel.setText(":");
		getContentPane().add(leftGroupColonLabel);
		leftGroupColonLabel.setBounds(130, 40, 10, 14);

		// ---- joinerBox ----
		joinerBox.setEditable(true);
		joinerBox.setModel(new DefaultComboBoxModel(new String[] { "InnerJoin",
				"LeftJoin", "MixedJoin", "OuterJoin", "RightJoin" }));
		joinerBox.addActionListener(new HashJoinDialogJoinerBoxActionListener(this));
		getContentPane().add(joinerBox);
		joinerBox.setBounds(140, 10, 190, 20);

		// ---- joinerLabel ----
		joinerLabel.setText("Joiner");
		getContentPane().add(joinerLabel);
		joinerLabel.setBounds(10, 10, 60, 14);

		// ---- rightGroupColonLabel ----
		rightGroupColonLabel.setText(":");
		getContentPane().add(rightGroupColonLabel);
		rightGroupColonLabel.setBounds(130, 70, 10, 14);

		// ---- declaredFieldsField ----
		declaredFieldsField.setEditable(false);
		declaredFieldsField.addMouseListener(new HashJoinDialogDeclaredFieldsFieldMouseListener(this));
		getContentPane().add(declaredFieldsField);
		declaredFieldsField.setBounds(140, 100, 390, 20);

		// ---- declaredFieldsLabel ----
		declaredFieldsLabel.setText("Declared Fields");
		getContentPane().add(declaredFieldsLabel);
		declaredFieldsLabel.setBounds(10, 100, 100, 14);

		// ---- joinerColonLabel ----
		joinerColonLabel.setText(":");
		getContentPane().add(joinerColonLabel);
		joinerColonLabel.setBounds(130, 10, 10, 14);

		// ---- groupFieldsField ----
		groupFieldsField.setEditable(false);
		groupFieldsField.addMouseListener(new HashJoinDialogGroupFieldsFieldMouseListener(this));
		getContentPane().add(groupFieldsField);
		groupFieldsField.setBounds(0, 0, 10, 20);

		// ---- declaredFieldsColonLabel ----
		declaredFieldsColonLabel.setText(":");
		getContentPane().add(declaredFieldsColonLabel);
		declaredFieldsColonLabel.setBounds(130, 100, 10, 14);

		// ---- groupFieldsLabel ----
		groupFieldsLabel.setText("Group Fields");
		getContentPane().add(groupFieldsLabel);
		groupFieldsLabel.setBounds(0, 0, 10, 14);

		// ---- okButton ----
		okButton.setText("OK");
		okButton.addMouseListener(new HashJoinDialogOkButtonMouseListener(this));
		okButton.addActionListener(new HashJoinDialogOkButtonActionListener(this));
		getContentPane().add(okButton);
		okButton.setBounds(440, 10, 70, 23);

		// ---- cancelButton ----
		cancelButton.setText("Cancel");
		cancelButton.addMouseListener(new HashJoinDialogCancelButtonMouseListener(this));
		cancelButton.addActionListener(new HashJoinDialogCancelButtonActionListener(this));
		getContentPane().add(cancelButton);
		cancelButton.setBounds(340, 10, 80, 23);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(0, 140, 560, 360);

		pack();
	}

	/**
	 * The order is: flag OK, show any group-size warning, close the window, then copy the values
	 * into the node. The warning does not stop the save.
	 */
	public void cmdOKditekan() {
		okPressed = true;
		this.checkGroupSize();
		this.dispose();

		joinNode.setName(this.getInstanceName());
		joinNode.setGroupName(this.getGroupName());
		// Repeated names are removed by Helper before the result is stored as both the declared
		// and the output fields.
		String decl = Helper.unduplicate(this.getDeclaredField());
		joinNode.setDeclaredFields(decl);
		joinNode.setOutFields(decl);
		joinNode.setGroupFields(this.getGroupField());
		joinNode.setJoiner(this.getJoiner());
		joinNode.setLhs(this.getLeftPipe());
		joinNode.setLhsGroupFields(this.getLeftPipeGroupField());
		Helper.debug(this.getClass(),
				"left Group :" + joinNode.getLhsGroupFields());
		joinNode.setRhs(this.getRightPipe());
		joinNode.setRhsGroupFields(this.getRightPipeGroupField());
		Helper.debug(this.getClass(),
				"right Group :" + joinNode.getRhsGroupFields());
		joinNode.setNumSelfJoins(this.getNumSelfJoin());
		joinNode.setCommonField(this.getCommonField());
		Helper.setPrevPipeOfNextPipe(joinNode);

		// Must run before the next pipe copies getOutFieldsType below, since it recomputes the
		// node's types.
		getFieldTypes();

		PipeNode nextPipe = joinNode.getNextPipe();
		if (nextPipe != null) {
			nextPipe.setInFields(joinNode.getOutFields());
			nextPipe.setInFieldsType(joinNode.getOutFieldsType());
		}
	}

	/**
	 * Joins every input's output-type string with commas, in input order, and stores the result as
	 * the node's output types.
	 */
	public void getFieldTypes() {
		Vector prevNodes = joinNode.getPrevNode();
		String tipe = "";
		String allField = "";
		for (int i = 0; i < prevNodes.size(); i++) {
			PipeNode pip = (PipeNode) prevNodes.get(i);
			if (tipe.equals("")) {
				tipe = pip.getOutFieldsType();
				allField = pip.getOutFields();
			} else {
				tipe = tipe + "," + pip.getOutFieldsType();
				allField = allField + "," + pip.getOutFields();
			}
		}
		this.joinNode.setOutFieldsType(tipe);
	}

	/**
	 * Builds one vertical record node of field rows. Only the left node (which == 0) gets
	 * right-side ports, and reference nodes get left-side ports, so links run from left to
	 * reference.
	 */
	private RecordNode createRecordNode(boolean v, boolean entity,
			String fields[], String fieldstype[], String header, int which) {
		RecordNode node = null;
		Point pos = new Point(1, 1);
		node = new RecordNode();
		node.initialize();
		if (which == 0) { // left node
			node.setScrollBarOnRight(false);
		}
		node.setVertical(true);

		// create the header text
		JGoText text = new JGoText(header);
		text.setAlignment(JGoText.ALIGN_CENTER);
		text.setBkColor(Color.blue);
		text.setTextColor(Color.white);
		text.setBold(true);
		text.setAutoResize(false);
		text.setClipping(true);
		node.setHeader(text);
		int sz = node.isVertical() ? 10 : 30;

		for (int i = 0; i < fields.length; i++) {
			JGoText list = null; // item
			// create a new list item
			String label = fields[i];
			list = new JGoText(label);
			list.setBkColor(Color.CYAN);
			list.setHeight(15);
			list.setSelectable(false);
			list.setEditable(false);
			list.setEditOnSingleClick(false);
			list.setTransparent(true);
			list.setSelectBackground(true);
			list.setBkColor(joinView.getSecondarySelectionColor());
			list.setFaceName("Helvetica");
			JGoText item = list;

			JGoImage img1 = new JGoImage();;
			// Row number label, 30x12 in vertical mode.
			JGoText seqLabel = new JGoText(i + "");

			if (node.isVertical()) {
				img1.setSize(sz, 12);
				seqLabel.setSize(30, 12);
				seqLabel.setBkColor(Color.gray);
			} else {
				img1.setSize(30, 40);
				seqLabel.setSize(30, 40);
			}
			JGoObject fieldType = createFieldCombo(i, fieldstype);
			SimpleNodePort pLeft = null;
			SimpleNodePort pRight = null;

			// create a link port for the list item
			if (which == 0) { // If left node
				pRight = new SimpleNodePort(false);
			} else { // If Ref node
				pLeft = new SimpleNodePort(true);
			}
			node.addItem(item, pLeft, pRight, seqLabel, null);
		} // end of the for
		// Height is 17 per field plus 20, so 5 fields give 105. Width gains 30 for the row extras.
		node.setHeight((fields.length * 17) + 20); // adjust height according to the number of items in the entity
		node.setWidth(node.getWidth() + 30);
		// add the new node to the document
		this.document.addObjectAtTail(node);
		return node;
	}

	/**
	 * Falls back to "String" when the types array is null or shorter than i; the index error is
	 * swallowed. Splitting f on commas gives one choice, because the caller already split the
	 * types.
	 */
	private JGoObject createFieldCombo(int i, String fieldstypes[]) {
		String f = "String";
		if (fieldstypes != null) {
			try {
				f = fieldstypes[i];
			} catch (Exception e) {
			}
		}
		String[] comBoxValue = f.split(",");
		JGoCombo list = null;
		// create a new list item
		list = new JGoCombo(f, comBoxValue);
		list.setBkColor(Color.CYAN);
		list.setHeight(15);
		list.setWidth(100);
		list.setSelectable(true);
		list.setEditable(true);
		list.setEditOnSingleClick(true);
		list.setTransparent(true);
		list.setSelectBackground(true);
		list.setBkColor(joinView.getSecondarySelectionColor());
		list.setFaceName("Helvetica");
		list.setBold(true);

		return list;
	}

	/**
	 * Pairs entry i of the left group with entry i of the right group. The right list must have at
	 * least as many entries as the left, or rgroups[i] throws.
	 */
	public void drawJoinLink() {
		String groups[] = this.leftPipeGroupField.getText().trim().split(",");
		String rgroups[] = this.rightPipeGroupField.getText().trim()
				.split(",");
		if (this.recordNodes == null) {
			return;
		} else if (this.recordNodes.length < 2) {
			return;
		}
		RecordNode lhs = this.recordNodes[0]; // Get left node
		RecordNode rhs = this.recordNodes[1]; // Get reference node

		for (int i = 0; i < groups.length; i++) {
			String left = groups[i];
			String right = rgroups[i];
			// An empty left entry is skipped, which covers empty left text splitting to [""].
			if (left.equals("")) {
				continue;
			}

			int indx = lhs.getFieldIndex(left);
			JGoPort p1 = lhs.getRightPort(indx);

			int indx1 = rhs.getFieldIndex(right);
			JGoPort p2 = rhs.getLeftPort(indx1);
			// A link is drawn only when both field ports resolve.
			if (p1 != null && p2 != null) {
				JGoLink link = new JGoLink(p1, p2);
				JGoDocument doc = this.joinView.getDocument();
				doc.addObjectAtTail(link);

				JGoText item = (JGoText) rhs.getListArea().getItem(indx1);
				// The link is fixed at both ends, and the linked reference item is not opened for
				// editing by a single click.
				item.setEditOnSingleClick(false);
				link.setRelinkable(false);
			}
		}
	}

	/**
	 * Drops every left entry exactly equal to fromProp, along with the right entry at the same
	 * position. "id,name" with "cid,cname" and fromProp "name" gives "id" and "cid".
	 */
	public void removeGroup(String fromProp, String toProp) {
		String Pip1Group[] = this.leftPipeGroupField.getText().trim()
				.split(",");
		String Pip2Group[] = this.rightPipeGroupField.getText().trim()
				.split(",");
		String lhsFields = "";
		String rhsFields = "";

		for (int i = 0; i < Pip1Group.length; i++) {
			String l = Pip1Group[i];
			if (l.equals(fromProp)) {
				continue;
			} else {
				if (lhsFields.equals("")) {
					lhsFields = l;
					rhsFields = Pip2Group[i];
				} else {
					lhsFields += "," + l;
					rhsFields += "," + Pip2Group[i];
				}
			}
		}
		this.leftPipeGroupField.setText(lhsFields);
		this.rightPipeGroupField.setText(rhsFields);
	}

	/**
	 * Keeps only position-matched pairs whose left field is in input 0's outputs and whose right
	 * field is in input 1's outputs, stopping at the shorter list. "id,x" with "cid,y", where x is
	 * missing, gives "id" and "cid".
	 */
	public void validateJoinField() {
		// inisialisasi awal
		int jmlHead = this.joinNode.getPrevNode().size();
		String pip1Outfield = "", pip2Outfield = "";
		PipeNode pipNode1 = null, pipNode2 = null;
		if (jmlHead > 0) {
			pipNode1 = (PipeNode) this.joinNode.getPrevNode().get(0);
			pip1Outfield = pipNode1.getOutFields();
		}
		if (jmlHead >= 2) {
			pipNode2 = (PipeNode) this.joinNode.getPrevNode().get(1);
			pip2Outfield = pipNode2.getOutFields();

		}
		String lhs = this.joinNode.getLhsGroupFields();
		String rhs = this.joinNode.getRhsGroupFields();
		String lhsFields = "", rhsFields = "";
		String sLhs[] = lhs.split(",");
		String sRhs[] = rhs.split(",");
		for (int i = 0; i < sLhs.length && i < sRhs.length; i++) {
			String fLhs = sLhs[i];
			String resource = pip1Outfield;
			if (!Helper.fieldInFields(fLhs, resource)) {
				continue;
			}

			String fRhs = sRhs[i];
			resource = pip2Outfield;
			if (!Helper.fieldInFields(fRhs, resource)) {
				continue;
			}
			if (lhsFields.equals("")) {
				lhsFields = fLhs;
				rhsFields = fRhs;
			} else { // Append kalau sudah ada
				lhsFields += "," + fLhs;
				rhsFields += "," + fRhs;
			}
		}
		this.joinNode.setLhsGroupFields(lhsFields);
		this.joinNode.setRhsGroupFields(rhsFields);
	}

	public static void main(String args[]) {
		// Starts the launcher on the AWT event thread.
		EventQueue.invokeLater(new HashJoinDialogLauncher());
	}

	// validates the instance name when the field loses focus
	static void instanceNameFieldFocusLost(HashJoinDialog dialog, FocusEvent event) {
		// Only warns; the invalid name stays in the field.
		if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim())) {
			JOptionPane.showMessageDialog(null,
					"Instance Name contains invalid character!", "Information",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	static void declaredFieldsFieldMouseClicked(HashJoinDialog dialog, MouseEvent event) {
		// A double click opens a DialogField bound to the otherwise non-editable declared field.
		if (event.getClickCount() == 2) {
			DialogField field = new DialogField(null, true,
					dialog.declaredFieldsField, "Declared Field");
			field.setVisible(true);
		}
	}

	static void groupFieldsFieldMouseClicked(HashJoinDialog dialog, MouseEvent event) {
		// The viewer gets the current text as a string.
		if (event.getClickCount() == 2) {
			ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true,
					dialog.groupFieldsField.getText(), "Group Field");
			fieldDialog.setVisible(true);
		}
	}

	static void okButtonMouseClicked(HashJoinDialog dialog, MouseEvent event) {
		dialog.cmdOKditekan();
	}

	static void okButtonActionPerformed(HashJoinDialog dialog, ActionEvent event) {
		dialog.cmdOKditekan();
	}

	static void cancelButtonMouseClicked(HashJoinDialog dialog, MouseEvent event) {
		// Cancel leaves the node untouched; only the flag and the window change.
		dialog.okPressed = false;
		dialog.dispose();
	}

	static void cancelButtonActionPerformed(HashJoinDialog dialog, ActionEvent event) {
		dialog.okPressed = false;
		dialog.dispose();
	}

/**
 * Deletes selected diagram objects on the Delete key, asking for confirmation for each one.
 */
static class ViewKeyAdapter implements KeyListener {

  private HashJoinDialog owner;

  ViewKeyAdapter(HashJoinDialog dialog) {
    this.owner = dialog;
  }

  @Override
  public void keyPressed(KeyEvent keyEvent) {
    int keyCode = keyEvent.getKeyCode();
    // Every key but Delete is ignored.
    if (keyCode == KeyEvent.VK_DELETE) {
      JGoListPosition position;
      JGoObject object;
      AggregateNode node;
      JGoSelection selection = this.owner.joinView.getSelection();
      position = selection.getFirstObjectPos();
      while (position != null) {
        object = selection.getObjectAtPos(position);
        // Advance first, since the current object may be removed below
        position = selection.getNextObjectPos(position);
        // Aggregate nodes leave both the map and the document.
        if (object instanceof AggregateNode && JOptionPane
            .showConfirmDialog(null, "Really delete node '" + (node = (AggregateNode) object).getLabel().getText() + "' ?.",
                "Confirm node deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
          // An aggregate node is removed from the view's map by ID and then from the document.
          this.owner.joinView.getAggMap().remove(node.getID());
          this.owner.joinView.getDocument().removeObject(node);
        }
        if (object instanceof JGoLink) {
          object = (JGoLink) object;
          if (object != null) {

            String toFieldName;
            JGoPort fromPort = ((JGoLink) object).getFromPort();
            JGoPort toPort = ((JGoLink) object).getToPort();
            JGoArea fromPortParent = fromPort.getParent();
            JGoArea toPortParent = toPort.getParent();
            // Assumes at least two record nodes. Field names are found through the left node's
            // right ports and the reference node's left ports.
            RecordNode nodeLeft = this.owner.recordNodes[0];
            RecordNode nodeRight = this.owner.recordNodes[1];
            int fromIndex = nodeLeft.getRightPortIndex(fromPort);
            int toIndex = nodeRight.getLeftPortIndex(toPort);
            String fromFiledName = nodeLeft.getFieldName(fromIndex);
            toFieldName = nodeRight.getFieldName(toIndex);
            // Links between two list areas are join pairs. Confirming removes the link and the
            // matching pair from both group fields.
            if (fromPortParent instanceof ListArea && toPortParent instanceof ListArea) {
              String msg = new StringBuilder("Are you sure to remove Join of '").append(fromFiledName).append("' to '")
                  .append(toFieldName).append("' ?").toString();
              String title = "Confirm Join Deletion";
              int confirm = JOptionPane.showConfirmDialog(null, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
              if (confirm == JOptionPane.YES_OPTION) {
                // Only this link is removed; other selected objects are handled by their own loop step.
                this.owner.joinView.getDocument().removeObject((JGoLink) object);
                this.owner.removeGroup(fromFiledName, toFieldName);
              }
              // Skips the generic link prompt below, whatever the answer was.
              continue;
            }

            // Any other link gets a generic prompt and only the link itself is removed.
            String msg = "Are you sure to delete link ?";
            String title = "Confirm Link Deletion";
            int confirm = JOptionPane.showConfirmDialog(null, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (confirm == JOptionPane.YES_OPTION) {
              this.owner.joinView.getDocument().removeObject((JGoLink) object);
            }

          }
        }
      }
    }
  }

  /**
   * Nothing happens here; only keyPressed acts.
   */
  @Override
  public void keyTyped(KeyEvent keyEvent) {
  }

  /**
   * Nothing happens here either.
   */
  @Override
  public void keyReleased(KeyEvent keyEvent) {
  }
}
}
