/*
 * Edits one post-join pipeline node as a JGo diagram: an input record listing the node's incoming
 * fields, an editable output record and, when the node stores a group field, an extract-list node
 * fed from that field. The constructor reads the node's comma-separated field, type, group and
 * link strings, builds both records, then calls drawLink to redraw the saved links. While the
 * dialog is open, documentChanged files each link into one of the view's three vectors (identity,
 * from-group, ungroup) according to the kinds of its two end objects. Pressing OK checks for
 * duplicate output names, drops unlinked output rows and calls readLink, which turns those vectors
 * back into strings on the node. Toolbar buttons reach static handlers through small listener
 * classes, and the zoom buttons all work by setting the zoom combo, whose item listener rescales
 * the view.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoDocumentEvent;
import com.nwoods.jgo.JGoDocumentListener;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLabeledLink;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;

import hgrid247.HGridWindow;
import hgrid247.node.CoGroupNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.PostJoinNode;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import com.nwoods.jgo.JGoSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
public class PostJoinDlg extends JDialog implements JGoDocumentListener, JGoViewListener {

    private HGridWindow projectWindow;
    private JTree tree;
    /**
     * @return the projectWindow
     */
    public HGridWindow getProjectWindow() {
        return projectWindow;
    }

    /**
     * @param projectWindow the projectWindow to set
     */
    public void setProjectWindow(HGridWindow projectWindow) {
        this.projectWindow = projectWindow;
    }


   
    /**
     * Package-visible so the static handlers can reach it. The zoom-in, zoom-out and zoom-to-fit
     * actions change the view only by choosing an item here, and zoomComboItemStateChanged then
     * applies it as the view's scale.
     */
    JComboBox zoomCombo;
    private JButton conditionButton;
    private JButton addFieldButton;
    private JButton copyButton;
    private JButton deleteFieldButton;
    private JButton gridButton;
    private JButton insertFieldButton;
    private JButton okButton;
    private JButton pasteButton;
    private JButton zoomFitButton;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JButton placeholderButton;
    private JPanel topPanel;
    private JPanel namePanel;
    private JPanel afterPanel;
    private JPanel centerPanel;
    private JToolBar.Separator firstSeparator;
    private JToolBar.Separator secondSeparator;
    private JToolBar.Separator thirdSeparator;
    private JToolBar.Separator fourthSeparator;
    private JToolBar.Separator fifthSeparator;
    private JSplitPane splitPane;
    private JToolBar toolBar;
    private JScrollPane viewScrollPane;
    private JScrollPane treeScrollPane;
    private JTextField groupFieldText;
    /**
     * Package-visible for nameFieldFocusLost. The constructor hides it and leaves it editable only
     * when the node has no next nodes.
     */
    JTextField nameField;
    private JTextField prevPipeField;
    /**
     * The node being edited. The constructor only reads it; readLink and the OK handler write the
     * user's changes back into it.
     */
    PostJoinNode postJoinNode;
    private JGoDocument document;
    /**
     * The diagram canvas. Its document holds both records, the extract-list node and every link,
     * and it owns the identity, from-group and ungroup link vectors that documentChanged keeps up
     * to date.
     */
    PostJoinView view;
    /**
     * Shared and mutable: each getDefaultLocation call moves this same Point 4 pixels right and
     * down before returning it.
     */
    protected Point myDefaultLocation = new Point(10, 10);
    /**
     * Returned as is by getOutputRecordLocation when the node has no saved output position, so
     * every caller gets this same Point object.
     */
    protected Point myOutputLocation = new Point(500, 20);
    /**
     * inFieldNames, inFieldTypes, outFieldNames and outFieldTypes are parallel arrays split from
     * the node's comma-separated strings. A type array is null when its string is empty, and then
     * the rows fall back to "String".
     */
    private String[] inFieldNames;
    private String[] inFieldTypes;
    private String[] outFieldNames;
    private String[] outFieldTypes;
    /**
     * Comma-separated group key names. Either stored on the node or taken from a preceding GroupBy
     * or CoGroup node; isGroupField reads it to show key rows in bold.
     */
    private String groupFields = "";
    /**
     * Set only when a preceding GroupByNode supplies it, and otherwise stays empty.
     */
    private String sortField = "";
    private RecordNode inputRecord;
    private RecordNode outputRecord;
    /**
     * 0 means the centred normal size and 1 means near full screen; changeWindowSize flips it on
     * each call.
     */
    private int windowMode = 0;
    /**
     * normalHeight and normalWidth give the centred size that changeWindowSize restores. The
     * constructor sets them to 540 and 800.
     */
    private int normalHeight;
    private int normalWidth;
    private ARExtractListTree listTree;

    /**
     * Only builds the widgets. postJoinNode, view and document stay unset, so none of the diagram
     * methods have anything to work on after this constructor alone.
     */
    public PostJoinDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);


        initComponents();

    }

    /**
     * The order of steps matters. initComponents must create the widgets before the toolbar
     * buttons are disabled. The view and its document must exist before the records are built,
     * because record creation uses the view's colour and adds to the document. groupFields must be
     * resolved before that too, so key rows can be bolded. drawLink comes last, when both records
     * are in place.
     */
    public PostJoinDlg(java.awt.Frame parent, boolean modal, PostJoinNode postJoinNode) {
        super(parent, modal);


        initComponents();


        this.postJoinNode = postJoinNode;

        nameField.setText(postJoinNode.getName());
        prevPipeField.setText(postJoinNode.getPrevPipe());

        // A fresh view per dialog; the setUngroupDlg call gives it a reference back to this
        // dialog.
        view = new PostJoinView();

        view.setUngroupDlg(this);
        // createInputRecord and createOutputRecord add their records to this document.
        document = view.getDocument();

        // Link and field tools start disabled; the setLinkToolBar and setFieldToolBar calls switch
        // them on again.
        setLinkToolBar(false);
        setFieldToolBar(false);

        viewScrollPane.add(view);
        viewScrollPane.setViewportView(view);
        view.setBorder(new TitledBorder("Extract Group List Values"));




        // Splitting an empty string gives one empty name, so the input record then has a single
        // blank row.
        inFieldNames = postJoinNode.getInFields().split(",");




        // A null type array, unlike an empty one, makes createTypeCombo fall back to "String" for
        // every row.
        String inFieldsType = postJoinNode.getInFieldsType();
        if (!inFieldsType.equals("")) {
            inFieldTypes = inFieldsType.split(",");
        } else {
            inFieldTypes = null;
        }

        // The trimmed text is used only for the emptiness test. The untrimmed string is what gets
        // split, so spaces around commas stay in the names.
        String outFields = postJoinNode.getOutFields().trim();
        if (!outFields.equals("")) {
            outFieldNames = postJoinNode.getOutFields().split(",");
        } else {
            outFieldNames = null;
        }





        String outFieldsType = postJoinNode.getOutFieldsType();
        if (!outFieldsType.equals("")) {
            outFieldTypes = outFieldsType.split(",");
        } else {
            outFieldTypes = null;
        }

        // When the node stores no group field, the preceding nodes are scanned in order and a
        // later GroupBy or CoGroup overwrites what an earlier one set. Only a GroupByNode also
        // supplies the sort field. A CoGroupNode with empty group fields falls back to its
        // left-hand group fields.
        groupFields = postJoinNode.getGroupField();
        if (groupFields.trim().equals("")) {
            Vector prevNodeList = postJoinNode.getPrevNode();
            for (int i = 0; i < prevNodeList.size(); i++) {
                PipeNode prevNode = (PipeNode) prevNodeList.get(i);
                if (prevNode instanceof GroupByNode) {
                    groupFields = ((GroupByNode) prevNode).getGroupFields();
                    sortField = ((GroupByNode) prevNode).getSortFields();
                }
                if (prevNode instanceof CoGroupNode) {
                    groupFields = ((CoGroupNode) prevNode).getGroupFields();
                    if (groupFields.equals("")) {
                        groupFields = ((CoGroupNode) prevNode).getLhsGroupFields();
                    }
                }
            }
        }

        // With no saved output fields, the output record starts with one row per group key, so
        // "id,region" gives two output rows.
        if (outFieldNames == null) {
            outFieldNames = groupFields.split(",");
        }
        // The hidden text field, the view's group field and the view's sort field all receive the
        // same resolved values.
        groupFieldText.setText(groupFields);
        view.setGroupField(groupFields);
        view.setSortField(sortField);
        // Each getDefaultLocation call advances the shared default point. When posxIR is 0, this
        // call gives (14,14), the one inside createInputRecord gives (18,18), and the one on the
        // next lines gives (22,22), which is where the input record is placed.
        Point loc = getDefaultLocation();
        if (loc == null) {
            // Fallback used only when the default location is null.
            loc = new Point(500, 100);
        }
        inputRecord = createInputRecord(false, true);
        Point point = getInputRecordLocation();
        inputRecord.setTopLeft(point);
        // 17 pixels per row plus 20 for the header, so three input fields give 17*3+20 = 71.
        int fieldheight = 17 * inFieldNames.length + 20;
        inputRecord.setHeight(fieldheight);

        // Marks this record as the input side; the output record gets true below.
        inputRecord.setOutputRecord(false);



        outputRecord = createOutputRecord(true, true);
        point = getOutputRecordLocation();
        outputRecord.setTopLeft(point);

        // An output record with no rows still gets 20 pixels for its header.
        if (outFieldNames != null) {
            fieldheight = 17 * outFieldNames.length + 20;
        } else {
            fieldheight = 20;
        }

        outputRecord.setHeight(fieldheight);
        // The output width starts at a fixed 250 and is replaced below by the laid-out data width
        // plus 50, for example 180+50 = 230.
        int w1 = 250;
        outputRecord.setWidth(w1);

        // The input record's data width plus 50 goes into w2.
        int dataWidth = inputRecord.getListArea().getDataWidth();
        int w2 = dataWidth + 50;
        inputRecord.setWidth(w2);
        dataWidth = outputRecord.getListArea().getDataWidth();
        w1 = dataWidth + 50;
        outputRecord.setWidth(w1);


        // Saved sizes on the node win over the computed ones, but only when they are positive.
        if (postJoinNode.getWidthOR() > 0) {
            outputRecord.setWidth(postJoinNode.getWidthOR());
        } else {
            outputRecord.setWidth(w1);
        }
        if (postJoinNode.getHeightOR() > 0) {
            outputRecord.setHeight(postJoinNode.getHeightOR());
        }
        outputRecord.setOutputRecord(true);

        // With no saved input width, the input record is set to w1, the width computed for the
        // output record, which replaces the w2 set above.
        if (postJoinNode.getWidthIR() > 0) {
            inputRecord.setWidth(postJoinNode.getWidthIR());
        } else {
            inputRecord.setWidth(w1);
        }
        if (postJoinNode.getHeightIR() > 0) {
            inputRecord.setHeight(postJoinNode.getHeightIR());
        }

        setTitle("Post Join : " + postJoinNode.getLabel().getText());

        // The 800 by 540 normal size is used only when changeWindowSize returns from the large
        // mode.
        normalWidth = 800;
        normalHeight = 540;

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();


        // The dialog opens almost full screen even though windowMode starts at 0, so the first
        // changeWindowSize call goes to full width.
        setBounds(0, 0, screenSize.width - 10, screenSize.height - 30);
        // The view needs both records for its own editing operations, and drawLink reads them back
        // from the view.
        this.view.setInputRecord(inputRecord);
        this.view.setOutputRecord(outputRecord);


        // The listeners are registered after both records are in the document but before drawLink.
        // Links restored from the saved strings therefore pass through documentChanged just like
        // links the user draws, and land in the view's link vectors.
        view.addKeyListener(new ViewKeyAdapter());
        this.view.addViewListener(this);
        document.addDocumentListener(this);
        // Renaming is allowed only while nothing is connected downstream of this node.
        Vector nextNodeList = this.postJoinNode.getNextNode();
        if (nextNodeList.size() > 0) {
            nameField.setEditable(false);
        } else {
            nameField.setEditable(true);
        }



        drawAggregate();

        // These three fields stay part of the layout but are never shown.
        nameField.setVisible(false);
        prevPipeField.setVisible(false);
        groupFieldText.setVisible(false);

        addMouseListener(new PostJoinDlgMouseListener(this));


        // The tree built in initComponents is replaced by the extract-list tree in the left pane.
        listTree = new ARExtractListTree();
        tree = listTree.getJTree();

        tree.setVisible(true);
        treeScrollPane.setViewportView(tree);


        drawLink();

    }

    public void drawAggregate() {
    }

    /**
     * Rebuilds the saved links. identityInput and identityOutput are parallel comma lists: "a,b"
     * with "x,y" links input a to output x and input b to output y. This needs at least as many
     * output entries as input entries. A null identity input means nothing has been saved yet, so
     * no links are drawn and no extract-list node is created.
     */
    public void drawLink() {

        if (postJoinNode.getIdentityInput() == null) {
            return;
        }

        String[] identityInput = postJoinNode.getIdentityInput().split(",");
        String[] identityOutput = postJoinNode.getIdentityOutput().split(",");

        for (int i = 0; i < identityInput.length; i++) {

            String fieldInput = identityInput[i];
            String fieldOutput = identityOutput[i];

            // Field names are turned into row indexes and then into ports: the input's right-side
            // port and the output's left-side port.
            int inputFieldNo = view.getInputRecord().getFieldIndex(fieldInput);
            int outputFieldNo = view.getOutputRecord().getFieldIndex(fieldOutput);

            JGoPort portFrom = view.getInputRecord().getRightPort(inputFieldNo);
            JGoPort portTo = view.getOutputRecord().getLeftPort(outputFieldNo);
            JGoLink link = new JGoLink(portFrom, portTo);
            view.getDocument().addObjectAtTail(link);


        }

        // An empty stored group field means no extract-list node is created.
        if (postJoinNode.getGroupField().trim().equals("")) {
            return;
        }
        // The stored group field is looked up as one input field name, and the right port of that
        // row feeds the new extract-list node.
        int inputFieldNo = view.getInputRecord().getFieldIndex(postJoinNode.getGroupField());
        JGoPort outOfGroup = view.getInputRecord().getRightPort(inputFieldNo);
        ExtractListNode ungroupList = new ExtractListNode("Extract List");
        // The position is stored as "x,y", for example "240,80". Empty text gives (100,100), and
        // so does any text that fails to split or parse, after the stack trace is printed.
        String uposition = postJoinNode.getUngroupPosition();

        if (uposition.equals("")) {
            ungroupList.setPosx(100);
            ungroupList.setPosy(100);
            ungroupList.setLocation(new Point(100, 100));
        } else {
            try {
                String[] pos = uposition.split(",");
                int posx = Integer.parseInt(pos[0]);
                int posy = Integer.parseInt(pos[1]);
                ungroupList.setLocation(new Point(posx, posy));
            } catch (Exception ee) {
                ee.printStackTrace();
                ungroupList.setLocation(new Point(100, 100));
            }

        }



        view.getDocument().addObjectAtTail(ungroupList);
        // Registering the node by ID lets the OK handler save its position and lets the Delete key
        // drop it.
        view.getUngroupMap().put(ungroupList.getID(), ungroupList);
        JGoPort inUngroup = ungroupList.getLeftPort();
        JGoPort outUngroup = ungroupList.getRightPort();
        JGoLink outGroupLink = new JGoLink(outOfGroup, inUngroup);
        view.getDocument().addObjectAtTail(outGroupLink);

        System.out.println("Ungroup output :" + postJoinNode.getUngroupOutput());
        // Each stored ungroup output name gets a link from the extract-list node's right port to
        // that output row's left port.
        String[] outFields = postJoinNode.getUngroupOutput().split(",");
        for (int i = 0; i < outFields.length; i++) {
            String field = outFields[i];
            int outOfUngroupField = view.getOutputRecord().getFieldIndex(field);
            JGoPort ungroupField = view.getOutputRecord().getLeftPort(outOfUngroupField);

            JGoLink ungroupFieldLink = new JGoLink(outUngroup, ungroupField);
            view.getDocument().addObjectAtTail(ungroupFieldLink);
        }

    }

    /**
     * Creates every widget and wires each one to a listener class that forwards to one of the
     * static handlers below. It must finish before the constructor touches any button.
     */
    private void initComponents() {
        this.placeholderButton = new JButton();
        this.topPanel = new JPanel();
        this.namePanel = new JPanel();
        this.nameField = new JTextField();
        this.prevPipeField = new JTextField();
        this.groupFieldText = new JTextField();
        this.afterPanel = new JPanel();
        this.centerPanel = new JPanel();
        this.okButton = new JButton();
        this.splitPane = new JSplitPane();
        this.viewScrollPane = new JScrollPane();
        this.treeScrollPane = new JScrollPane();
        this.tree = new JTree();
        this.toolBar = new JToolBar();
        this.zoomInButton = new JButton();
        this.zoomOutButton = new JButton();
        this.zoomFitButton = new JButton();
        this.zoomCombo = new JComboBox<>();
        this.gridButton = new JButton();
        this.firstSeparator = new JToolBar.Separator();
        this.secondSeparator = new JToolBar.Separator();
        this.addFieldButton = new JButton();
        this.insertFieldButton = new JButton();
        this.deleteFieldButton = new JButton();
        this.thirdSeparator = new JToolBar.Separator();
        this.fourthSeparator = new JToolBar.Separator();
        this.conditionButton = new JButton();
        this.fifthSeparator = new JToolBar.Separator();
        this.copyButton = new JButton();
        this.pasteButton = new JButton();

        // This button is given text but is not added to any panel here.
        this.placeholderButton.setText("jButton2");

        // Closing the window only disposes it. Edits reach the node only through the OK handler,
        // which calls readLink first.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        this.topPanel.setPreferredSize(new Dimension(100, 40));
        this.topPanel.setLayout(new BorderLayout());

        // The name is checked each time the field loses focus.
        this.nameField.addFocusListener(new PostJoinDlgNameFieldFocusListener(this));

        this.prevPipeField.setEditable(false);

        this.groupFieldText.setEditable(false);
        // The group field text gets its own mouse listener class, even though the constructor
        // later hides it.
        this.groupFieldText.addMouseListener(new PostJoinDlgGroupFieldTextMouseListener(this));

        // The name panel overlays nameField and prevPipeField on one row with groupFieldText,
        // using parallel groups in a GroupLayout.
        GroupLayout namePanelLayout = new GroupLayout(this.namePanel);
        this.namePanel.setLayout(namePanelLayout);
        namePanelLayout.setHorizontalGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE)
                .addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(namePanelLayout.createSequentialGroup()
                                .addGap(37, 37, 37)
                                .addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.prevPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(37, Short.MAX_VALUE)))
                .addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(namePanelLayout.createSequentialGroup()
                                .addGap(40, 40, 40)
                                .addComponent(this.groupFieldText, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(40, Short.MAX_VALUE)))
        );
        namePanelLayout.setVerticalGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
                .addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(namePanelLayout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.prevPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(15, Short.MAX_VALUE)))
                .addGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(namePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.groupFieldText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

        this.topPanel.add(this.namePanel, BorderLayout.LINE_START);

        GroupLayout afterPanelLayout = new GroupLayout(this.afterPanel);
        this.afterPanel.setLayout(afterPanelLayout);
        afterPanelLayout.setHorizontalGroup(afterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE));
        afterPanelLayout.setVerticalGroup(afterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE));

        this.topPanel.add(this.afterPanel, BorderLayout.LINE_END);

        this.okButton.setText("OK");
        this.okButton.addActionListener(new PostJoinDlgOkButtonActionListener(this));

        // The center panel keeps the OK button centred, with fixed 232 and 233 pixel gaps on
        // either side.
        GroupLayout centerPanelLayout = new GroupLayout(this.centerPanel);
        this.centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 531, Short.MAX_VALUE)
                .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(centerPanelLayout.createSequentialGroup()
                                .addGap(232, 232, 232)
                                .addComponent(this.okButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                                .addGap(233, 233, 233)))
        );
        centerPanelLayout.setVerticalGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
                .addGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(centerPanelLayout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addComponent(this.okButton)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        this.topPanel.add(this.centerPanel, BorderLayout.CENTER);

        // The bottom strip holds the name panel on the left, the OK button in the centre and an
        // empty panel on the right.
        getContentPane().add(this.topPanel, BorderLayout.PAGE_END);

        // The tree sits on the left at 200 pixels and the diagram scroll pane on the right.
        this.splitPane.setDividerLocation(200);
        this.splitPane.setRightComponent(this.viewScrollPane);

        this.treeScrollPane.setViewportView(this.tree);

        this.splitPane.setLeftComponent(this.treeScrollPane);

        getContentPane().add(this.splitPane, BorderLayout.CENTER);

        this.toolBar.setRollover(true);

        // Toolbar icons are loaded from the classpath root folder "hgrid247".
        this.zoomInButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_zoomin.png")));
        this.zoomInButton.setToolTipText("ZoomIn");
        this.zoomInButton.setFocusable(false);
        this.zoomInButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.zoomInButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.zoomInButton.addActionListener(new PostJoinDlgZoomInButtonActionListener(this));
        this.toolBar.add(this.zoomInButton);

        this.zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_zoomout.png")));
        this.zoomOutButton.setToolTipText("Zoom Out");
        this.zoomOutButton.setFocusable(false);
        this.zoomOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.zoomOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.zoomOutButton.addActionListener(new PostJoinDlgZoomOutButtonActionListener(this));
        this.toolBar.add(this.zoomOutButton);

        this.zoomFitButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_fitscreen.png")));
        this.zoomFitButton.setToolTipText("Zoom To Fit");
        this.zoomFitButton.setFocusable(false);
        this.zoomFitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.zoomFitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.zoomFitButton.addActionListener(new PostJoinDlgZoomFitButtonActionListener(this));
        this.toolBar.add(this.zoomFitButton);

        // Because the combo is editable, the user can type any percentage.
        // zoomComboItemStateChanged strips "%" and silently ignores text that does not parse.
        this.zoomCombo.setEditable(true);
        this.zoomCombo.setFont(new Font("Tahoma", Font.PLAIN, 10));
        this.zoomCombo.setModel(new DefaultComboBoxModel<>(new String[] { "100%", "10%", "25%", "50%", "75%", "100%", "125%", "150%", "200%" }));
        this.zoomCombo.setMaximumSize(new Dimension(55, 32));
        this.zoomCombo.setMinimumSize(new Dimension(53, 18));
        this.zoomCombo.addItemListener(new PostJoinDlgZoomComboItemListener(this));
        this.toolBar.add(this.zoomCombo);

        this.gridButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_magic.png")));
        this.gridButton.setToolTipText("Show/Hide grid");
        this.gridButton.setFocusable(false);
        this.gridButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.gridButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.gridButton.addActionListener(new PostJoinDlgGridButtonActionListener(this));
        this.toolBar.add(this.gridButton);
        this.toolBar.add(this.firstSeparator);
        this.toolBar.add(this.secondSeparator);

        // The three field buttons act on the output record and are enabled or disabled together
        // through setFieldToolBar.
        this.addFieldButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/add_field.png")));
        this.addFieldButton.setToolTipText("Add Fields to Output Record");
        this.addFieldButton.setFocusable(false);
        this.addFieldButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.addFieldButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.addFieldButton.addActionListener(new PostJoinDlgAddFieldButtonActionListener(this));
        this.toolBar.add(this.addFieldButton);

        this.insertFieldButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/insert_field.png")));
        this.insertFieldButton.setToolTipText("Insert Fields to Output Record");
        this.insertFieldButton.setFocusable(false);
        this.insertFieldButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.insertFieldButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.insertFieldButton.addActionListener(new PostJoinDlgInsertFieldButtonActionListener(this));
        this.toolBar.add(this.insertFieldButton);

        this.deleteFieldButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/delete_field.png")));
        this.deleteFieldButton.setToolTipText("Delete All Fields of Output Record");
        this.deleteFieldButton.setFocusable(false);
        this.deleteFieldButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.deleteFieldButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.deleteFieldButton.addActionListener(new PostJoinDlgDeleteFieldButtonActionListener(this));
        this.toolBar.add(this.deleteFieldButton);
        this.toolBar.add(this.thirdSeparator);
        this.toolBar.add(this.fourthSeparator);

        // Enabled and disabled through setLinkToolBar.
        this.conditionButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/transform_param.png")));
        this.conditionButton.setToolTipText("Set Condition Aggregator");
        this.conditionButton.setFocusable(false);
        this.conditionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.conditionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.conditionButton.addActionListener(new PostJoinDlgConditionButtonActionListener(this));
        this.toolBar.add(this.conditionButton);
        this.toolBar.add(this.fifthSeparator);

        // Copy and paste are switched off after each use through setCmdCopy and setCmdPaste.
        this.copyButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_copy.png")));
        this.copyButton.setToolTipText("Copy F\"ields");
        this.copyButton.setFocusable(false);
        this.copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.copyButton.addActionListener(new PostJoinDlgCopyButtonActionListener(this));
        this.toolBar.add(this.copyButton);

        this.pasteButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/paste.jpg")));
        this.pasteButton.setToolTipText("Paste Fields");
        this.pasteButton.setFocusable(false);
        this.pasteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.pasteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.pasteButton.addActionListener(new PostJoinDlgPasteButtonActionListener(this));
        this.toolBar.add(this.pasteButton);

        getContentPane().add(this.toolBar, BorderLayout.PAGE_START);

        // pack sizes the dialog to its contents, but the node constructor then overrides the size
        // with setBounds.
        pack();
    }


    public void prosesLink() {

        RecordNode input = view.getInputRecord();
        RecordNode output = view.getOutputRecord();



    }

    /**
     * For a node of type Node.PIPE, its output names and types are copied onto each of its next nodes as
     * their inputs.
     */
    public void setNextOfNextPipe(PipeNode nextPipe) {
        // Only the direct next nodes of a PIPE node are updated; their own next nodes are left as
        // they are, and any other node type is ignored.
        if (nextPipe.getNodeType() == Node.PIPE) {
            Vector nn = nextPipe.getNextNode();
            for (int n = 0; n < nn.size(); n++) {
                PipeNode next = (PipeNode) nn.get(n);
                next.setInFieldsType(nextPipe.getOutFieldsType());
                next.setInFields(nextPipe.getOutFields());
            }
        }

    }

    /**
     * Collects the index of every output row whose left port has no link. The rows are removed
     * only when at least one other row is linked, so a record with no links at all is left whole.
     */
    public void removeNoLinkOuput() {
        boolean hasLink = false;

        RecordNode out = view.getOutputRecord();
        Vector noLink = new Vector();
        int nfield = out.getNumItems();
        for (int i = 0; i < nfield; i++) {
            JGoPort port = out.getLeftPort(i);
            JGoListPosition pos = port.getFirstLinkPos();
            if (pos == null) {
                noLink.add(Integer.valueOf(i));
            } else {
                hasLink = true;
            }
        }


        // each removal shifts the remaining indexes down by one
        int minus = 0;
        if (hasLink) {
            for (int i = 0; i < noLink.size(); i++) {
                out.removeItem(((Integer) noLink.get(i)).intValue() - minus);
                minus++;

            }
        }


    }

    /**
     * Builds a read-only record with one row per input field name and adds it to the document. It
     * does not set the record's position; the constructor places it afterwards. Calling
     * getInputRecordLocation here still advances the shared default point when no input position
     * is saved.
     */
    private RecordNode createInputRecord(boolean createLeftPorts, boolean createRightPorts) {
        Point position = this.getInputRecordLocation();
        if (position == null) {
            position = new Point(20, 250);
        }

        JGoText inImage;
        RecordNode inRecord = new RecordNode();
        inRecord.initialize();

        // With the scroll bar on the left, the branch below gives each row an output-side
        // SimpleNodePort and no plain port, so links can only start from input rows.
        inRecord.setScrollBarOnRight(false);
        inRecord.setVertical(true);
        inImage = new JGoText("Input Record");
        inImage.setAlignment(JGoText.ALIGN_CENTER);
        inImage.setBkColor(Color.blue);
        inImage.setTextColor(Color.white);
        inImage.setBold(true);
        inImage.setAutoResize(false);
        inImage.setClipping(true);
        inRecord.setHeader(inImage);


        // Each row combines the field name, its index as text (0, 1, 2 and so on) and a type combo
        // from createTypeCombo for the same index. Rows that are group keys are drawn bold.
        for (int i = 0; i < inFieldNames.length; i++) {
            String fieldname = inFieldNames[i];
            JGoText item = new JGoText(fieldname);
            item.setBkColor(Color.CYAN);
            item.setHeight(15);
            item.setSelectable(false);
            item.setEditable(false);
            item.setEditOnSingleClick(false);
            item.setTransparent(true);
            item.setSelectBackground(true);
            item.setBkColor(view.getSecondarySelectionColor());
            item.setFaceName("Helvetica");
            boolean isGroup = this.isGroupField(fieldname);
            if (isGroup) {
                item.setBold(true);
            }

            JGoText itemData = item;

            JGoImage inIcon = new JGoImage();
            JGoText inIndex = new JGoText(""+i);

            if (inRecord.isVertical()) {
                inIcon.setSize(10, 12);
                inIndex.setSize(30, 12);
                inIndex.setBkColor(Color.GRAY);
            } else {
                inIcon.setSize(30, 40);
                inIndex.setSize(30, 40);
            }

            JGoText inIndexData = inIndex;

            JGoObject typeCombo = createTypeCombo(i);



            JGoPort inPort = null;
            SimpleNodePort outPort = null;
            if (inRecord.isScrollBarOnRight()) {
                inPort = new JGoPort();
                inPort.setSize(5, 5);
                inPort.setFromSpot(8);
                inPort.setToSpot(8);
            } else {
                outPort = new SimpleNodePort(false);
            }




            // The arguments go in this order: name text, plain port, node port, index label, type
            // object.
            inRecord.addItem(itemData, inPort, outPort, inIndexData, typeCombo);



        }

        // The record is already in the document when the caller positions and sizes it.
        document.addObjectAtTail(inRecord);

        return inRecord;
    }

    /**
     * Builds the editable output record and adds it to the document. Names and types can be edited
     * with a single click, and each row gets a left-side SimpleNodePort so links arrive here.
     */
    private RecordNode createOutputRecord(boolean createLeftPorts, boolean createRightPorts) {
        Point position = this.getOutputRecordLocation();
        if (position == null) {
            position = new Point(20, 250);
        }

        JGoText outImage;
        RecordNode outRecord = new RecordNode();
        outRecord.initialize();

        outRecord.setScrollBarOnRight(true);
        outRecord.setVertical(true);
        outImage = new JGoText("Output Record");
        outImage.setAlignment(JGoText.ALIGN_CENTER);
        outImage.setBkColor(Color.blue);
        outImage.setTextColor(Color.white);
        outImage.setBold(true);
        outImage.setAutoResize(false);
        outImage.setClipping(true);
        // setVertical(true) was just called, so the title always becomes the header here; the
        // footer branch is taken only for a horizontal record.
        if (!outRecord.isVertical()) {
            outRecord.setFooter(outImage);
        } else {
            outRecord.setHeader(outImage);
        }


        if (outFieldNames != null) {

            for (int i = 0; i < outFieldNames.length; i++) {


                String fieldname = outFieldNames[i];
                JGoText item = new JGoText(fieldname);
                item.setBkColor(Color.CYAN);
                item.setHeight(15);
                item.setSize(20, 100);
                item.setSelectable(true);
                item.setEditable(true);
                item.setEditOnSingleClick(true);

                item.setTransparent(true);
                item.setSelectBackground(true);
                item.setBkColor(view.getSecondarySelectionColor());
                item.setFaceName("Helvetica");
                boolean isGroup = this.isGroupField(fieldname);
                if (isGroup) {
                    item.setBold(true);
                }

                JGoText itemData = item;

                JGoImage inIcon = new JGoImage();
                JGoText inIndex = new JGoText(""+i);

                if (outRecord.isVertical()) {
                    inIcon.setSize(10, 12);
                    inIndex.setSize(30, 12);
                    inIndex.setBkColor(Color.GRAY);
                } else {
                    inIcon.setSize(30, 40);
                    inIndex.setSize(30, 40);
                }

                JGoText inIndexData = inIndex;

                // Types are matched to names by position and fall back to "String" when missing.
                // Names "a,b,c" with types "Integer,Long" give Integer, Long and String.
                String ftypename = "String";
                if (!(this.outFieldTypes == null)) {
                    if (this.outFieldTypes.length > i) {
                        ftypename = this.outFieldTypes[i];
                    }
                }

                String[] ft = ftypename.split(",");


                // Every output row offers the same ten type choices, with the row's current type
                // shown as the selection.
                JGoCombo inType = new JGoCombo(ftypename, new String[]{
                            "String",
                            "Byte",
                            "Short",
                            "Integer",
                            "Long",
                            "Float",
                            "Double",
                            "Date",
                            "Timestamp",
                            "Object"});
                inType.setBkColor(Color.CYAN);
                inType.setHeight(15);
                inType.setWidth(100);
                inType.setSelectable(true);
                inType.setEditable(true);
                inType.setEditOnSingleClick(true);

                inType.setTransparent(true);
                inType.setSelectBackground(true);
                inType.setBkColor(view.getSecondarySelectionColor());
                inType.setFaceName("Helvetica");
                inType.setBold(true);



                SimpleNodePort inPort = null;
                JGoPort outPort = null;
                // The output record's scroll bar is on the right, so each row gets a left-side
                // SimpleNodePort and no plain port.
                if (outRecord.isScrollBarOnRight()) {
                    inPort = new SimpleNodePort(true);
                } else {
                    outPort = new JGoPort();
                    outPort.setSize(5, 5);
                    outPort.setFromSpot(4);
                    outPort.setToSpot(4);
                }




                outRecord.addItem(itemData, inPort, outPort, inIndexData, inType);



            }

        }





        document.addObjectAtTail(outRecord);

        return outRecord;
    }

    /**
     * A saved x of 0 counts as "no saved position" even if y is non-zero. Then the shifting
     * default point is returned instead.
     */
    public Point getInputRecordLocation() {
        int posx = this.postJoinNode.getPosxIR();
        int posy = this.postJoinNode.getPosyIR();
        if (posx == 0) {
            return getDefaultLocation();
        } else {
            return new Point(posx, posy);
        }
    }

    /**
     * As with the input record, x equal to 0 means unset, and the fixed output location (500,20)
     * is used.
     */
    public Point getOutputRecordLocation() {

        int posx = this.postJoinNode.getPosxOR();
        int posy = this.postJoinNode.getPosyOR();
        if (posx == 0) {
            return myOutputLocation;
        } else {
            return new Point(posx, posy);
        }
    }

    /**
     * Uses the type at the same index as the input field. A null array or an index past its end
     * leaves "String", because the array exception is caught. The choice list is the type text
     * split on commas, so a single type gives a one-item combo.
     */
    private JGoObject createTypeCombo(int i) {
        String fieldtype = "String";

        if (!(this.inFieldTypes == null)) {
            try {
                fieldtype = inFieldTypes[i];
            } catch (Exception ee) {
            }
        }

        String[] ftype = fieldtype.split(",");
        JGoCombo inType = new JGoCombo(fieldtype, ftype);
        inType.setBkColor(Color.CYAN);
        inType.setHeight(15);
        inType.setWidth(100);
        inType.setSelectable(true);
        inType.setEditable(true);
        inType.setEditOnSingleClick(true);

        inType.setTransparent(true);
        inType.setSelectBackground(true);
        inType.setBkColor(view.getSecondarySelectionColor());
        inType.setFaceName("Helvetica");
        inType.setBold(true);

        return inType;
    }

    /**
     * Compares trimmed names, so with groupFields "id, region" the field "region" matches the
     * entry " region".
     */
    public boolean isGroupField(String field) {
        boolean isgroup = false;

        String[] groupname = this.groupFields.split(",");
        for (int i = 0; i < groupname.length; i++) {

            if (field.trim().equals(groupname[i].trim())) {
                isgroup = true;
                break;
            }
        }

        return isgroup;
    }

    /**
     * For each group key, links the input row's right port to the output row of the same name. The
     * output name is then no longer editable on a single click, and the link cannot be
     * re-attached. Each key must exist in both records.
     */
    public void makeGroupLink(RecordNode input, RecordNode output) {
        String[] groupname = this.groupFields.split(",");
        for (int i = 0; i < groupname.length; i++) {
            String from = groupname[i];
            JGoPort fromPort = input.getRightPort(input.getFieldIndex(from));
            int iTo = output.getFieldIndex(from);
            JGoPort toPort = output.getLeftPort(iTo);
            JGoLink link = new JGoLink(fromPort, toPort);
            document.addObjectAtTail(link);

            JGoText item = (JGoText) output.getListArea().getItem(iTo);
            item.setEditOnSingleClick(false);

            link.setRelinkable(false);

        }
    }

    /**
     * Starts the launcher on the Swing event dispatch thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new PostJoinDlgLauncher());
    }

    /**
     * Moves the shared point before returning it: (10,10) becomes (14,14) on the first call and
     * (18,18) on the second. Callers get the same object, so a Point kept from an earlier call
     * moves as well.
     */
    Point getDefaultLocation() {
        if (myDefaultLocation != null) {
            myDefaultLocation.x += 4;
            myDefaultLocation.y += 4;
        }
        return myDefaultLocation;
    }

    /**
     * Part of the JGoViewListener interface.
     */
    @Override
    public void viewChanged(JGoViewEvent e) {
        // For view hint 2, a link gets a gray pen and brush and an arrowhead only at its
        // destination end.
        if (e.getHint() == 2) {
            if (e.getJGoObject() instanceof JGoLink) {

                JGoLink link = (JGoLink) e.getJGoObject();
                link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorGray));
                link.setBrush(JGoBrush.gray);
                link.setArrowHeads(false, true);
            }


        } else if (e.getHint() == 23) {
            e.getSource();

        }
    }

    /**
     * Part of the JGoDocumentListener interface.
     */
    @Override
    public void documentChanged(JGoDocumentEvent e) {
        // For hint 202, labeled links are only restyled as cubic curves with an end arrow. Plain
        // links are also sorted by the classes of their two ports' parents. ListArea to ListArea
        // goes to the identity vector, ListArea to ExtractListNode to the from-group vector, and
        // ExtractListNode to ListArea to the ungroup vector; readLink later reads these vectors.
        if (e.getHint() == 202) {
            if (e.getJGoObject() instanceof JGoLabeledLink) {
                JGoLabeledLink link = (JGoLabeledLink) e.getJGoObject();
                link.setArrowHeads(false, true);
                link.setCubic(true);
                link.calculateStroke();
                link.getMidLabel();

            } else if (e.getJGoObject() instanceof JGoLink) {
                JGoLink link = (JGoLink) e.getJGoObject();
                link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorBlack));
                link.setBrush(JGoBrush.gray);
                link.setArrowHeads(false, true);
                JGoPort vfrom_port = link.getFromPort();
                JGoPort vto_port = link.getToPort();
                // A link missing either port is styled but not filed into any vector.
                if (vfrom_port == null) {
                    return;
                }
                JGoArea vfrom_node = vfrom_port.getParent();
                if (vto_port == null) {
                    return;
                }
                JGoArea vto_node = vto_port.getParent();
                if (vfrom_node instanceof ListArea
                        && vto_node instanceof ListArea) {
                    view.getvIdentityLink().add(link);
                } else if (vfrom_node instanceof ListArea
                        && vto_node instanceof ExtractListNode) {
                    view.getvFrmGroupLink().add(link);
                } else if (vfrom_node instanceof ExtractListNode
                        && vto_node instanceof ListArea) {
                    view.getvUngroupLink().add(link);
                }
            }
        } else if (e.getHint() == 204) {
            // For hint 204, the same three parent-class tests pick which vector loses the link,
            // mirroring the 202 branch.
            if (e.getJGoObject() instanceof JGoLink) {
                JGoLink link = (JGoLink) e.getJGoObject();
                JGoPort fromPort = link.getFromPort();
                JGoPort toPort = link.getToPort();
                JGoArea vfrom_node = fromPort.getParent();
                if (toPort == null) {
                    return;
                }
                JGoArea vto_node = toPort.getParent();
                if (vfrom_node instanceof ListArea
                        && vto_node instanceof ListArea) {
                    view.getvIdentityLink().remove(link);
                } else if (vfrom_node instanceof ListArea
                        && vto_node instanceof ExtractListNode) {
                    view.getvFrmGroupLink().remove(link);
                } else if (vfrom_node instanceof ExtractListNode
                        && vto_node instanceof ListArea) {
                    view.getvUngroupLink().remove(link);
                }
            }
        }
    }

    /**
     * The add, insert and delete field buttons are always switched together.
     */
    public void setFieldToolBar(boolean enable) {
        this.addFieldButton.setEnabled(enable);
        this.insertFieldButton.setEnabled(enable);
        this.deleteFieldButton.setEnabled(enable);
    }

    public void setLinkToolBar(boolean enable) {
        this.conditionButton.setEnabled(enable);

    }
    
    /**
     * Returns true only when every next node's input types and input names equal this node's
     * outputs, position by position and without trimming; types are compared before names. Outputs
     * "a,b" typed "String,Long" against inputs typed "String,Integer" fail at index 1. With no
     * next nodes, the result is true.
     */
    public boolean matchOF_IF(PipeNode current){        
        Vector nnList = current.getNextNode();            
        String[] outFields = current.getOutFields().split(",");
        String[] outFieldsType = current.getOutFieldsType().split(",");
        for (int n = 0; n < nnList.size(); n++) {
            PipeNode pNode = (PipeNode) nnList.get(n);
            String[] inFields = pNode.getInFields().split(",");
            String[] inFieldsType = pNode.getInFieldsType().split(",");
            if (outFieldsType.length != inFieldsType.length) {
                return false;
            }
            for (int i = 0; i < outFieldsType.length; i++) {
                String outType = outFieldsType[i];
                String inType = inFieldsType[i];
                if (!outType.equals(inType)) {
                    return false;
                }
            }
            if (outFields.length != inFields.length) {
                return false;
            }
            for (int i = 0; i < outFields.length; i++) {
                String outName = outFields[i];
                String inName = inFields[i];
                if (!outName.equals(inName)) {
                    return false;
                }
            }         
        }
        return true;
        
    }
    public void setCmdCopy(boolean enabled) {
        this.copyButton.setEnabled(enabled);
    }

    public void setCmdPaste(boolean enabled) {
        this.pasteButton.setEnabled(enabled);
    }

    /**
     * @return the sortField
     */
    public String getSortField() {
        return sortField;
    }

    /**
     * @param sortField the sortField to set
     */
    public void setSortField(String sortField) {
        this.sortField = sortField;
    }
    
    /**
     * Flips between two sizes. Mode 0 goes to the full screen width, 30 pixels short of full
     * height. Mode 1 returns to 800 by 540, centred: on a 1920 by 1080 screen that is at
     * (560,270).
     */
    public void changeWindowSize(){
        if (windowMode == 0){
            windowMode = 1;
             Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
             setBounds(0, 0, screenSize.width, screenSize.height - 30);   
        }else{
            windowMode = 0;
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            setBounds((screenSize.width - normalWidth) / 2,
                    (screenSize.height - normalHeight) / 2, normalWidth, normalHeight);
        } 
        
    }
    /**
     * Lists the node's saved output fields that are not group keys, trimmed and comma-joined. Keys
     * "id" and outputs "id, name, total" give "name,total". It reads the node's stored output
     * fields, so it reflects the last readLink, not rows edited since.
     */
    public String getAggField() {
        
        String result = "";
        
        String[] keys = view.getGroupField().split(",");
        String[] flds = postJoinNode.getOutFields().split(",");
        
        for (int i = 0; i < flds.length; i++) {
            String fld = flds[i].trim();
            boolean found = false;
            for (int j = 0; j < keys.length; j++) {
                String key = keys[j].trim();
                if (fld.equals(key)) {
                    found = true;
                    break;
                }
            }
            
            if (found == false) {
                if (result.equals("")) {
                    result = fld;
                    continue;
                }
                result = result + "," + fld;
            }
        }
        
        return result;
        
    }
    /**
     * Computes the ratio of the visible extent to the document size, taking the smaller of width
     * and height. An empty document keeps the ratio at 1. For an 800 by 600 extent and a 1000 by
     * 500 document, min(0.8, 1.2) = 0.8.
     */
    public void zoomToFit() {
        
        JGoDocument doc = view.getDocument();
        double scale = 1.0d;
        if (!doc.isEmpty()) {
            double sx = ((double) view.getExtentSize().width) / ((double) view.getPrintDocumentSize().width);
            double sy = ((double) view.getExtentSize().height) / ((double) view.getPrintDocumentSize().height);
            scale = Math.min(sx, sy);
        }
        
        // A ratio above 2 is reset to 1, so the fit never more than doubles the size.
        if (scale > 2f) {
            scale = 1f;
        }
        // the zoom combo's item listener applies the new scale to the view
        double newScale = scale * view.getScale();
        
        // The percentage is truncated, not rounded: a scale of 0.8 times 1.0 selects "80%".
        int newZoom = (int) (newScale * 100);
        zoomCombo.setSelectedItem(newZoom + "%");
    }

    /**
     * Writes the drawn links back into the node. Identity links become two parallel comma lists in
     * vector order, such as "a,b" and "x,y". For each from-group link, it collects the output rows
     * fed by the extract-list node at the link's target end.
     */
    public void readLink() {
        String identityInput = "";
        String identityOutput = "";
        for (int i = 0; i < view.getvIdentityLink().size(); i++) {
            JGoLink link = (JGoLink) view.getvIdentityLink().get(i);
            JGoPort fromPort = link.getFromPort();
            JGoPort toPort = link.getToPort();
            int fromIndex = view.getInputRecord().getRightPortIndex(fromPort);
            int toIndex = view.getOutputRecord().getLeftPortIndex(toPort);
            String fromField = view.getInputRecord().getFieldName(fromIndex);
            String toField = view.getOutputRecord().getFieldName(toIndex);
            System.out.println("link From " + view.getInputRecord().getFieldName(fromIndex)
                    + " to " + view.getOutputRecord().getFieldName(toIndex));
            if (identityInput.equals("")) {
                identityInput = fromField;
                identityOutput = toField;
            } else {
                identityInput = identityInput + "," + fromField;
                identityOutput = identityOutput + "," + toField;
            }
        }
        postJoinNode.setIdentityInput(identityInput);
        postJoinNode.setIdentityOutput(identityOutput);

        String groupInput = "";
        String ungroupOutput = "";
        for (int i = 0; i < view.getvFrmGroupLink().size(); i++) {
            JGoLink link = (JGoLink) view.getvFrmGroupLink().get(i);
            JGoPort fromPort = link.getFromPort();
            JGoPort toPort = link.getToPort();
            int fromIndex = view.getInputRecord().getRightPortIndex(fromPort);
            String groupField = view.getInputRecord().getFieldName(fromIndex);
            System.out.println(groupField);
            JGoArea target = toPort.getParent();
            String extracted = "";
            if (target instanceof ExtractListNode) {
                // Only ungroup links leaving this same extract-list node count, so each group
                // field collects only its own outputs.
                for (int j = 0; j < view.getvUngroupLink().size(); j++) {
                    JGoLink ungroupLink = (JGoLink) view.getvUngroupLink().get(j);
                    JGoPort ungroupFrom = ungroupLink.getFromPort();
                    JGoPort ungroupTo = ungroupLink.getToPort();
                    if (ungroupFrom.getParent() == target) {
                        int outIndex = view.getOutputRecord().getLeftPortIndex(ungroupTo);
                        String outField = view.getOutputRecord().getFieldName(outIndex);
                        if (extracted.equals("")) {
                            extracted = outField;
                        } else {
                            extracted = extracted + "," + outField;
                        }
                        System.out.println("  " + outField);
                    }
                }
            }
            // group fields and their extracted outputs are separated by ':'
            if (groupInput.equals("")) {
                groupInput = groupField;
                ungroupOutput = extracted;
            } else {
                groupInput = groupInput + ":" + groupField;
                ungroupOutput = ungroupOutput + ":" + extracted;
            }
        }
        postJoinNode.setGroupField(groupInput);
        postJoinNode.setUngroupOutput(ungroupOutput);
        // The output names and types are copied from the record as it is now. The OK handler calls
        // removeNoLinkOuput first, so rows it removed are not saved.
        postJoinNode.setOutFields(view.getOutputRecord().getFieldsName());
        postJoinNode.setOutFieldsType(view.getOutputRecord().getTypesName());
    }

    // Event handlers invoked by the listener classes registered in initComponents().

    static void nameFieldFocusLost(PostJoinDlg dlg, FocusEvent event) {
        // Only warns when Helper.isValidVariable rejects the trimmed name; the text itself is left
        // unchanged.
        if (!Helper.isValidVariable(dlg.nameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * On a duplicate output name, the message is shown and the dialog stays open with nothing
     * saved. Otherwise unlinked output rows are removed, the extract-list position is stored, the
     * links are written back and the dialog closes.
     */
    static void okButtonActionPerformed(PostJoinDlg dlg, MouseEvent event) {
        String duplicate = Helper.duplicateFieldName(dlg.view.getOutputRecord());
        if (duplicate != null) {
            JOptionPane.showMessageDialog(dlg, duplicate);
            return;
        }
        dlg.removeNoLinkOuput();
        Set<String> keys = dlg.view.getUngroupMap().keySet();
        // The node holds a single position string, so if the map held several extract-list nodes,
        // the one iterated last would win.
        for (String key : keys) {
            ExtractListNode node = (ExtractListNode) dlg.view.getUngroupMap().get(key);
            dlg.postJoinNode.setUngroupPosition(node.getLocation().x + "," + node.getLocation().y);
        }
        dlg.readLink();
        dlg.dispose();
    }

    static void zoomInButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        // Divides the scale by 0.9 and rounds to two decimals: 1.0 becomes 1.1111, then 1.11, and
        // "111%" is selected.
        double scale = Math.rint(dlg.view.getScale() / 0.9f * 100.0) / 100.0;
        int zoom = (int) (scale * 100.0);
        dlg.zoomCombo.setSelectedItem(zoom + "%");
    }

    static void zoomOutButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        // Multiplies the scale by 0.9 and rounds to two decimals: 1.0 becomes 0.9, and "90%" is
        // selected.
        double scale = Math.rint(dlg.view.getScale() * 0.9f * 100.0) / 100.0;
        int zoom = (int) (scale * 100.0);
        dlg.zoomCombo.setSelectedItem(zoom + "%");
    }

    static void zoomFitButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        dlg.zoomToFit();
    }

    /**
     * "125%" becomes a scale of 1.25, and the view then scrolls back to its top-left corner. Text
     * that does not parse leaves the view unchanged.
     */
    static void zoomComboItemStateChanged(PostJoinDlg dlg, ItemEvent event) {
        String selected = (String) dlg.zoomCombo.getSelectedItem();
        String percent = selected.replace("%", "");
        try {
            double scale = Double.parseDouble(percent) / 100.0;
            dlg.view.setScale(scale);
            dlg.view.setViewPosition(0, 0);
        } catch (Exception ee) {
        }
    }

    /**
     * When the grid style is 0, it switches to style 3 with a 50 by 50 blue grid and snap mode 1.
     * Any other style switches back to 0 with snap mode 0.
     */
    static void gridButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        dlg.view.getDocument();
        int gridStyle;
        if (dlg.view.getGridStyle() == 0) {
            gridStyle = 3;
            dlg.view.setGridHeight(50);
            dlg.view.setGridWidth(50);
            dlg.view.setGridPen(JGoPen.make(3, 1, Color.blue));
            dlg.view.setSnapMove(1);
        } else {
            gridStyle = 0;
            dlg.view.setSnapMove(0);
        }
        dlg.view.setGridStyle(gridStyle);
    }

    static void addFieldButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        dlg.view.makeNewRecord(dlg.view.getOutputRecord());
    }

    static void insertFieldButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        dlg.view.insertNewRecord(1, dlg.view.getOutputRecord());
    }

    static void deleteFieldButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        dlg.view.deleteRecord(dlg.view.getOutputRecord());
    }

    static void conditionButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        dlg.view.showAgregateParameter();
    }

    /**
     * Names and types of the selected record go into HGridWindow's static fields, where they
     * outlive this dialog; only the names go to the system clipboard. Copy is disabled afterwards
     * even when nothing was selected.
     */
    static void copyButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        RecordNode selectedRecord = dlg.view.getSelectedRecord();
        if (selectedRecord != null) {
            String fieldsName = selectedRecord.getFieldsName();
            String typesName = selectedRecord.getTypesName();
            HGridWindow.field2Copy = fieldsName;
            HGridWindow.type2Copy = typesName;
            Clipboard clipboard = dlg.getToolkit().getSystemClipboard();
            StringSelection selection = new StringSelection(fieldsName);
            clipboard.setContents(selection, selection);
        }
        dlg.setCmdCopy(false);
    }

    /**
     * Paste works only with a selected record, and the button is disabled afterwards in either
     * case.
     */
    static void pasteButtonActionPerformed(PostJoinDlg dlg, ActionEvent event) {
        RecordNode selectedRecord = dlg.view.getSelectedRecord();
        if (selectedRecord != null) {
            dlg.view.makePasteRecord(selectedRecord);
        }
        dlg.setCmdPaste(false);
    }
    

    /**
     * Handles the Delete key on the view. Each selected extract-list node or link is removed only
     * after the user confirms in a dialog.
     */
    class ViewKeyAdapter implements KeyListener {
        private PostJoinDlg dialog;

        ViewKeyAdapter() {
            dialog = PostJoinDlg.this;
        }

        @Override
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();
            if (key == KeyEvent.VK_DELETE) {
                // for each selected node or link, confirm with the user and delete it
                JGoSelection sel = dialog.view.getSelection();
                JGoListPosition pos = sel.getFirstObjectPos();

                while (pos != null) {
                    JGoObject obj = sel.getObjectAtPos(pos);
                    // The next position is taken before any removal below, so the walk does not
                    // depend on the position of an object that may have just been deleted.
                    pos = sel.getNextObjectPos(pos);

                    if (obj instanceof ExtractListNode) {
                        // confirm with the user
                        ExtractListNode selectionNode = (ExtractListNode) obj;
                        String msg = "Really delete node '" + selectionNode.getLabel().getText() + "' ?.";
                        int result = JOptionPane.showConfirmDialog(null, msg, "Confirm node deletion",
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (result == JOptionPane.YES_OPTION) {
                            // remove node from unGroup map
                            dialog.view.getUngroupMap().remove(selectionNode.getID());
                            // delete this node and its links
                            dialog.view.getDocument().removeObject(selectionNode);
                        }
                    }

                    if (obj instanceof JGoLink) {
                        JGoLink oLink = (JGoLink) obj;
                        if (oLink != null) {
                            JGoPort fromPort = oLink.getFromPort();
                            JGoPort toPort = oLink.getToPort();

                            JGoArea fromArea = fromPort.getParent();
                            JGoArea toArea = toPort.getParent();

                            // All four branches ask for the same confirmation. They differ only in
                            // whether the link is also dropped from the from-group or ungroup
                            // vector here.
                            if (fromArea instanceof ListArea && toArea instanceof ListArea) {
                                System.out.println("Link Agg Indentity");
                                int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                        "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (result == JOptionPane.YES_OPTION) {
                                    // delete this link
                                    dialog.view.getDocument().removeObject(oLink);
                                }
                            } else if (fromArea instanceof ListArea && toArea instanceof ExtractListNode) {
                                System.out.println("to UngroupNode");
                                int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                        "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (result == JOptionPane.YES_OPTION) {
                                    // delete this link
                                    dialog.view.getDocument().removeObject(oLink);
                                    dialog.view.getvFrmGroupLink().remove(oLink);
                                }
                            } else if (fromArea instanceof ExtractListNode && toArea instanceof ListArea) {
                                int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                        "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (result == JOptionPane.YES_OPTION) {
                                    // delete this link
                                    dialog.view.getDocument().removeObject(oLink);
                                    dialog.view.getvUngroupLink().remove(oLink);
                                }
                            } else {
                                int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                        "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (result == JOptionPane.YES_OPTION) {
                                    // delete this link
                                    dialog.view.getDocument().removeObject(oLink);
                                }
                            }

                        }
                    }

                }

            }
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }
    }
}
