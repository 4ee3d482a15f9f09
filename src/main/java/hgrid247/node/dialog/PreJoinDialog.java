/*
 * Edits a PreJoinNode in a modal dialog: the three-argument constructor copies the node's settings
 * into text fields and builds a checkbox table of the node's input fields, whose ticks rewrite the
 * group-fields text through the shared table model. The OK handler checks that both sizes are
 * integers, writes the fields back into the node, sets its out fields to the group fields plus the
 * values field, and then calls Helper to pass them on to the next pipe. If matchOF_IF finds the
 * next nodes' inputs no longer agree, it flags the project window, so setProjectWindow must be
 * called before OK can reach that branch.
 */
package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.PreJoinNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

public class PreJoinDialog extends JDialog {

    /**
     * Used only by the OK handler, and only when the downstream check reports a mismatch.
     */
    HGridWindow projectWindow;

    public HGridWindow getProjectWindow() {
        return projectWindow;
    }

    public void setProjectWindow(HGridWindow projectWindow) {
        this.projectWindow = projectWindow;
    }
    /**
     * Turns true only after OK passes both integer checks, just before the dialog is disposed;
     * callers can read it after a modal setVisible returns.
     */
    public boolean okPressed = false;
    /**
     * Stays null with the two-argument constructor, yet the OK handler writes into it.
     */
    PreJoinNode preJoinNode;

    /**
     * Builds the bare form without a node, as main does.
     */
    public PreJoinDialog(Frame frame, boolean modal) {
        super(frame, modal);
        initComponents();
    }

    public PreJoinDialog(Frame frame, boolean modal, PreJoinNode preJoinNode) {
        super(frame, modal);
        // initComponents must run first because it creates every field the lines below fill in.
        initComponents();
        this.preJoinNode = preJoinNode;

        // Set PreJoinNode Info
        instanceNameField.setText(preJoinNode.getName());
        groupFieldsText.setText(preJoinNode.getGroupField());
        prevPipeField.setText(preJoinNode.getPrevPipe());
        valuesField.setText(this.preJoinNode.getValuesField());
        groupSizeField.setText(this.preJoinNode.getMaxGroupSize());
        listSizeField.setText(this.preJoinNode.getMaxListSize());
        
        groupFieldsText.requestFocus();

        // The instance name may be edited only while the node has no next nodes.
        Vector nextNode = preJoinNode.getNextNode();
        if (nextNode.size() > 0) {
            instanceNameField.setEditable(false);
        } else {
            instanceNameField.setEditable(true);
        }

        this.setTitle("Pre Join Parameter (" + preJoinNode.getLabel().getText() + ")");

        // Centres a 510x550 window; on a 1920x1080 screen it is placed at x=(1920-510)/2=705,
        // y=(1080-550)/2=265.
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        int w = 510 + 0;
        int h = 520 + 30;
        this.setBounds((dimension.width - w) / 2, (dimension.height - h) / 2, w, h);

        // Each input field becomes a row [index, trimmed name, ticked?], ticked when the name is
        // in the node's group field list; e.g. in-fields "id, name" with group field "name" gives
        // [0,"id",false] and [1,"name",true].
        String[] field = preJoinNode.getInFields().split(",");
        Vector rows = new Vector();
        Vector rows2 = new Vector();
        boolean first = false;
        for (int i = 0; i < field.length; i++) {
            Vector row = new Vector();
            Vector row2 = new Vector();

            row.add(new Integer(i));
            row2.add(new Integer(i));

            row.add(field[i].trim());
            row2.add(field[i].trim());

            if (isFieldInList(field[i], preJoinNode.getGroupField())) {
                row.add(new Boolean(true));
                first = true;
            } else {
                row.add(new Boolean(false));
            }

            rows.add(row);
            rows2.add(row2);
        }

        // When no input field matched, the old group text is cleared so the text agrees with the
        // all-unticked table, e.g. a stored group field "zip" that is no longer an input.
        if (first == false) {
            groupFieldsText.setText("");
        }

        // The model gets groupFieldsText itself, so ticking rows edits this field directly.
        PreJoinDialog$MyTableModel tableModel = new PreJoinDialog$MyTableModel(this, rows, groupFieldsText);

        JTable listTable = new JTable();
        listTable.setModel(tableModel);

        TableColumnModel tcm = listTable.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(4);
        tcm.getColumn(1).setPreferredWidth(150);
        tcm.getColumn(2).setPreferredWidth(30);

        listTable.setVisible(true);
        groupFieldsScrollPane.setViewportView(listTable);
        groupFieldsScrollPane.setVisible(true);

        // These fields are hidden, but the OK handler still reads the instance name and previous
        // pipe from them.
        instanceNameField.setVisible(false);
        prevPipeField.setVisible(false);
        groupNameField.setVisible(false);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        groupFieldsLabel = new JLabel();
        listSizeColon = new JLabel();
        instanceNameField = new JTextField();
        groupNameField = new JTextField();
        prevPipeField = new JTextField();
        groupFieldsText = new JTextField();
        okButton = new JButton();
        tabbedPane = new JTabbedPane();
        groupFieldsPanel = new JPanel();
        groupFieldsScrollPane = new JScrollPane();
        valuesFieldLabel = new JLabel();
        groupSizeColon = new JLabel();
        valuesField = new JTextField();
        groupSizeField = new JTextField();
        groupSizeLabel = new JLabel();
        valuesFieldColon = new JLabel();
        listSizeLabel = new JLabel();
        groupFieldsColon = new JLabel();
        listSizeField = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With a null layout, every component is placed by the absolute setBounds calls that
        // follow it.
        getContentPane().setLayout(null);

        groupFieldsLabel.setText("Group Fields");
        getContentPane().add(groupFieldsLabel);
        groupFieldsLabel.setBounds(20, 10, 90, 14);

        listSizeColon.setText(":");
        getContentPane().add(listSizeColon);
        listSizeColon.setBounds(320, 70, 4, 14);

        instanceNameField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // This only warns; the name is kept and saved as typed.
                if (!Helper.isValidVariable(instanceNameField.getText().trim())) {
                    JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        getContentPane().add(instanceNameField);
        instanceNameField.setBounds(40, 470, 10, 20);

        getContentPane().add(groupNameField);
        groupNameField.setBounds(410, 470, 10, 20);

        prevPipeField.setEditable(false);
        getContentPane().add(prevPipeField);
        prevPipeField.setBounds(0, 0, 10, 20);

        // Read-only, so the group fields change only through the table ticks or the constructor.
        groupFieldsText.setEditable(false);
        groupFieldsText.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // A double-click shows the full group field text in a modal viewer.
                if (e.getClickCount() == 2) {
                    ViewFieldDialog dialog = new ViewFieldDialog(null, true, groupFieldsText.getText(), "Group Field");
                    dialog.setVisible(true);
                }
            }
        });

        getContentPane().add(groupFieldsText);
        groupFieldsText.setBounds(140, 10, 340, 20);

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Name and previous pipe are stored before validation, so they stick even if a
                // size check below returns early.
                preJoinNode.setName(getInstanceName());
                preJoinNode.setPrevPipe(getPrevPipe());
                
                try{
                    // The parse only validates; the raw text is stored. Text such as " 5" or ""
                    // makes parseInt throw, shows the message and keeps the dialog open.
                    Integer.parseInt(groupSizeField.getText());
                    preJoinNode.setMaxGroupSize(groupSizeField.getText());
                }catch(Exception ex){
                    JOptionPane.showMessageDialog(PreJoinDialog.this, "Group Size must be an integer number", "Information", JOptionPane.INFORMATION_MESSAGE);
                    // Returning here leaves okPressed false and the dialog open; if the list size
                    // fails, the group size has already been stored.
                    return;
                }
                
                try{
                    Integer.parseInt(listSizeField.getText());
                    preJoinNode.setMaxListSize(listSizeField.getText());
                }catch(Exception ex){
                    JOptionPane.showMessageDialog(PreJoinDialog.this, "List Size must be an integer number", "Information", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                preJoinNode.setGroupField(getGroupFields());

                // A blank values field falls back to "LISTVALUES".
                String valuesField = "LISTVALUES";
                if(!PreJoinDialog.this.valuesField.getText().trim().equals("")){
                    valuesField = PreJoinDialog.this.valuesField.getText().trim();
                }
                
                preJoinNode.setValuesField(valuesField);
                // Example: group fields "a,b" and the default values field give "a,b, LISTVALUES";
                // matchOF_IF splits this on commas without trimming, so the last piece is "
                // LISTVALUES".
                preJoinNode.setOutFields(preJoinNode.getGroupField() + ", " + preJoinNode.getValuesField());
               
                // Runs after the out fields are set, so the next pipe is given the new values.
                Helper.setPrevPipeOfNextPipe(preJoinNode);
                
                // A mismatch with the next nodes' inputs marks the project window as needing
                // Apply.
                boolean match = matchOF_IF(preJoinNode);
                if (!match) {
                    projectWindow.setCmdApply(true);
                }

                okPressed = true;
                dispose();

            }
        });

        getContentPane().add(okButton);
        okButton.setBounds(200, 470, 70, 23);

        groupFieldsScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Group Fields"));

        // The scroll pane fills the tab panel at a default size of 455x332, and the tabbed pane is
        // then placed absolutely.
        javax.swing.GroupLayout groupFieldsPanelLayout = new javax.swing.GroupLayout(groupFieldsPanel);
        groupFieldsPanel.setLayout(groupFieldsPanelLayout);
        groupFieldsPanelLayout.setHorizontalGroup(
            groupFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(groupFieldsScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE));
        groupFieldsPanelLayout.setVerticalGroup(
            groupFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(groupFieldsScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE));
        tabbedPane.addTab("Group Fields", groupFieldsPanel);

        getContentPane().add(tabbedPane);
        tabbedPane.setBounds(10, 100, 460, 360);

        valuesFieldLabel.setText("Vaules Field");
        getContentPane().add(valuesFieldLabel);
        valuesFieldLabel.setBounds(20, 40, 80, 14);

        groupSizeColon.setText(":");
        getContentPane().add(groupSizeColon);
        groupSizeColon.setBounds(120, 70, 10, 14);

        getContentPane().add(valuesField);
        valuesField.setBounds(140, 40, 210, 20);

        getContentPane().add(groupSizeField);
        groupSizeField.setBounds(140, 70, 70, 20);

        groupSizeLabel.setText("Group Size");
        getContentPane().add(groupSizeLabel);
        groupSizeLabel.setBounds(20, 70, 90, 14);

        valuesFieldColon.setText(":");
        getContentPane().add(valuesFieldColon);
        valuesFieldColon.setBounds(120, 40, 10, 14);

        listSizeLabel.setText("List Size");
        getContentPane().add(listSizeLabel);
        listSizeLabel.setBounds(230, 70, 80, 14);

        groupFieldsColon.setText(":");
        getContentPane().add(groupFieldsColon);
        groupFieldsColon.setBounds(120, 10, 4, 14);

        getContentPane().add(listSizeField);
        listSizeField.setBounds(340, 70, 80, 20);

        pack();
    }

    // This method is used for Next PipeNode declared in Next Pipe
    public void setNextOfNextPipe(PipeNode pipeNode) {
        if (pipeNode.getNodeType() == Node.PIPE) {
            Vector nextNode = pipeNode.getNextNode();
            for (int i = 0; i < nextNode.size(); i++) {
                PipeNode next = (PipeNode) nextNode.get(i);
                next.setInFieldsType(pipeNode.getOutFieldsType());
                next.setInFields(pipeNode.getOutFields());
            }
        }
    }

    public static void main(String args[]) {
        // Builds the dialog on the Swing event thread without a node, and exits the JVM when its
        // window is closed.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public final void run() {
                PreJoinDialog dialog = new PreJoinDialog(new JFrame(), true);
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
        return this.instanceNameField.getText();
    }

    public String getGroupName() {
        return this.groupNameField.getText();
    }

    public String getPrevPipe() {
        return this.prevPipeField.getText();
    }

    public String getGroupFields() {
        return this.groupFieldsText.getText();
    }

    /**
     * Compares trimmed names for an exact match; e.g. " b" is in "a, b", and an empty list only
     * matches an empty field.
     */
    private static boolean isFieldInList(String field, String list) {
        boolean check = false;
        String[] field2 = list.split(",");
        for (int j = 0; j < field2.length; j++) {
            if (field2[j].trim().equals(field.trim())) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Returns false as soon as one next node's expected input differs from this node's output; all
     * comparisons are exact and untrimmed, so out fields "a,b" against in fields "a, b" fail on "
     * b" versus "b".
     */
    public boolean matchOF_IF(PipeNode pipeNode) {
        boolean match = true;
        Vector nextNode = pipeNode.getNextNode();

        // node types: 4 group by, 6 every, 18 buffer, 5 co-group
        if (pipeNode.getNodeType() == Node.GROUPBY) {
            GroupByNode groupByNode = (GroupByNode) pipeNode;
            // For a group-by, only the first next node is checked, and only when it is an Every or
            // Buffer node whose group or sort fields differ.
            if (nextNode.size() > 0) {
                PipeNode pipeNode2 = (PipeNode) nextNode.get(0);
                if (pipeNode2.getNodeType() == Node.EVERY) {
                    EveryNode everyNode = (EveryNode) pipeNode2;
                    if(!groupByNode.getGroupFields().equals(everyNode.getGroupFields())
                            || !groupByNode.getSortFields().equals(everyNode.getSortFields())){
                        match = false;
                        return match;
                    }
                } else if (pipeNode2.getNodeType() == Node.BUFFER) {
                    BufferNode bufferNode2 = (BufferNode) pipeNode2;
                    if(!groupByNode.getGroupFields().equals(bufferNode2.getGroupFields())
                            || !groupByNode.getSortFields().equals(bufferNode2.getSortFields())){
                        match = false;
                        return match;
                    }
                }
            }
        }

        String[] OF = pipeNode.getOutFields().split(",");
        String[] OFT = pipeNode.getOutFieldsType().split(",");
        for (int i = 0; i < nextNode.size(); ++i) {
            PipeNode next = (PipeNode) nextNode.get(i);
            if (next.getNodeType() == Node.COGROUP) {
                CoGroupNode coGroupNode = (CoGroupNode) next;
                // A co-group keeps one input field string per upstream node ID; no entry for this
                // node counts as a match.
                String in = (String) coGroupNode.getMapInputField().get(pipeNode.getID());
                if (in != null && !in.equals(pipeNode.getOutFields())) {
                    match = false;
                    break;
                }
            } else {
                String[] IF = next.getInFields().split(",");
                String[] IFT = next.getInFieldsType().split(",");
                // Types are compared before names, first by count and then piece by piece; a node
                // passes only if both lists agree in order.
                if (OFT.length != IFT.length) {
                    match = false;
                    break;
                } else {
                    for (int j = 0; j < OFT.length; ++j) {
                        if (!OFT[j].equals(IFT[j])) {
                            match = false;
                            break;
                        }
                    }
                }

                // Leaves the outer loop after the inner type loop has found a difference.
                if (!match) {
                    break;
                }

                if (OF.length != IF.length) {
                    match = false;
                    break;
                } else {
                    for (int j = 0; j < OF.length; ++j) {
                        if (!OF[j].equals(IF[j])) {
                            match = false;
                            break;
                        }
                    }
                }
            }

            if (!match) {
                break;
            }
        }

        return match;
    }

    private JLabel groupFieldsLabel;
    private JLabel listSizeColon;
    private JButton okButton;
    private JLabel valuesFieldLabel;
    private JLabel groupFieldsColon;
    private JLabel groupSizeColon;
    private JLabel groupSizeLabel;
    private JLabel valuesFieldColon;
    private JLabel listSizeLabel;
    private JPanel groupFieldsPanel;
    private JTabbedPane tabbedPane;
    private JScrollPane groupFieldsScrollPane;
    JTextField groupFieldsText;
    JTextField groupSizeField;
    JTextField instanceNameField;
    private JTextField groupNameField;
    private JTextField prevPipeField;
    JTextField valuesField;
    JTextField listSizeField;


}
