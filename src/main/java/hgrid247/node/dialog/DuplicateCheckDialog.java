/*
 * A Swing dialog that edits a duplicate-check node. The user picks group fields by ticking rows in
 * a table built from the node's incoming fields and names one new output field. The table model
 * rewrites the read-only group fields text box on every tick or untick, so that box always holds
 * the current selection as a comma-separated list. On OK, the dialog writes its values back into
 * the node and builds the out fields by appending the new field as an Integer. It then compares
 * the node's outputs with its next nodes' inputs and asks the project window to re-apply when they
 * differ.
 */
package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.DuplicateCheckNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class DuplicateCheckDialog extends JDialog {
	
	private JButton okButton;
    private JLabel newOutputLabel;
	private JLabel groupFieldsColon;
	private JLabel newOutputColon;
	private JLabel groupFieldsLabel;
	private JScrollPane fieldsScrollPane;
	JTextField groupFieldsField;
	private JTextField groupNameField;
	JTextField instanceNameField;
	JTextField newOutputField;
	private JTextField prevPipeField;
	/**
	 * Set to true only by the OK handler, so a caller can read it after a modal dialog returns to
	 * tell OK from closing the window.
	 */
	public boolean okPressed = false;	
	/**
	 * Assigned only by the three-argument constructor; the OK handler both reads from it and
	 * writes to it.
	 */
	DuplicateCheckNode duplicateCheckNode;
	/**
	 * Read only by the OK handler, and only when matchOF_IF reports a mismatch; it must be set
	 * through setProjectWindow before OK is pressed.
	 */
	HGridWindow projectWindow;

	public HGridWindow getProjectWindow() {
		return projectWindow;
	}
	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}
	/**
	 * Creates new form DuplicateCheckDialog
	 */
	public DuplicateCheckDialog(Frame parent, boolean modal) {
	    super(parent, modal);
	    initComponents();
	}
	/**
	 * Creates new form DuplicateCheckDialog for the given node
	 */
	public DuplicateCheckDialog(Frame parent, boolean modal, DuplicateCheckNode duplicateCheckNode) {
	    super(parent, modal);
	    initComponents();
	    this.duplicateCheckNode = duplicateCheckNode;
	    instanceNameField.setText(duplicateCheckNode.getName());
	    groupFieldsField.setText(duplicateCheckNode.getGroupFields());
	    prevPipeField.setText(duplicateCheckNode.getPrevPipe());
	    // A blank stored value is shown as UNIQUE_ID, so the new output field is not empty when
	    // the dialog opens on a fresh node.
	    if (duplicateCheckNode.getNewFields().trim().equals("")) {
	    	newOutputField.setText("UNIQUE_ID");
	    } else {
	    	newOutputField.setText(duplicateCheckNode.getNewFields());
	    }
	    
	    groupFieldsField.requestFocus();
	    // the instance name can only be edited while the node has no next node
	    Vector nextNode = null;
		if ((nextNode = duplicateCheckNode.getNextNode()).size() > 0) {
			instanceNameField.setEditable(false);
		} else {
			instanceNameField.setEditable(true);
		}
	    this.setTitle("DUPLICATE CHECK Parameter (" + duplicateCheckNode.getLabel().getText() + ")");
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Centres a fixed 520x500 window: on a 1920x1080 screen x = (1920-520)/2 = 700 and y =
	    // (1080-500)/2 = 290.
	    this.setBounds((screenSize.width-520)/2, (screenSize.height-500)/2, 520, 500);
	    // tableModel
	    String[] token = duplicateCheckNode.getInFields().split(",");
	    MyTableModel model;
	    JTable table;
	    // Each row in data is a Vector of [row index, trimmed field name, Boolean selected],
	    // matching the three columns of MyTableModel.
	    Vector data = new Vector();
	    Vector dataPrim = new Vector();
	    Boolean flag = false;
	    for (int i = 0; i < token.length; i++) {
	    	Vector temp = new Vector();
	    	Vector tempPrim = new Vector();
	    	temp.add(new Integer(i));
	    	tempPrim.add(new Integer(i));
	    	temp.add(token[i].trim());
	    	tempPrim.add(token[i].trim());
	        // Both sides are trimmed inside isFieldInGroup, so a field written " b" is ticked when
	        // the group text is "a,b"; flag records whether at least one incoming field matched.
	        if (isFieldInGroup(token[i], duplicateCheckNode.getGroupFields())) {	
	    		temp.add(new Boolean(true));
	    		flag = true;
	    	} else {
	    		temp.add(new Boolean(false));
	    	}
	    	data.add(temp);
	    }
	    // clear the group fields when none of them is an incoming field
	    if (!flag) {
	    	groupFieldsField.setText("");
	    }
	    // The model keeps a reference to groupFieldsField, so ticking a row edits that text box
	    // directly.
	    model = new MyTableModel(data, groupFieldsField);
	    table = new JTable();
	    table.setModel(model);
	    TableColumnModel tableColumnModel = table.getColumnModel();
		tableColumnModel.getColumn(0).setPreferredWidth(4);
		tableColumnModel.getColumn(1).setPreferredWidth(150);
		tableColumnModel.getColumn(2).setPreferredWidth(30);
		table.setVisible(true);
		fieldsScrollPane.setViewportView(table);
		fieldsScrollPane.setVisible(true);
		// These fields are hidden but still hold the node's values, which the OK handler reads
		// back through the getters.
		instanceNameField.setVisible(false);
		prevPipeField.setVisible(false);
		groupNameField.setVisible(false);
	}
	
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
	    this.groupFieldsLabel = new JLabel();
	    this.groupFieldsColon = new JLabel();
	    this.instanceNameField = new JTextField();
	    this.groupNameField = new JTextField();
	    this.prevPipeField = new JTextField();
	    this.groupFieldsField = new JTextField();
	    this.okButton = new JButton();
	    this.fieldsScrollPane = new JScrollPane();
	    this.newOutputLabel = new JLabel();
	    this.newOutputColon = new JLabel();
	    this.newOutputField = new JTextField();
	    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);	    
	    // With a null layout, every component is placed only by its setBounds call, in absolute
	    // pixels.
	    getContentPane().setLayout(null);
	    this.groupFieldsLabel.setText("Group Fields");
	    getContentPane().add(this.groupFieldsLabel);
	    this.groupFieldsLabel.setBounds(20, 20, 90, 14);
	    this.groupFieldsColon.setText(":");
	    getContentPane().add(this.groupFieldsColon);
	    this.groupFieldsColon.setBounds(120, 20, 4, 14);
	    
	    this.instanceNameField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
	    	// This only warns when focus leaves the field; it does not stop OK from storing an
	    	// invalid name.
	    	if (!Helper.isValidVariable(instanceNameField.getText().trim())) {	    	    	
		    	JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
			}
	  		}
	    });
	    getContentPane().add(this.instanceNameField);
	    this.instanceNameField.setBounds(0, 0, 10, 20);
	    getContentPane().add(this.groupNameField);
	    this.groupNameField.setBounds(10, 0, 10, 20);
	    this.prevPipeField.setEditable(false);
	    getContentPane().add(this.prevPipeField);
	    this.prevPipeField.setBounds(0, 0, 10, 20);
	    // The group list cannot be typed into. It changes only through the table's ticks, and a
	    // double-click opens ViewFieldDialog to show its full text.
	    this.groupFieldsField.setEditable(false);
	    this.groupFieldsField.addMouseListener(new MouseAdapter() {

		public void mouseClicked(MouseEvent e) {
		    if (e.getClickCount() == 2) {
		    	ViewFieldDialog viewFieldDialog = new ViewFieldDialog(null, true, groupFieldsField.getText(), "Group Field");
		    	viewFieldDialog.setVisible(true);
		    }
		}
	    });
	    getContentPane().add(this.groupFieldsField);
	    this.groupFieldsField.setBounds(140, 20, 330, 20);
	    this.okButton.setText("OK");
	    this.okButton.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    // dispose only hides and releases the window, so the rest of this handler still runs
		    // after it.
		    okPressed = true;
		    dispose();
		    duplicateCheckNode.setName(getInstanceName());
		    duplicateCheckNode.setPrevPipe(getPrevPipe());
		    duplicateCheckNode.setGroupFields(getGroupFields());
		    // the new output field is appended to the incoming fields as an Integer
		    duplicateCheckNode.setOutFields(duplicateCheckNode.getInFields() + "," + newOutputField.getText());
		    // Example: in fields "a,b" with types "String,String" and new field "UNIQUE_ID" give
		    // out fields "a,b,UNIQUE_ID" and types "String,String, Integer".
		    duplicateCheckNode.setOutFieldsType(duplicateCheckNode.getInFieldsType() + ", " + "Integer");
		    // This runs after the out fields are set because matchOF_IF reads them and compares
		    // them with each next node's incoming fields; a mismatch switches on the window's
		    // apply command.
		    Helper.setPrevPipeOfNextPipe(duplicateCheckNode);
			// node matching
			if (!matchOF_IF(duplicateCheckNode)) projectWindow.setCmdApply(true);
			// hfs assertion
			Processes.setIncomingFieldHfs(duplicateCheckNode);
		}
	    });
	    getContentPane().add(this.okButton);
	    this.okButton.setBounds(210, 430, 70, 23);
	    this.fieldsScrollPane.setBorder(BorderFactory.createTitledBorder("Fields Grouping"));	    
	    getContentPane().add(this.fieldsScrollPane);
	    this.fieldsScrollPane.setBounds(10, 60, 470, 300);
	    newOutputLabel.setText("New Output Field  ");
	    getContentPane().add(newOutputLabel);
	    newOutputLabel.setBounds(20, 370, 110, 14);
	    newOutputColon.setText(":");
	    getContentPane().add(newOutputColon);
	    newOutputColon.setBounds(140, 370, 10, 14);
	    getContentPane().add(newOutputField);
	    newOutputField.setBounds(160, 370, 240, 20);
	    pack();
	}

	/**
	 * Acts only when p is a plain PIPE node. It copies p's out fields and out field types into the
	 * incoming fields and types of each next node, so every next node's inputs equal p's outputs.
	 */
	public void setNextOfNextPipe(PipeNode p) {
	    if (p.getNodeType() == Node.PIPE) {
		 	Vector nextNode = p.getNextNode();
		 	for (int i = 0; i < nextNode.size(); i++) {
		 		PipeNode q = (PipeNode)nextNode.get(i);
		 		q.setInFieldsType(p.getOutFieldsType());
		 		q.setInFields(p.getOutFields());
		 	}
		}
	}
	
	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
	    // Opens the dialog with the two-argument constructor and no node attached; closing the
	    // window ends the JVM.
	    EventQueue.invokeLater(new Runnable() {
	    public void run() {
		DuplicateCheckDialog dialog = new DuplicateCheckDialog(new JFrame(), true);
		dialog.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			System.exit(0);
		    }
		});
		dialog.setVisible(true);
	    }
	    });
	}

	public String getInstanceName() {
	    return this.instanceNameField.getText();
	}
	public String getGroupName() {
	    return this.groupNameField.getText();
	}
	public String getPrevPipe() {
	    return this.prevPipeField.getText();
	}
	public String getGroupFields() {
	    return this.groupFieldsField.getText();
	}
	/**
	 * Returns false at the first mismatch and true otherwise; a node with no next nodes gives
	 * true.
	 */
	public boolean matchOF_IF(PipeNode p) {
		Vector nextNode = p.getNextNode();
		// if the current node is groupby and the next node is every or buffer, checking their fields
		if (p.getNodeType() == Node.GROUPBY) {
		    GroupByNode g = (GroupByNode)p;
			if (nextNode.size() > 0) {
				// Only the first next node is checked here. An EVERY or BUFFER node must have
				// group and sort field strings exactly equal to the GROUPBY node's.
				PipeNode q = (PipeNode)nextNode.get(0);
				if (q.getNodeType() == Node.EVERY) {
					EveryNode every = (EveryNode)q;
					if (!g.getGroupFields().equals(every.getGroupFields())
							|| !g.getSortFields().equals(every.getSortFields())) return false; 
				} else if (q.getNodeType() == Node.BUFFER) {
					BufferNode buffer = (BufferNode)q;
					if (!g.getGroupFields().equals(buffer.getGroupFields()) 
							|| !g.getSortFields().equals(buffer.getSortFields())) return false; 
				}
			}
		} 
		// check out field and incoming field
		String[] outFields = p.getOutFields().split(",");
		// Both lists are split on "," without trimming, so spaces stay part of each token.
		String[] outFieldsType = p.getOutFieldsType().split(",");
		// check contiguous nodes
	 	for (int i = 0; i < nextNode.size(); i++) {
	 		PipeNode q = (PipeNode)nextNode.get(i);
	 		if (q.getNodeType() == Node.COGROUP) {
			    CoGroupNode c = (CoGroupNode)q;
			    String mapping = null;
			    // A COGROUP node is checked by the mapping it stores under p's ID, which must
			    // equal p's whole out fields string; if it has no mapping for p, the check passes.
			    if ((mapping = (String)c.getMapInputField().get(p.getID())) != null) {
			    	if (!mapping.equals(p.getOutFields())) return false;
			    }
			} else {
		 		String[] inFields = q.getInFields().split(",");
		 		String[] inFieldsType = q.getInFieldsType().split(",");
		 		// outFieldsType length
		 		if (outFieldsType.length != inFieldsType.length) return false; // different length
		 		// contents
		 		for (int j = 0; j < outFieldsType.length; j++) {
					// Comparison is exact and keeps position, so out fields "a,b" against in
					// fields "a, b" fail at the second token ("b" vs " b").
					if (!(outFieldsType[j].equals(inFieldsType[j]))) {
						return false;
					}
				}
		 		// outfields length
		 		if (outFields.length != inFields.length) return false; // different length
		 		// contents - require total match
		 		for (int j = 0; j < outFields.length; j++) {
					if (!(outFields[j].equals(inFields[j]))) {
						return false;
					}
				}
			}
	 	}
	 	// Reached only when every next node passed its type-count, type, field-count and field
	 	// checks.
	 	return true;
	}
	
	/**
	 * Trimmed, exact membership test: field " b" in fields "a,b" gives true. An empty fields
	 * string splits to a single "" token, which matches only a blank field.
	 */
	private static boolean isFieldInGroup(String field, String fields) {
		Boolean flag = false;
	    String[] token = fields.split(",");
	    for (int i = 0; i < token.length; i++) {
			if (token[i].trim().equals(field.trim())) {
				flag = true;
				break;
			}
		}
	    return flag;
	  }

	/**
	 * Backs the field table with the caller's row vector and keeps the group fields text box in
	 * step with the Selected column.
	 */
	class MyTableModel extends AbstractTableModel {
		private Vector rows;
		private JTextField groupFieldsField;
		private String[] columnNames = {"#", "Field", "Selected"};
		public MyTableModel(Vector data, JTextField groupFieldsField) {                      
			this.rows = data;
			this.groupFieldsField = groupFieldsField;
		}

		public int getColumnCount() {
		    return this.columnNames.length;
		  }

		public int getRowCount() {
			return this.rows.size();
		  }

		public String getColumnName(int col) {
		    return this.columnNames[col];
		  }

		public Object getValueAt(int row, int col) {
		    return ((Vector) this.rows.get(row)).get(col);
		  }

		/**
		 * Takes the class from row 0, so the Selected column is rendered as a check box. Row 0
		 * exists because split always returns at least one token.
		 */
		public Class getColumnClass(int col) {
		    return getValueAt(0, col).getClass();
		  }
		// only the selection column is editable
		public boolean isCellEditable(int row, int col) {
		    return col < 2 ? false : true;
		  }
		// changed value
		public void setValueAt(Object value, int row, int col) {
			Vector temp = (Vector) this.rows.get(row);
		    Boolean originValue = (Boolean) temp.get(col);
		    String currentFieldName = (String) temp.get(col - 1);
		    if (originValue == false && ((Boolean) value).booleanValue() == true) {
		    	String newGroupField = currentFieldName;
		    	String groupFieldsFieldText;
		    	if ((groupFieldsFieldText = this.groupFieldsField.getText().trim()).equals("")) {
		    		this.groupFieldsField.setText(newGroupField);
		    	} else {
		    		this.groupFieldsField.setText(groupFieldsFieldText + "," + newGroupField);
		    	}
		    } else {
		    	// remove from inside groups
		    	removeFieldFromGroup(currentFieldName);
		    }
		    temp.set(col, value);
		    fireTableCellUpdated(row, col);
		  }

		/**
		 * Returns the live row vector, not a copy, so changes made through it show in the table.
		 */
		public Vector getData() {
		    return this.rows;
		  }
		/**
		 * Rebuilds the list without every token whose trimmed text equals the name, so duplicates
		 * are all removed; kept tokens keep their own spacing. For example, removing "b" from "a,
		 * b,c" gives "a,c".
		 */
		private void removeFieldFromGroup(String currentFieldName) {
			String groupFieldsFieldText = this.groupFieldsField.getText().trim();
		    String[] token = groupFieldsFieldText.split(",");
		    String fields = "";
		    Boolean flag = false;
		    for (int i = 0; i < token.length; i++) {
				if (!token[i].trim().equals(currentFieldName.trim())) {
					if (fields.equals("")) {
						fields = token[i];
					} else {
						fields = fields + "," + token[i];
					}
				} else {
					flag = true;
				}
			}
		    // When the field name is not found among the tokens, the group text is left unchanged.
		    if (!flag) return;
		    this.groupFieldsField.setText(fields);
		  }
	}
	
}
