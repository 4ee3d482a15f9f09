/*
 * Edits the settings of a HashMemberCheckNode in a modal dialog and writes them back to the node
 * when OK is pressed. The constructor copies the node's name, group fields, previous pipe, file
 * reference, delimiter, index parameter, non-member flag, new output field and emitted-tuple mode
 * into the widgets. It also builds a table of the node's input fields, and MyTableModel turns each
 * Selected checkbox into an edit of the read-only group fields text. On OK, validateIndexes must
 * pass first. The node then takes the widget values, its output fields and types are extended by
 * the new field, and downstream pipes are refreshed through Helper and Processes, with matchOF_IF
 * deciding whether the project window is told a re-apply is needed.
 */
package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HashMemberCheckNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class HashMemberCheckDialog
        extends JDialog {

    /**
     * Read by the OK handler only when matchOF_IF reports a mismatch, so it must be set through
     * setProjectWindow before OK is pressed in that case.
     */
    HGridWindow projectWindow;

    public HGridWindow getProjectWindow() {
        return projectWindow;
    }

    public void setProjectWindow(HGridWindow aProjectWindow) {
        projectWindow = aProjectWindow;
    }
    /**
     * Becomes true only after validateIndexes succeeds, so a caller can read it once the modal
     * dialog returns to learn whether the node was updated.
     */
    public boolean okPressed = false;
    /**
     * Assigned only by the three-argument constructor; the OK handler and validateIndexes read and
     * write it.
     */
    HashMemberCheckNode node;
    private JButton okButton;
    private JLabel newOutputFieldLabel;
    private JLabel groupFieldsColon;
    private JLabel delimiterColon;
    private JLabel fileRefColon;
    private JLabel emitedTupleLabel;
    private JLabel groupFieldsLabel;
    private JLabel fileReferenceLabel;
    private JLabel fieldDelimiterLabel;
    private JLabel indexesLabel;
    private JLabel indexesColon;
    private JPanel detailsPanel;
    private JScrollPane fieldsScrollPane;
    JCheckBox insertNonMemberCheck;
    JComboBox emitedFlagBox;
    JTextField delimiterField;
    JTextField fileRefField;
    JTextField groupFieldsField;
    private JTextField groupNameField;
    private JTextField parameterField;
    JTextField instanceNameField;
    JTextField newOutputField;
    private JTextField prevPipeField;

    /**
     * Creates new form HashMemberCheckDialog
     */
    public HashMemberCheckDialog(java.awt.Frame parent, boolean modal) {
        // Builds the widgets without binding a node; main uses this form for a standalone preview.
        super(parent, modal);
        initComponents();
    }

    public HashMemberCheckDialog(java.awt.Frame parent, boolean modal, HashMemberCheckNode thisNode) {
        super(parent, modal);
        initComponents();

        node = thisNode;

        instanceNameField.setText(node.getName());
        groupFieldsField.setText(node.getGroupFields());

        prevPipeField.setText(node.getPrevPipe());

        fileRefField.setText(node.getFileRef());
        delimiterField.setText(node.getDelimiter());
        parameterField.setText(node.getParameter());

        insertNonMemberCheck.setSelected(node.isAddNonMember());

        // A blank or whitespace-only stored name falls back to FLAG, so the output column is never
        // offered empty on first open.
        if(node.getNewFields().trim().equals("")){
            newOutputField.setText("FLAG");
        }else{
            newOutputField.setText(node.getNewFields());
        }

        // Stored flag 0 maps to ALL and 1 to Member Only; every other value shows Non Member Only.
        // The OK handler applies the reverse mapping.
        if(node.getEmitedFlag()==0){
            emitedFlagBox.setSelectedItem("ALL");
        }else if(node.getEmitedFlag()==1){
            emitedFlagBox.setSelectedItem("Member Only");
        }else{
            emitedFlagBox.setSelectedItem("Non Member Only");
        }

        groupFieldsField.requestFocus();

        // The instance name can be edited only while the node has no successors; with one or more
        // next nodes it is locked, although the field is also hidden further down.
        Vector nextNode = node.getNextNode();
        if (nextNode.size() > 0) {
            instanceNameField.setEditable(false);
        } else {
            instanceNameField.setEditable(true);
        }

        setTitle("HASH MEMBER CHECK Parameter (" + node.getLabel().getText() + ")");

        Dimension sD = Toolkit.getDefaultToolkit().getScreenSize(); // get the dimension of screen
        // Centres a 520 by 520 window; on a 1920 by 1080 screen it lands at x 700, y 280.
        setBounds((sD.width - 520) / 2, (sD.height - 520) / 2, 520, 520); // place in the middle


        //create table
        String[] ff = node.getInFields().split(",");
        Vector rows = new Vector();
        Vector oldrows = new Vector();
        boolean found = false;
        Vector row;
        Vector oldrow;
        // One row per comma-separated input field: its position, its trimmed name and whether it
        // is in the group fields. For inputs "a, b,c" and group "b" the rows are (0,a,false),
        // (1,b,true), (2,c,false).
        for (int i = 0; i < ff.length; i++) {
            row = new Vector();
            oldrow = new Vector();

            row.add(new Integer(i));//index
            oldrow.add(new Integer(i));

            row.add(ff[i].trim());//field name
            oldrow.add(ff[i].trim());

            // containsField trims both sides, so spacing around commas does not affect the match.
            if (containsField(ff[i], node.getGroupFields())) {
                row.add(new Boolean(true));
                found = true;
            } else {
                row.add(new Boolean(false));
            }

            rows.add(row);

        }
        // The stored text is cleared only when no input field matches it; if at least one matches,
        // the text is kept exactly as stored.
        if (!found) {
            groupFieldsField.setText("");

        }
        // The model receives the same rows and the group fields text box, so ticking a checkbox
        // edits that text directly.
        MyTableModel model = new MyTableModel(rows, groupFieldsField);
        JTable table = new JTable();
        table.setModel(model);

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(4);
        columnModel.getColumn(1).setPreferredWidth(150);
        columnModel.getColumn(2).setPreferredWidth(30);
        table.setVisible(true);



        fieldsScrollPane.setViewportView(table);
        fieldsScrollPane.setVisible(true);
        // These fields are hidden, but the OK handler still reads their text through the getters
        // and writes it to the node.
        instanceNameField.setVisible(false);

        prevPipeField.setVisible(false);
        groupNameField.setVisible(false);
    }

    private void initComponents() {
        groupFieldsLabel = new JLabel();
        groupFieldsColon = new JLabel();
        instanceNameField = new JTextField();
        groupNameField = new JTextField();
        prevPipeField = new JTextField();
        groupFieldsField = new JTextField();
        fieldsScrollPane = new JScrollPane();
        newOutputFieldLabel = new JLabel();
        newOutputField = new JTextField();
        detailsPanel = new JPanel();
        fileReferenceLabel = new JLabel();
        fieldDelimiterLabel = new JLabel();
        indexesLabel = new JLabel();
        indexesColon = new JLabel();
        delimiterColon = new JLabel();
        fileRefColon = new JLabel();
        fileRefField = new JTextField();
        delimiterField = new JTextField();
        parameterField = new JTextField();
        okButton = new JButton();
        insertNonMemberCheck = new JCheckBox();
        emitedTupleLabel = new JLabel();
        emitedFlagBox = new JComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Null layout: every component below is placed by the absolute bounds given to it.
        getContentPane().setLayout(null);

        groupFieldsLabel.setText("Group Fields");
        getContentPane().add(groupFieldsLabel);
        groupFieldsLabel.setBounds(30, 10, 90, 14);

        groupFieldsColon.setText(":");
        getContentPane().add(groupFieldsColon);
        groupFieldsColon.setBounds(120, 10, 4, 14);

        instanceNameField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                // Shows a message only; the invalid name is still kept and can still be saved by
                // OK.
                if (!Helper.isValidVariable(instanceNameField.getText().trim())) {
                    JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
        getContentPane().add(instanceNameField);
        instanceNameField.setBounds(0, 0, 10, 20);
        getContentPane().add(groupNameField);
        groupNameField.setBounds(10, 0, 10, 20);

        prevPipeField.setEditable(false);
        getContentPane().add(prevPipeField);
        prevPipeField.setBounds(0, 0, 10, 20);

        // Read-only, so the group list changes only through the table checkboxes; a double-click
        // opens ViewFieldDialog with the whole text.
        groupFieldsField.setEditable(false);
        groupFieldsField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    ViewFieldDialog f = new ViewFieldDialog(null, true, groupFieldsField.getText(), "Group Field");
                    f.setVisible(true);
                }
            }
        });
        getContentPane().add(groupFieldsField);
        groupFieldsField.setBounds(140, 10, 330, 20);

        fieldsScrollPane.setBorder(BorderFactory.createTitledBorder("Fields Grouping"));
        getContentPane().add(fieldsScrollPane);
        fieldsScrollPane.setBounds(10, 40, 470, 250);

        newOutputFieldLabel.setText("New Output Field  :");
        getContentPane().add(newOutputFieldLabel);
        newOutputFieldLabel.setBounds(290, 320, 110, 14);

        getContentPane().add(newOutputField);
        newOutputField.setBounds(400, 320, 80, 20);

        fileReferenceLabel.setText("File Reference      ");

        fieldDelimiterLabel.setText("Field Delimiter");

        indexesLabel.setText("Indexes (separated by ,)");

        indexesColon.setText(":");

        delimiterColon.setText(":");

        fileRefColon.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // validateIndexes also stores the trimmed parameter on the node, so that value is
                // written before any other setting.
                if (validateIndexes()) {
                    okPressed = true;
                    // The window is disposed before the node is updated; the Swing components
                    // still hold their values, so the reads below still work.
                    dispose();

                    node.setAddNonMember(insertNonMemberCheck.isSelected());
                    
                    String emitFlg=(String)emitedFlagBox.getSelectedItem();
                    // Any selection other than the first two strings is stored as 2.
                    if(emitFlg.equals("ALL")){
                        node.setEmitedFlag(0);
                    }else if(emitFlg.equals("Member Only")){
                        node.setEmitedFlag(1);
                    }else{
                        node.setEmitedFlag(2);
                    }


                    node.setName(getInstanceName());
                    node.setPrevPipe(getPrevPipe());
                    node.setNewFields(newOutputField.getText());

                    node.setFileRef(fileRefField.getText());
                    node.setDelimiter(delimiterField.getText());
                    node.setGroupFields(getGroupFields());

                    // The new field is appended to the inputs; inputs "a,b" with FLAG give
                    // "a,b,FLAG", and types "String,String" give "String,String, Integer".
                    node.setOutFields(node.getInFields() + "," + newOutputField.getText());
                    node.setOutFieldsType(node.getInFieldsType() + ", Integer");

                    // Called only after every node property above has been written.
                    Helper.setPrevPipeOfNextPipe(node);


                    // A mismatch between this node's output and what its next nodes expect flags
                    // the project window for a re-apply.
                    if (!matchOF_IF(node)) {
                        projectWindow.setCmdApply(true);
                    }
                    Processes.setIncomingFieldHfs(node);

                }
            }
        });

        // Three rows in the details panel: file reference, then delimiter with the OK button, then
        // the indexes parameter, each as label, colon and field.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanelLayout.createSequentialGroup().addContainerGap().addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(indexesLabel, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE).addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(fieldDelimiterLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(fileReferenceLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanelLayout.createSequentialGroup().addComponent(delimiterColon).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE).addGap(61, 61, 61).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)).addGroup(detailsPanelLayout.createSequentialGroup().addComponent(indexesColon).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(parameterField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)).addGroup(detailsPanelLayout.createSequentialGroup().addComponent(fileRefColon).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(fileRefField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))).addContainerGap()));
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(detailsPanelLayout.createSequentialGroup().addContainerGap().addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fileReferenceLabel).addComponent(fileRefColon).addComponent(fileRefField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fieldDelimiterLabel).addComponent(delimiterColon).addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(okButton)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(indexesLabel).addComponent(indexesColon).addComponent(parameterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(14, Short.MAX_VALUE)));

        getContentPane().add(detailsPanel);
        detailsPanel.setBounds(20, 350, 470, 110);

        insertNonMemberCheck.setText("Insert non member data into reference");
        getContentPane().add(insertNonMemberCheck);
        insertNonMemberCheck.setBounds(20, 290, 370, 23);

        emitedTupleLabel.setText("Emited Tuple  :");
        getContentPane().add(emitedTupleLabel);
        emitedTupleLabel.setBounds(30, 320, 90, 20);

        // These strings must match, character for character, the ones compared in the constructor
        // and the OK handler.
        emitedFlagBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"ALL", "Member Only", "Non Member Only"}));
        getContentPane().add(emitedFlagBox);
        emitedFlagBox.setBounds(130, 320, 140, 20);

        pack();

    }

    public void setNextOfNextPipe(PipeNode cp) {
        // Only PIPE-type nodes are handled; each next node takes a copy of this node's output
        // field names and types as its inputs.
        if (cp.getNodeType() == Node.PIPE) {

            Vector nextNodes = cp.getNextNode();

            for (int i = 0; i < nextNodes.size(); i++) {
                PipeNode nextNode = (PipeNode) nextNodes.get(i);
                nextNode.setInFieldsType(cp.getOutFieldsType());
                nextNode.setInFields(cp.getOutFields());
            }
        }
    }

    /**
     * Opens the dialog without a node for a preview; closing the window exits the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                HashMemberCheckDialog dialog = new HashMemberCheckDialog(new javax.swing.JFrame(), true);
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

    /**
     * Index checking runs only when a file reference is given: each comma-separated piece must
     * parse as an int, so "1,2,3" passes, while "1,a" or an empty parameter fail. With a blank
     * reference any text is accepted. On failure an error box is shown, false keeps the dialog
     * open, and the parameter is not stored.
     */
    final boolean validateIndexes() {
        try {

            if (!fileRefField.getText().trim().equals("")) {
                String[] indexes = parameterField.getText().trim().split(",");
                for (int j = 0; j < indexes.length; j++) {
                    int number = Integer.parseInt(indexes[j]);
                }
            }
            node.setParameter(parameterField.getText().trim());
            return true;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Indexes are not valid.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Exact match after trimming both sides; "b" is found in "a, b ,c", but "B" is not.
     */
    private static boolean containsField(String findField, String fieldNames) {
        boolean found = false;

        String[] fields = fieldNames.split(",");
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].trim().equals(findField.trim())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns true only if every next node's expected input equals this node's current output; the
     * first difference found returns false.
     */
    public boolean matchOF_IF(PipeNode cp) {
        Vector nextNodes = cp.getNextNode();
        //special case for Group, Every, buffer chain
        if (cp.getNodeType() == Node.GROUPBY) {
            GroupByNode g = (GroupByNode) cp;
            if (nextNodes.size() > 0) {
                PipeNode firstNextNode = (PipeNode) nextNodes.get(0);
                if (firstNextNode.getNodeType() == Node.EVERY) {
                    EveryNode eNode = (EveryNode) firstNextNode;
                    if (!g.getGroupFields().equals(eNode.getGroupFields())) {
                        return false;
                    }
                    if (!g.getSortFields().equals(eNode.getSortFields())) {
                        return false;
                    }
                } else if (firstNextNode.getNodeType() == Node.BUFFER) {
                    BufferNode b = (BufferNode) firstNextNode;
                    if (!g.getGroupFields().equals(b.getGroupFields())) {
                        return false;
                    }
                    if (!g.getSortFields().equals(b.getSortFields())) {
                        return false;
                    }
                }

            }
        }
        String[] newFields;
        String[] newFieldsType;

        String[] nextFields;
        String[] nextFieldsType;

        newFields = cp.getOutFields().split(",");
        newFieldsType = cp.getOutFieldsType().split(",");

        for (int i = 0; i < nextNodes.size(); i++) {
            PipeNode nextNode = (PipeNode) nextNodes.get(i);

            // A CoGroup keeps per-source input fields keyed by the source ID; a missing entry
            // counts as a match, and a present one must equal the output string exactly.
            if (nextNode.getNodeType() == Node.COGROUP) {
                CoGroupNode coGroup = (CoGroupNode) nextNode;
                String inputFields = (String) coGroup.getMapInputField().get(cp.getID());
                if (inputFields != null) {
                    if (!inputFields.equals(cp.getOutFields())) {
                        return false;
                    }
                }
            } else {

                // Other nodes are compared name by name and type by type with no trimming, so
                // "a,b" and "a, b" count as different.
                nextFields = nextNode.getInFields().split(",");
                nextFieldsType = nextNode.getInFieldsType().split(",");
                if (newFieldsType.length != nextFieldsType.length) {
                    return false;
                }
                for (int j = 0; j < newFieldsType.length; j++) {
                    if (!newFieldsType[j].equals(nextFieldsType[j])) {
                        return false;
                    }
                }
                if (newFields.length != nextFields.length) {
                    return false;
                }
                for (int j = 0; j < newFields.length; j++) {
                    if (!newFields[j].equals(nextFields[j])) {
                        return false;
                    }
                }


            }

        }
        return true;

    }

    // the model which implements the javax.swing.table.TableModel
    class MyTableModel extends AbstractTableModel {

        private Vector rows;
        private JTextField selectedFieldsField;
        private String[] columnNames = {"#", "Field", "Selected"};

        public MyTableModel(Vector arows, JTextField aselectedFieldsField) {
            rows = arows;
            selectedFieldsField = aselectedFieldsField;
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
            Vector tempRow = (Vector) rows.get(row);
            return tempRow.get(col);
        }

        public Class getColumnClass(int col) {
            // The class is taken from row 0 so that the Boolean column renders as a checkbox.
            return getValueAt(0, col).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            // Only the Selected column, index 2, can be edited.
            if (col < 2) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * The field name sits in the column just left of the checkbox. A change from unticked to
         * ticked appends the name to the text, with no leading comma when the text is empty; in
         * every other case removeField is called. The new value is then stored and the cell
         * repainted.
         */
        public void setValueAt(Object value, int row, int col) {
            Vector row1 = (Vector) rows.get(row);
            Boolean b = (Boolean) row1.get(col);
            String field = (String) row1.get(col - 1);
            if (!b && (Boolean) value) {
                if (selectedFieldsField.getText().trim().equals("")) {
                    selectedFieldsField.setText(field);
                } else {
                    String fields = selectedFieldsField.getText().trim();
                    selectedFieldsField.setText(fields + "," + field);
                }
            } else {
                removeField(field);
            }

            row1.set(col, value);
            fireTableCellUpdated(row, col);
        }

        public Vector getData() {
            // Returns the live row vector, not a copy, so changes made by a caller affect the
            // table.
            return rows;
        }

        private void removeField(String field) {

            // This rebuilds the comma list without every entry equal to the field, after trimming.
            // If the field was not in the list, the text is kept as it is. For example, "a,b"
            // without "c" stays "a,b", while "a,b" without "a" becomes "b".
            String fields = selectedFieldsField.getText().trim();
            String[] ffs = fields.split(",");
            fields = "";
            boolean isRemoved = false;
            for (int i = 0; i < ffs.length; i++) {
                if (!ffs[i].trim().equals(field.trim())) {
                    if (fields.equals("")) {
                        fields = ffs[i];
                    } else {
                        fields = fields + "," + ffs[i];
                    }
                } else {
                    isRemoved = true;
                }
            }
            if (!isRemoved) {
                return;
            }

            selectedFieldsField.setText(fields);
        }
    }
}
