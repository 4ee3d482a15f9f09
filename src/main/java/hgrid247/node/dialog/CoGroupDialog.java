/*
 * Provides a modal Swing dialog for editing the grouping and join settings of a CoGroupNode. The
 * constructor copies the node's values into text fields, mostly hidden or read-only. It then
 * builds one checkbox table per previous pipe, listing that pipe's output fields and marking those
 * already in its group. While filling the tables it rebuilds the declared-field list, adding
 * numeric suffixes to repeated names. On OK, the checked fields are gathered into the left and
 * right group text (two pipes) or a ';'-separated group list (more pipes), then written back to
 * the node. The per-pipe arrays and group strings are shared between the constructor,
 * setGroupFields and cmdOKditekan, so the constructor must allocate them before those run.
 */
package hgrid247.node.dialog;

import hgrid247.node.CoGroupNode;
import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class CoGroupDialog
extends JDialog {

    /**
     * Builds only the generated widgets; node, groupTables and the per-pipe arrays stay null, so
     * setGroupFields and setCommonFields return at once.
     */
    public CoGroupDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private CoGroupNode node;
    /**
     * Set to true by cmdOKditekan and false by either cancel handler, so a caller can read it
     * after the modal dialog closes; closing the window directly leaves it unchanged.
     */
    public boolean okPressed = false;
    /**
     * One table per previous pipe, in the same order as node.getPrevNode(); null when the node has
     * no previous pipes.
     */
    private JTable[] groupTables;
    /**
     * Comma-separated output fields of each previous pipe, indexed like groupTables; read by
     * setCommonFields.
     */
    private String outFieldsPerPipe[];
    /**
     * Group fields to pre-check in each pipe's table, filled by generateGroupedFields; slots with
     * no matching text stay null.
     */
    private String groupedFieldNames[];
    /**
     * Comma list of field names found in both pipes, ignoring case; only computed when there are
     * exactly two pipes.
     */
    private String commonFields = "";


    /**
     * Works in one of two modes. When the left group text is blank, it checks the ';'-separated
     * list of the multi-pipe group field instead; for example "a,b;c,d;e" gives counts 2, 2, 1 and
     * shows the message. When the left group text is filled, it compares the left and right comma
     * counts. It only shows a message and never stops the caller, so cmdOKditekan goes on to save
     * either way.
     */
    public void checkGroupSize() {

        String sms = "All Cogroup field must be same size";
        if (leftGroupFieldsField.getText().trim().equals("")) {

            if (groupFieldsField.getText().trim().equals("")) {
                return;
            }
            //multi pipe
            String listGroups[] = groupFieldsField.getText().trim().split(";");
            @SuppressWarnings("LocalVariableHidesLocalVariable")
            boolean same = true;
            @SuppressWarnings("LocalVariableHidesLocalVariable")
            int lastLength = -1;
            for (int i = 0; i < listGroups.length; i++) {
                String singleGroups[] = listGroups[i].split(",");
                @SuppressWarnings("LocalVariableHidesLocalVariable")
                int length = singleGroups.length;
                // The first group's count becomes the reference that every later group is compared
                // against.
                if (lastLength == -1) {
                    lastLength = length;
                    continue;
                }
                if (lastLength != length) {
                    same = false;
                }
            }
            if (!same) {
                JOptionPane.showMessageDialog(
                        null,
                        sms,
                        "Infomasi", JOptionPane.INFORMATION_MESSAGE
                );
            }
            return;


        }
        // Neither side is trimmed before splitting, and an empty right text still splits into one
        // empty item, so "a" against "" counts as equal sizes.
        @SuppressWarnings("LocalVariableHidesLocalVariable")
        String listGroups[] = leftGroupFieldsField.getText().split(",");
        @SuppressWarnings("LocalVariableHidesLocalVariable")
        String rightGroups[] = rightGroupFieldsField.getText().split(",");
        if (listGroups.length != rightGroups.length) {
            JOptionPane.showMessageDialog(
                    null,
                    sms,
                    "Infomasi", JOptionPane.INFORMATION_MESSAGE
            );
        }


    }

    public String getDeclaredField() {
        return declaredFieldsField.getText();
    }

    public String getGroupField() {
        return groupFieldsField.getText();
    }
    /**
     * Group of the first table, filled by setGroupFields only when there are at most two tables.
     */
    String leftGroupFields = "";

    /**
     * Always empty; cmdOKditekan stores it on the node as the group name.
     */
    public String getGroupName() {
        return "";
    }

    public String getInstanceName() {
        return instanceNameField.getText();
    }

    /**
     * The combo is editable, so this can return text the user typed as well as one of the listed
     * joiners.
     */
    public String getJoiner() {
        return (String)joinerCombo.getSelectedItem();
    }

    public String getLeftPipe() {
        return leftPipeField.getText();
    }

    public String getLeftPipeGroupField() {
        return leftGroupFieldsField.getText();
    }

    /**
     * Always empty; cmdOKditekan stores it as the node's self-join count.
     */
    public String getNumSelfJoin() {
        return "";
    }

    public String getRightPipe() {
        return rightPipeField.getText();
    }

    public String getRightPipeGroupField() {
        return rightGroupFieldsField.getText();
    }

    /**
     * Always empty; cmdOKditekan stores this on the node rather than the commonFields computed by
     * setCommonFields.
     */
    public String getCommonField() {
        return "";
    }

    /**
     * Construct the Node output fields etc
     * @param node
     */
    public void constructNode(CoGroupNode node) {
        // Builds default grouping from the previous pipes' full output lists; with no previous
        // pipes nothing is set.
        String out="";
        Vector prevPipes = node.getPrevNode();
        int size = prevPipes.size();
        // With more than two pipes, each pipe's whole output list becomes its group, each followed
        // by ';'. For example, pipes giving "a,b", "c" and "d" produce "a,b;c;d;".
        if (size > 2) {

            node.constructPrevPipe();
            int posRight = 0 ;
            int totalPrevPipe = size;

            String groupField = "";

            for (int i = 0; i < totalPrevPipe; i++) {
                PipeNode pipe = (PipeNode) prevPipes.get(i);

                // posRight is increased once per pass, so it is always i + 1 at this test.
                if (i < ++posRight) {
                    groupField += pipe.getOutFields() + ";";
                    out += pipe.getOutFields() + ",";
                } else {
                    groupField += pipe.getOutFields();
                    out += pipe.getOutFields();
                }

            }
            node.setGroupFields(groupField);
            return;

        }

        // A single pipe only collects its fields here; nothing is written to the node.
        if (size == 1) {
            PipeNode pipe = (PipeNode) prevPipes.get(0);
            out += ""+pipe.getOutFields();

        } else if (size == 2) {
            PipeNode pipeLeft = (PipeNode) prevPipes.get(0);
            PipeNode pipeRight = (PipeNode) prevPipes.get(1);

            node.setLhs(pipeLeft.getName());
            node.setLhsGroupFields(pipeLeft.getOutFields());

            node.setRhs(pipeRight.getName());
            node.setRhsGroupFields(pipeRight.getOutFields());

            out +=  pipeLeft.getOutFields();
            out +=  "," + pipeRight.getOutFields();
            node.setOutFields(out);
        }


    }
    /**
     * Collects the selected group fields of every table; with more than
     * two pipes they are joined with ';'
     */
    public void setGroupFields() {
        // Nothing to read when the node had no previous pipes.
        if (groupTables == null) {
            return;
        }
        // For more than two tables, each table's checked fields are joined with ';' in table
        // order. While the result is still empty, an empty selection adds no ';', so tables "",
        // "c" and "d" give "c;d", but "a", "" and "c" give "a;;c".
        if (groupTables.length > 2) {

            String groupFields = "";
            for (int i = 0; i < groupTables.length; i++) {
                @SuppressWarnings("LocalVariableHidesLocalVariable")
                MyTableModel model = (MyTableModel) groupTables[i].getModel();
                String strGroup = model.getGroupFields();
                if (groupFields.equals("")) {
                    groupFields = strGroup.trim();
                } else {
                    groupFields += ";" + strGroup.trim();
                }
            }
            allGroupFields = groupFields;

            return;
        }

        // With one or two tables, the first table fills the left group and the second fills the
        // right; with only one table the right group keeps its earlier value.
        for (int i = 0; i < groupTables.length; i++) {
            MyTableModel model = (MyTableModel) groupTables[i].getModel();
            String group = model.getGroupFields();
            if (i==0){
                leftGroupFields = group;
            } else {
                rightGroupFields = group;
            }
        }

        //this is used for multiple pipe;
        allGroupFields = "";

    }
    String rightGroupFields="";
    String allGroupFields = "";

    /**
     * Needs outFieldsPerPipe filled first; the constructor does this just before calling it.
     */
    public void setCommonFields() {
        if (groupTables == null) {
            return;
        }

        // Keeps, in left-pipe order, each left field that matches any right field ignoring case
        // but not spaces. For example, "id,name" against "ID,age" gives "id". A field repeated on
        // the left is added again for each repeat.
        if (groupTables.length == 2) {
            @SuppressWarnings("LocalVariableHidesLocalVariable")
            String out = "" ;
            String strLhs = outFieldsPerPipe[0];
            String lhs[] = strLhs.split(",");
            String rhs[] = outFieldsPerPipe[1].split(",");
            for (int i = 0; i < lhs.length; i++) {
                String left = lhs[i];
                boolean fnd = false;
                for (int j = 0; j < rhs.length; j++) {
                    if (left.equalsIgnoreCase(rhs[j])) {
                        fnd = true;
                        break;
                    }
                }
                if (fnd) {
                    out =  appendField(out,left);
                }
            }

            commonFields = out;
            commonFields.equals("");

        }

    }
    /**
     * Appends one field name to the running declared list and mirrors the list into its text
     * field. A name that clashes gets "_" plus a count, checked against the growing name. For
     * example, with "id,name" adding "id" matches "id" and becomes "id_1". With "id,name,id_1"
     * adding "id" first becomes "id_1", then matches "id_1" and becomes "id_1_2".
     */
    public void setDeclaredFields(String field) {
        String splitDec[] = declaredFieldsValue.split(",");
        String out = field;
        int count = 0;
        for (int i = 0; i < splitDec.length; i++) {
            if (splitDec[i].equalsIgnoreCase(out)) {
                count++;
                out += "_" + count;
            }
        }


        declaredFieldsValue = appendField(declaredFieldsValue,out);
        declaredFieldsField.setText(declaredFieldsValue);

    }
    /**
     * Starts empty in every dialog, so the constructor rebuilds the declared list from the pipes'
     * fields instead of the node's stored value.
     */
    private String declaredFieldsValue = "";

    /**
     * Joins with a comma, but returns the new name alone when the list is empty, so the list never
     * starts with a comma.
     */
    private static String appendField(String fields,String newOne){
        @SuppressWarnings("LocalVariableHidesLocalVariable")
        String out;
        if (fields.equals("")){
            out = newOne;
            return out;
        }

        out = fields+","+newOne;
        return out;
        
    }

    /**
     * Fills the group field selection of each previous pipe,
     * left and right for two pipes, else from the group fields text
     * @param size number of previous pipes
     */
    public void generateGroupedFields(int size) {
        // With two pipes, slots are matched by pipe name, not position. The pipe named like
        // leftPipeField fills slot 0 from the left group text, and any other pipe fills slot 1
        // from the right group text. Needs node and groupedFieldNames set, which the constructor
        // does before the call.
        if (size == 2) {
            Vector prevPipes = node.getPrevNode();
            for (int i = 0; i < prevPipes.size(); i++) {
                PipeNode pipe = (PipeNode) prevPipes.get(i);
                String name = pipe.getName();
                if (name.equals(leftPipeField.getText())) {

                    groupedFieldNames[0] = leftGroupFieldsField.getText();
                } else {
                    groupedFieldNames[1] = rightGroupFieldsField.getText();
                }


            }
            return;
        }
        if (groupFieldsField.getText().equals("")) {
            return;
        }
        // '|' is accepted as a group separator as well as ';'. For example, "a,b|c" gives slots
        // "a,b" and "c"; slots past the last group keep null.
        String groupFields = groupFieldsField.getText();
        groupFields = groupFields.replace("|", ";");
        String listG[] = groupFields.split(";");
        for (int i = 0; i < groupedFieldNames.length; i++) {
            if (i <= listG.length - 1) {
                groupedFieldNames[i] = listG[i];
            }
        }

    }

    /**
     * Compares each trimmed comma item with the trimmed name, ignoring case; a null list means no
     * group was given, so nothing is checked.
     */
    public Boolean fieldExists(String inFields, String lhs) {
        boolean exists=false;
        if (inFields == null) {
            return false;
        }
        String x[] = inFields.split(",");
        for (int i = 0; i < x.length; i++) {
            if (x[i].trim().equalsIgnoreCase(lhs.trim())){
                exists = true;
            }

        }
        // Returned boxed because it is stored directly as a table row's third cell, which
        // getColumnClass reports as Boolean.
        return new Boolean(exists);

    }

    /**
     * Creates new form CoGroupDialog
     */
    public CoGroupDialog(java.awt.Frame parent, boolean modal, final CoGroupNode node) {
        super(parent, modal);
        initComponents();
        this.node = node;
        // Total width of the table panes: each table adds 250 wide plus 15 spacing.
        int panesWidth = 0;
        int diffLeft = 250 + 15;

        // These hidden fields still carry the node's values back through the getters when OK is
        // pressed.
        instanceNameField.setVisible(false);
        leftPipeField.setVisible(false);
        rightPipeField.setVisible(false);
        declaredFieldsField.setText(node.getDeclaredFields());
        groupFieldsField.setText(node.getGroupFields());
        instanceNameField.setText(node.getName());
        joinerCombo.setSelectedItem(node.getJoiner());

        leftPipeField.setText(node.getLhs());
        leftGroupFieldsField.setText(node.getLhsGroupFields());
        rightPipeField.setText(node.getRhs());
        rightGroupFieldsField.setText(node.getRhsGroupFields());
        groupFieldsField.requestFocus();

        setTitle("Join Properties (" + node.getLabel().getText() + ")");
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();


        // Centres a 570 by 515 dialog on the screen.
        this.setBounds((dimension.width - 570) / 2, (dimension.height - 515) / 2, 570, 515);

        //permit only top level instance can be change

        Vector prevPipes = node.getPrevNode();
        Vector nextPipes = node.getNextNode();
        // The instance name may be edited only when the node has no following nodes.
        if (nextPipes.size() > 0) {
            instanceNameField.setEditable(false);
        } else {
            instanceNameField.setEditable(true);
        }
        //Create TableModel;
        int size = prevPipes.size();
        // With no previous pipes, no tables are built and groupTables stays null.
        if (size > 0) {
            JScrollPane tables[] = new JScrollPane[size];
            groupTables = new JTable[size];
            groupedFieldNames = new String[size];
            outFieldsPerPipe = new String[size];

            // Runs before the tables are built so each table knows which fields to pre-check.
            generateGroupedFields(size);
            for (int i = 0; i < size; i++) {
                PipeNode pipe = (PipeNode) prevPipes.get(i);
                outFieldsPerPipe[i] = pipe.getOutFields();

            }
            //set Common fields
            setCommonFields();
            for (int i = 0; i < size; i++) {
                //selected group for this pipe
                String selectedItem = groupedFieldNames[i];
                final JScrollPane tableScroll = new JScrollPane();
                tables[i] = tableScroll;
                groupPanel.add(tableScroll);

                // Tables sit side by side 255 apart, e.g. the third one starts at x = 520.
                tableScroll.setBounds(10 + i * 255, 15, 250, 210);
                panesWidth += diffLeft;
                tableScroll.setVisible(true);
                PipeNode pipe = (PipeNode) prevPipes.get(i);

                // For two pipes the pre-selection is chosen by name, so the right group still
                // reaches the right pipe when it is at index 0.
                if (size == 2) {
                    String pipeName = pipe.getName();
                    if (pipeName.equals(leftPipeField.getText())) {
                        selectedItem = groupedFieldNames[0];
                    } else {
                        selectedItem = groupedFieldNames[1];
                    }

                }

                String strVariables = pipe.getOutFields();

                // Each row holds the field's position, its trimmed name and whether it is in the
                // pipe's group; the model relies on this column order.
                String filds[] = strVariables.split(",");
                Vector rows = new Vector();
                for (int j = 0; j < filds.length; j++) {
                    Vector rowRowData = new Vector();
                    rowRowData.add(new Integer(j));
                    rowRowData.add(filds[j].trim());
                    // Every field of every pipe is added to the declared list, so a name shared by
                    // two pipes gets a suffix on its second appearance.
                    setDeclaredFields(filds[j].trim());
                    Boolean fnd = fieldExists(selectedItem, filds[j].trim());
                    rowRowData.add(fnd);
                    rows.add(rowRowData);

                }

                // The pre-selected group also becomes the model's reference list for refusing a
                // clashing check.
                MyTableModel tmodel = new MyTableModel(CoGroupDialog.this, rows,selectedItem);
                JTable table = new JTable();
                table.setModel(tmodel);
                TableColumnModel tcm = table.getColumnModel();
                tcm.getColumn(0).setPreferredWidth(4);
                tcm.getColumn(1).setPreferredWidth(120);
                tcm.getColumn(2).setPreferredWidth(30);
                groupTables[i] = table;


                table.setVisible(true);
                tableScroll.setViewportView(table);
                tableScroll.setVisible(true);
                Border lineBorder = BorderFactory.createLineBorder(new Color(0, 0, 0));
                Border titleBorder = BorderFactory.createTitledBorder(lineBorder, pipe.getLabel().getText());
                tableScroll.setBorder(titleBorder);
            }

            // With more than two pipes, an empty joiner defaults to InnerJoin.
            if (size > 2) {
                String name = (String) joinerCombo.getSelectedItem();
                if (name.equals("")){
                    joinerCombo.setSelectedItem("InnerJoin");
                }
            }

            groupScrollPane.setViewportView(groupPanel);
            groupScrollPane.setAutoscrolls(true);
            Point location = groupScrollPane.getLocation();
            int height = groupScrollPane.getHeight();
            // Widens the outer scroll pane to fit all tables, e.g. 3 pipes give 795.
            groupScrollPane.setBounds(location.x, location.y, panesWidth, height);
        }
        // Loads the left and right groups from the pre-checked tables so OK without changes keeps
        // them.
        setGroupFields();
        // When the rebuilt declared list differs in length from the node's text, it replaces the
        // field and is stored on the node at once, before OK. Only lengths are compared, so "a,b"
        // against "c,d" is left as is.
        if (declaredFieldsField.getText().trim().length() != declaredFieldsValue.trim().length()) {
            declaredFieldsField.setText(declaredFieldsValue);
            node.setDeclaredFields(declaredFieldsValue);
            node.setOutFields(declaredFieldsValue);

        }

        leftGroupFieldsField.getText().trim().equals("");
        rightGroupFieldsField.getText().trim().equals("");

    }

    /**
     * Table model over rows of [Integer position, String name, Boolean checked]; only the checkbox
     * column can change.
     */
    static class MyTableModel extends AbstractTableModel {

        private String[] columnNames = {"Sel",
            "Variable Name",
            "Group"};
        private Vector data;

        CoGroupDialog dialog;

        MyTableModel(CoGroupDialog dialog, Vector data,String groupFields) {
            super();
            this.dialog = dialog;

            this.data = data;

            // The selected and nonSelected vectors are declared below but already exist here,
            // because field initializers run before the constructor body.
            for (int i = 0; i < this.data.size(); i++) {
                Vector single = (Vector) this.data.get(i);
                String name = (String)single.get(1);
                Boolean status = (Boolean)single.get(2);

                if (status == true){
                    selected.add(name);

                } else {
                    nonSelected.add(name);
                }


            }
            // A null group gives an empty reference list, so setValueAt then never refuses a
            // check.
            if (groupFields == null) {
                this.groupFieldsNames = new String[0];
            } else {
                this.groupFieldsNames = groupFields.split(",");
            }

        }
        private Vector selected = new Vector();
        private Vector nonSelected = new Vector();

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            if (data == null) {
                return 0;
            }

            return data.size();
        }

        @Override
        public String getColumnName(final int col) {
            return columnNames[col];
        }

        public Object getValueAt(final int row, final int col) {
            Vector single = (Vector) data.get(row);
            return single.get(col);

        }

        /**
         * Column 2 is Boolean so JTable draws a checkbox. Other columns take the class of row 0,
         * which always exists since splitting a string gives at least one item.
         */
        @Override
        public Class getColumnClass(final int c) {
            if (c==2){
                return Boolean.class;
            } else {
                return getValueAt(0, c).getClass();
            }
        }

        @Override
        public boolean isCellEditable(final int row, final int col) {
            if (col == 2) {
                return true;
            }
            return false;
        }
        /**
         * Unchecking always succeeds. Checking is refused when an already-checked row at the same
         * or a lower position has a reference group name equal to this row's name. For example,
         * with reference ["name","id"] and row 0 "id" checked, checking row 1 "name" finds
         * reference[0] = "name" and stays unchecked. Positions beyond the reference list are
         * ignored. Every call refreshes the whole table, even for other columns.
         */
        @Override
        public void setValueAt(final Object value, final int row,
                final int col) {
            if (col == 2) {
                //that is the boolean
                Vector single = (Vector) data.get(row);
                int index = (Integer)single.get(0);
                String selectedField = (String)single.get(1);
                if (((Boolean) value).booleanValue()) {
                    boolean exists = false;
                    for (int i = 0; i < data.size(); i++) {
                        if (i == row) {
                            continue;
                        }
                        Vector single2 = (Vector) data.get(i);
                        boolean status = ((Boolean) single2.get(2)).booleanValue();
                        if (status == false) {
                            continue;
                        }
                        int index2 = (Integer)single2.get(0);

                        if (index < index2 || index2 >= groupFieldsNames.length) {
                            continue;
                        }

                        String prevField = groupFieldsNames[index2];
                        if (prevField.trim().equalsIgnoreCase(selectedField.trim())) {
                            exists = true;
                            break;
                        }
                    }

                    if (!exists) {
                        Vector single3 = (Vector) data.get(row);
                        single3.set(col, new Boolean(true));
                    } else {
                        Vector single3 = (Vector) data.get(row);
                        single3.set(col, new Boolean(false));
                    }
                } else {
                    Vector single3 = (Vector) data.get(row);
                    single3.set(col, new Boolean(false));
                }
            }
            fireTableDataChanged();
        }

        /**
         * Returns two parallel vectors: the checked names and their positions. Both are ordered by
         * position.
         */
        private Vector getSelectedDataAndIndex() {
            // Places checked names into an array by their stored position, then reads it in order,
            // so the result is sorted by position. Positions at or past the row count are dropped.
            Vector out = new Vector();
            Vector selectedStr = new Vector();
            Vector index = new Vector();
            //selectedStr disesuaikan dgn groupFieldsName
            String ss[] = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                Vector single = (Vector) data.get(i);
                boolean status = ((Boolean) single.get(2)).booleanValue();
                if (status == false) {
                    continue;
                }
                int theIndex = ((Integer) single.get(0)).intValue();
                String strLine = ((String) single.get(1));
                if (theIndex < ss.length) {
                    ss[theIndex] = strLine.trim();
                }

            }

            for (int i = 0; i < ss.length; i++) {
                if (ss[i] == null) {
                    continue;
                }
                selectedStr.add(ss[i].trim());
                index.add(new Integer(i));

            }

            out.add(selectedStr);
            out.add(index);

            return out;
        }

        /**
         * Get the group Fields of this table models;
         * @return
         */
        public String getGroupFields() {
            String out = "";
            Vector selectedDataAndIndex = getSelectedDataAndIndex();
            Vector seled = (Vector) selectedDataAndIndex.get(0);
            for (int i = 0; i < seled.size(); i++) {
                String str = (String) seled.get(i);
                if (out.equals("")) {
                    out = str.trim();
                } else {
                    out = out + "," + str.trim();
                }

            }

            selectedFieldNames = out;
            selectedFieldPositionNames = (Vector) selectedDataAndIndex.get(1);
            return selectedFieldNames;
        }

        /**
         * get only the group Field selected
         * @return
         */
        public String getSelectedGroup() {
            // Recomputes the cache first, so the result reflects the current checkboxes.
            getGroupFields();
            return getSelectedGroupFields();
        }
        /**
         * Positions of the names last returned by getGroupFields, parallel to them.
         */
        Vector selectedFieldPositionNames = new Vector();
        String selectedFieldNames = "";
        /**
         * Pre-selected group split by ',' and used only by setValueAt.
         */
        private String[] groupFieldsNames;

        /**
         * Returns the value cached by the last getGroupFields call, or "" before any call.
         */
        public String getSelectedGroupFields() {
            return selectedFieldNames;
        }

        public Vector getSelectedFieldsNamePositions() {
            return selectedFieldPositionNames;
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        instanceNameField = new javax.swing.JTextField();
        leftPipeField = new javax.swing.JTextField();
        rightPipeField = new javax.swing.JTextField();
        leftGroupFieldsField = new javax.swing.JTextField();
        rightGroupFieldsField = new javax.swing.JTextField();
        leftGroupLabel = new javax.swing.JLabel();
        rightGroupLabel = new javax.swing.JLabel();
        leftGroupColon = new javax.swing.JLabel();
        groupFieldsColon = new javax.swing.JLabel();
        joinerCombo = new javax.swing.JComboBox();
        joinerLabel = new javax.swing.JLabel();
        rightGroupColon = new javax.swing.JLabel();
        declaredFieldsField = new javax.swing.JTextField();
        declaredfieldsflabel = new javax.swing.JLabel();
        joinerColon = new javax.swing.JLabel();
        groupFieldsField = new javax.swing.JTextField();
        declaredFieldsColon = new javax.swing.JLabel();
        groupFieldsLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        groupScrollPane = new javax.swing.JScrollPane();
        groupPanel = new javax.swing.JPanel();

        // Closing by the window frame only disposes; okPressed is not changed and the node is not
        // updated.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);

        instanceNameField.setEditable(false);
        instanceNameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                instanceNameFieldFocusLost(evt);
            }
        });
        getContentPane().add(instanceNameField);
        instanceNameField.setBounds(0, 0, 6, 20);

        leftPipeField.setEditable(false);
        getContentPane().add(leftPipeField);
        leftPipeField.setBounds(0, 0, 10, 20);

        rightPipeField.setEditable(false);
        getContentPane().add(rightPipeField);
        rightPipeField.setBounds(0, 0, 10, 20);

        // The group and declared text fields are read-only; their values change only through code
        // or the double-click dialogs.
        leftGroupFieldsField.setEditable(false);
        getContentPane().add(leftGroupFieldsField);
        leftGroupFieldsField.setBounds(140, 40, 390, 20);

        rightGroupFieldsField.setEditable(false);
        getContentPane().add(rightGroupFieldsField);
        rightGroupFieldsField.setBounds(140, 70, 390, 20);

        leftGroupLabel.setText("Left Group Fields");
        getContentPane().add(leftGroupLabel);
        leftGroupLabel.setBounds(10, 40, 120, 14);

        rightGroupLabel.setText("Right Group Fields");
        getContentPane().add(rightGroupLabel);
        rightGroupLabel.setBounds(10, 70, 110, 14);

        leftGroupColon.setText(":");
        getContentPane().add(leftGroupColon);
        leftGroupColon.setBounds(130, 40, 10, 14);

        groupFieldsColon.setText(":");
        getContentPane().add(groupFieldsColon);
        groupFieldsColon.setBounds(130, 130, 10, 14);

        joinerCombo.setEditable(true);
        joinerCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {  "InnerJoin", "LeftJoin", "MixedJoin", "OuterJoin", "RightJoin"}));
        joinerCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // choosing a joiner needs no immediate action
            }
        });
        getContentPane().add(joinerCombo);
        joinerCombo.setBounds(140, 10, 190, 20);

        joinerLabel.setText("Joiner");
        getContentPane().add(joinerLabel);
        joinerLabel.setBounds(10, 10, 60, 14);

        rightGroupColon.setText(":");
        getContentPane().add(rightGroupColon);
        rightGroupColon.setBounds(130, 70, 10, 14);

        declaredFieldsField.setEditable(false);
        // A double click opens DialogField with the text field itself, while the group field's
        // dialog below gets only a copy of its text.
        declaredFieldsField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                declaredFieldsFieldMouseClicked(evt);
            }
        });
        getContentPane().add(declaredFieldsField);
        declaredFieldsField.setBounds(140, 100, 390, 20);

        declaredfieldsflabel.setText("Declared Fields");
        getContentPane().add(declaredfieldsflabel);
        declaredfieldsflabel.setBounds(10, 100, 100, 14);

        joinerColon.setText(":");
        getContentPane().add(joinerColon);
        joinerColon.setBounds(130, 10, 10, 14);

        groupFieldsField.setEditable(false);
        groupFieldsField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                groupFieldsFieldMouseClicked(evt);
            }
        });
        getContentPane().add(groupFieldsField);
        groupFieldsField.setBounds(140, 130, 390, 20);

        declaredFieldsColon.setText(":");
        getContentPane().add(declaredFieldsColon);
        declaredFieldsColon.setBounds(130, 100, 10, 14);

        groupFieldsLabel.setText("Group Fields");
        getContentPane().add(groupFieldsLabel);
        groupFieldsLabel.setBounds(10, 130, 90, 14);

        okButton.setText("OK");
        // A mouse click on the button fires both this listener and the action listener, so the
        // handler runs once for each.
        okButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                okButtonMouseClicked(evt);
            }
        });
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        getContentPane().add(okButton);
        okButton.setBounds(370, 450, 70, 23);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cancelButtonMouseClicked(evt);
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        getContentPane().add(cancelButton);
        cancelButton.setBounds(150, 450, 80, 23);

        groupPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Group Fields"));
        groupPanel.setAutoscrolls(true);

        javax.swing.GroupLayout groupPanelLayout = new javax.swing.GroupLayout(groupPanel);
        groupPanel.setLayout(groupPanelLayout);
        groupPanelLayout.setHorizontalGroup(
            groupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 575, Short.MAX_VALUE)
        );
        groupPanelLayout.setVerticalGroup(
            groupPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 224, Short.MAX_VALUE)
        );

        groupScrollPane.setViewportView(groupPanel);

        getContentPane().add(groupScrollPane);
        // Starting bounds only; the constructor widens the pane to fit the tables.
        groupScrollPane.setBounds(0, 170, 540, 270);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    private void instanceNameFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_instanceNameFieldFocusLost
        // When Helper.isValidVariable rejects the trimmed name, only a message is shown; the name
        // is kept.
        if(!Helper.isValidVariable(instanceNameField.getText().trim()))
        {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
}//GEN-LAST:event_instanceNameFieldFocusLost

    private void declaredFieldsFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_declaredFieldsFieldMouseClicked
        if (evt.getClickCount() == 2) {
            DialogField df = new DialogField(null, true, declaredFieldsField, "Declared Field");
            df.setVisible(true);
        }

    }//GEN-LAST:event_declaredFieldsFieldMouseClicked

    private void groupFieldsFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_groupFieldsFieldMouseClicked
        if (evt.getClickCount() == 2) {
            ViewFieldDialog vfd = new ViewFieldDialog(null, true, groupFieldsField.getText(), "Group Field");
            vfd.setVisible(true);
        }
    }//GEN-LAST:event_groupFieldsFieldMouseClicked

    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_okButtonMouseClicked
        cmdOKditekan();


    }//GEN-LAST:event_okButtonMouseClicked

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        cmdOKditekan();

    }//GEN-LAST:event_okButtonActionPerformed
    /**
     * close the gui and store the values into the node
     */
    public void cmdOKditekan() {
        // Table selections must be copied into the group text fields first, because the node
        // setters below read those fields.
        okPressed = true;
        setGroupFields();
        if (groupTables != null && groupTables.length > 2) {
            groupFieldsField.setText(allGroupFields);
        } else if (groupTables != null && groupTables.length == 2) {
            leftGroupFieldsField.setText(leftGroupFields);
            rightGroupFieldsField.setText(rightGroupFields);
        }
        // Only informs; saving continues even when the sizes differ.
        checkGroupSize();
        // Disposing the window does not stop this method, so the node is still updated below.
        dispose();

        node.setName(getInstanceName());
        node.setGroupName(getGroupName());
        node.setDeclaredFields(getDeclaredField());
        // Output fields become the declared names; getFieldTypes sets them again from the same
        // text.
        node.setOutFields(getDeclaredField());
        node.setGroupFields(getGroupField());
        node.setJoiner(getJoiner());

        node.setLhs(getLeftPipe());
        node.setLhsGroupFields(getLeftPipeGroupField());
        Helper.debug(this.getClass(),"left Group :" +node.getLhsGroupFields());
        node.setRhs(getRightPipe());
        node.setRhsGroupFields(getRightPipeGroupField());
        Helper.debug(this.getClass(),"right Group :" +node.getRhsGroupFields());
        node.setNumSelfJoins(getNumSelfJoin());
        node.setCommonField(getCommonField());
        // Runs after every node field is set, so the following nodes see the new values.
        Helper.setPrevPipeOfNextPipe(node);
        getFieldTypes();
    }

    /**
     * Builds the output type list by joining each previous pipe's types in pipe order. The
     * constructor walks the pipes in that same order to build the declared names, so names and
     * types line up while the declared text is unedited.
     */
    public void getFieldTypes() {
        Vector prevPipes = node.getPrevNode();
        String out = "";
        String outType = "";
        for (int i = 0; i < prevPipes.size(); i++) {
            PipeNode pipe = (PipeNode) prevPipes.get(i);
            if (out.equals("")){
                out = pipe.getOutFields();
                outType = pipe.getOutFieldsType();
            } else {
                out += "," + pipe.getOutFields();
                outType += "," + pipe.getOutFieldsType();
            }

        }
        this.node.setOutFields(declaredFieldsField.getText());
        node.setOutFieldsType(outType);



    }
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Leaves the node untouched; only the flag and the window change.
        okPressed = false;
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelButtonMouseClicked
        okPressed = false;
        dispose();
    }//GEN-LAST:event_cancelButtonMouseClicked

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens a node-less dialog on the event thread and exits the JVM when its window closes.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                CoGroupDialog dialog = new CoGroupDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel declaredFieldsColon;
    /**
     * Package-visible, unlike the other widgets, so other classes in this package can read or set
     * this field directly.
     */
    javax.swing.JTextField declaredFieldsField;
    private javax.swing.JLabel declaredfieldsflabel;
    javax.swing.JTextField groupFieldsField;
    private javax.swing.JLabel groupFieldsLabel;
    private javax.swing.JPanel groupPanel;
    private javax.swing.JScrollPane groupScrollPane;
    private javax.swing.JLabel leftGroupColon;
    private javax.swing.JLabel groupFieldsColon;
    private javax.swing.JComboBox joinerCombo;
    private javax.swing.JLabel joinerColon;
    private javax.swing.JLabel joinerLabel;
    private javax.swing.JLabel leftGroupLabel;
    private javax.swing.JLabel rightGroupLabel;
    private javax.swing.JLabel rightGroupColon;
    private javax.swing.JButton okButton;
    javax.swing.JTextField instanceNameField;
    private javax.swing.JTextField leftPipeField;
    private javax.swing.JTextField rightPipeField;
    javax.swing.JTextField leftGroupFieldsField;
    javax.swing.JTextField rightGroupFieldsField;
    // End of variables declaration//GEN-END:variables
}
