/*
 * Shows a modal Swing dialog that edits a co-group (join) node: its joiner type, paired left and
 * right group fields, declared output fields and group fields. The node-taking constructor copies
 * the CoGroupNode's values into text fields, drops stale join pairs through validateJoinField,
 * then fills a JGo view with one RecordNode per upstream PipeNode (the first as the left side, the
 * rest as right sides) and links paired group fields between the first two. While it builds the
 * rows it collects every upstream output field into all_out_field, renaming repeats with a numeric
 * suffix, and writes that list back to the node when it differs in length. When OK is pressed,
 * cmdOKditekan copies the dialog's values back into the node, merges the upstream field types, and
 * passes the resulting output fields and types to the next pipe.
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
import java.awt.event.KeyAdapter;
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

/**
 * Most methods read the node field, which only the three-argument constructor sets, so the dialog
 * is meant to be built with a CoGroupNode.
 */
public class CoGroupDialogNew extends JDialog {

    /**
     * @return the txtLeftPipeGroupField
     */
    public JTextField getTxtLeftPipeGroupField() {
        return txtLeftPipeGroupField;
    }

    /**
     * @param txtLeftGroupField the txtLeftGroupField to set
     */
    public void setTxtLeftPipeGroupField(JTextField txtLeftGroupField) {
        this.txtLeftPipeGroupField = txtLeftGroupField;
    }

    /**
     * @return the txtRightPipeGroupField
     */
    public JTextField getTxtRightPipeGroupField() {
        return txtRightPipeGroupField;
    }

    /**
     * @param txtRightGroupField the txtRightGroupField to set
     */
    public void setTxtRightPipeGroupField(JTextField txtRightGroupField) {
        this.txtRightPipeGroupField = txtRightGroupField;
    }
    private JComboBox joinerCombo;
    private JButton cancelButton;
    private JButton okButton;
    private JLabel leftGroupLabel;
    private JLabel rightGroupLabel;
    private JLabel leftGroupColon;
    private JLabel groupFieldsColon;
    private JLabel joinerLabel;
    private JLabel rightGroupColon;
    private JLabel declaredFieldsLabel;
    private JLabel joinerColon;
    private JLabel declaredFieldsColon;
    private JLabel groupFieldsLabel;
    private JScrollPane scrollPane;
    JTextField declaredFieldsField;
    JTextField groupFieldsField;
    JTextField instanceNameField;
    private JTextField leftPipeField;
    private JTextField txtLeftPipeGroupField;
    private JTextField rightPipeField;
    private JTextField txtRightPipeGroupField;
    /**
     * Set to true by cmdOKditekan and to false by the cancel handlers, so a caller can read it
     * after the modal dialog returns.
     */
    public boolean okPressed = false;
    /**
     * Allocated with one slot per upstream pipe in the node constructor; setGroupFields and
     * setCommonFields read only whether it is null and its length, as a proxy for the pipe count.
     */
    private JTable[] joinTables;
    /**
     * Comma-joined output field list built by setDeclaredFields, one entry per upstream field,
     * with repeated names given suffixes; starts empty so the first append adds no comma.
     */
    private String all_out_field = "";
    /**
     * Case-insensitive intersection of the two upstream field lists, filled by setCommonFields
     * only when there are exactly two pipes.
     */
    private String commonFields = "";
    /**
     * Group field string per upstream pipe; with two pipes index 0 holds the left list and index 1
     * the right list; slots no source covers stay null.
     */
    private String[] groupedFields;
    private CoGroupNode node;
    /**
     * Raw comma-separated output field string of each upstream pipe, in the node's previous-node
     * order; must be filled before setCommonFields runs.
     */
    private String[] prevOutFields;
    RecordJoinView joinView;
    private JGoDocument document;
    /**
     * One visual record per upstream pipe; index 0 is the left side and carries output ports, the
     * others carry input ports (see buildJoinNode).
     */
    RecordNode[] recordNodes;

    /**
     * Leaves node, joinView and document null, so only the plain widgets are usable after this
     * constructor.
     */
    public CoGroupDialogNew(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Only warns and never blocks: cmdOKditekan still saves after the message. With a blank left
     * group field it checks the multi-pipe format of groupFieldsField, where ';' separates pipes
     * and ',' separates fields; "a,b;c,d;e" gives counts 2, 2, 1 and shows the message. Otherwise
     * it compares the comma counts of the left and right group fields.
     */
    public void checkGroupSize() {
        String[] s, group;
        boolean start = true;
        // -1 marks that no segment has been counted yet, so the first segment's size becomes the
        // reference.
        int beforeSize = -1;

        if (txtLeftPipeGroupField.getText().trim().equals("")) {
            if (groupFieldsField.getText().trim().equals("")) {
                // Nothing to compare when neither the left pair list nor the multi-pipe list has
                // content.
                return;
            }
            group = groupFieldsField.getText().trim().split(";");
            for (int i = 0; i < group.length; i++) {
                s = group[i].split(",");
                if (beforeSize == -1) {
                    beforeSize = s.length;
                } else {
                    if (beforeSize != s.length) {
                        start = false;
                    }
                }
            }
            if (start == false) {
                javax.swing.JOptionPane.showMessageDialog(null, "All Cogroup field must be same size", "Infomasi", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
            return;
        }
        // These texts are not trimmed, and String.split keeps a single empty entry, so a left
        // value of "a" against a blank right value gives lengths 1 and 1 and no warning.
        String[] left = txtLeftPipeGroupField.getText().split(",");
        String[] right = txtRightPipeGroupField.getText().split(",");
        if (left.length != right.length) {
            javax.swing.JOptionPane.showMessageDialog(null, "All Cogroup field must be same size", "Infomasi", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * @return the declaredFieldsField
     */
    public String getDeclaredField() {
        return declaredFieldsField.getText();
    }

    /**
     * @return the groupFieldsField
     */
    public String getGroupField() {
        return groupFieldsField.getText();
    }

    /**
     * Always empty, so cmdOKditekan writes an empty group name into the node; getNumSelfJoin and
     * getCommonField behave the same way for their node properties.
     */
    public String getGroupName() {
        return "";
    }

    /**
     * @return the instanceNameField
     */
    public String getInstanceName() {
        return instanceNameField.getText();
    }

    /**
     * @return the joinerCombo
     */
    public String getJoiner() {
        // The combo is editable, so the value may be typed text rather than one of the five listed
        // joiners.
        return (String) joinerCombo.getSelectedItem();
    }

    /**
     * @return the leftPipeField
     */
    public String getLeftPipe() {
        return leftPipeField.getText();
    }

    /**
     * @return the txtLeftPipeGroupField
     */
    public String getLeftPipeGroupField() {
        return txtLeftPipeGroupField.getText();
    }

    public String getNumSelfJoin() {
        return "";
    }

    /**
     * @return the rightPipeField
     */
    public String getRightPipe() {
        return rightPipeField.getText();
    }

    /**
     * @return the txtRightPipeGroupField
     */
    public String getRightPipeGroupField() {
        return txtRightPipeGroupField.getText();
    }

    public String getCommonField() {
        return "";
    }

    /**
     * Order matters here: the pipe name fields must be set before generateGroupedFields reads
     * leftPipeField, and validateJoinField rewrites the node's left and right group fields, which
     * are copied into the text fields only afterwards.
     */
    public CoGroupDialogNew(Frame arg0, boolean b, CoGroupNode node) {
        super(arg0, b);
        initComponents();
        this.node = node;

        int rightMargin = 0;

        // Hidden but still holding values: cmdOKditekan reads the instance name and both pipe
        // names back from these fields.
        instanceNameField.setVisible(false);
        leftPipeField.setVisible(false);
        rightPipeField.setVisible(false);

        declaredFieldsField.setText(node.getDeclaredFields());
        groupFieldsField.setText(node.getGroupFields());
        instanceNameField.setText(node.getName());
        joinerCombo.setSelectedItem(node.getJoiner());
        leftPipeField.setText(node.getLhs());
        // Runs before the node's left and right group fields are shown, so only pairs that still
        // match upstream field names reach txtLeftPipeGroupField and txtRightPipeGroupField.
        validateJoinField();

        txtLeftPipeGroupField.setText(node.getLhsGroupFields());
        rightPipeField.setText(node.getRhs());
        txtRightPipeGroupField.setText(node.getRhsGroupFields());

        //initial cursor ke group field
        groupFieldsField.requestFocus();

        final int margin = 15;

        //add tableview
        joinView = new RecordJoinView();
        // The view is given this dialog, and its document must be stored before buildJoinNode,
        // which adds every RecordNode to that document.
        joinView.setcoGroupDlg(this);
        document = joinView.getDocument();

        scrollPane.add(joinView);
        scrollPane.setViewportView(joinView);
        joinView.setBorder(new TitledBorder("Join"));

        //set dialog title
        setTitle("Join Properties (" + node.getLabel().getText() + ")");

        //membuat dialog selalu positioned di Centre
        final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        final int w = 570;
        final int h = 550;
        // Centres the window: on a 1920x1080 screen the left edge is (1920 - 570) / 2 = 675 and
        // the top edge is (1080 - 550) / 2 = 265; the variable named bottom holds that top edge.
        int left = (d.width - w) / 2;
        int bottom = (d.height - h) / 2;
        setBounds(left, bottom, w, h);

        int x = 0;
        Vector prevNode = node.getPrevNode();
        recordNodes = new RecordNode[prevNode.size()];

        // One RecordNode per upstream pipe, laid out left to right with a 100 pixel gap after each
        // node's width; only index 0 gets the "Left side" title.
        for (int i = 0; i < prevNode.size(); i++) {
            String[] outFields, outFieldsType;
            PipeNode prev = (PipeNode) prevNode.get(i);
            // Field names and types are split separately and matched by index; createFieldCombo
            // falls back to "String" where the type list is shorter.
            outFields = prev.getOutFields().split(",");
            outFieldsType = prev.getOutFieldsType().split(",");
            String title = prev.getLabel().getText();
            if (i == 0) {
                title = "Left side :" + title;
            } else {
                title = "Right side : " + title;
            }
            recordNodes[i] = this.buildJoinNode(false, true, outFields, outFieldsType, title, i);
            Point loc = new Point(x, 0);
            recordNodes[i].setLocation(loc);
            x += (recordNodes[i].getWidth() + 100);
        }

        Vector next = node.getNextNode();
        // The instance name can be edited only while nothing is connected downstream; this
        // overrides the read-only setting from initComponents.
        if (next.size() > 0) {
            instanceNameField.setEditable(false);
        } else {
            instanceNameField.setEditable(true);
        }

        int pipeSize = prevNode.size();
        if (pipeSize > 0) {
            JScrollPane[] scrollPane1 = new JScrollPane[pipeSize];
            String groupField;
            joinTables = new JTable[pipeSize];
            groupedFields = new String[pipeSize];
            prevOutFields = new String[pipeSize];

            //group fields
            generateGroupedFields(pipeSize);
            // prevOutFields has to be complete before setCommonFields, which compares entries 0
            // and 1.
            for (int i = 0; i < pipeSize; i++) {
                PipeNode prev = (PipeNode) prevNode.get(i);
                prevOutFields[i] = prev.getOutFields();
            }
            setCommonFields();
            for (int i = 0; i < pipeSize; i++) {
                String currentGroupFields = groupedFields[i];
                scrollPane1[i] = new JScrollPane();

                // Each pipe's pane sits 255 pixels to the right of the previous one: x is 10, 265,
                // 520 for pipes 0, 1, 2.
                scrollPane1[i].setBounds(
                        10 + (i * 255), 15, //x,y
                        250, 210); //w,h
                // Adds 265 per pipe; with two pipes the total is 530, which becomes the width of
                // the main scroll pane.
                rightMargin = rightMargin + 250 + margin; //limit secara horisontal
                scrollPane1[i].setVisible(true);

                PipeNode prev = (PipeNode) prevNode.get(i);

                // With two pipes the row set is matched by pipe name rather than position: the
                // pipe named in leftPipeField takes the left list and any other takes the right
                // list.
                if (pipeSize == 2) {
                    String name = prev.getName();
                    if (name.equals(leftPipeField.getText())) {
                        groupField = groupedFields[0];
                    } else {
                        groupField = groupedFields[1];
                    }
                } else {
                    groupField = currentGroupFields;
                }

                String outFields = prev.getOutFields();
                String[] outFields1 = prev.getOutFields().split(",");

                Vector rowData = new Vector();
                for (int j = 0; j < outFields1.length; j++) {
                    Vector row = new Vector();
                    row.add(new Integer(j)); //sort
                    row.add(outFields1[j].trim()); // field From

                    // Appends this field to all_out_field, adding a suffix if the name is already
                    // there, so all_out_field ends up with one entry per upstream field.
                    setDeclaredFields(outFields1[j].trim()); //field name
                    // Boolean for whether this field is in the pipe's group list; a null group
                    // list (no source for that slot) gives false.
                    row.add(fieldExists(groupField, outFields1[j].trim())); //group

                    rowData.add(row);
                }
            } //End for

            String joiner = (String) joinerCombo.getSelectedItem();
            // Only with more than two inputs does an empty joiner default to InnerJoin.
            if (pipeSize > 2) {
                if (joiner.equals("")) {
                    joinerCombo.setSelectedItem("InnerJoin");
                }
            }
            scrollPane.setAutoscrolls(true);

            // Keeps the pane's position and height and widens it to the total pipe width computed
            // above.
            Point pos = scrollPane.getLocation();
            int height = scrollPane.getHeight();

            scrollPane.setBounds(pos.x, pos.y, rightMargin, height);
            // Needs recordNodes and the left and right group text fields filled, both done earlier
            // in this constructor.
            this.drawJoinLink();
        }
        setGroupFields();

        // Compares lengths only: when the rebuilt list differs in length from the stored declared
        // fields, the node's declared and output fields are replaced; an equal-length list with
        // different names keeps the stored text.
        if (declaredFieldsField.getText().trim().length() != all_out_field.trim().length()) {
            declaredFieldsField.setText(all_out_field);
            node.setDeclaredFields(all_out_field);
            node.setOutFields(all_out_field);
        }

        if (!((txtLeftPipeGroupField.getText().trim().equals(""))
                && (txtRightPipeGroupField.getText().trim().equals("")))) {
        }

        //recordnode item behaviour
        //handle keyAction
        joinView.addKeyListener(new ViewKeyAdapter(this));

    }

    /**
     * Keeps a reference to the dialog but overrides no key method, so KeyAdapter's empty handlers
     * apply.
     */
    static class ViewKeyAdapter extends KeyAdapter {
        CoGroupDialogNew adaptee;

        ViewKeyAdapter(CoGroupDialogNew adaptee) {
            this.adaptee = adaptee;
        }
    }

    /**
     * Builds default group and output fields from the upstream pipes. With more than two inputs
     * the comparison i < ++j is true on every pass, so pipes with fields "a", "b", "c" give
     * groupFields "a;b;c;" and a local outFields of "a,b,c,"; only groupFields is stored.
     */
    public void constructNode(CoGroupNode node) {
        String outFields = "";
        String groupFields = "";
        Vector prev = node.getPrevNode();
        int size = prev.size();
        // constructPrevPipe is called on the node before its previous pipes are read in this
        // branch.
        if (size > 2) {
            node.constructPrevPipe();
            int j = 0;
            for (int i = 0; i < size; i++) {
                PipeNode pipe = (PipeNode) prev.get(i);
                if (i < ++j) {
                    groupFields += pipe.getOutFields() + ";"; //grupField
                    outFields += pipe.getOutFields() + ","; //outField
                } else {
                    groupFields += pipe.getOutFields(); //grupField
                    outFields += pipe.getOutFields(); //outField
                }
            }
            node.setGroupFields(groupFields);
        } else {
            if (size == 1) {
                PipeNode pipe = (PipeNode) prev.get(0);
                outFields = (new StringBuilder()).append(outFields).append(pipe.getOutFields()).toString();
            } else if (size == 2) {
                PipeNode pipe0 = (PipeNode) prev.get(0);
                PipeNode pipe1 = (PipeNode) prev.get(1);
                node.setLhs(pipe0.getName());
                node.setLhsGroupFields(pipe0.getOutFields());
                node.setRhs(pipe1.getName());
                node.setRhsGroupFields(pipe1.getOutFields());
                outFields += pipe0.getOutFields();
                outFields = outFields + "," + pipe1.getOutFields();
                node.setOutFields(outFields);
            }
        }
    }

    public void setGroupFields() {

        if (joinTables == null) {
            return;
        }
        String groupFields = "";
        if (joinTables.length > 2) {
            for (int i = 0; i < joinTables.length; i++) {

                String fields = "";
                if (groupFields.equals("")) {
                    groupFields = fields.trim();
                } else {
                    groupFields += ";" + fields.trim();
                }
            }
        } else {
            for (int i = 0; i < joinTables.length; i++) {
            }
        }
    }

    /**
     * Needs prevOutFields filled and joinTables allocated with two slots. Keeps each field of pipe
     * 0 that appears in pipe 1 ignoring case, in pipe 0's order and spelling: "id,Name,x" against
     * "NAME,id" gives "id,Name". Entries are not trimmed, so " id" and "id" do not match.
     */
    public void setCommonFields() {

        if (joinTables == null) {
            return;
        }
        if (joinTables.length == 2) {
            String common = "";
            String ss = prevOutFields[0];
            String[] s = ss.split(",");
            String ss1 = prevOutFields[1];
            String[] s1 = ss1.split(",");
            for (int i = 0; i < s.length; i++) {
                String is = s[i];
                boolean found = false;
                for (int j = 0; j < s1.length; j++) {
                    String is1 = s1[j];
                    if (is.equalsIgnoreCase(is1)) {
                        found = true;
                        break;
                    }
                }
                if (found == true) {
                    common = appendField(common, is);
                }
            }
            commonFields = common;
            if (commonFields.equals("")) {
            }
        }
    }

    /**
     * Renames a repeat by checking existing entries in order and adding "_" plus a running count
     * at each match. With all_out_field "id,name,id_1", adding "id" matches entry 0 and becomes
     * "id_1", then matches entry 2 and becomes "id_1_2". Each call also rewrites
     * declaredFieldsField.
     */
    public void setDeclaredFields(String fieldName) {

        // On an empty list split yields one empty entry, which matches no non-empty name, so the
        // first field is appended unchanged.
        String[] s = all_out_field.split(",");

        String fieldName_1 = fieldName;
        int count = 0;
        for (int i = 0; i < s.length; i++) {
            if (s[i].equalsIgnoreCase(fieldName_1)) {
                count++;
                fieldName_1 = fieldName_1 + "_" + count;
            }
        }
        all_out_field = appendField(all_out_field, fieldName_1);
        declaredFieldsField.setText(all_out_field);
    }

    /**
     * Joins with a comma, adding none when the list so far is empty.
     */
    private static String appendField(String fields, String field) {
        String res = "";
        if (fields.equals("")) {
            res = field;
        } else {
            res = fields + "," + field;
        }
        return res;
    }

    /**
     * With two pipes it fills groupedFields from the left and right group text fields by pipe
     * name; with any other count it splits groupFieldsField by pipe, accepting '|' or ';' as the
     * separator. Slots beyond the number of segments, or all slots when the field is empty, are
     * left as they were.
     */
    public void generateGroupedFields(int forCount) {
        if (forCount == 2) {
            Vector prev = node.getPrevNode();
            for (int i = 0; i < prev.size(); i++) {
                PipeNode pipe = (PipeNode) prev.get(i);
                String name = pipe.getName();
                if (name.equals(leftPipeField.getText())) {
                    groupedFields[0] = txtLeftPipeGroupField.getText();
                } else {
                    groupedFields[1] = txtRightPipeGroupField.getText();
                }

            }
            return;
        }

        if (groupFieldsField.getText().equals("")) {
            return;
        }
        String s = groupFieldsField.getText();
        s = s.replace("|", ";");
        String[] sub = s.split(";");
        for (int i = 0; i < groupedFields.length; i++) {
            if (i <= (sub.length - 1)) {
                groupedFields[i] = sub[i];
            }
        }
    }

    /**
     * Case-insensitive, trimmed membership test against a comma-separated list: "id, Name"
     * contains "name". A null list returns false instead of failing.
     */
    public Boolean fieldExists(String fields, String field) {
        boolean found = false;
        if (fields == null) {
            return Boolean.valueOf(false);
        }
        String[] f = fields.split(",");
        for (int i = 0; i < f.length; i++) {
            if (f[i].trim().equalsIgnoreCase(field.trim())) {
                found = true;
            }
        }
        return new Boolean(found);
    }

    /**
     * Uses absolute positioning (null layout), so every widget's place comes from its setBounds
     * call; the three hidden fields are parked at the origin.
     */
    private void initComponents() {
        instanceNameField = new JTextField();
        leftPipeField = new JTextField();
        rightPipeField = new JTextField();
        txtLeftPipeGroupField = new JTextField();
        txtRightPipeGroupField = new JTextField();
        leftGroupLabel = new JLabel();
        rightGroupLabel = new JLabel();
        leftGroupColon = new JLabel();
        groupFieldsColon = new JLabel();
        joinerCombo = new JComboBox<>();
        joinerLabel = new JLabel();
        rightGroupColon = new JLabel();
        declaredFieldsField = new JTextField();
        declaredFieldsLabel = new JLabel();
        joinerColon = new JLabel();
        groupFieldsField = new JTextField();
        declaredFieldsColon = new JLabel();
        groupFieldsLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        scrollPane = new JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);

        instanceNameField.setEditable(false);
        instanceNameField.addFocusListener(new CoGroupDialogNewInstanceNameFieldFocusListener(this));
        getContentPane().add(instanceNameField);
        instanceNameField.setBounds(0, 0, 6, 20);

        //leftPipeName
        leftPipeField.setEditable(false);
        getContentPane().add(leftPipeField);
        leftPipeField.setBounds(0, 0, 10, 20);

        //rightPipeName
        rightPipeField.setEditable(false);
        getContentPane().add(rightPipeField);
        rightPipeField.setBounds(0, 0, 10, 20);

        //txtLeftGroupFields
        txtLeftPipeGroupField.setEditable(false);
        getContentPane().add(txtLeftPipeGroupField);
        txtLeftPipeGroupField.setBounds(140, 40, 390, 20);

        //txtRightGroupFields
        txtRightPipeGroupField.setEditable(false);
        getContentPane().add(txtRightPipeGroupField);
        txtRightPipeGroupField.setBounds(140, 70, 390, 20);

        //leftGroupFields Label
        leftGroupLabel.setText("Left Group Fields");
        getContentPane().add(leftGroupLabel);
        leftGroupLabel.setBounds(10, 40, 120, 14);

        //rightGroupField Label
        rightGroupLabel.setText("Right Group Fields");
        getContentPane().add(rightGroupLabel);
        rightGroupLabel.setBounds(10, 70, 110, 14);

        leftGroupColon.setText(":");
        getContentPane().add(leftGroupColon);
        leftGroupColon.setBounds(130, 40, 10, 14);

        groupFieldsColon.setText(":");
        getContentPane().add(groupFieldsColon);
        groupFieldsColon.setBounds(130, 130, 10, 14);

        // Editable, so a joiner name outside the five listed can be typed in and is saved as it
        // stands.
        joinerCombo.setEditable(true);
        joinerCombo.setModel(new DefaultComboBoxModel<>(
                new String[]{
                        "InnerJoin",
                        "LeftJoin",
                        "MixedJoin",
                        "OuterJoin",
                        "RightJoin"}));
        joinerCombo.addActionListener(new CoGroupDialogNewJoinerComboActionListener(this));
        getContentPane().add(joinerCombo);
        joinerCombo.setBounds(140, 10, 190, 20);

        joinerLabel.setText("Joiner");
        getContentPane().add(joinerLabel);
        joinerLabel.setBounds(10, 10, 60, 14);

        rightGroupColon.setText(":");
        getContentPane().add(rightGroupColon);
        rightGroupColon.setBounds(130, 70, 10, 14);

        declaredFieldsField.setEditable(false);
        declaredFieldsField.addMouseListener(new CoGroupDialogNewDeclaredFieldsFieldMouseListener(this));
        getContentPane().add(declaredFieldsField);
        declaredFieldsField.setBounds(140, 100, 390, 20);

        declaredFieldsLabel.setText("Declared Fields");
        getContentPane().add(declaredFieldsLabel);
        declaredFieldsLabel.setBounds(10, 100, 100, 14);

        joinerColon.setText(":");
        getContentPane().add(joinerColon);
        joinerColon.setBounds(130, 10, 10, 14);

        groupFieldsField.setEditable(false);
        groupFieldsField.addMouseListener(new CoGroupDialogNewGroupFieldsFieldMouseListener(this));
        getContentPane().add(groupFieldsField);
        groupFieldsField.setBounds(140, 130, 390, 20);

        declaredFieldsColon.setText(":");
        getContentPane().add(declaredFieldsColon);
        declaredFieldsColon.setBounds(130, 100, 10, 14);

        groupFieldsLabel.setText("Group Fields");
        getContentPane().add(groupFieldsLabel);
        groupFieldsLabel.setBounds(10, 130, 90, 14);

        okButton.setText("OK");
        okButton.addMouseListener(new CoGroupDialogNewOkButtonMouseListener(this));
        okButton.addActionListener(new CoGroupDialogNewOkButtonActionListener(this));
        getContentPane().add(okButton);
        okButton.setBounds(440, 10, 70, 23);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new CoGroupDialogNewCancelButtonMouseListener(this));
        cancelButton.addActionListener(new CoGroupDialogNewCancelButtonActionListener(this));
        getContentPane().add(cancelButton);
        cancelButton.setBounds(340, 10, 80, 23);

        //documentView setting
        getContentPane().add(scrollPane);
        // The constructor later keeps this position and height but resets the width to the total
        // pipe width.
        scrollPane.setBounds(0, 170, 570, 330);

        pack();
    }

    /**
     * checkGroupSize only shows a message, so saving goes on whatever it finds. Disposing first
     * only closes the window; the widgets keep their text for the reads below. Declared fields
     * pass through Helper.unduplicate and serve as both declared and output fields.
     */
    public void cmdOKditekan() {
        okPressed = true;
        checkGroupSize();
        String declaredFields="";
        this.dispose();
        node.setName(this.getInstanceName());
        node.setGroupName(this.getGroupName());
        declaredFields=Helper.unduplicate(this.getDeclaredField());
        node.setDeclaredFields(declaredFields);
        node.setOutFields(declaredFields);
        node.setGroupFields(this.getGroupField());
        node.setJoiner(this.getJoiner());
        node.setLhs(this.getLeftPipe());
        node.setLhsGroupFields(this.getLeftPipeGroupField());
        node.setRhs(this.getRightPipe());
        node.setRhsGroupFields(this.getRightPipeGroupField());
        node.setNumSelfJoins(this.getNumSelfJoin());

        node.setCommonField(this.getCommonField());


        Helper.setPrevPipeOfNextPipe(node);
        // Must come before the next pipe is updated, because it sets the node's output field types
        // that are passed on below.
        getFieldTypes();
        PipeNode nextPipe = node.getNextPipe();
        // With no downstream pipe only the node itself is updated.
        if (nextPipe!=null)
        {
            nextPipe.setInFields(node.getOutFields());
            nextPipe.setInFieldsType(node.getOutFieldsType());
        }
    }

    /**
     * Joins each upstream pipe's output type list with commas in pipe order: "String,Integer" and
     * "String" give "String,Integer,String". fieldList only marks whether a first entry has been
     * taken.
     */
    public void getFieldTypes() {
        String fieldType = "";
        String fieldList = "";

        Vector prevNode = node.getPrevNode();

        for (int i = 0; i < prevNode.size(); i++) {
            PipeNode pipe = (PipeNode) prevNode.get(i);
            if (fieldList.equals("")) {
                fieldList = pipe.getOutFields();
                fieldType = pipe.getOutFieldsType();
            } else {
                fieldList += "," + pipe.getOutFields();
                fieldType += "," + pipe.getOutFieldsType();
            }
        }
        node.setOutFieldsType(fieldType);

    }


    /**
     * Builds a vertical record with a blue header and one row per source field plus its index.
     * Pipe 0 gets an output port on the right of each row and every other pipe an input port on
     * the left, so links run from the left side to the others. The document field must already be
     * set.
     */
    private RecordNode buildJoinNode(boolean direction, boolean horiz, String[] source, String[] sourceType, String title, int idx) {
        Point position = new Point(1, 1);

        RecordNode recordnode = new RecordNode();
        recordnode.initialize();
        if (idx == 0) {
            // The left-side record puts its scroll bar on the left.
            recordnode.setScrollBarOnRight(false);
        }
        recordnode.setVertical(true);

        JGoText textHd = new JGoText(title);
        textHd.setAlignment(JGoText.ALIGN_CENTER);
        textHd.setBkColor(Color.blue);
        textHd.setTextColor(Color.white);
        textHd.setBold(true);
        textHd.setAutoResize(false);
        textHd.setClipping(true);

        recordnode.isVertical();

        //Header
        recordnode.setHeader(textHd);

        for (int i = 0; i < source.length; i++) {

            final JGoText textName;
            JGoImage iField;
            JGoText textFieldIndex;
            JGoText text = new JGoText(source[i]);
            text.setBkColor(Color.CYAN);
            text.setHeight(15);
            text.setSelectable(false);
            text.setEditable(false);
            text.setEditOnSingleClick(false);
            text.setTransparent(true);

            text.setSelectBackground(true);
            // Overrides the cyan background set above with the view's secondary selection colour.
            text.setBkColor(joinView.getSecondarySelectionColor());
            text.setFaceName("Helvetica");

            textName = text;

            //icon
            iField = new JGoImage();

            //index field
            textFieldIndex = new JGoText(i + "");

            if (recordnode.isVertical()) {
                iField.setSize(10, 12);
                textFieldIndex.setSize(30, 12);
                textFieldIndex.setBkColor(Color.GRAY);
            } else {
                iField.setSize(30, 40);
                textFieldIndex.setSize(30, 40);
            }
            JGoObject field = this.createFieldCombo(i, sourceType);

            SimpleNodePort pleft = null;
            SimpleNodePort pright = null;
            if (idx == 0) {
                pright = new SimpleNodePort(false);
            } //port out ke kanan
            else {
                pleft = new SimpleNodePort(true);
            } //port in ke kiri


            recordnode.addItem(textName, pleft, pright, textFieldIndex, null);
        }

        // Height allows 17 pixels per row plus 20 for the header and padding: three fields give 9
        // + 51 + 11 = 71.
        recordnode.setHeight(9 + 17 * source.length + 11);
        recordnode.setWidth(recordnode.getWidth() + 30);

        //add Node ke document
        document.addObjectAtTail(recordnode);

        return recordnode;
    }

    /**
     * Chooses the type at fieldIdx, falling back to "String" when there is no type list or the
     * index lies outside it, since the exception is caught and ignored. The chosen type, split by
     * comma, becomes the combo's choice list.
     */
    private JGoObject createFieldCombo(int fieldIdx, String[] sourceType) {
        String fielType = "String"; //default
        if (sourceType != null) {
            try {
                fielType = sourceType[fieldIdx];
            } catch (Exception e) {
            }
        }
        String[] stype = fielType.split(",");
        final JGoCombo text = new JGoCombo(fielType, stype);
        text.setBkColor(Color.CYAN);
        text.setHeight(15);
        text.setWidth(100);
        text.setSelectable(true);
        text.setEditable(true);
        text.setEditOnSingleClick(true);
        text.setTransparent(true);

        text.setSelectBackground(true);
        text.setBkColor(joinView.getSecondarySelectionColor());
        text.setFaceName("Helvetica");
        text.setBold(true);

        return (JGoObject) text;
    }

    /**
     * Links the i-th left group field to the i-th right group field between records 0 and 1, so it
     * expects the right list to have at least as many entries as the left. Blank left entries and
     * names whose port cannot be found are skipped, and the links are fixed against relinking.
     */
    public void drawJoinLink() {
        String lfields = txtLeftPipeGroupField.getText().trim();
        String rfields = txtRightPipeGroupField.getText().trim();
        String l[] = lfields.split(",");
        String r[] = rfields.split(",");

        if (recordNodes == null) {
            return;
        } else if (recordNodes.length < 2) {
            return;
        } else {

            int leftId, rightId;
            RecordNode lnode = recordNodes[0];
            RecordNode rnode = recordNodes[1];

            for (int i = 0; i < l.length; i++) {
                String ls = l[i];
                String rs = r[i];
                if (ls.equals("")) {
                    continue;
                }
                leftId = lnode.getFieldIndex(ls);
                JGoPort fromPort = lnode.getRightPort(leftId);
                rightId = rnode.getFieldIndex(rs);
                JGoPort toPort = rnode.getLeftPort(rightId);
                if (fromPort == null || toPort == null) {
                    continue;
                }
                JGoLink newlink = new JGoLink(fromPort, toPort);

                joinView.getDocument().addObjectAtTail(newlink);
                // The right row's text is no longer edited on a single click once it is linked.
                JGoText ft = (JGoText) rnode.getListArea().getItem(rightId);
                ft.setEditOnSingleClick(false);
                newlink.setRelinkable(false);
            }
        }
    }

    /**
     * Removes every pair whose left entry equals removedGroupField exactly (case-sensitive),
     * taking the right entry at the same index with it: left "a,b,c" and right "x,y,z" without "b"
     * become "a,c" and "x,z".
     */
    public void removeGroup(String removedGroupField, String removedGroupFieldType) {
        String lgroupnodefield, rgroupnodefield;
        String ls, rs;

        lgroupnodefield = txtLeftPipeGroupField.getText().trim();
        rgroupnodefield = txtRightPipeGroupField.getText().trim();

        String l[] = lgroupnodefield.split(",");
        String r[] = rgroupnodefield.split(",");
        ls = "";
        rs = "";
        for (int i = 0; i < l.length; i++) {
            String fld = l[i];
            if (!fld.equals(removedGroupField)) {
                if (ls.equals("")) {
                    ls = l[i];
                    rs = r[i];
                } else {
                    ls = ls + "," + l[i];
                    rs = rs + "," + r[i];
                }
            }
        }

        this.txtLeftPipeGroupField.setText(ls);
        this.txtRightPipeGroupField.setText(rs);

    }

    /**
     * Keeps only pairs whose left name is in the first upstream pipe's output fields and whose
     * right name is in the second's, as Helper.fieldInFields judges, and writes the filtered pair
     * lists back to the node. With fewer than two inputs the missing side is compared against an
     * empty list.
     */
    public void validateJoinField() {

        PipeNode pipe;
        int count = node.getPrevNode().size();

        String name2, name3;
        name2 = name3 = "";
        if (count > 0) {
            pipe = (PipeNode) node.getPrevNode().get(0);
            name2 = pipe.getOutFields();
        }
        if (count >= 2) {
            pipe = (PipeNode) node.getPrevNode().get(1);
            name3 = pipe.getOutFields();
        }
        String[] gleft = node.getLhsGroupFields().split(",");
        String[] gright = node.getRhsGroupFields().split(",");

        String gleftString = "";
        String grightString = "";

        for (int i = 0; i < gleft.length && i < gright.length; i++) {
            String lft = gleft[i];
            // Reads the right entry at the left entry's index; left entries with no right entry
            // are dropped.
            String rght = gright[i];

            if ((Helper.fieldInFields(lft, name2)) && (Helper.fieldInFields(rght, name3))) {
                if (gleftString.equals("")) {
                    gleftString = lft;
                    grightString = rght;
                } else {
                    gleftString += "," + lft;
                    grightString += "," + rght;
                }
            }
        }
        node.setLhsGroupFields(gleftString);
        node.setRhsGroupFields(grightString);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the AWT event dispatch thread through a separate launcher object.
        java.awt.EventQueue.invokeLater(new CoGroupDialogNewLauncher());
    }

    /**
     * Only warns about an invalid instance name; the field keeps its text and focus can still
     * leave.
     */
    static void instanceNameFieldFocusLost(CoGroupDialogNew dialog, FocusEvent event) {
        if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    static void declaredFieldsFieldMouseClicked(CoGroupDialogNew dialog, MouseEvent event) {
        if (event.getClickCount() == 2) {
            // Passes the text field itself, not its text, to the editor dialog.
            DialogField field = new DialogField(null, true, dialog.declaredFieldsField, "Declared Field");
            field.setVisible(true);
        }
    }

    static void groupFieldsFieldMouseClicked(CoGroupDialogNew dialog, MouseEvent event) {
        if (event.getClickCount() == 2) {
            // Passes only a copy of the group fields text, for viewing.
            ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true, dialog.groupFieldsField.getText(), "Group Field");
            fieldDialog.setVisible(true);
        }
    }

    static void okButtonMouseClicked(CoGroupDialogNew dialog, MouseEvent event) {
        dialog.cmdOKditekan();
    }

    static void okButtonActionPerformed(CoGroupDialogNew dialog, ActionEvent event) {
        dialog.cmdOKditekan();
    }

    /**
     * Closes without writing anything to the node; okPressed tells the caller the edit was
     * cancelled.
     */
    static void cancelButtonMouseClicked(CoGroupDialogNew dialog, MouseEvent event) {
        dialog.okPressed = false;
        dialog.dispose();
    }

    static void cancelButtonActionPerformed(CoGroupDialogNew dialog, ActionEvent event) {
        dialog.okPressed = false;
        dialog.dispose();
    }

}
