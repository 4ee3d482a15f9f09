/*
 * Edits the settings of a TopNNode in a modal Swing dialog: a max-top text field, comma-separated
 * group and sort field lists, and two tabbed tables with one row per incoming field of the node.
 * Each table model holds a reference to the read-only text field above it, so checking a row
 * appends that field name to the text and unchecking removes it, keeping text and checkboxes in
 * step. The node-taking constructor sets topNNode and sortTable, which processOK and the close
 * handler read. processOK writes the values back to the node, records each checked sort field's
 * order, copies group and sort settings to a directly following GroupByNode, and flags the project
 * window for apply when the node's out fields no longer match its next nodes' in fields.
 */
package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HashJoinNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.node.TopNNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TopNDialog extends javax.swing.JDialog {

    /**
     * Window whose setCmdApply(true) processOK calls on a field mismatch, so it has to be set
     * through setProjectWindow before OK or a saving close can reach that branch.
     */
    HGridWindow projectWindow;

    public HGridWindow getProjectWindow() {
		return projectWindow;
	}

	public void setProjectWindow(HGridWindow projectWindow) {
		this.projectWindow = projectWindow;
	}
	
	private javax.swing.JButton okButton;
	private javax.swing.JLabel groupColonLabel;
	private javax.swing.JLabel sortColonLabel;
	private javax.swing.JLabel maxColonLabel;
	private javax.swing.JLabel groupFieldsLabel;
	private javax.swing.JLabel sortFieldsLabel;
	private javax.swing.JLabel maxTopLabel;
	private javax.swing.JPanel groupFieldsPanel;
	private javax.swing.JPanel sortFieldsPanel;
	private javax.swing.JTabbedPane tabbedPane;
	private javax.swing.JScrollPane groupFieldsScrollPane;
	private javax.swing.JScrollPane sortFieldsScrollPane;
	/**
	 * Comma-separated group field names, rewritten by MyTableModel whenever a Selected checkbox
	 * changes.
	 */
	JTextField groupFieldsField;
	private javax.swing.JTextField groupNameField;
	JTextField instanceNameField;
	/**
	 * Holds the "Max Top" value; processOK stores its text on the node as typed, without parsing
	 * it as a number.
	 */
	JTextField maxCombineGroupField;
	private javax.swing.JTextField prevPipeField;
	/**
	 * Comma-separated sort field names, rewritten by MySortTableModel whenever a Selected checkbox
	 * changes.
	 */
	JTextField sortFieldsField;
	
    /**
     * Set by processOK, so after the modal dialog returns the caller can tell a save from a close
     * without saving.
     */
    public boolean okPressed = false;
    TopNNode topNNode;
    JTable sortTable;
    
	/**
	 * Builds the layout without a node, as main does; topNNode and sortTable stay unset here.
	 */
	public TopNDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/* Set Value ke dalam Form */
    public TopNDialog(java.awt.Frame parent, boolean modal, TopNNode node) {
        super(parent, modal);
        initComponents();
        // Stored before anything else reads it, because processOK and the close handler use this
        // node as the source of the old values.
        this.topNNode = node;        
        instanceNameField.setText(node.getName());
        groupFieldsField.setText(node.getGroupField());
        sortFieldsField.setText(node.getSortField());
        prevPipeField.setText(node.getPrevPipe());
        maxCombineGroupField.setText(node.getMaxCombineGroup());
        
        groupFieldsField.requestFocus();
        
        // With at least one next node the instance name becomes read-only; with none it stays
        // editable.
        Vector nextNodes = node.getNextNode();
		if (nextNodes.size() > 0)
			instanceNameField.setEditable(false);
		else
			instanceNameField.setEditable(true);
                
        setTitle("Top N Parameter (" + node.getLabel().getText() + ")");
        
        // center the dialog on the screen
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;

        // Centres a fixed 520 by 500 window; on a 1920 by 1080 screen this gives x = (1920-520)/2
        // = 700 and y = (1080-500)/2 = 290. Being called after initComponents, this size replaces
        // the one pack chose.
        setBounds((screenWidth-520)/2, (screenHeight-500)/2, 520,500);

        // buat object yang akan di gunakan sebagai isi table
        String[] parts = node.getInFields().split(",");
        // Each group row is [index, trimmed field name, Boolean selected]; each sort row adds a
        // fourth entry, the order string. For inFields "a, b" and group field "b" the group rows
        // are [0,"a",false] and [1,"b",true].
        Vector groupVectors = new Vector();
        Vector sortVectors = new Vector();
        boolean selected = false;
        boolean sortSelected = false;
        for (int i=0; i<parts.length; i++) {
        	Vector groupVector = new Vector();
        	Vector sortVector = new Vector();
        	groupVector.add(new Integer(i));
        	sortVector.add(new Integer(i));
        	groupVector.add(parts[i].trim());
        	sortVector.add(parts[i].trim());
        	// containsField trims both sides, so an incoming " b" still matches a stored "b".
        	if (this.containsField(parts[i],node.getGroupField())) {
        		groupVector.add(new Boolean(true));
        		selected = true;
        	} else {
        		groupVector.add(new Boolean(false));
        	}
        	
        	if (this.containsField(parts[i],node.getSortField())) {
        		sortVector.add(new Boolean(true));
        		sortSelected = true;
        		// The order comes from the node per field; unselected sort rows get an empty
        		// order, which the Order combo box shows as its blank first item.
        		String sMode = node.getsSortMode(parts[i]);
        		sortVector.add(sMode);
        	} else {
        		sortVector.add(new Boolean(false));
        		sortVector.add("");
        	}
        	groupVectors.add(groupVector);
        	sortVectors.add(sortVector);
        }
        
        // The stored text is cleared when no incoming field matched it; when at least one matched,
        // the text is kept as stored, including any names that are not among the incoming fields.
        if (!selected) {
        	this.groupFieldsField.setText("");
        }
        if (!sortSelected) {
        	this.sortFieldsField.setText("");
        }
        // Passing the text fields lets checkbox edits rewrite them directly, without the dialog
        // copying values between table and text.
        TopNDialog.MyTableModel groupTableModel = new TopNDialog.MyTableModel(groupVectors, this.groupFieldsField);
        TopNDialog.MySortTableModel sortTableModel = new TopNDialog.MySortTableModel(sortVectors, this.sortFieldsField);

        // buat table
        JTable groupFieldsTable = new JTable();
        groupFieldsTable.setModel(groupTableModel);
        TableColumnModel groupTableColumnModel = groupFieldsTable.getColumnModel();
        
        // kasi lebar tiap cell
        groupTableColumnModel.getColumn(0).setPreferredWidth(4);
        // Column 0 holds the row index, column 1 the field name and column 2 the Selected
        // checkbox.
        groupTableColumnModel.getColumn(1).setPreferredWidth(150);
        groupTableColumnModel.getColumn(2).setPreferredWidth(30);    
        
        sortTable = new JTable();
        sortTable.setModel(sortTableModel);
        TableColumnModel sortTableColumnModel = sortTable.getColumnModel();
        
        // kasi lebar tiap cell
        sortTableColumnModel.getColumn(0).setPreferredWidth(4);
        sortTableColumnModel.getColumn(1).setPreferredWidth(150);
        sortTableColumnModel.getColumn(2).setPreferredWidth(30);    
        
        // column order diset combo box
        JComboBox orderBox = new JComboBox();
        orderBox.setEditable(false);
        orderBox.addItem("");
        orderBox.addItem("Ascending");
        orderBox.addItem("Descending");
        DefaultCellEditor editor = new DefaultCellEditor(orderBox);
        // Looks the column up by its header, so the name "Order" in MySortTableModel.columnNames
        // has to stay as it is for the combo box editor to attach.
        TableColumn orderFieldColumn = sortTable.getColumn("Order");
        orderFieldColumn.setCellEditor(editor);
        
        // buat table tampil di scroll pane
        groupFieldsTable.setVisible(true);
        sortTable.setVisible(true);
        this.groupFieldsScrollPane.setViewportView(groupFieldsTable);
        this.groupFieldsScrollPane.setVisible(true);
        this.sortFieldsScrollPane.setViewportView(sortTable);
        this.sortFieldsScrollPane.setVisible(true);
                
        // These fields are hidden but still filled above, so processOK writes the node's name and
        // previous pipe back with the values they were loaded with.
        instanceNameField.setVisible(false);
        prevPipeField.setVisible(false);
        groupNameField.setVisible(false);
    }

    // table model
    class MyTableModel extends AbstractTableModel {
        
        /**
         * The header names also fix the column count: three columns, of which only "Selected" is
         * editable.
         */
        private String[] columnNames = {
            "#",
            "Field",
            "Selected"
        };
        
        /**
         * Row vectors built by the constructor; edits change these same objects, which getData
         * hands out.
         */
        private Vector rows;
        private JTextField groupFieldText;
        
        public MyTableModel (Vector rows, JTextField field) {
            this.rows = rows;
            this.groupFieldText = field;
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
              
        public Object getValueAt(int row, int col) {
            Vector onerow = (Vector)rows.get(row);
            return onerow.get(col);
        }
        
        /**
         * Uses the value in row 0, so the Selected column reports Boolean and JTable draws it as a
         * checkbox, while "#" reports Integer and "Field" String.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
        
        /**
         * Index and name columns are fixed; only column 2, the checkbox, accepts edits.
         */
        public boolean isCellEditable(int row, int col) {
            if (col < 2) {
                return false;
            } else {
                return true;
            }
        }        
        
        /**
         * Keeps groupFieldText in step with the checkbox: a false-to-true change appends the field
         * name, and every other change goes through removeField. With text "a", checking "b" gives
         * "a,b" and then unchecking "a" gives "b".
         */
        public void setValueAt(Object aValue, int row, int col) {
            
            Vector onerow = (Vector)rows.get(row);
            Boolean val = (Boolean)onerow.get(col);
            String fieldName = (String)onerow.get(col-1);
            // The old value is unboxed, so the cell has to hold a Boolean, which the constructor's
            // rows provide.
            if (val == false && ((Boolean)aValue).booleanValue() == true) {
                TopNDialog.MyTableModel tableModel = this;
                String oldValue = tableModel.groupFieldText.getText().trim();
                if (oldValue.equals(""))
                    tableModel.groupFieldText.setText(fieldName);
                else
                    tableModel.groupFieldText.setText(oldValue + "," + fieldName);
                
            } else {
                removeField(fieldName);
            }
            
            // The cell is updated after the text, and firing the event makes the table repaint the
            // checkbox.
            onerow.set(col, aValue);
            fireTableCellUpdated(row, col);
        }
        
        public Vector getData() {
        	return this.rows;
        }
        
        /**
         * Rebuilds the list without any entry that equals the field once both are trimmed; kept
         * entries stay as written. Removing "b" from "a, b,c" yields "a,c", and removing "a"
         * yields " b,c".
         */
        private void removeField(String field) {
            TopNDialog.MyTableModel tableModel = this;
            JTextField tempField = groupFieldText;
            String oldValue = tableModel.groupFieldText.getText().trim();
                    
            String parts[] = oldValue.split(",");
            String newValue = "";
            boolean existing = false;
            for (int i=0; i<parts.length; i++) {
                if (!parts[i].trim().equals(field.trim())) {
                    if (newValue.equals("")) {
                        newValue = parts[i];
                    } else {
                        newValue += "," + parts[i];
                    }
                    
                } else {
                    existing = true;
                }
                
            }
            // When no entry matched, the text field is left exactly as it was.
            if (!existing)
                return;
            tempField.setText(newValue);
        }
    }
    
    // table model
    class MySortTableModel extends AbstractTableModel {
        
        /**
         * Adds an "Order" column to the group layout; the constructor finds that column by this
         * header to install the combo box editor.
         */
        private String[] columnNames = {
            "#",
            "Field",
            "Selected",
            "Order"
        };
        
        /**
         * Row vectors of [index, name, Boolean selected, order string] built by the constructor.
         */
        private Vector rows;
        private JTextField sortFieldText;
        
        public MySortTableModel (Vector rows, JTextField field) {
            this.rows = rows;
            this.sortFieldText = field;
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
              
        public Object getValueAt(int row, int col) {
            Vector onerow = (Vector)rows.get(row);
            return onerow.get(col);
        }
        
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
        
        public boolean isCellEditable(int row, int col) {
            if (col < 2) {
                return false;
            } else {
                return true;
            }
        }        
        
        /**
         * Column 2 toggles membership in sortFieldText and clears or defaults the order; column 3
         * stores the order chosen in the combo box. Checking "b" with a blank order sets it to
         * "Descending" and appends "b"; unchecking sets the order back to blank and removes "b".
         */
        public void setValueAt(Object aValue, int row, int col) {
            System.out.println("Col :" + col);
            Vector onerow = (Vector)rows.get(row);
            if (col == 2) {
                Boolean val = (Boolean)onerow.get(col);
                String fieldName = (String)onerow.get(col-1);
                if (val == false && ((Boolean)aValue).booleanValue() == true) {
                	System.out.println("tambah Field");
                	// The default is applied only to a blank order, so an order already chosen
                	// before checking is kept.
                	if (onerow.get(3).toString().trim().equals("")) {
            			onerow.set(3, "Descending");
            			fireTableCellUpdated(row, 3);            			
                	}
                    TopNDialog.MySortTableModel tableModel = this;
                    String oldValue = tableModel.sortFieldText.getText().trim();
                    if (oldValue.equals(""))
                        tableModel.sortFieldText.setText(fieldName);
                    else
                        tableModel.sortFieldText.setText(oldValue + "," + fieldName);

                } else {
                	// Clearing the order together with the checkbox means an unchecked row carries
                	// no sort direction.
                	onerow.set(3, "");
                	fireTableCellUpdated(row, 3);
                    removeField(fieldName);
                }
            } else if (col == 3) { // Kolom Order
            	Boolean val = (Boolean)onerow.get(col-1);
        		if (val) {
        			String fieldName = (String)onerow.get(col-2);
        		}
            }

            // The final write stores the edited value for either column 2 or column 3.
            onerow.set(col, aValue);
            fireTableCellUpdated(row, col);
        }
        
        public Vector getData() {
        	return this.rows;
        }
        
        /**
         * Same trimmed-comparison rebuild as the group version, but the rebuilt list is written
         * back even when no entry matched the field.
         */
        private void removeField(String field) {
            TopNDialog.MySortTableModel tableModel = this;
            JTextField tempField = sortFieldText;
            String oldValue = tableModel.sortFieldText.getText().trim();
                    
            String parts[] = oldValue.split(",");
            String newValue = "";
            for (int i=0; i<parts.length; i++) {
                if (!parts[i].trim().equals(field.trim())) {
                    if (newValue.equals("")) {
                        newValue = parts[i];
                    } else {
                        newValue += "," + parts[i];
                    }
                    
                } 
                
            }
            tempField.setText(newValue);
        }
    }
    


	/*  Bagian Create Form */
	private void initComponents()
	{

        groupFieldsLabel = new javax.swing.JLabel();
        sortFieldsLabel = new javax.swing.JLabel();
        maxTopLabel = new javax.swing.JLabel();
        groupColonLabel = new javax.swing.JLabel();
        sortColonLabel = new javax.swing.JLabel();
        maxColonLabel = new javax.swing.JLabel();
        instanceNameField = new javax.swing.JTextField();
        groupNameField = new javax.swing.JTextField();
        prevPipeField = new javax.swing.JTextField();
        groupFieldsField = new javax.swing.JTextField();
        sortFieldsField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        tabbedPane = new javax.swing.JTabbedPane();
        groupFieldsPanel = new javax.swing.JPanel();
        groupFieldsScrollPane = new javax.swing.JScrollPane();
        sortFieldsPanel = new javax.swing.JPanel();
        sortFieldsScrollPane = new javax.swing.JScrollPane();
        maxCombineGroupField = new javax.swing.JTextField();

        // Closing does nothing by default, so the windowClosing handler below decides whether to
        // dispose, save or stay open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {

		// c becomes 1 when any of group fields, sort fields or max top differs from the node. The
		// comparison is exact text, so "a,b" against "a, b" counts as a change.
		int c = 0;
		String oldGroup = topNNode.getGroupField();
		String oldSort = topNNode.getSortField();
		String oldMaxCGroup = topNNode.getMaxCombineGroup();

		if (!oldGroup.equals(groupFieldsField.getText()))
			c = 1;

		if (!oldSort.equals(sortFieldsField.getText()))
			c = 1;

		if (!oldMaxCGroup.equals(maxCombineGroupField.getText()))
			c = 1;
		
		if (c == 0){
			dispose();
		}else{
			// Yes saves through processOK, which also disposes; No discards and disposes; Cancel,
			// or closing the confirm box, leaves the dialog open with its edits.
			int opt = JOptionPane.showConfirmDialog(TopNDialog.this, "Do yo want to save changes ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(opt == JOptionPane.YES_OPTION) {
				processOK();				
			} else if (opt == JOptionPane.NO_OPTION) {
				dispose();
			}
		}
            }
        });
        // With no layout manager each component is placed only by the setBounds call that follows
        // its add.
        getContentPane().setLayout(null);

        groupFieldsLabel.setText("Group Fields");
        getContentPane().add(groupFieldsLabel);
        groupFieldsLabel.setBounds(20, 30, 90, 14);

        sortFieldsLabel.setText("Sort Fields");
        getContentPane().add(sortFieldsLabel);
        sortFieldsLabel.setBounds(20, 50, 80, 14);

        maxTopLabel.setText("Max Top");
        getContentPane().add(maxTopLabel);
        maxTopLabel.setBounds(20, 10, 90, 14);

        groupColonLabel.setText(":");
        getContentPane().add(groupColonLabel);
        groupColonLabel.setBounds(120, 30, 4, 14);

        sortColonLabel.setText(":");
        getContentPane().add(sortColonLabel);
        sortColonLabel.setBounds(120, 50, 4, 14);

        maxColonLabel.setText(":");
        getContentPane().add(maxColonLabel);
        maxColonLabel.setBounds(120, 10, 4, 14);

        // The warning does not block focus leaving the field or stop the value from being saved.
        instanceNameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                if (!Helper.isValidVariable(instanceNameField.getText().trim())) {
                    JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);                 
                }
            }
        });

        getContentPane().add(instanceNameField);
        // The three hidden fields get small bounds in the top-left corner; they are made invisible
        // in the node-taking constructor.
        instanceNameField.setBounds(0, 0, 10, 20);

        getContentPane().add(groupNameField);
        groupNameField.setBounds(10, 0, 10, 20);

        prevPipeField.setEditable(false);
        getContentPane().add(prevPipeField);
        prevPipeField.setBounds(0, 0, 10, 20);

        // Not editable by typing; the text changes only through the group table checkboxes, and a
        // double click opens a ViewFieldDialog showing the current text.
        groupFieldsField.setEditable(false);
        groupFieldsField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    ViewFieldDialog dialog = new ViewFieldDialog(
                            null,
                            true,
                            groupFieldsField.getText(),
                            "Group Field");
                    dialog.setVisible(true);
                }
            }
        });

        getContentPane().add(groupFieldsField);
        groupFieldsField.setBounds(140, 30, 330, 20);

        // Same arrangement as the group field: the sort table checkboxes write it and a double
        // click shows it in a ViewFieldDialog.
        sortFieldsField.setEditable(false);
        sortFieldsField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    ViewFieldDialog dialog = new ViewFieldDialog(
                            null,
                            true,
                            sortFieldsField.getText(),
                            "Sort Field");
                    dialog.setVisible(true);
                }
            }
        });

        getContentPane().add(sortFieldsField);
        sortFieldsField.setBounds(140, 50, 330, 20);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
				processOK();
            }
        });

        getContentPane().add(okButton);
        okButton.setBounds(210, 430, 70, 23);

        groupFieldsScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Group Fields"));
        // The scroll pane fills the tab panel, with a preferred size of 455 by 312 and room to
        // grow to Short.MAX_VALUE both ways.
        GroupLayout groupFieldsPanelLayout = new GroupLayout(groupFieldsPanel);
        groupFieldsPanel.setLayout(groupFieldsPanelLayout);
        groupFieldsPanelLayout.setHorizontalGroup(
            groupFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(groupFieldsScrollPane, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
        );
        groupFieldsPanelLayout.setVerticalGroup(
            groupFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(groupFieldsScrollPane, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
        );
        tabbedPane.addTab("Group Fields", groupFieldsPanel);

        sortFieldsScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Sort Fields"));
        GroupLayout sortFieldsPanelLayout = new GroupLayout(sortFieldsPanel);
        sortFieldsPanel.setLayout(sortFieldsPanelLayout);
        sortFieldsPanelLayout.setHorizontalGroup(
            sortFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(sortFieldsScrollPane, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
        );
        sortFieldsPanelLayout.setVerticalGroup(
            sortFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(sortFieldsScrollPane, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
        );

        tabbedPane.addTab("Sort Fields", sortFieldsPanel);

        getContentPane().add(tabbedPane);
        tabbedPane.setBounds(10, 80, 460, 340);

        getContentPane().add(maxCombineGroupField);
        maxCombineGroupField.setBounds(139, 10, 100, 20);

        // Sizes the window from its contents; the node-taking constructor then resizes it to 520
        // by 500 with setBounds.
        pack();
    }

	public void processOK(){
		// dispose hides the window but this method keeps running, so every write below still
		// reaches the node.
		okPressed = true;
		dispose();

		// Name and previous pipe come from the hidden fields, which hold the values loaded from
		// the node.
		topNNode.setName(getInstanceName());
		topNNode.setPrevPipe(getPrevPipe());
		topNNode.setGroupField(getGroupFields());
		topNNode.setSortField(getSortFields());
		topNNode.setMaxCombineGroup(maxCombineGroupField.getText());

		Helper.setPrevPipeOfNextPipe(topNNode);

		// For each checked sort row, the field name is put into the node's order map with its
		// order string; unchecked rows leave the map as it is.
		TableModel sortTableModel = sortTable.getModel();
		int iNode = sortTableModel.getRowCount();
		for(int i=0;i<iNode;i++){
			String field = (String)sortTableModel.getValueAt(i,1);
			Boolean b = (Boolean)sortTableModel.getValueAt(i,2);
			String sortOrder = (String)sortTableModel.getValueAt(i,3);
			if(b){
				topNNode.getMapOrder().put(field,sortOrder);
			}
		}

		// pass group fields, sort fields and sort order on to a following group by node
		Vector output = topNNode.getNextNode();
		// Only the first next node is looked at; group fields, sort fields and order map are
		// copied when it is a GroupByNode, and putAll adds or overwrites entries without clearing
		// that node's map.
		if (output.size() > 0) {
			PipeNode nextNode = (PipeNode)output.get(0);
			if (nextNode instanceof GroupByNode) {
				GroupByNode groupNode = (GroupByNode)nextNode;
				groupNode.setGroupFields(topNNode.getGroupField());
				groupNode.setSortFields(topNNode.getSortField());
				groupNode.getMapOrder().putAll(topNNode.getMapOrder());
			}
		}

		// A mismatch between this node's out fields and its next nodes' in fields marks the
		// project window as needing apply; projectWindow must be set for this call.
		if (!matchOF_IF(topNNode)) {
			projectWindow.setCmdApply(true);
		}

		// Runs last, after the node and any following GroupByNode have been updated.
		Processes.setIncomingFieldHfs(topNNode);
	}


	public void setNextOfNextPipe(PipeNode node) {
		// For a node of type PIPE, every next node gets this node's out field names and types as
		// its in fields; other node types are left unchanged.
		if (node.getNodeType() == Node.PIPE) {
			Vector output = node.getNextNode();
			for (int i=0; i<output.size(); i++) {
				PipeNode nextNode = (PipeNode)output.get(i);
				nextNode.setInFieldsType(node.getOutFieldsType());
				nextNode.setInFields(node.getOutFields());
			}
		}
	
	}

    /**
    * @param args the command line arguments
    */
    public static void main (String args[]) {
        // Builds the node-less dialog on the event dispatch thread; the added listener ends the
        // program when the window closes.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TopNDialog dialog = new TopNDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

	public String getInstanceName() {
		return instanceNameField.getText();
	}

	public String getGroupName() {
		return groupNameField.getText();
	}

	public String getPrevPipe() {
		return prevPipeField.getText();
	}

	public String getGroupFields() {
		return groupFieldsField.getText();
	}

	public String getSortFields() {
		return sortFieldsField.getText();
	}
    
    public boolean getReverseOrder() {
        // Returns false whatever the dialog state.
        return false;
    }
    
    /* Check apakah sebuah field termasuk dalam list suatu field */
    private static boolean containsField(String inField, String field) {
    	// Splits the comma-separated list and compares each trimmed entry with the trimmed field,
    	// stopping at the first match. For ("b ", "a, b") the second entry matches and the result
    	// is true.
    	boolean kembali = false;
		String parts[] = field.split(",");

		for (int i=0; i<parts.length; i++) {
			if (parts[i].trim().equals(inField.trim())) {
				kembali = true;
				break;
			}
		}

		return kembali;
    }
    
	/*	 Mengecek apakah nilai OF (Out Fields) dari node sebelumnya sama dengan
	 *  nilai IF (In Fields) dari node selanjutnya */
	public boolean matchOF_IF(PipeNode comingNode) {
		// Returns false at the first mismatch found and true otherwise; a node with no next nodes
		// passes, since both checks below need at least one.
		String outFields = comingNode.getOutFields();
		String outFieldsType = comingNode.getOutFieldsType();

		Vector output = comingNode.getNextNode();
		// For a GroupByNode whose first next node is an Every or Buffer node, the group and sort
		// field strings of both nodes have to be identical.
		if (comingNode.getNodeType() == Node.GROUPBY) {
			GroupByNode groupByNode = (GroupByNode)comingNode;
			if (output.size() > 0) {
				PipeNode nextNode = (PipeNode)output.get(0);
				if (nextNode.getNodeType() == Node.EVERY) {
					EveryNode everyNode = (EveryNode)nextNode;
					if (!groupByNode.getGroupFields().equals(everyNode.getGroupFields()) ||
							!groupByNode.getSortFields().equals(everyNode.getSortFields())) {
						return false;
					}
				} else if (nextNode.getNodeType() == Node.BUFFER) {
					BufferNode bempernode = (BufferNode)nextNode;
					if (!groupByNode.getGroupFields().equals(bempernode.getGroupFields()) ||
					!groupByNode.getSortFields().equals(bempernode.getSortFields())) {
						return false;
					}				
				}
			}
		}

		// Out field names and types are split once and compared by position against each non-join
		// next node.
		String as1[] = outFields.split(",");
		String as2[] = outFieldsType.split(",");

		for (int i=0; i<output.size(); i++) {
			PipeNode nextNode = (PipeNode)output.get(i);
			if (nextNode.getNodeType() == Node.COGROUP) {
				CoGroupNode cogroupNode = (CoGroupNode)nextNode;
				// CoGroup and HashJoin nodes keep a per-input field string keyed by this node's
				// ID; with no entry the check passes, and otherwise it has to equal this node's
				// out fields exactly.
				String mapInputField = (String)cogroupNode.getMapInputField().get(comingNode.getID());
				if (mapInputField != null) {
					if (!mapInputField.equals(comingNode.getOutFields())) {
						return false;
					}
				}
			} else if (nextNode.getNodeType() == Node.HASHJOIN) {
				HashJoinNode hashJoinNode = (HashJoinNode)nextNode;
				String mapInputField = (String)hashJoinNode.getMapInputField().get(comingNode.getID());
				if (mapInputField != null) {
					if (!mapInputField.equals(comingNode.getOutFields())) {
						return false;
					}
				}
			} else {
				// For any other next node the types are checked first and then the names, with
				// exact, untrimmed equality at each position. Out "a,b" with types "int,string"
				// against in types "int,String" fails at the type step.
				String as3[] = nextNode.getInFields().split(",");
				String as4[] = nextNode.getInFieldsType().split(",");

				if (as2.length != as4.length) {
					return false;
				}

				for (int j=0; j<as2.length; j++) {
					if (!as2[j].equals(as4[j])) {
						return false;
					}
				}

				if (as1.length != as3.length) {
					return false;
				}

				for (int j=0; j<as1.length; j++) {
					if (!as1[j].equals(as3[j])) {
						return false;
					}
				}
			}
		}

		return true;
	}

}
