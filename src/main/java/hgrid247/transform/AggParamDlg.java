/*
 * Edits one aggregator node in a JGo diagram. The user picks an aggregate function from a tree
 * and, for condition-type functions, fills up to three field/operator/value rows joined by OR or
 * AND. The constructors read the node's linked ports to build the title and the field combos from
 * the input record node, then select the node's current aggregate in the tree; the positioned
 * variant also reloads a saved condition. Tree selection drives selectedNode,
 * selectedAggregateName, the Ok button and the condition panel's visibility. On Ok or doubleClick,
 * the choice, the node's position, its linked input and output field names and an encoded
 * condition with its type codes are written back to the node before the dialog disposes.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Listens to its own tree's selection through valueChanged. The static handlers at the end take
 * the dialog as an argument and reach its package-private fields directly.
 */
public class AggParamDlg extends JDialog implements TreeSelectionListener {
    private JTree tree;
    private JComboBox field1Combo;
    private JComboBox field2Combo;
    private JComboBox field3Combo;
    private JComboBox connector1Combo;
    private JComboBox connector2Combo;
    private JComboBox operator1Combo;
    private JComboBox operator2Combo;
    private JComboBox operator3Combo;
    private JButton okButton;
    private JLabel headerLabel;
    private JLabel titleLabel;
    private JPanel treePanel;
    private JPanel conditionPanel;
    private JScrollPane treeScroll;
    private JTextField value1Field;
    private JTextField value2Field;
    private JTextField value3Field;
    /**
     * The diagram node being edited. Every apply path writes its name, label, position, input,
     * output and condition, so it must be assigned before any of those run, which the data
     * constructors do first.
     */
    AggregateNode aggregateNode;
    /**
     * Source of field names and types. Its item order defines the field indices stored in encoded
     * conditions, and its right ports are matched against links entering the aggregate node.
     */
    private RecordNode inputRecordNode;
    /**
     * Matched by left port against links leaving the aggregate node, to name the output fields.
     */
    private RecordNode outputRecordNode;
    /**
     * Supplies the JTree of aggregate functions and the root that cariNode searches.
     */
    private ARAggregateTree aggregateTree;
    /**
     * User object of the last selected tree node, or null after deselection; its toString becomes
     * the node label when the dialog is applied.
     */
    ARAggregateNode selectedNode;
    /**
     * Set from the selected node only when that node has type 1, otherwise empty. Applying treats
     * the function as conditional only when this holds "Condition".
     */
    String selectedAggregateName = "";
    /**
     * Null until setRecordView is called; while null, closing the window keeps the node in the
     * diagram.
     */
    RecordAggView recordView;
    /**
     * Encoded condition built by getCondition: rows written as field index|operator code|value and
     * joined by ;connector;, e.g. 2|2|10;AND;0|6| .
     */
    String conditionText = "";
    /**
     * Type codes from getTypeCode, one per encoded row and joined with |. Row 1 overwrites this
     * value and later rows append to it.
     */
    String conditionType = "";

    /**
     * Builds and lays out every component with placeholder contents and needs no node. The data
     * constructors call it first, then replace the tree and refill the field combos.
     */
    public AggParamDlg(Frame container, boolean modal) {
        super(container, modal);
        headerLabel = new JLabel();
        titleLabel = new JLabel();
        conditionPanel = new JPanel();
        field1Combo = new JComboBox();
        operator1Combo = new JComboBox();
        value1Field = new JTextField();
        connector1Combo = new JComboBox();
        field2Combo = new JComboBox();
        value2Field = new JTextField();
        operator2Combo = new JComboBox();
        field3Combo = new JComboBox();
        operator3Combo = new JComboBox();
        value3Field = new JTextField();
        connector2Combo = new JComboBox();
        treePanel = new JPanel();
        treeScroll = new JScrollPane();
        tree = new JTree();
        okButton = new JButton();

        headerLabel.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Closing disposes the dialog, and this listener routes the close through
        // formWindowClosing, which may first remove an unconfigured node.
        addWindowListener(new AggParamDlgWindowListener(this));

        conditionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Condition")));

        // Placeholder items; fillFieldCombos replaces them with the input record's field names.
        field1Combo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Operator text is turned into a code by name in getOperCode, not by list position, so the
        // different place of Like in the other two rows does not change the encoding. The empty
        // first entry means no operator, which makes the row incomplete.
        operator1Combo.setModel(new DefaultComboBoxModel(new String[] { "", "Equal", "Not Equal", "Less", "Greater", "Less Or Equal", "Greater Or Equal", "Like", "Is Null", "Is Not Null", "Start With",
            "End With" }));
        operator1Combo.addActionListener(new AggParamDlgOperator1ComboActionListener(this));

        // An empty connector means none was chosen; both getConditionLabel and getCondition then
        // use AND.
        connector1Combo.setModel(new DefaultComboBoxModel(new String[] { "", "OR", "AND" }));

        field2Combo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        operator2Combo.setModel(new DefaultComboBoxModel(new String[] { "", "Equal", "Not Equal", "Less", "Greater", "Less Or Equal", "Like", "Greater Or Equal", "Is Null", "Is Not Null", "Start With",
            "End With" }));

        field3Combo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        operator3Combo.setModel(new DefaultComboBoxModel(new String[] { "", "Equal", "Not Equal", "Less", "Greater", "Less Or Equal", "Like", "Greater Or Equal", "Is Null", "Is Not Null", "Start With",
            "End With" }));

        connector2Combo.setModel(new DefaultComboBoxModel(new String[] { "", "OR", "AND" }));

        // Horizontally, each row puts its field combo (136 wide) next to its operator combo, and a
        // second column holds the value fields (120 wide) and the two connector combos.
        GroupLayout conditionPanelLayout = new GroupLayout(conditionPanel);
        conditionPanel.setLayout(conditionPanelLayout);
        conditionPanelLayout.setHorizontalGroup(conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            conditionPanelLayout.createSequentialGroup().addGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                    conditionPanelLayout.createSequentialGroup().addGroup(
                        conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                            conditionPanelLayout.createSequentialGroup().addComponent(field1Combo, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(operator1Combo, 0, 113, Short.MAX_VALUE)).addGroup(
                            conditionPanelLayout.createSequentialGroup().addComponent(field2Combo, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(operator2Combo, 0, 113, Short.MAX_VALUE))).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED)).addGroup(
                    conditionPanelLayout.createSequentialGroup().addComponent(field3Combo, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addComponent(operator3Combo, 0, 113, Short.MAX_VALUE).addGap(6, 6, 6))).addGroup(
            conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                conditionPanelLayout.createSequentialGroup().addComponent(value1Field, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                    LayoutStyle.ComponentPlacement.RELATED).addComponent(connector1Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(
                conditionPanelLayout.createSequentialGroup().addGroup(
                    conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(value3Field, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(
                        value2Field, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                            connector2Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(15, 15, 15)));
        // Vertically, the three rows stack on shared baselines, while connector1Combo and
        // connector2Combo sit in their own column, 18 apart, between the rows they join.
        conditionPanelLayout.setVerticalGroup(conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            conditionPanelLayout.createSequentialGroup().addGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                    conditionPanelLayout.createSequentialGroup().addGroup(
                        conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(field1Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE).addComponent(value1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE).addComponent(operator1Combo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                                        conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(field2Combo, GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(operator2Combo, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(value2Field, GroupLayout.PREFERRED_SIZE,
                                                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE).addGroup(
                                                            conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(value3Field, GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(
                                                                    conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(field3Combo,
                                                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(operator3Combo,
                                                                            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addGroup(
                        conditionPanelLayout.createSequentialGroup().addContainerGap().addComponent(connector1Combo,
                            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(connector2Combo,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap()));

        // Placeholder tree; the data constructors put the ARAggregateTree's JTree into this
        // viewport instead.
        treeScroll.setViewportView(tree);

        okButton.setText("Ok");
        okButton.addActionListener(new AggParamDlgOkButtonActionListener(this));

        GroupLayout treePanelLayout = new GroupLayout(treePanel);
        treePanel.setLayout(treePanelLayout);
        treePanelLayout.setHorizontalGroup(treePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            treePanelLayout.createSequentialGroup().addGroup(
                treePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                    treePanelLayout.createSequentialGroup().addGap(187, 187, 187).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)).addComponent(
                        treeScroll, GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE)).addContainerGap()));
        treePanelLayout.setVerticalGroup(treePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            GroupLayout.Alignment.TRAILING,
            treePanelLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(treeScroll, GroupLayout.PREFERRED_SIZE, 343,
                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(okButton).addContainerGap()));

        // The content pane stacks the title label, the tree panel (389 high) and the condition
        // panel.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addGap(77, 77, 77).addComponent(titleLabel).addContainerGap(435, Short.MAX_VALUE)).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(treePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(26, 26, 26)).addGroup(
                    layout.createSequentialGroup().addContainerGap().addComponent(conditionPanel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(26, 26, 26)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            GroupLayout.Alignment.TRAILING,
            layout.createSequentialGroup().addContainerGap().addComponent(titleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(treePanel, GroupLayout.PREFERRED_SIZE, 389,
                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(conditionPanel, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(79, 79, 79)));

        // The size packed here is overridden by setBounds in the data constructors.
        pack();
    }

    /** Creates new form AggParamDlg */
    public AggParamDlg(Frame parent, boolean modal, AggregateNode aggNode, RecordNode inNode, RecordNode outNode) {
        // Centres a 500 by 225 window on the screen; on a 1920 by 1080 screen its corner lands at
        // (710, 427). The three nodes must be assigned before updateTitle, which reads all of
        // their links. cariNode selects the node's current aggregate, which fires valueChanged and
        // so sets the selection, the Ok button and the condition panel. This variant never
        // restores a saved condition.
        this(parent, modal);
        aggregateNode = aggNode;
        inputRecordNode = inNode;
        outputRecordNode = outNode;

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((screenSize.width - 500) / 2, (screenSize.height - 225) / 2, 500, 225);

        updateTitle();
        aggregateTree = new ARAggregateTree();
        // The tree from ARAggregateTree replaces the placeholder, and the mouse and selection
        // listeners are attached to this instance only.
        tree = aggregateTree.getJTree();

        AggParamDlgTreeMouseListener ml = new AggParamDlgTreeMouseListener(this);

        tree.setVisible(true);
        treeScroll.setViewportView(tree);
        tree = aggregateTree.getJTree();
        tree.addMouseListener(ml);

        tree.setVisible(true);
        this.treeScroll.setViewportView(tree);
        // Added before cariNode runs, so that the selection cariNode makes reaches valueChanged.
        tree.addTreeSelectionListener(this);

        cariNode(aggregateNode.getAggregateName());
        fillFieldCombos(inputRecordNode);
    }

    /**
     * Same setup as the centred constructor, but with its own tree mouse listener class, a 550 by
     * 580 size, and a call to restoreCondition at the end.
     */
    public AggParamDlg(Frame parent, boolean modal, AggregateNode aggNode, Point pt, RecordNode inNode, RecordNode outNode) {
        this(parent, modal);
        aggregateNode = aggNode;
        inputRecordNode = inNode;
        outputRecordNode = outNode;

        setLocation(pt);

        updateTitle();

        aggregateTree = new ARAggregateTree();
        tree = aggregateTree.getJTree();

        tree.setVisible(true);
        treeScroll.setViewportView(tree);

        tree = aggregateTree.getJTree();

        AggParamDlgAtPointTreeMouseListener ml = new AggParamDlgAtPointTreeMouseListener(this);

        tree.addMouseListener(ml);
        tree.setVisible(true);
        this.treeScroll.setViewportView(tree);

        tree.addTreeSelectionListener(this);

        // Selecting before restoreCondition lets valueChanged show or hide the condition panel for
        // the stored aggregate.
        cariNode(aggregateNode.getAggregateName());

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        this.setBounds(0, 0, 550, 580);
        // The combos must be filled before restoreCondition, which selects field entries by
        // position (field index + 1).
        fillFieldCombos(inputRecordNode);

        restoreCondition();

    }

    /**
     * Rebuilds all three field combos with an empty first entry followed by the record's field
     * names in item order. Combo index i therefore means field index i - 1, and index 0 means no
     * field. With zero items, only the blank entry remains.
     */
    private void fillFieldCombos(RecordNode nodRec) {
        this.field1Combo.removeAllItems();
        this.field2Combo.removeAllItems();
        this.field3Combo.removeAllItems();

        this.field1Combo.addItem("");
        this.field2Combo.addItem("");
        this.field3Combo.addItem("");

        int ct = nodRec.getNumItems();
        for (int l = 0; l < ct; l++) {
            String fieldName = nodRec.getFieldName(l);
            this.field1Combo.addItem(fieldName);
            this.field2Combo.addItem(fieldName);
            this.field3Combo.addItem(fieldName);

        }
    }

    /**
     * Walks every link on the aggregate node's left port, finds each link's source port among the
     * input record's right ports, and takes the text of the item at that index as the field name.
     * Names are joined with ", " in link order, e.g. "id, price"; no links gives "". The walk
     * stops at the first link that has no source port.
     */
    public String getInputField() {
        JGoPort portNode = null;
        JGoPort fromPort = null;

        String inputfield = "";
        portNode = aggregateNode.getLeftPort();

        JGoListPosition nextLinkPos = portNode.getFirstLinkPos();
        while (nextLinkPos != null) {
            JGoLink linkx = portNode.getLinkAtPos(nextLinkPos);
            fromPort = linkx.getFromPort();
            if (fromPort == null) {
                break;
            }
            JGoObject linked = fromPort.getParent();

            // The port index doubles as the item index, so the record's ports and items must stay
            // aligned.
            int index2 = inputRecordNode.getRightPortIndex(fromPort);
            JGoText text = (JGoText) (inputRecordNode.getItem(index2));
            Helper.debug(this.getClass(), "input Field :" + text.getText());
            if (inputfield.equals("")) {
                inputfield = text.getText();
            } else {
                inputfield = inputfield + ", " + text.getText();
            }

            nextLinkPos = portNode.getNextLinkPos(nextLinkPos);
        }
        return inputfield;
    }

    /**
     * Mirror of getInputField for the right port: each link's target port is looked up among the
     * output record's left ports, and the matching item text is appended with ", ".
     */
    public String getOutputField() {
        JGoPort portNode = null;
        JGoPort toPort = null;

        String outputfield = "";
        portNode = aggregateNode.getRightPort();

        JGoListPosition nextLinkPos = portNode.getFirstLinkPos();
        while (nextLinkPos != null) {
            JGoLink linkx = portNode.getLinkAtPos(nextLinkPos);
            toPort = linkx.getToPort();

            int index2 = outputRecordNode.getLeftPortIndex(toPort);
            JGoText text = (JGoText) (outputRecordNode.getItem(index2));
            Helper.debug(this.getClass(), "output Field :" + text.getText());
            if (outputfield.equals("")) {
                outputfield = text.getText();
            } else {
                outputfield = outputfield + ", " + text.getText();
            }

            nextLinkPos = portNode.getNextLinkPos(nextLinkPos);
        }
        return outputfield;
    }

    /**
     * Builds the same joined input and output lists as getInputField and getOutputField, but skips
     * null items, giving a title such as Aggregation from (id, price) To (total). It reads
     * aggregateNode and both record nodes, so it must run after they are assigned.
     */
    private void updateTitle() {
        JGoPort portNode = null;
        JGoPort toPort = null;
        JGoPort fromPort = null;
        String fieldInput = "";
        String fieldOutput = "";
        portNode = aggregateNode.getLeftPort();
        JGoPort portRight = aggregateNode.getRightPort();

        JGoListPosition nextLinkPos = portNode.getFirstLinkPos();
        while (nextLinkPos != null) {
            JGoLink linkx = portNode.getLinkAtPos(nextLinkPos);
            fromPort = linkx.getFromPort();
            if (fromPort == null) {
                break;
            }
            JGoObject linked = fromPort.getParent();

            int index2 = inputRecordNode.getRightPortIndex(fromPort);
            JGoText text = (JGoText) (inputRecordNode.getItem(index2));
            if (fieldInput.equals("")) {
                // A null item adds neither a name nor a separator.
                if (text != null) {
                    fieldInput = text.getText();
                }
            } else {
                if (text != null) {
                    fieldInput = fieldInput + ", " + text.getText();
                }
            }

            nextLinkPos = portNode.getNextLinkPos(nextLinkPos);
        }

        nextLinkPos = portRight.getFirstLinkPos();
        while (nextLinkPos != null) {
            JGoLink linkx = portRight.getLinkAtPos(nextLinkPos);
            toPort = linkx.getToPort();

            int index2 = outputRecordNode.getLeftPortIndex(toPort);
            JGoText text = (JGoText) (outputRecordNode.getItem(index2));
            if (fieldOutput.equals("")) {
                if (text != null) {
                    fieldOutput = text.getText();
                }
            } else {
                if (text != null) {
                    fieldOutput = fieldOutput + ", " + text.getText();
                }
            }
            nextLinkPos = portRight.getNextLinkPos(nextLinkPos);
        }

        this.setTitle("Aggregation from (" + fieldInput + ") To (" + fieldOutput + ")");
    }

    /**
     * Takes the user object of the last selected tree node. Only type 1 nodes enable Ok and set
     * selectedAggregateName; any other type disables Ok and clears the name, though selectedNode
     * still holds that node. Every selection then shows or hides the condition panel by the node's
     * name.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        // Deselection clears selectedNode and the aggregate name, so the Ok handlers skip renaming
        // the node and storing a condition.
        if (node == null) {
            this.selectedNode = null;
            selectedAggregateName = "";
            return;
        }
        ARAggregateNode onode = (ARAggregateNode) node.getUserObject();
        this.selectedNode = onode;

        if (onode.getType() == 1) {
            this.okButton.setEnabled(true);
            selectedAggregateName = onode.getName();
        } else {
            this.okButton.setEnabled(false);
            selectedAggregateName = "";
        }

        processChanged(onode.getName());

    }

    /**
     * Shows the condition panel only when the name holds both "Condition" and the aggregator
     * package prefix checked here; any other name hides it. The apply paths themselves check for
     * "Condition" alone.
     */
    public void processChanged(String itemName) {
        if (itemName.contains("Condition") && itemName.contains("cascading.solusi247.aggregator")) {
            this.conditionPanel.setVisible(true);
        } else {
            this.conditionPanel.setVisible(false);
        }
    }

    public JTree getJTree() {
        return tree;
    }

    /**
     * Root of the aggregate tree that cariNode searches.
     */
    public DefaultMutableTreeNode getRootNode() {
        return aggregateTree.getRootNode();
    }

    /**
     * Breadth-first search that compares each node's ARAggregateNode name with nodeStr exactly.
     * The first match, which is the shallowest, wins, and null means no match. Every node's user
     * object must be an ARAggregateNode, or the cast fails.
     */
    public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode root, String nodeStr) {
        DefaultMutableTreeNode node = null;
        Enumeration e = root.breadthFirstEnumeration();

        while (e.hasMoreElements()) {
            DefaultMutableTreeNode mnode = (DefaultMutableTreeNode) e.nextElement();
            ARAggregateNode onode = (ARAggregateNode) mnode.getUserObject();
            if (nodeStr.equals(onode.getName())) {
                node = mnode;
                break;
            }
        }
        return node;
    }

    /**
     * Selects and scrolls to the tree node named nodeStr. Setting the selection fires
     * valueChanged; after that, Ok is enabled even for a node type that valueChanged disabled it
     * for. If no node is found, Ok is disabled and the selection is left as it was.
     */
    public void cariNode(String nodeStr) {
        DefaultMutableTreeNode node = searchNode(getRootNode(), nodeStr);

        if (node != null) {
            // The model with a null root is used only for getPathToRoot, which follows parent
            // links to the topmost ancestor and so gives the full path the tree needs.
            DefaultTreeModel dfx = new DefaultTreeModel(null);
            TreeNode[] nodes = dfx.getPathToRoot(node);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
            this.aggregateNode.getParameter();
            this.okButton.setEnabled(true);
        } else {
            this.okButton.setEnabled(false);
            Helper.debug(this.getClass(), "Not Found");
        }
    }

    public void setRecordView(RecordAggView recordView2) {
        recordView = recordView2;
    }

    /**
     * Builds the readable condition shown on the node label from the raw combo texts, e.g. price
     * Less 10 AND qty Greater 5. An empty first field yields "". Row 2 is added only when its
     * field is set, and row 3 only when row 2 was added. A blank connector reads as AND, and
     * operators and values are printed as entered, even when empty.
     */
    public String getConditionLabel() {
        String fieldItem1 = (String) field1Combo.getSelectedItem();
        String operatorItem1 = (String) operator1Combo.getSelectedItem();
        String value1 = value1Field.getText().trim();
        String connectorItem1 = (String) connector1Combo.getSelectedItem();

        String fieldItem2 = (String) field2Combo.getSelectedItem();
        String operatorItem2 = (String) operator2Combo.getSelectedItem();
        String value2 = value2Field.getText().trim();
        String connectorItem2 = (String) connector2Combo.getSelectedItem();

        String fieldItem3 = (String) field3Combo.getSelectedItem();
        String operatorItem3 = (String) operator3Combo.getSelectedItem();
        String value3 = value3Field.getText().trim();

        String condLabel = "";

        if (fieldItem1.equals("")) {
            condLabel = "";
        } else {
            condLabel = fieldItem1 + " " + operatorItem1 + " " + value1;
            if (fieldItem2.equals("")) {
                condLabel = condLabel;
            } else {
                if (connectorItem1.equals("")) {
                    connectorItem1 = "AND";
                }
                condLabel = condLabel + " " + connectorItem1 + " " + fieldItem2 + " " + operatorItem2 + " " + value2;

                if (fieldItem3.equals("")) {
                    condLabel = condLabel;
                } else {
                    if (connectorItem2.equals("")) {
                        connectorItem2 = "AND";
                    }
                    condLabel = condLabel + " " + connectorItem2 + " " + fieldItem3 + " " + operatorItem3 + " " + value3;
                }

            }
        }
        return condLabel;
    }

    /**
     * Applies the dialog like the Ok handler, but leaves the node label without the condition
     * text. The name, label, position, input and output are written before the condition is
     * checked. An invalid condition therefore shows a message and keeps the dialog open with those
     * changes already made.
     */
    public void doubleClick() {
        conditionText = "";
        if (selectedNode != null) {
            aggregateNode.setAggregateName(selectedAggregateName);
            aggregateNode.getLabel().setText(this.selectedNode.toString());
        }

        // Records the node's current diagram location on the node.
        aggregateNode.setPosx(aggregateNode.getLocation().x);
        aggregateNode.setPosy(aggregateNode.getLocation().y);

        aggregateNode.setInput(getInputField());
        aggregateNode.setOutput(getOutputField());

        // Only a name holding "Condition" needs a valid row 1. Any other function closes at once,
        // and the node keeps whatever condition it held before.
        if (selectedAggregateName.contains("Condition")) {

            boolean valid = getCondition();
            if (!valid) {
                JOptionPane.showMessageDialog(this, "Not Valid Condition");
                return;
            }
            Helper.debug(this.getClass(), "condition :" + conditionText);
            aggregateNode.setCondition(this.conditionText);
            aggregateNode.setConditionType(this.conditionType);
            Helper.debug(this.getClass(), "conditionType :" + this.conditionType);
            this.dispose();

        } else {
            this.dispose();
        }

    }

    /**
     * Encodes the rows into conditionText and conditionType. It returns false only when row 1 is
     * incomplete. If row 2 is incomplete, the text is row 1 alone, e.g. 2|2|10; otherwise the rows
     * are joined as cond1;connector;cond2.
     */
    public boolean getCondition() {
        String connectorItem1 = (String) connector1Combo.getSelectedItem();
        String connectorItem2 = (String) connector2Combo.getSelectedItem();

        String connector = connectorItem1.trim();

        // getCondition1 must run first because it overwrites conditionType, which getCondition2
        // and getCondition3 then extend.
        String cond1 = this.getCondition1();
        if (cond1.equals("")) {
            return false;
        }

        String cond2 = this.getCondition2();
        if (cond2.equals("")) {
            this.conditionText = cond1;
            return true;
        }

        // A blank connector is stored as AND, so the encoded text always names its connector.
        if (connector.equals("")) {
            connector = "AND";
            this.conditionText = cond1 + ";" + connector + ";" + cond2;
        } else {
            this.conditionText = cond1 + ";" + connector + ";" + cond2;
        }

        String cond3 = this.getCondition3();
        if (connectorItem2.equals("")) {
            connectorItem2 = "AND";
            this.conditionText = this.conditionText + ";" + connectorItem2 + ";" + cond3;
        } else {
            this.conditionText = this.conditionText + ";" + connectorItem2 + ";" + cond3;
        }

        return true;
    }

    /**
     * Encodes row 1 as field index|operator code|value, where the field index is the combo index
     * minus the blank entry. For example, the third combo entry with Less and 10 gives 2|2|10, and
     * conditionType becomes that field's type code. An empty field or operator gives "", as does
     * an empty value unless the operator is Is Null or Is Not Null. conditionType changes only
     * when a row is returned.
     */
    public String getCondition1() {
        String fieldItem1 = (String) field1Combo.getSelectedItem();
        fieldItem1 = fieldItem1.trim();
        String operatorItem1 = (String) operator1Combo.getSelectedItem();
        operatorItem1 = operatorItem1.trim();
        String value1 = value1Field.getText().trim();

        if (fieldItem1.equals("")) {
            return "";
        }
        if (operatorItem1.equals("")) {
            return "";
        }
        if (value1.equals("")) {
            // Null tests take no value, so a single space fills the value part.
            if (operatorItem1.equalsIgnoreCase("Is Null") || operatorItem1.equalsIgnoreCase("Is Not Null")) { // Jika IS NULL
                this.conditionType = getTypeCode(inputRecordNode.getFieldType(this.field1Combo.getSelectedIndex() - 1)) + "";
                return (field1Combo.getSelectedIndex() - 1) + "|" + getOperCode(operatorItem1) + "|" + " ";
            } else {
                return "";
            }

        } else {
            // The field's type is read at the same field index that is encoded, the combo index
            // minus 1.
            this.conditionType = getTypeCode(inputRecordNode.getFieldType(this.field1Combo.getSelectedIndex() - 1)) + "";
            return (field1Combo.getSelectedIndex() - 1) + "|" + getOperCode(operatorItem1) + "|" + value1;
        }
    }

    /**
     * Reloads the stored condition into the rows by splitting on ; and then each row on |. Four
     * pieces fill rows 1 and 2 and connector 1; five pieces also fill connector 2 and row 3; any
     * other count fills row 1 from the first piece. An empty stored condition leaves the rows
     * unchanged. fillFieldCombos must have run first.
     */
    public void restoreCondition() {
        this.conditionText = this.aggregateNode.getCondition().trim();
        if (conditionText.equals("")) {
            return;
        }

        Helper.debug(this.getClass(), "Condition :" + conditionText);

        String[] arrCond = conditionText.split(";");

        String arr1 = "";
        int iField1 = 1;
        int iOprt1 = 1;
        Helper.debug(this.getClass(), "length arrCond :" + arrCond.length);
        // Four pieces are row 1, connector 1, row 2 and a fourth piece that is not read.
        if (arrCond.length == 4) {
            arr1 = arrCond[0];
            String[] part1 = arr1.split("\\|");

            try {
                iField1 = Integer.parseInt(part1[0]);
                iOprt1 = Integer.parseInt(part1[1]);
            } catch (Exception e) {
            }

            if (iField1 > inputRecordNode.getNumItems() - 1) {
                iField1 = 0;
            }
            this.field1Combo.setSelectedIndex(iField1 + 1);
            // setSelectedItem on this non-editable combo ignores a name that is not in its list,
            // such as Not Like, and leaves the previous operator selected.
            this.operator1Combo.setSelectedItem(getOperName(iOprt1));
            if (part1.length > 2) {
                this.value1Field.setText(part1[2]);
            }

            arr1 = arrCond[1];
            // The stored connector text is selected directly; OR and AND match the combo entries.
            this.connector1Combo.setSelectedItem(arr1);

            arr1 = arrCond[2];
            part1 = arr1.split("\\|");

            try {
                iField1 = Integer.parseInt(part1[0]);
                iOprt1 = Integer.parseInt(part1[1]);
            } catch (Exception e) {
                iField1 = 0;
                iOprt1 = 0;
            }

            if (iField1 > inputRecordNode.getNumItems() - 1) {
                iField1 = 0;
            }
            this.field2Combo.setSelectedIndex(iField1 + 1);
            this.operator2Combo.setSelectedItem(getOperName(iOprt1));
            if (part1.length > 2) {
                this.value2Field.setText(part1[2]);
            }
            return;
        }

        // Five pieces are row 1, connector 1, row 2, connector 2 and row 3.
        if (arrCond.length == 5) {
            arr1 = arrCond[0];
            String[] part1 = arr1.split("\\|");

            try {
                iField1 = Integer.parseInt(part1[0]);
                iOprt1 = Integer.parseInt(part1[1]);
            } catch (Exception e) {
            }

            if (iField1 > inputRecordNode.getNumItems() - 1) {
                iField1 = 0;
            }
            this.field1Combo.setSelectedIndex(iField1 + 1);
            this.operator1Combo.setSelectedItem(getOperName(iOprt1));
            if (part1.length > 2) {
                this.value1Field.setText(part1[2]);
            }
            arr1 = arrCond[1];
            this.connector1Combo.setSelectedItem(arr1);

            arr1 = arrCond[2];
            part1 = arr1.split("\\|");

            try {
                iField1 = Integer.parseInt(part1[0]);
                iOprt1 = Integer.parseInt(part1[1]);
            } catch (Exception e) {
                iField1 = 0;
                iOprt1 = 0;
            }

            if (iField1 > inputRecordNode.getNumItems() - 1) {
                iField1 = 0;
            }
            this.field2Combo.setSelectedIndex(iField1 + 1);
            this.operator2Combo.setSelectedItem(getOperName(iOprt1));
            if (part1.length > 2) {
                this.value2Field.setText(part1[2]);
            }

            arr1 = arrCond[3];
            this.connector2Combo.setSelectedItem(arr1);

            arr1 = arrCond[4];
            part1 = arr1.split("\\|");

            try {
                iField1 = Integer.parseInt(part1[0]);
                iOprt1 = Integer.parseInt(part1[1]);
            } catch (Exception e) {
                iField1 = 0;
                iOprt1 = 0;
            }

            if (iField1 > inputRecordNode.getNumItems() - 1) {
                iField1 = 0;
            }
            this.field3Combo.setSelectedIndex(iField1 + 1);
            this.operator3Combo.setSelectedItem(getOperName(iOprt1));
            if (part1.length > 2) {
                this.value3Field.setText(part1[2]);
            }
            return;
        }

        // Any other piece count restores only row 1, and only when the first piece is not empty.
        if (arrCond[0].equals("")) {
            return;
        }
        arr1 = arrCond[0];
        String[] part1 = arr1.split("\\|");

        try {
            iField1 = Integer.parseInt(part1[0]);
            iOprt1 = Integer.parseInt(part1[1]);
        } catch (Exception e) {
            iField1 = 0;
            iOprt1 = 0;
        }

        // Every row clamps an out-of-range field index, falling back to the first field.
        if (iField1 > inputRecordNode.getNumItems() - 1) {
            iField1 = 0;
        }

        // Adding 1 skips the blank entry, so stored field 2 selects combo index 3.
        this.field1Combo.setSelectedIndex(iField1 + 1);
        this.operator1Combo.setSelectedItem(getOperName(iOprt1));
        if (part1.length > 2) {
            this.value1Field.setText(part1[2]);
        }
    }

    /**
     * Applies the same checks and encoding as getCondition1 to row 2, but appends | and this
     * field's type code to conditionType, so 3 becomes 3|0 when the field is a String.
     */
    public String getCondition2() {
        String fieldItem2 = (String) field2Combo.getSelectedItem();
        fieldItem2 = fieldItem2.trim();
        String operatorItem2 = (String) operator2Combo.getSelectedItem();
        operatorItem2 = operatorItem2.trim();
        String value2 = value2Field.getText().trim();

        if (fieldItem2.equals("")) {
            return "";
        }
        if (operatorItem2.equals("")) {
            return "";
        }

        if (value2.equals("")) {
            if (operatorItem2.equalsIgnoreCase("Is Null") || operatorItem2.equalsIgnoreCase("Is Not Null")) { // Jika IS NULL
                this.conditionType = this.conditionType + "|" + getTypeCode(inputRecordNode.getFieldType(this.field2Combo.getSelectedIndex() - 1));
                return (field2Combo.getSelectedIndex() - 1) + "|" + getOperCode(operatorItem2) + "|" + " ";
            } else {
                return "";
            }
        } else {
            this.conditionType = this.conditionType + "|" + getTypeCode(inputRecordNode.getFieldType(this.field2Combo.getSelectedIndex() - 1));
            return (field2Combo.getSelectedIndex() - 1) + "|" + getOperCode(operatorItem2) + "|" + value2;
        }
    }

    /**
     * Row 3 counterpart of getCondition2, appending its own type code to conditionType.
     */
    public String getCondition3() {
        String fieldItem3 = (String) field3Combo.getSelectedItem();
        fieldItem3 = fieldItem3.trim();
        String operatorItem3 = (String) operator3Combo.getSelectedItem();
        operatorItem3 = operatorItem3.trim();
        String value3 = value3Field.getText().trim();

        if (fieldItem3.equals("")) {
            return "";
        }
        if (operatorItem3.equals("")) {
            return "";
        }

        if (value3.equals("")) {
            if (operatorItem3.equalsIgnoreCase("Is Null") || operatorItem3.equalsIgnoreCase("Is Not Null")) { // Jika IS NULL
                this.conditionType = this.conditionType + "|" + getTypeCode(inputRecordNode.getFieldType(this.field3Combo.getSelectedIndex() - 1));
                return (field3Combo.getSelectedIndex() - 1) + "|" + getOperCode(operatorItem3) + "|" + " ";
            } else {
                return "";
            }

        } else {
            this.conditionType = this.conditionType + "|" + getTypeCode(inputRecordNode.getFieldType(this.field3Combo.getSelectedIndex() - 1));
            return (field3Combo.getSelectedIndex() - 1) + "|" + getOperCode(operatorItem3) + "|" + value3;
        }
    }

    /**
     * Maps a field type name, ignoring case, to a numeric code: String 0, Byte 1, Short 2, Int 3,
     * Long 4, Float 5, Double 6, Date 7, Timestamp 8. Any other name, such as Integer, also gives
     * 0, the same as String.
     */
    public int getTypeCode(String fieldName) {
        int val = 0;

        if (fieldName.equalsIgnoreCase("String")) {
            val = 0; // String
        } else if (fieldName.equalsIgnoreCase("Byte")) {
            val = 1; // Byte
        } else if (fieldName.equalsIgnoreCase("Short")) {
            val = 2; // Short
        } else if (fieldName.equalsIgnoreCase("Int")) {
            val = 3; // Int
        } else if (fieldName.equalsIgnoreCase("Long")) {
            val = 4; // Long
        } else if (fieldName.equalsIgnoreCase("Double")) {
            val = 6; // Double
        } else if (fieldName.equalsIgnoreCase("Float")) {
            val = 5; // Float
        } else if (fieldName.equalsIgnoreCase("Date")) {
            val = 7; // Date
        } else if (fieldName.equalsIgnoreCase("Timestamp")) {
            val = 8; // timestamp
        }

        return val;
    }

    /**
     * Maps an operator name, ignoring case, to the code stored in conditions. The codes do not
     * follow the combo order: Is Null is 6 and Like is 8. An unknown or empty name gives 0, the
     * code of Equal. getOperName turns each of the twelve codes from 0 to 11 back into its name.
     */
    public int getOperCode(String operCode) {
        int val = 0;
        if (operCode.equalsIgnoreCase("Equal")) {
            val = 0;
        } else if (operCode.equalsIgnoreCase("Not Equal")) {
            val = 1;
        } else if (operCode.equalsIgnoreCase("Not Equal")) {
            val = 1;
        } else if (operCode.equalsIgnoreCase("Less")) {
            val = 2;
        } else if (operCode.equalsIgnoreCase("Less Or Equal")) {
            val = 3;
        } else if (operCode.equalsIgnoreCase("Greater")) {
            // equalsIgnoreCase lets the combo text Greater Or Equal match this spelling.
            val = 4;
        } else if (operCode.equalsIgnoreCase("Greater or Equal")) {
            val = 5;
        } else if (operCode.equalsIgnoreCase("Like")) {
            val = 8;
        } else if (operCode.equalsIgnoreCase("Not Like")) {
            val = 9;
        } else if (operCode.equalsIgnoreCase("Is Null")) {
            val = 6;
        } else if (operCode.equalsIgnoreCase("Is Not Null")) {
            val = 7;
        } else if (operCode.equalsIgnoreCase("Start With")) {
            val = 10;
        } else if (operCode.equalsIgnoreCase("End With")) {
            val = 11;
        }
        return val;
    }

    /**
     * Turns a stored operator code back into its combo text. A code outside 0 to 11 gives
     * "String", which no operator combo lists.
     */
    public String getOperName(int iOp) {
        String val = "String";
        if (iOp == 0) {
            val = "Equal";
        } else if (iOp == 1) {
            val = "Not Equal";
        } else if (iOp == 2) {
            val = "Less";
        } else if (iOp == 3) {
            val = "Less Or Equal";
        } else if (iOp == 4) {
            val = "Greater";
        } else if (iOp == 5) {
            val = "Greater Or Equal";
        } else if (iOp == 8) {
            val = "Like";
        } else if (iOp == 9) {
            val = "Not Like";
        } else if (iOp == 6) {
            val = "Is Null";
        } else if (iOp == 7) {
            val = "Is Not Null";
        } else if (iOp == 10) {
            val = "Start With";
        } else if (iOp == 11) {
            val = "End With";
        }
        return val;
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Schedules AggParamDlgLauncher on the Swing event dispatch thread.
        EventQueue.invokeLater(new AggParamDlgLauncher());
    }

    // Window closing: drops a still unconfigured aggregator node from the view before disposing.
    static void formWindowClosing(AggParamDlg dlg, WindowEvent evt) {
        // The node leaves both the view's aggregate map, keyed by its ID, and the diagram
        // document, so the two stay in step.
        if (dlg.aggregateNode.getLabel().getText().equals("Aggregator") && dlg.recordView != null) {
            dlg.recordView.getAggMap().remove(dlg.aggregateNode.getID());
            dlg.recordView.getDocument().removeObject(dlg.aggregateNode);
        }
        dlg.dispose();
    }

    // Ok button: stores the selection like doubleClick() and also shows the condition in the label.
    static void okButtonActionPerformed(AggParamDlg dlg, MouseEvent evt) {
        // Clearing conditionText first means a value from an earlier attempt is not reused, and a
        // non-condition choice never stores a condition on the node.
        dlg.conditionText = "";
        if (dlg.selectedNode != null) {
            dlg.aggregateNode.setAggregateName(dlg.selectedAggregateName);
            dlg.aggregateNode.getLabel().setText(dlg.selectedNode.toString());
        }

        dlg.aggregateNode.setPosx(dlg.aggregateNode.getLocation().x);
        dlg.aggregateNode.setPosy(dlg.aggregateNode.getLocation().y);

        dlg.aggregateNode.setInput(dlg.getInputField());
        dlg.aggregateNode.setOutput(dlg.getOutputField());

        if (dlg.selectedAggregateName.contains("Condition")) {

            boolean valid = dlg.getCondition();
            if (!valid) {
                JOptionPane.showMessageDialog(dlg, "Not Valid Condition");
                return;
            }
            Helper.debug(dlg.getClass(), "condition :" + dlg.conditionText);
            dlg.aggregateNode.setCondition(dlg.conditionText);
            dlg.aggregateNode.setConditionType(dlg.conditionType);
            // The label becomes the function name followed by the readable condition, e.g.
            // Name(price Less 10). selectedNode is non-null here, because a name holding Condition
            // is only ever set from a selected node.
            dlg.aggregateNode.getLabel().setText(dlg.selectedNode.toString() + "(" + dlg.getConditionLabel() + ")");
            Helper.debug(dlg.getClass(), "conditionType :" + dlg.conditionType);
            dlg.dispose();

        } else {
            dlg.dispose();
        }
    }

}
