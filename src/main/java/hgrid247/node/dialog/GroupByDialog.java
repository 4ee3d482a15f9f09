/*
 * Edits a GroupByNode's group fields, sort fields, per-field sort order and reverse-order flag in
 * a modal Swing dialog. The node-taking constructor builds two check-box tables from the node's
 * comma-separated incoming fields. Ticking or unticking a row appends or removes that field in a
 * read-only text field, and those text fields are what gets saved. OK, or YES on the close prompt,
 * writes the text fields, the combo box and the ticked sort orders back into the node. It then
 * compares the node's outgoing fields with the inputs of the nodes after it, and marks the project
 * window for re-apply when they differ.
 */
package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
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
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class GroupByDialog extends JDialog {

	/**
	 * Read only when the saved node's outgoing fields no longer match its next nodes, so it must
	 * be set through setProjectWindow before OK is used in that case.
	 */
	HGridWindow projectWindow;
	/**
	 * Holds the items "NO" and "YES"; getReverseOrder and the close check both compare against
	 * these exact strings.
	 */
	JComboBox reverseOrderBox;
	
	public HGridWindow getProjectWindow() {
		return projectWindow;
	}

	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}

	/**
	 * Builds only the fixed widgets: groupByNode is not assigned and the tables stay empty, while
	 * the close and OK handlers read groupByNode, so editing a node goes through the
	 * three-argument constructor.
	 */
	public GroupByDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		
	}
	
	/**
	 * initComponents must run first because it creates every text field and combo box filled
	 * below; the node's values are copied in before the tables are built from its incoming fields.
	 */
	public GroupByDialog(Frame parent, boolean modal, GroupByNode t) {
		 super(parent, modal);
		 initComponents();
		 
		 groupByNode = t;
		 instanceNameText.setText(t.getName());
		 groupNameText.setText(t.getGroupName());
		 groupFieldsText.setText(t.getGroupFields());
		 sortFieldsText.setText(t.getSortFields());
		 prevPipeText.setText(t.getPrevPipe());
		 setReverserOder(t.getReverseOrder());
		 
		 groupFieldsText.requestFocus();
		 
		 Vector nextNode = t.getNextNode();
		 // The instance name can be edited only while no node follows this one.
		 if (nextNode.size() > 0)
			 instanceNameText.setEditable(false);
		 else
			 instanceNameText.setEditable(true);
		 
		 setTitle("GROUPBY Parameter " + "(" + t.getLabel().getText() + ")");
		 
		 //set location of dialog window
		 Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		 // Centres a 520 by 500 window; on a 1920 by 1080 screen that gives x = 700 and y = 290,
		 // and it replaces the size chosen by pack.
		 setBounds( (d.width - 520)/2, (d.height - 500)/2, 520, 500);
		 
		//Fill group fields table
		String[] inputFields = t.getInFields().split(",");
		Vector rowData = new Vector();
		Vector rowSortData = new Vector();
				
		
		// Set when at least one incoming field appears in the node's stored group list.
		boolean used = false;
		for (int i=0; i<inputFields.length; i++)
		{
			Vector rowTmp = new Vector();
			Vector rowSortTmp = new Vector();
			
			rowTmp.add(new Integer(i)); rowSortTmp.add(new Integer(i));
			rowTmp.add(inputFields[i].trim()); rowSortTmp.add(inputFields[i].trim());
			
			// isFieldInList trims both sides, so spaces around commas in either list do not stop a
			// match.
			if (GroupByDialog.isFieldInList(inputFields[i], t.getGroupFields()))
			{
				rowTmp.add(new Boolean(true));
				used = true;
			}
			else			
				rowTmp.add(new Boolean(false));
			
			if (GroupByDialog.isFieldInList(inputFields[i], t.getSortFields()))
			{
				rowSortTmp.add(new Boolean(true));
				// Ticked sort rows take their order from the node; unticked rows get "", which
				// matches the blank first item of the Order combo box.
				rowSortTmp.add(t.getsSortMode(inputFields[i]));
			}
			else
			{
				rowSortTmp.add(new Boolean(false));
				rowSortTmp.add("");
			}	
			
			rowData.add(rowTmp);
			rowSortData.add(rowSortTmp);
		}
		
		//Set fields to empty string if no selected fields in table
		if ( !used )
		{
			// This test looks only at the group fields: when none of them is among the incoming
			// fields, the sort text is cleared as well, even though the sort table rows keep their
			// ticks.
			groupFieldsText.setText("");
			sortFieldsText.setText("");
		}
		
		//init table model
		MyTableModel myModel = new MyTableModel(rowData, groupFieldsText);
		MySortTableModel myModel2 = new MySortTableModel(rowSortData, sortFieldsText);
		
		//assign model to Group fields table
		JTable table = new JTable();
		table.setModel(myModel);
		TableColumnModel tcm = table.getColumnModel();
		tcm.getColumn(0).setPreferredWidth(4);
		tcm.getColumn(1).setPreferredWidth(150);
		tcm.getColumn(2).setPreferredWidth(30);
		
		//assign model to Sort fields table
		sortTable = new JTable();
		sortTable.setModel(myModel2);
		TableColumnModel tcm2 = sortTable.getColumnModel();
		tcm2.getColumn(0).setPreferredWidth(4);
		tcm2.getColumn(1).setPreferredWidth(150);
		tcm2.getColumn(2).setPreferredWidth(30);
		
		//config combo box for column order
		JComboBox comboBox = new JComboBox();
		comboBox.setEditable(false);
		comboBox.addItem("");
		comboBox.addItem("Ascending");
		comboBox.addItem("Descending");
		DefaultCellEditor dce = new DefaultCellEditor(comboBox);
		// The column is looked up by its header, so the name "Order" in MySortTableModel must stay
		// as it is.
		sortTable.getColumn("Order").setCellEditor(dce);		
		
		//put tables into their scroll panels
		table.setVisible(true);
		sortTable.setVisible(true);
		groupFieldsScroll.setViewportView(table);
		groupFieldsScroll.setVisible(true);
		sortFieldsScroll.setViewportView(sortTable);
		sortFieldsScroll.setVisible(true);
		
		/*Hide Component
		 * InstanceName, PrevPipe, GroupName*/
		instanceNameText.setVisible(false);
		prevPipeText.setVisible(false);
		groupNameText.setVisible(false);
	}
	
	/**
	 * Creates every widget and places it by absolute bounds; the reverse order row sits at y 10,
	 * group fields at 30, sort fields at 50, and the tabs below them.
	 */
	private void initComponents() {

		groupFieldsLabel = new JLabel();
		sortFieldsLabel = new JLabel();
		reverseOrderLabel = new JLabel();
		groupFieldsSeparator = new JLabel();
		sortFieldsSeparator = new JLabel();
		reverseOrderSeparator = new JLabel();
		instanceNameText = new JTextField();
		groupNameText = new JTextField();
		prevPipeText = new JTextField();
		groupFieldsText = new JTextField();
		sortFieldsText = new JTextField();
		reverseOrderBox = new JComboBox();
		okButton = new JButton();
		tabbedPane = new JTabbedPane();
		groupFieldsPanel = new JPanel();
		groupFieldsScroll = new JScrollPane();
		sortFieldsPanel = new JPanel();
		sortFieldsScroll = new JScrollPane();

		// Closing is left to the listener below, which can keep the dialog open.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				boolean changed = false;

				// Compares the node's stored values with what the dialog shows now; for example, a
				// stored group "a" against the text "a,b" counts as a change and brings up the
				// prompt.
				String strGroup = groupByNode.getGroupFields();
				String strSort = groupByNode.getSortFields();
				boolean reverseOrder = groupByNode.getReverseOrder();
				String comboBox = (String)reverseOrderBox.getSelectedItem();
								
				if (!strGroup.equals(groupFieldsText.getText()))
					changed = true;
				if (!strSort.equals(sortFieldsText.getText()))
					changed = true;
				if (comboBox.equals("YES") && !reverseOrder)
					changed = true;
				if (comboBox.equals("NO") && reverseOrder)
					changed = true;				
				
				if (changed)
				{
					int selected = JOptionPane.showConfirmDialog(GroupByDialog.this, "Do yo want to save changes ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					// YES saves and closes and NO closes without saving; CANCEL or
					// closing the prompt leaves the dialog open.
					if (selected == JOptionPane.YES_OPTION)
						processOK();
					else if (selected == JOptionPane.NO_OPTION)
						dispose();
				}
				else
					dispose();
			}
		});

		// With no layout manager, each setBounds call below fixes where its component appears.
		getContentPane().setLayout(null);

		groupFieldsLabel.setText("Group Fields");
		getContentPane().add(groupFieldsLabel);
		groupFieldsLabel.setBounds(20, 30, 90, 14);

		sortFieldsLabel.setText("Sort Fields");
		getContentPane().add(sortFieldsLabel);
		sortFieldsLabel.setBounds(20, 50, 80, 14);

		reverseOrderLabel.setText("Reverse Order");
		getContentPane().add(reverseOrderLabel);
		reverseOrderLabel.setBounds(20, 10, 90, 14);

		groupFieldsSeparator.setText(":");
		getContentPane().add(groupFieldsSeparator);
		groupFieldsSeparator.setBounds(120, 30, 4, 14);

		sortFieldsSeparator.setText(":");
		getContentPane().add(sortFieldsSeparator);
		sortFieldsSeparator.setBounds(120, 50, 4, 14);

		reverseOrderSeparator.setText(":");
		getContentPane().add(reverseOrderSeparator);
		reverseOrderSeparator.setBounds(120, 10, 4, 14);

		instanceNameText.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				// Only a message is shown; the invalid name is kept in the field.
				if (!Helper.isValidVariable(instanceNameText.getText().trim()))
				{
					JOptionPane.showMessageDialog( null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		getContentPane().add(instanceNameText);
		// The tiny bounds do not matter, since the constructor hides this field.
		instanceNameText.setBounds(0, 0, 10, 20);

		getContentPane().add(groupNameText);
		groupNameText.setBounds(10, 0, 10, 20);

		prevPipeText.setEditable(false);
		getContentPane().add(prevPipeText);
		prevPipeText.setBounds(0, 0, 10, 20);

		// Not editable by typing; only the group table rewrites it. A double click shows the whole
		// text in a ViewFieldDialog.
		groupFieldsText.setEditable(false);
		groupFieldsText.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					ViewFieldDialog v = new ViewFieldDialog(null, true, groupFieldsText.getText(), "Group Field");
					v.setVisible(true);
				}
			}
		});
		getContentPane().add(groupFieldsText);
		groupFieldsText.setBounds(140, 30, 330, 20);

		sortFieldsText.setEditable(false);
		sortFieldsText.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					ViewFieldDialog v = new ViewFieldDialog(null, true, sortFieldsText.getText(), "Sort Field");
					v.setVisible(true);
				}
			}
		});
		getContentPane().add(sortFieldsText);
		sortFieldsText.setBounds(140, 50, 330, 20);

		// "NO" comes first, so it is selected until setReverserOder picks otherwise.
		reverseOrderBox.setModel(new DefaultComboBoxModel(new String[] { "NO", "YES" }));
		getContentPane().add(reverseOrderBox);
		reverseOrderBox.setBounds(140, 10, 70, 20);

		okButton.setText("OK");
		// Runs the same save steps as processOK, in the same order.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okPressed = true;
				dispose();
				GroupByNode t = GroupByDialog.this.groupByNode;
				t.setName(getInstanceName());
				t.setPrevPipe(getPrevPipe());
				t.setGroupName(getGroupName());
				t.setGroupFields(getGroupFields());
				t.setSortFields(getSortFields());
				t.setReverseOrder(getReverseOrder());
				
				Helper.setPrevPipeOfNextPipe(t);
				
				//collect sort order of the selected fields
				t.getMapOrder().clear();  //reset
				int rowCount = sortTable.getModel().getRowCount();
				for (int i=0; i<rowCount; i++) {
					String field = (String)sortTable.getModel().getValueAt(i, 1);
					Boolean selected = (Boolean)sortTable.getModel().getValueAt(i, 2);
					String order = (String)sortTable.getModel().getValueAt(i, 3);
					if (selected) {
						t.getMapOrder().put(field, order);
					}
				}

				//check outgoing fields against the next nodes
				if (!matchOF_IF(t))
					projectWindow.setCmdApply(true);
				
				//update OF -> IF
				Processes.setIncomingFieldHfs(t);
			}
		});
		getContentPane().add(okButton);
		okButton.setBounds(210, 430, 70, 23);

		groupFieldsScroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Group Fields"));

		GroupLayout groupFieldsPanelLayout = new GroupLayout(groupFieldsPanel);
		groupFieldsPanel.setLayout(groupFieldsPanelLayout);
		// The scroll pane fills the panel, preferring 455 by 312 and growing without limit.
		groupFieldsPanelLayout.setHorizontalGroup(groupFieldsPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(groupFieldsScroll, GroupLayout.DEFAULT_SIZE,
						455, Short.MAX_VALUE));
		groupFieldsPanelLayout.setVerticalGroup(groupFieldsPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(groupFieldsScroll, GroupLayout.DEFAULT_SIZE,
						312, Short.MAX_VALUE));

		tabbedPane.addTab("Group Fields", groupFieldsPanel);

		sortFieldsScroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Sort Fields"));

		GroupLayout sortFieldsPanelLayout = new GroupLayout(sortFieldsPanel);
		sortFieldsPanel.setLayout(sortFieldsPanelLayout);
		sortFieldsPanelLayout.setHorizontalGroup(sortFieldsPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(sortFieldsScroll, GroupLayout.DEFAULT_SIZE, 455,
						Short.MAX_VALUE));
		sortFieldsPanelLayout.setVerticalGroup(sortFieldsPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(sortFieldsScroll, GroupLayout.DEFAULT_SIZE, 312,
						Short.MAX_VALUE));

		tabbedPane.addTab("Sort Fields", sortFieldsPanel);

		getContentPane().add(tabbedPane);
		tabbedPane.setBounds(10, 80, 460, 340);

		// Sizes the window to its components; the node constructor then sets its own bounds.
		pack();
	}

	/**
	 * The dialog is disposed first, but its fields stay readable, so the values are copied into
	 * the node afterwards. The sort order map is rebuilt from the ticked rows of sortTable. For
	 * example, "a" ticked with Ascending and "b" unticked gives {a=Ascending}, and a ticked row
	 * with a blank order stores "". The match check runs before Processes.setIncomingFieldHfs, so
	 * it compares against the next nodes' inputs as they were before the update.
	 */
	public void processOK() {
		okPressed = true;
		dispose();
		groupByNode.setName(getInstanceName());
		groupByNode.setPrevPipe(getPrevPipe());
		groupByNode.setGroupName(getGroupName());
		groupByNode.setGroupFields(getGroupFields());
		groupByNode.setSortFields(getSortFields());
		groupByNode.setReverseOrder(getReverseOrder());

		Helper.setPrevPipeOfNextPipe(groupByNode);

		//collect sort order of the selected fields
		groupByNode.getMapOrder().clear();  //reset
		int rowCount = sortTable.getModel().getRowCount();
		for (int i=0; i<rowCount; i++) {
			String field = (String)sortTable.getModel().getValueAt(i, 1);
			Boolean selected = (Boolean)sortTable.getModel().getValueAt(i, 2);
			String order = (String)sortTable.getModel().getValueAt(i, 3);
			if (selected) {
				groupByNode.getMapOrder().put(field, order);
			}
		}

		//check outgoing fields against the next nodes
		if (!matchOF_IF(groupByNode))
			projectWindow.setCmdApply(true);

		//update OF -> IF
		Processes.setIncomingFieldHfs(groupByNode);

	}

	/**
	 * Copies p's outgoing field names and types into every node after it; the loop casts each next
	 * node to PipeNode.
	 */
	public void setNextOfNextPipe(PipeNode p)
	{
		//only nodes of type 0 pass their outgoing fields on
		if (p.getNodeType() != Node.PIPE)
			return;

		Vector nodes = p.getNextNode();
		for (int i=0; i<nodes.size(); i++)
		{
			PipeNode node = (PipeNode)nodes.get(i);
			node.setInFieldsType(p.getOutFieldsType());
			node.setInFields(p.getOutFields());
		}
	}
	
	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		
		// Opens an empty dialog on the event thread for a standalone run; closing it ends the JVM.
		EventQueue.invokeLater(new Runnable() {

			public final void run() {
				GroupByDialog dialog = new GroupByDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {

					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
	//
	// Accessor
	//
	public String getInstanceName()
    { 
        return instanceNameText.getText();
    }
    
    public String getGroupName()
    {
        return groupNameText.getText();
    }
    
    public String getPrevPipe()
    {
        return prevPipeText.getText();
    }
    
    public String getGroupFields()
    {
        return groupFieldsText.getText();
    }
    
    public String getSortFields()
    {
        return sortFieldsText.getText();
    }
    
    /**
     * True only when "YES" is selected.
     */
    public boolean getReverseOrder()
    {	
    	String strReverseOrder = (String)reverseOrderBox.getSelectedItem();
    	boolean ret = false;
    	if (strReverseOrder.equals("YES"))
    		ret = true;
		return ret;
    }
    
    /**
     * Maps the flag onto the two combo box items.
     */
    public void setReverserOder(boolean reverseOrder)
    {
    	if (reverseOrder)
    		reverseOrderBox.setSelectedItem("YES");
    	else
    		reverseOrderBox.setSelectedItem("NO");
    }
    
    //
	// Help function
	//
	private static boolean isFieldInList(String field, String fieldsList) {
		// Splits the list at commas and compares trimmed, case-sensitive names; for example " b"
		// against "a, b" is true, and an empty list matches only a blank field.
		boolean ret = false;
		String[] list = fieldsList.split(",");
		for (int i = 0; i < list.length; i++)
			if (list[i].trim().equals(field.trim())) {
				ret = true;
				break;
			}
		
		return ret;
	}

	/**
	 * Returns false at the first mismatch, and true when every next node agrees, including when
	 * there are none. For a GROUPBY node, the first next node, if it is an EVERY or BUFFER node,
	 * must carry the same group and sort strings, compared exactly without trimming. Each next
	 * node is then checked: a COGROUP node compares its stored mapping for p's ID with p's
	 * outgoing fields, and any other node must match the types and then the names, position by
	 * position.
	 */
	public boolean matchOF_IF(PipeNode p)
	{
		Vector nodes = p.getNextNode();
		if (p.getNodeType() == Node.GROUPBY)
		{
			GroupByNode group = (GroupByNode)p;
			if (nodes.size() > 0)
			{
				PipeNode node = (PipeNode)nodes.get(0);
				if (node.getNodeType() == Node.EVERY)
				{
					EveryNode every = (EveryNode)node;
					// Only the first next node is checked against the group and sort strings.
					if (!group.getGroupFields().equals(every.getGroupFields()) || !group.getSortFields().equals(every.getSortFields()))
						return false;
				}
				else if (node.getNodeType() == Node.BUFFER)
				{
					BufferNode buffer = (BufferNode)node;
					if (!group.getGroupFields().equals(buffer.getGroupFields()) || !group.getSortFields().equals(buffer.getSortFields()))
						return false;
				}				
			}
		}
		
		//4 criteria to match OF -> IF
		//- number of fields , field name, field data type, field order
				
		String outFields = p.getOutFields();
		// The pieces are not trimmed, so "a, b" and "a,b" count as different names.
		String[] out = outFields.split(",");
		String outFieldsType = p.getOutFieldsType();
		String[] outType = outFieldsType.split(",");
		
		for (int i=0; i<nodes.size(); i++)
		{
			PipeNode node = (PipeNode)nodes.get(i);
			//get input fields of next node to match
			if (node.getNodeType() == Node.COGROUP)
			{
				CoGroupNode g = (CoGroupNode)node;
				Map maps = g.getMapInputField();
				String mapFields;
				// When the CoGroupNode has no mapping for p's ID, that node passes.
				if ((mapFields = (String)maps.get(p.getID())) != null)
					if (!mapFields.equals(p.getOutFields()))
						return false;
			}
			else
			{
				String inFields = node.getInFields();
				String[] in = inFields.split(",");
				String inFieldsType = node.getInFieldsType();
				String[] inType = inFieldsType.split(",");
		
				//check type
				if (outType.length != inType.length)
					return false;
				else
				{
					for (int j=0; j<outType.length; j++)
						if (!outType[j].equals(inType[j]))
							return false;
				}
				
				if (out.length != in.length)
					return false;
				else
				{
					for (int j=0; j<out.length; j++)
						if (!out[j].equals(in[j]))
							return false;
				}
			}
		}
		return true;
	}
	
	// Variables declaration - do not modify
	GroupByNode groupByNode;
	/**
	 * Becomes true once the values are saved, so a caller can tell a save from a close without
	 * saving.
	 */
	public boolean okPressed = false;

	private JLabel groupFieldsLabel;
	private JLabel sortFieldsLabel;
	private JLabel reverseOrderLabel;
	private JLabel groupFieldsSeparator;
	private JLabel sortFieldsSeparator;
	private JLabel reverseOrderSeparator;
	JTextField instanceNameText;
	private JTextField groupNameText;
	private JTextField prevPipeText;
	JTextField groupFieldsText;
	JTextField sortFieldsText;
	private JButton okButton;
	private JTabbedPane tabbedPane;
	private JPanel groupFieldsPanel;
	private JPanel sortFieldsPanel;
	private JScrollPane groupFieldsScroll;
	private JScrollPane sortFieldsScroll;
	/**
	 * A field because the save reads its ticks and orders after the constructor has finished.
	 */
	JTable sortTable;
	// End of variables declaration
	

	class MyTableModel extends AbstractTableModel {
		private String[] columnNames = { "#", "Field", "Selected" };
		private Vector data;
		private JTextField groupFieldsText;

		public MyTableModel(Vector rowData, JTextField groupFieldsText) {
			data = rowData;
			this.groupFieldsText = groupFieldsText;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.size();
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			Vector rowVector = (Vector) data.get(row);
			return rowVector.get(col);
		}

		/*
		 * JTable uses this method to determine the default renderer/ editor for
		 * each cell. If we didn't implement this method, then the last column
		 * would contain text ("true"/"false"), rather than a check box.
		 */
		public Class getColumnClass(int c) {
			// The classes come from row 0 (Integer, String, Boolean), which makes the tick column
			// render as a check box.
			return getValueAt(0, c).getClass();
		}

		/*
		 * Don't need to implement this method unless your table's editable.
		 */
		public boolean isCellEditable(int row, int col) {
			// Note that the data/cell address is constant,
			// no matter where the cell appears onscreen.
			if (col < 2) {
				return false;
			} else {
				return true;
			}
		}

		/*
		 * Don't need to implement this method unless your table's data can
		 * change.
		 */
		public void setValueAt(Object value, int row, int col) {
			Vector aRow = (Vector) data.get(row);
			if (col == 2) {
				String newfield = (String) aRow.get(col - 1);
				Boolean selected = (Boolean) aRow.get(col);
				// Only a change from unticked to ticked appends; for example, the text "a" becomes
				// "a,b" when "b" is ticked. Any other write to this column removes the field from
				// the text.
				if (selected == false && (Boolean) value == true)				
				{
					String oldGroup = groupFieldsText.getText().trim();
					if (oldGroup.equals(""))
						groupFieldsText.setText(newfield);
					else
						groupFieldsText.setText(oldGroup + "," + newfield);
				} 
				else {
					this.removeFieldFromGroup(newfield);
				}
			}

			// The row is updated after the text, and the event makes the table repaint the cell.
			aRow.set(col, value);
			fireTableCellUpdated(row, col);
		}

		public Vector getData() {
			return data;
		}
		
		/**
		 * Rebuilds the text from the entries whose trimmed name differs from str, so duplicates of
		 * str are removed too; for example, "a,b,c" without "b" becomes "a,c".
		 */
		private void removeFieldFromGroup(String str)
		{
			String oldGroup = groupFieldsText.getText().trim();
			String[] oldFields = oldGroup.split(",");
			
			String newGroup = "";
			boolean found = false;
			
			for (int i=0; i<oldFields.length; i++)
				if (!oldFields[i].trim().equals(str.trim()))
					if (newGroup.equals(""))
						newGroup = oldFields[i];
					else
						newGroup = newGroup + "," + oldFields[i];
				else
					found = true;
			// Dropping a field that is not in the text leaves the text unchanged.
			if (!found)
				return;
			
			groupFieldsText.setText(newGroup);
		}
	}
	
	/**
	 * The same pattern as the group model, with a fourth column holding the sort order string.
	 */
	class MySortTableModel extends AbstractTableModel {
		private String[] columnNames = { "#", "Field", "Selected", "Order" };
		private Vector data;
		private JTextField sortFieldsText;

		public MySortTableModel(Vector rowData, JTextField sortFieldsText) {
			data = rowData;
			this.sortFieldsText = sortFieldsText;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.size();
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			Vector rowVector = (Vector) data.get(row);
			return rowVector.get(col);
		}

		/*
		 * JTable uses this method to determine the default renderer/ editor for
		 * each cell. If we didn't implement this method, then the last column
		 * would contain text ("true"/"false"), rather than a check box.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/*
		 * Don't need to implement this method unless your table's editable.
		 */
		public boolean isCellEditable(int row, int col) {
			// Note that the data/cell address is constant,
			// no matter where the cell appears onscreen.
			if (col < 2) {
				return false;
			} else {
				return true;
			}
		}

		/*
		 * Don't need to implement this method unless your table's data can
		 * change.
		 */
		public void setValueAt(Object value, int row, int col) {
			Vector aRow = (Vector) data.get(row);
			if (col == 2) {
				String newfield = (String) aRow.get(col - 1);
				Boolean selected = (Boolean) aRow.get(col);
				if (selected == false && (Boolean) value == true)				
				{
					String oldSort = sortFieldsText.getText().trim();
					if (oldSort.equals(""))
						sortFieldsText.setText(newfield);
					else
						sortFieldsText.setText(oldSort + "," + newfield);
				} 
				else {
					this.removeSortField(newfield);
				}
			}
			else if (col == 3) {
				Boolean selected = (Boolean)aRow.get(col - 1);
				if (selected)
					aRow.get(col - 2);
			}

			// Order edits are stored even on unticked rows; the save copies orders only from
			// ticked rows.
			aRow.set(col, value);
			fireTableCellUpdated(row, col);
		}

		public Vector getData() {
			return data;
		}
		
		/**
		 * Removes every entry whose trimmed name equals str, keeping the others in their order.
		 */
		private void removeSortField(String str)
		{
			String oldSort = sortFieldsText.getText().trim();
			String[] oldFields = oldSort.split(",");
			
			String newSort = "";
			boolean found = false;
			
			for (int i=0; i<oldFields.length; i++)
				if (!oldFields[i].trim().equals(str.trim()))
					if (newSort.equals(""))
						newSort = oldFields[i];
					else
						newSort = newSort + "," + oldFields[i];
				else
					found = true;
			// If no entry matched, the sort list is kept. Example: text "a,b", removing "c"
			// leaves "a,b".
			if (!found)
				return;
			
			sortFieldsText.setText(newSort);
		}
	}

}
