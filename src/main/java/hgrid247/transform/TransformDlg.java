/*
 * Lets the user edit one EachNode's field transformation as a JGo diagram. An input record is
 * built from the node's comma-separated input names and types, an output record from its output
 * fields, and stored TransformNode objects sit between them, with links showing how data flows.
 * The constructor parses those strings, adds both records to the RecordView document, restores any
 * saved sizes and positions, and then drawTransform recreates the nodes and links. processOK (or
 * saveNode) reads the diagram back into the node's transform and identity lists, field strings and
 * layout. Static handlers connect the toolbar, zoom combo, grid, copy/paste, transformer tree
 * search and window closing to RecordView.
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
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;

import hgrid247.HGridWindow;
import hgrid247.node.EachNode;
import hgrid247.node.HfsNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TransformDlg extends javax.swing.JDialog implements JGoDocumentListener,JGoViewListener {
    
    // VARIABLES DECLARATION
    JComboBox zoomCombo;
    private javax.swing.JButton addFieldButton;
    private javax.swing.JButton copyButton;
    private javax.swing.JButton deleteFieldButton;
    private javax.swing.JButton gridButton;
    private javax.swing.JButton identityButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton insertFieldButton;
    private javax.swing.JButton linkFromInputButton;
    private javax.swing.JButton linkToOutputButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton partialIdentityButton;
    private javax.swing.JButton pasteButton;
    private javax.swing.JButton paramButton;
    private javax.swing.JButton fitButton;
    private javax.swing.JButton zoomInButton;
    private javax.swing.JButton zoomOutButton;
    private javax.swing.JLabel spacerLabel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JToolBar.Separator firstSeparator;
    private javax.swing.JToolBar.Separator secondSeparator;
    private javax.swing.JToolBar.Separator thirdSeparator;
    private javax.swing.JToolBar.Separator fourthSeparator;
    private javax.swing.JToolBar.Separator fifthSeparator;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JToolBar toolBar;
    private javax.swing.JPanel infoPanel;
    
    private javax.swing.JScrollPane viewScrollPane;
    private javax.swing.JScrollPane treeScrollPane;
    private javax.swing.JTree tree;
    private javax.swing.JTextField pipeNameField;
    JTextField nameField;
    private javax.swing.JTextField prevPipeField;
    JTextField searchField;
    
    /**
     * The node being edited. The constructor reads from it, and processOK and saveNode write the
     * edited result back into it; its next nodes are cast to PipeNode.
     */
    public EachNode theNode;
    /**
     * The RecordView's own document, fetched right after recordView is created. Both record
     * builders add their record to it, so recordView must exist before they run.
     */
    private JGoDocument document;
    RecordView recordView;
    
    /**
     * Shared and mutated: each getDefaultLocation call moves this same Point by 4,4, so the first
     * call returns (14,14) and the second returns (18,18).
     */
    protected Point myDefaultLocation = new Point(10, 10);
    /**
     * Returned as the same object whenever the node has no stored output-record position.
     */
    protected Point myOutputLocation = new Point(500, 20);
    
    /**
     * Filled by splitting the node's input-field string. It is never null and never empty, because
     * splitting "" still yields one element.
     */
    private String[] inFieldNames;
    /**
     * Null when the node's input-type string is empty; createInputRecord then types every row as
     * "String".
     */
    private String[] inFieldTypes;
    
    /**
     * Null when the output-field string is blank after trimming, which gives an output record with
     * no rows.
     */
    private String[] outFieldNames;
    private String[] outFieldTypes;
    
    RecordNode inputRecord;
    RecordNode outputRecord;
    /**
     * 0 or 1, flipped by changeWindowSize: 0 means the next call goes full screen, 1 means the
     * next call restores the 850x540 size.
     */
    private int sizeState = 0;
    private int normalHeight;
    private int normalWidth;
    private String fileName;
    private JFrame parentWindow;
    private ARTransformTree transformTree;
    /**
     * Where cariNodeBerikut resumes searching. It holds the node after the last hit and is reset
     * to null when a search finds nothing.
     */
    private DefaultMutableTreeNode lastFoundNode;
    private boolean modified = false;
    /**
     * Set only through setProjectWindow. processOK calls setCmdApply on it, so it must be set
     * before OK is pressed on a mismatch.
     */
    HGridWindow projectWindow;
    
    /**
     * Builds the Swing components only; recordView and theNode stay unset, so the editing methods
     * need the three-argument constructor.
     */
    public TransformDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        parentWindow=(JFrame) parent;
    }
    
    /**
     * Chains to the three-argument constructor, which creates recordView, and then gives the view
     * the file name and this dialog.
     */
    public TransformDlg(java.awt.Frame parent, boolean modal,EachNode theNode,String fileName) {
        this(parent,modal,theNode);
        this.fileName=fileName;
        recordView.setFileName(fileName);
        recordView.setTranformDlg(this);
        parentWindow=(JFrame) parent;
        recordView.setParentWindow(parentWindow);
    }
    
    /**
     * The order matters: the field arrays are parsed before the records are built because the
     * builders read them, and recordView is created first because the builders take its colour and
     * document.
     */
    public TransformDlg(java.awt.Frame parent, boolean modal, EachNode theNode) {
        super(parent, modal);
        initComponents();
        infoPanel.setVisible(false);
        
        parentWindow=(JFrame) parent;
        this.theNode=theNode;
        nameField.setText(theNode.getName());
        pipeNameField.setText(theNode.getPipeName());
        prevPipeField.setText(theNode.getPrevPipe());
        recordView = new RecordView();
        document = recordView.getDocument();
        recordView.setTranformDlg(this);
        setLinkToolBar(false);
        setFieldToolBar(false);
        Vector nexNode=theNode.getNextNode();
        // The instance name may be edited only while the node has no following nodes.
        if (nexNode.size()>0)
            nameField.setEditable(false);
        else
            nameField.setEditable(true);
            
        viewScrollPane.add(recordView);
        viewScrollPane.setViewportView(recordView);
        recordView.setBorder(new TitledBorder("Transformation"));
        
        // An empty input string still gives one blank field row, because "".split(",") returns
        // {""}.
        inFieldNames=(theNode.getInFields()).split(",");
        String sp=theNode.getInFieldsType();
        // An empty type string leaves the types null rather than {""}, so each input row falls
        // back to the "String" type.
        if (!sp.equals(""))
            this.inFieldTypes=sp.split(",");
        else
            inFieldTypes=null;
        
        sp=theNode.getOutFields().trim();
        // Only a non-blank output string produces rows; the untrimmed string is the one split, so
        // names keep any surrounding spaces.
        if (!sp.equals(""))
            this.outFieldNames=(theNode.getOutFields()).split(",");
        else
            this.outFieldNames=null;
        
        sp=theNode.getOutFieldsType();
        if (!sp.equals(""))
            this.outFieldTypes=sp.split(",");
        else
            outFieldTypes=null;
        
        // let's create the input record now
        Point p = getDefaultLocation();
        if (p == null)
            p = new Point(500,100);
        
        inputRecord=createInputRecord(false,true);
        inputRecord.setTopLeft(getInputRecordLocation());
        // Header of 20 plus 17 per row: three input fields give a height of 71.
        inputRecord.setHeight(20+17*inFieldNames.length);
        inputRecord.setOutputRecord(false);
        
        outputRecord=createOutputRecord(true,true);
        outputRecord.setTopLeft(getOutputRecordLocation());
        // With no output fields only the 20-pixel header is shown.
        if (outFieldNames!=null)
            outputRecord.setHeight(20+17*outFieldNames.length);
        else
            outputRecord.setHeight(20);
        
        int wIR=inputRecord.getListArea().getDataWidth();
        // Default width is the list's data width plus 50, used when no saved width exists.
        int wOR=outputRecord.getListArea().getDataWidth()+50;
        
        // A stored width above 0 means the layout was saved earlier, so it wins over the computed
        // width.
        if (theNode.getWidthOR()>0)
            outputRecord.setWidth(theNode.getWidthOR());
        else
            outputRecord.setWidth(wOR);
        
        // A stored height replaces the 20 + 17·n height computed above.
        if (theNode.getHeightOR()>0)
            outputRecord.setHeight(theNode.getHeightOR());
        
        outputRecord.setOutputRecord(true);
        
        
        if (theNode.getWidthIR()>0)
            inputRecord.setWidth(theNode.getWidthIR());
        else
            inputRecord.setWidth(wOR);
        if (theNode.getHeightIR()>0)
            inputRecord.setHeight(theNode.getHeightIR());
        
        setTitle("Transformation : " + theNode.getLabel().getText());
        
        
        // Remembered for changeWindowSize, which centres a dialog of this size when leaving full
        // screen.
        normalWidth=850;
        normalHeight=540;
        
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Opens almost full screen, while sizeState stays 0, so the first size toggle goes to full
        // width.
        this.setBounds(0, 0, screenSize.width - 10, screenSize.height - 30);
        
        
        // drawTransform looks the records up through recordView, so they must be registered with
        // it before that call.
        recordView.setInputRecord(inputRecord);
        recordView.setOutputRecord(outputRecord);
        recordView.setParentWindow(parentWindow);
        recordView.addKeyListener(new TransformDlg.ViewKeyAdapter(this));
        
        // Both listeners are attached before drawTransform, so the links it adds raise document
        // events that reach documentChanged here.
        recordView.addViewListener(this);
        document.addDocumentListener(this);
        this.drawTransform();
        
        // These fields stay hidden; they only carry the node's name, pipe name and previous pipe.
        nameField.setVisible(false);
        pipeNameField.setVisible(false);
        prevPipeField.setVisible(false);
        
        TransformDlgMouseListener mouseAdapter=new TransformDlgMouseListener(this);
        
        
        
        // The parent is cast to HGridWindow here, so this constructor needs such a frame as its
        // parent.
        transformTree = new ARTransformTree((HGridWindow)parent);
        transformTree.setProjectWindow(projectWindow);
        tree = transformTree.getJTree();
        tree.setVisible(true);
        treeScrollPane.setViewportView(tree);
        
        tree = transformTree.getJTree();
        tree.setVisible(true);
        treeScrollPane.setViewportView(tree);
        
        addMouseListener(mouseAdapter);
        
        // The search box reacts only to Enter, through SearchKeyListener.
        searchField.addKeyListener(new SearchKeyListener(this));
    }

    
    /**
     * Builds one row per input name: a read-only label, a grey index label, a type combo and a
     * right-side SimpleNodePort. The record is appended to the document.
     */
    private RecordNode createInputRecord(boolean record,boolean addItems) {
        RecordNode recordNode;
        JGoImage graphic;
        JGoText header;
        JGoText fieldLabel;
        JGoText indexLabel;
        JGoCombo typeLabel;
        JGoPort port;
        SimpleNodePort simplePort;
        Point p = getInputRecordLocation();
        if (p == null)
            p = new Point(20,250);
        
        recordNode = new RecordNode();
        recordNode.initialize();
        // With the scroll bar on the left, the else branch below runs and each row gets a
        // SimpleNodePort, which drawTransform later reads through getRightPort.
        recordNode.setScrollBarOnRight(false); // scroll bar goes on left
        recordNode.setVertical(true);
        header=new JGoText("Input Record");
        header.setAlignment(JGoText.ALIGN_CENTER);
        header.setBkColor(Color.blue);
        header.setTextColor(Color.white);
        header.setBold(true);
        header.setAutoResize(false);
        header.setClipping(true);
        recordNode.isVertical();
        recordNode.setHeader(header);
        
        
        for (int i=0; i<inFieldNames.length; i++) {
            final int ind = i;
            final TransformDlg rec = this;
            final String fname = inFieldNames[ind];
            fieldLabel = new JGoText(fname);
            fieldLabel.setBkColor(Color.CYAN);
            fieldLabel.setHeight(15);
            fieldLabel.setSelectable(false);
            fieldLabel.setEditable(false);
            fieldLabel.setEditOnSingleClick(false);
            fieldLabel.setTransparent(true);
            fieldLabel.setSelectBackground(true);
            fieldLabel.setBkColor(rec.recordView.getSecondarySelectionColor());
            fieldLabel.setFaceName("Helvetica");
            // Even rows (0, 2, 4…) are bold so that neighbouring rows are easy to tell apart.
            if (ind % 2 == 0)
                fieldLabel.setBold(true);
            graphic=new JGoImage();
            indexLabel = new JGoText(i + "");
            if (recordNode.isVertical()) {
                graphic.setSize(10, 12);
                indexLabel.setSize(30, 12);
                indexLabel.setBkColor(Color.GRAY);
            } else {
                graphic.setSize(30, 40);
                indexLabel.setSize(30, 40);
            }
            final int ind2 = i;
            final TransformDlg rec2 = this;
            // The type defaults to "String" when types are missing or too few: names a,b,c with
            // types "Integer,Long" give c the type String.
            String fType="String";
            if (rec2.inFieldTypes!=null)
                if (rec2.inFieldTypes.length>ind2)
                    fType=rec2.inFieldTypes[ind2];
            // fType comes from an already split list, so this choice array normally holds just the
            // current type.
            String[]pilih=fType.split(",");
            typeLabel = new JGoCombo(fType,pilih);

            typeLabel.setBkColor(Color.CYAN);
            typeLabel.setHeight(15);
            typeLabel.setWidth(100);
            typeLabel.setSelectable(true);
            typeLabel.setEditable(true);
            typeLabel.setEditOnSingleClick(true);
            typeLabel.setTransparent(true);
            typeLabel.setSelectBackground(true);
            typeLabel.setBkColor(rec2.recordView.getSecondarySelectionColor());
            typeLabel.setFaceName("Helvetica");
            typeLabel.setBold(true);
            // Only one of the two port variables is set; the other stays null and fills the unused
            // slot in addItem.
            port = simplePort = null;
            if (recordNode.isScrollBarOnRight()) {
                port = new JGoPort();
                port.setSize(5, 5);
                port.setFromSpot(8);
                port.setToSpot(8);
            }
            else {
                simplePort = new SimpleNodePort(false); // right port
            }
            
            // The SimpleNodePort goes in the third argument, which is the port getRightPort
            // returns for input rows in drawTransform.
            recordNode.addItem(fieldLabel, port, simplePort, indexLabel,typeLabel);
            
        }
        document.addObjectAtTail(recordNode);
        return recordNode;
    }
    
    /**
     * Rebuilds the diagram from theNode in three passes: transform nodes with their field links,
     * then identity links, then links between chained nodes. The last pass must run after the
     * first because it finds nodes by ID in the transMap that the first pass fills.
     */
    public void drawTransform() {
        // recreate the stored transformation nodes and their links to the input and output records
        Vector opr=theNode.getTranformOpr();
        for (int i=0;i<opr.size();i++){
            // Each stored node is copied into a fresh TransformNode, property by property, and the
            // copy is what goes into the document and transMap.
            TransformNode t=(TransformNode)opr.get(i);
            TransformNode nodeTrans=new TransformNode(t.getLabel().getText());
            nodeTrans.setTransformName(t.getTransformName());
            nodeTrans.setParameter(t.getParameter());
            nodeTrans.setID(t.getID());
            nodeTrans.setInput(t.getInput());
            nodeTrans.setOutput(t.getOutput());
            nodeTrans.setLocation(t.getPosx(), t.getPosy());
            nodeTrans.setParentID(t.getParentID());
            nodeTrans.setInputCount(t.getInputCount());
            nodeTrans.setOutputCount(t.getOutputCount());
            nodeTrans.setCodeString(t.getCodeString());
            nodeTrans.setExpressionString(t.getExpressionString());
            nodeTrans.setDefaultString(t.getDefaultString());
            nodeTrans.setPrevIDS(t.getPrevIDS());
            nodeTrans.setNextIDS(t.getNextIDS());
            nodeTrans.setPrevTransNode(t.getPrevTransNode());
            nodeTrans.setNextTransNode(t.getNextTransNode());
            nodeTrans.setExtraInfo(t.getExtraInfo());
            recordView.getDocument().addObjectAtTail(nodeTrans);
            recordView.getTransMap().put(nodeTrans.getID(), nodeTrans);
            
            JGoPort inPort=nodeTrans.getLeftPort();
            // The input is a comma list of input-field names; blank entries are skipped, so "a,,b"
            // links only a and b.
            String[] inputs=nodeTrans.getInput().split(",");
            for (int j=0;j<inputs.length;j++){
                if (!inputs[j].trim().equals("")){
                    // Each name is turned into a row index, and a link runs from that row's right
                    // port into the node's left port.
                    int idx=recordView.getInputRecord().getFieldIndex(inputs[j]);
                    JGoPort fieldPort=recordView.getInputRecord().getRightPort(idx);
                    JGoLink ln=new JGoLink(fieldPort, inPort);
                    recordView.getDocument().addObjectAtTail(ln);
                }
            }
            
            JGoPort outPort=nodeTrans.getRightPort();
            String[] outputs=nodeTrans.getOutput().split(",");
            for (int j=0;j<outputs.length;j++){
                if (!outputs[j].trim().equals("")){
                    int idx=recordView.getOutputRecord().getFieldIndex(outputs[j]);
                    JGoPort fieldPort=recordView.getOutputRecord().getLeftPort(idx);
                    // Output links run from the node's right port to the matching output row's
                    // left port.
                    JGoLink ln=new JGoLink(outPort, fieldPort);
                    recordView.getDocument().addObjectAtTail(ln);
                }
            }
        }
        
        // direct links from input fields to output fields
        Vector opr2=theNode.getIdentityOpr();
        // Each IdentityLink joins an input field straight to an output field, found by name in
        // each record.
        for (int i=0;i<opr2.size();i++){
            IdentityLink oIdentityLink=(IdentityLink)opr2.get(i);
            String fromField=oIdentityLink.getFromField();
            String toField=oIdentityLink.getToField();
            int fromIdx=recordView.getInputRecord().getFieldIndex(fromField);
            JGoPort fromPort=recordView.getInputRecord().getRightPort(fromIdx);
            int toIdx=recordView.getOutputRecord().getFieldIndex(toField);
            JGoPort toPort=recordView.getOutputRecord().getLeftPort(toIdx);
            // A direct link is made only when both fields are still found.
            if (fromPort!=null && toPort!=null){
                JGoLink ln=new JGoLink(fromPort, toPort);
                recordView.getDocument().addObjectAtTail(ln);
            }
        }
        
        // links between chained transformation nodes
        Map mapNode=recordView.getTransMap();
        Iterator itr=mapNode.values().iterator();
        while (itr.hasNext()){
            TransformNode nodeTrans=(TransformNode)itr.next();
            String nextIDS=nodeTrans.getNextIDS();
            // nextIDS is a comma list of node IDs, and an empty string means the node has no
            // successor.
            if (!nextIDS.equals("")){
                String[] ids=nextIDS.split(",");
                for (int j=0;j<ids.length;j++){
                    // The successor is found by ID in the map filled by the first pass.
                    TransformNode nextNode=(TransformNode)mapNode.get(ids[j]);
                    JGoPort outPort=nodeTrans.getRightPort();
                    JGoPort inPort=nextNode.getLeftPort();
                    JGoLink ln=new JGoLink(outPort, inPort);
                    recordView.getDocument().addObjectAtTail(ln);
                }
            }
        }
    }
    
    /**
     * Mirrors createInputRecord for output fields. Labels and types can be edited in place, the
     * type combo offers a fixed list of ten types, and each row has a left-side
     * SimpleNodePort(true).
     */
    private RecordNode createOutputRecord(boolean record,boolean addItems) {
        RecordNode recordNode;
        JGoImage graphic;
        JGoText header;
        JGoText fieldLabel;
        JGoText indexLabel;
        JGoCombo typeLabel;
        JGoPort port;
        SimpleNodePort simplePort;
        Point p = getOutputRecordLocation();
        if (p == null)
            p = new Point(20,250);
        
        recordNode = new RecordNode();
        recordNode.initialize();
        // With the scroll bar on the right, the if branch below builds a SimpleNodePort that is
        // passed second, the slot drawTransform reads through getLeftPort.
        recordNode.setScrollBarOnRight(true); // scroll bar goes on right
        recordNode.setVertical(true);
        header=new JGoText("Output Record");
        header.setAlignment(JGoText.ALIGN_CENTER);
        header.setBkColor(Color.blue);
        header.setTextColor(Color.white);
        header.setBold(true);
        header.setAutoResize(false);
        header.setClipping(true);
        // Vertical was just set, so the header branch is the one taken.
        if (recordNode.isVertical()) {
            recordNode.setHeader(header);
        } else {
            recordNode.setFooter(header);
        }
        
        // A null name array, from a blank output string, builds a record with only its header.
        if (outFieldNames!=null)
        for (int i=0; i<outFieldNames.length; i++)
        {
            final int ind = i;
            final TransformDlg rec = this;
            final String fname = outFieldNames[ind];
            fieldLabel = new JGoText(fname);
            fieldLabel.setBkColor(Color.CYAN);
            fieldLabel.setHeight(15);
            fieldLabel.setSize(20, 100);
            fieldLabel.setSelectable(true);
            fieldLabel.setEditable(true);
            fieldLabel.setEditOnSingleClick(true);
            fieldLabel.setTransparent(true);
            fieldLabel.setSelectBackground(true);
            fieldLabel.setBkColor(rec.recordView.getSecondarySelectionColor());
            fieldLabel.setFaceName("Helvetica");
            if (ind % 2 == 0)
                fieldLabel.setBold(true);
            graphic=new JGoImage();
            indexLabel = new JGoText(i + "");
            if (recordNode.isVertical()) {
                graphic.setSize(10, 12);
                indexLabel.setSize(30, 12);
                indexLabel.setBkColor(Color.GRAY);
            } else {
                graphic.setSize(30, 40);
                indexLabel.setSize(30, 40);
            }
            final int ind2 = i;
            final TransformDlg rec2 = this;
            // A missing or short type list falls back to "String" for the rows without a type.
            String fType="String";
            if (rec2.outFieldTypes!=null)
                if (rec2.outFieldTypes.length>ind2)
                    fType=rec2.outFieldTypes[ind2];
                else 
                    fType="String";
            
            String[]pilih=fType.split(",");
            // Unlike the input side, the combo always offers this fixed set of ten type names.
            String[] jenis={"String","Byte","Short","Integer","Long","Float","Double","Date","Timestamp","Object"};
            typeLabel = new JGoCombo(fType,jenis);
            typeLabel.setBkColor(Color.CYAN);
            typeLabel.setHeight(15);
            typeLabel.setWidth(100);
            typeLabel.setSelectable(true);
            typeLabel.setEditable(true);
            typeLabel.setEditOnSingleClick(true);
            typeLabel.setTransparent(true);
            typeLabel.setSelectBackground(true);
            typeLabel.setBkColor(rec2.recordView.getSecondarySelectionColor());
            typeLabel.setFaceName("Helvetica");
            typeLabel.setBold(true);
            port = simplePort = null;
            if (recordNode.isScrollBarOnRight()) {
                simplePort = new SimpleNodePort(true); // output record
            }
            else {
                port = new JGoPort();
                port.setSize(5, 5);
                port.setFromSpot(4);
                port.setToSpot(4);
            }
            
            // The SimpleNodePort is passed before the plain port here, the reverse of the input
            // record, so output rows are linked into on their left.
            recordNode.addItem(fieldLabel, simplePort, port, indexLabel,typeLabel);
            
        }
        document.addObjectAtTail(recordNode);
        return recordNode;
    }

    /**
     * Shifts the shared default point by 4,4 on every call and returns that same object, so a
     * caller holding it also sees later shifts.
     */
    Point getDefaultLocation() {
        if (myDefaultLocation != null) {
            myDefaultLocation.x += 4;
            myDefaultLocation.y += 4;
        }
        return myDefaultLocation;
    }

    /**
     * Returns the location for the input record
     *
     * @return Point
     */
    public Point getInputRecordLocation() {
        // An x of 0 is taken as "never saved", so any stored input position with x = 0 falls back
        // to the shifting default point.
        int x=theNode.getPosxIR();
        int y=theNode.getPosyIR();
        if (x==0)
            return getDefaultLocation();
        return new Point(x, y);
    }

    /**
     * Returns the location for the output record
     *
     * @return Point
     */
    public Point getOutputRecordLocation() {
        // Also uses x = 0 as "never saved", returning the shared (500,20) point in that case.
        int x=theNode.getPosxOR();
        int y=theNode.getPosyOR();
        if (x==0)
            return myOutputLocation;
        return new Point(x, y);
    }

//=========================Event====================================
    @Override
    public void viewChanged(JGoViewEvent e) {
        // For this hint, a link in the view gets a gray pen and brush and an arrowhead at its
        // destination end only.
        if (e.getHint() == 2) {
            if (e.getJGoObject() instanceof JGoLink) {
                JGoLink theLink = (JGoLink) e.getJGoObject();
                theLink.setPen(JGoPen.make(65535, 1, JGoBrush.ColorGray));
                theLink.setBrush(JGoBrush.gray);
                theLink.setArrowHeads(false, true);
            }
        } else if (e.getHint() == 23){
            e.getSource();
            RecordView y=recordView;
        }
    }
    
    @Override
    public void documentChanged(JGoDocumentEvent e) {
        // For this hint, new links are styled. JGoLabeledLink is tested first because, as a
        // JGoLink subclass, it would otherwise fall into the plain-link branch.
        if (e.getHint() == 202) {
            if (e.getJGoObject() instanceof JGoLabeledLink) {
                JGoLabeledLink myLink = (JGoLabeledLink) e.getJGoObject();
                myLink.setArrowHeads(false, true);
                myLink.setCubic(true);
                myLink.calculateStroke();
                myLink.getMidLabel();
            } else if (e.getJGoObject() instanceof JGoLink) {
                JGoLink myLink = (JGoLink) e.getJGoObject();
                // Plain links get a black pen and a gray brush, with the arrow at the destination
                // end.
                myLink.setPen(JGoPen.make(65535, 1, JGoBrush.ColorBlack));
                myLink.setBrush(JGoBrush.gray);
                myLink.setArrowHeads(false, true);
            }
        } else if (e.getHint() == 204){
            if (e.getJGoObject() instanceof JGoLink){
                JGoLink aLink = (JGoLink) e.getJGoObject();
                JGoPort fromPort=aLink.getFromPort();
                JGoPort toPort=aLink.getToPort();
                JGoArea fromNode=null;
                JGoArea toNode=null;
                if (fromPort!=null)
                    fromNode=fromPort.getParent();
                if (toPort!=null)
                    toNode=toPort.getParent();
                Helper.debug(getClass(), "Link Removed");
                // If either end has no port or no parent area, there is nothing to undo.
                if (fromNode==null || toNode==null)
                    return;

                // A link between two transform nodes forms the chain in both directions, so both
                // the next and the previous reference are removed.
                if (fromNode instanceof TransformNode && toNode instanceof TransformNode) {
                    TransformNode frmNode=(TransformNode)fromNode;
                    TransformNode toNod=(TransformNode)toNode;
                    frmNode.removeNextNode(toNod);
                    toNod.removePrevNode(frmNode);
                    Helper.debug(this.getClass(), "Remove Next and Prev Node");
                }
                // A link from a PipeNode to an HfsNode clears the pipe's next-Hfs reference.
                if (fromNode instanceof PipeNode && toNode instanceof HfsNode){
                    PipeNode pipee=(PipeNode)fromNode;
                    pipee.setNextHfsNode(null);
                }
            }
            Object oBjek=e.getJGoObject();
        }
    }
    

//=========================Event - End===============================
    public void saveNode() {

        // Unlinked output rows are dropped first, so they are left out of the field strings saved
        // below.
        removeNoLinkOuput();
        
        Vector opr=theNode.getTranformOpr();
        Vector opr2=theNode.getIdentityOpr();
        // The node's own vectors are cleared and refilled in place, so anyone holding them sees
        // the new contents.
        opr.clear();
        opr2.clear();
        Map mapTrans  = recordView.getTransMap();
        Set setBaru   = mapTrans.keySet();
        Iterator proc = setBaru.iterator();
        while (proc.hasNext()) {
            String namaField = (String) proc.next();
            TransformNode t = (TransformNode) mapTrans.get(namaField);
            // Input and output strings are recomputed from the node's current links, and the
            // position from where it now sits.
            t.setInput(t.getInputField());
            t.setOutput(t.getOutputField());
            t.setPosx(t.getLocation().x);
            t.setPosy(t.getLocation().y);
            t.setParentID(theNode.getID());
            t.setCodeString(t.getCodeString());
            opr.add(t) ;
        }
        // collect the input and output infromation
        theNode.setInFields(recordView.getInputFields());
        theNode.setOutFields(recordView.getOutputFields());
        theNode.setInFieldsType(recordView.getInputFieldsType());
        theNode.setOutFieldsType(recordView.getOutputFieldsType());
        
        RecordNode outRec=recordView.getOutputRecord();
        RecordNode inRec=recordView.getInputRecord();
        int nitem=outRec.getNumItems();
        // Only the first link on each output row's left port is checked. A link whose source port
        // lies in a ListArea becomes an IdentityLink, while links from a TransformNode are kept
        // through that node's output string instead.
        for (int i=0;i<nitem;i++){
            JGoPort p=outRec.getLeftPort(i);
            JGoListPosition pos=p.getFirstLinkPos();
            JGoLink ln=p.getLinkAtPos(pos);
            if (ln!=null) {
                JGoPort pf=ln.getFromPort();
                JGoArea pp=pf.getParent();
                if (pp instanceof ListArea) {
                    IdentityLink oIdentityLink=new IdentityLink();
                    oIdentityLink.setParentID(theNode.getID());
                    oIdentityLink.setToField(outRec.getFieldName(i));
                    // The source field name is found from the index of the source port among the
                    // input record's right ports.
                    oIdentityLink.setFromField(inRec.getFieldName(inRec.getRightPortIndex(pf)));
                    opr2.add(oIdentityLink);
                }
            }
        }
        
        Vector tResult  = theNode.collectTransform();
        for(int a = 0; a<tResult.size(); a++){
            tResult.get(a);
        }
        
        // The record positions are saved so that the next opening restores them through
        // getInputRecordLocation and getOutputRecordLocation.
        Point pIR=recordView.getInputRecord().getLocation();
        Point pOR=recordView.getOutputRecord().getLocation();
        
        theNode.setPosxIR(pIR.x);
        theNode.setPosyIR(pIR.y);
        theNode.setPosxOR(pOR.x);
        theNode.setPosyOR(pOR.y);
        
        // The sizes saved here override the computed ones in the constructor whenever they are
        // above 0.
        theNode.setWidthOR(outputRecord.getWidth());
        theNode.setHeightOR(outputRecord.getHeight());
        theNode.setWidthIR(inputRecord.getWidth());
        theNode.setHeightIR(inputRecord.getHeight());
        
        //===========set node after the transfomration
        Vector nxn=theNode.getNextNode();
        // Each following pipe takes this node's output types as its input types.
        for (int i=0;i<nxn.size();i++){
            PipeNode pn=(PipeNode)nxn.get(i);
            pn.setInFieldsType(theNode.getOutFieldsType());
        }
    //========================================
    }

    /**
     * Stores the edited transformation, identity links, fields and layout
     * back into the node and closes the dialog.
     */
    public void processOK() {
        String  duplFName;
        // A non-null result is shown to the user as-is and the method returns before anything is
        // written, so the dialog stays open with the edits intact.
        if ((duplFName  = (Helper.duplicateFieldName(recordView.getOutputRecord())))!=null){
           JOptionPane.showMessageDialog(this, duplFName);
           return;
        }
        // Unlinked output rows are removed before the field strings are read, so those fields are
        // not saved.
        removeNoLinkOuput();
        
        Vector opr=theNode.getTranformOpr();
        Vector opr2=theNode.getIdentityOpr();
        // The node's ID-keyed map of transform nodes is cleared and rebuilt from the view's
        // transMap.
        Map mapTrans  = theNode.getMapTrans();
        opr.clear();
        opr2.clear();
        mapTrans.clear();
        String objID="";
        objID=theNode.getID();
        Map mapNode  = recordView.getTransMap();
        Set setBaru   = mapNode.keySet();
        Iterator proc = setBaru.iterator();
        while (proc.hasNext()) {
            String kd = (String) proc.next();
            TransformNode nodeTrans = (TransformNode) mapNode.get(kd);
            String pID=nodeTrans.getParentID();
            // Nodes owned by this node, or with an empty parent ID (nodes created in this
            // session), go into the node's map; every node is still added to opr.
            if (pID.equals(objID))
                mapTrans.put(nodeTrans.getID(), nodeTrans); // move to the map
            if (pID.equals("")){ // new node: adopt it and put it to the map
                nodeTrans.setParentID(objID);
                mapTrans.put(nodeTrans.getID(), nodeTrans); // move to the map
            }
            //=======check link=======
            JGoPort outPort=nodeTrans.getRightPort();
            // Only the first link on the node's right port is checked. If it leads to another
            // TransformNode, this node's next list is cleared and set to that single node, and the
            // target's previous list is cleared.
            JGoListPosition lp=outPort.getFirstLinkPos();
            JGoLink aLink=outPort.getLinkAtPos(lp);
            if (aLink!=null){
                JGoPort inPort=aLink.getToPort();
                JGoArea gp=inPort.getParent();
                if (gp instanceof TransformNode){
                    TransformNode nextNode=(TransformNode)gp;
                    nodeTrans.removeAllNextNode();
                    nextNode.removeAllPrevNode();
                    nodeTrans.addNextNode(nextNode);
                }
            }
            //==============
            nodeTrans.setInput(nodeTrans.getInputField());
            nodeTrans.setOutput(nodeTrans.getOutputField());
            nodeTrans.setPosx(nodeTrans.getLocation().x);
            nodeTrans.setPosy(nodeTrans.getLocation().y);
            nodeTrans.setParentID(theNode.getID());
            nodeTrans.setCodeString(nodeTrans.getCodeString());
            opr.add(nodeTrans);
        }
        // collect the input and output infromation
        theNode.setInFields(recordView.getInputFields());
        theNode.setOutFields(recordView.getOutputFields());
        theNode.setInFieldsType(recordView.getInputFieldsType());
        theNode.setOutFieldsType(recordView.getOutputFieldsType());
        
        RecordNode outRec=recordView.getOutputRecord();
        RecordNode inRec=recordView.getInputRecord();
        int nitem=outRec.getNumItems();
        // Rebuilds the identity links from the first link on each output row, as saveNode does,
        // keeping only those whose source port lies in a ListArea.
        for (int i=0;i<nitem;i++){
            JGoPort p=outRec.getLeftPort(i);
            JGoListPosition pos=p.getFirstLinkPos();
            JGoLink ln=p.getLinkAtPos(pos);
            if (ln!=null) {
                JGoPort pf=ln.getFromPort();
                JGoArea pp=pf.getParent();
                if (pp instanceof ListArea) {
                    IdentityLink oIdentityLink=new IdentityLink();
                    oIdentityLink.setParentID(theNode.getID());
                    oIdentityLink.setToField(outRec.getFieldName(i));
                    oIdentityLink.setFromField(inRec.getFieldName(inRec.getRightPortIndex(pf)));
                    opr2.add(oIdentityLink);
                }
            }
        }
        
        Vector tResult  = theNode.collectTransform();
        for(int a = 0; a<tResult.size(); a++){
            tResult.get(a);
        }
        
        // The record positions and sizes below are what the constructor restores the next time the
        // dialog opens.
        Point pIR=recordView.getInputRecord().getLocation();
        Point pOR=recordView.getOutputRecord().getLocation();
        
        theNode.setPosxIR(pIR.x);
        theNode.setPosyIR(pIR.y);
        theNode.setPosxOR(pOR.x);
        theNode.setPosyOR(pOR.y);
        
        theNode.setWidthOR(outputRecord.getWidth());
        theNode.setHeightOR(outputRecord.getHeight());
        theNode.setWidthIR(inputRecord.getWidth());
        theNode.setHeightIR(inputRecord.getHeight());
        
        // the following pipes no longer match this output: enable apply
        if (!matchOF_IF(theNode))
            projectWindow.setCmdApply(true);
        
        Processes.setIncomingFieldHfs(theNode);
        
        // The dialog is disposed only after every field of theNode has been written.
        dispose();
    }
    
    /**
     * Reads the node's saved map (filled by processOK), not the view's transMap, and returns true
     * as soon as any node reports a change.
     */
    public boolean isChanged() {
        Map mapNode=theNode.mapTrans;
        Collection c = mapNode.values();
        Iterator itr = c.iterator();
        while(itr.hasNext()) {
            TransformNode nTrans = (TransformNode) itr.next();
            if (nTrans.isChanged())
                return true;
        }
        return false;
    }
    
    public void setNextOfNextPipe (PipeNode pn){
        int nt=pn.getNodeType();
        // Only nodes of type Node.PIPE pass their output fields, both names and types, on to their next
        // nodes.
        if (nt==Node.PIPE){ // pipe node: pass its output fields on to the following nodes
            Vector nxn=pn.getNextNode();
            for (int i=0;i<nxn.size();i++){
                // Each following node is cast to PipeNode and takes a copy of the strings.
                PipeNode pn2=(PipeNode)nxn.get(i);
                pn2.setInFieldsType(pn.getOutFieldsType());
                pn2.setInFields(pn.getOutFields());
            }
        }
    }
    
    /**
     * Returns true with no following nodes. Otherwise each next pipe's input names and types must
     * equal this node's output names and types, element by element and as exact strings, so "a, b"
     * against "a,b" gives false.
     */
    public boolean matchOF_IF(PipeNode pn){ // make sure the out field match with the next pipe in in fiels
        Vector nxn=pn.getNextNode();
        String[] fields=pn.getOutFields().split(",");
        String[] fieldsType=pn.getOutFieldsType().split(",");
        for (int i=0;i<nxn.size();i++){
            PipeNode pn2=(PipeNode)nxn.get(i);
            String[] in_fields=pn2.getInFields().split(",");
            String[] in_fieldsType=pn2.getInFieldsType().split(",");
            // The types are compared before the names; any difference in length or in one entry
            // returns false at once.
            if (fieldsType.length!=in_fieldsType.length)
                return false;
            for (int j=0;j<fieldsType.length;j++)
                if (!fieldsType[j].equals(in_fieldsType[j]))
                    return false;
            if (fields.length!=in_fields.length)
                    return false;
            for (int j=0;j<fields.length;j++)
                if (!fields[j].equals(in_fields[j]))
                    return false;
        }
        return true;
    }

    public static void main(String args[]) {
        // Starts the launcher on the Swing event thread.
        EventQueue.invokeLater(new TransformDlgLauncher());
    }

    /**
     * Toggles between full screen and a centred 850x540 window; on a 1920x1080 screen the small
     * window sits at (535, 270).
     */
    public void changeWindowSize() {
        if (sizeState==0){
            sizeState=1;
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            setBounds(0, 0, screenSize.width, screenSize.height - 30);
        }
        else{
            sizeState=0;
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            setBounds((screenSize.width-normalWidth)/2,(screenSize.height-normalHeight)/2,
                    normalWidth, normalHeight);
        }
    }
    
    public JFrame getParentWindow() {
        return parentWindow;
    }
    
    public void setParentWindow(JFrame parentWindow) {
        this.parentWindow = parentWindow;
    }
    
    public DefaultMutableTreeNode getRootNode() {
        return transformTree.getRootNode();
    }
    
    /**
     * Walks breadth-first from the given node and returns the first ARTransformNode whose name
     * contains nodeName, ignoring case: "sum" matches "RunningSum". A miss also clears
     * lastFoundNode.
     */
    public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode node, String nodeName) {
        DefaultMutableTreeNode currentNode = null;
        Enumeration e = node.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            currentNode = (DefaultMutableTreeNode)e.nextElement();
            // Configured groups hold a plain String and are skipped.
            if (!(currentNode.getUserObject() instanceof ARTransformNode)) continue;
            ARTransformNode userObject = (ARTransformNode)currentNode.getUserObject();
            if (userObject.getName().toUpperCase().contains(nodeName.toUpperCase())) {
                return currentNode;
            }
        }
        lastFoundNode = null;
        return null;
    }
    
    /**
     * A model with a null root still builds the full path, since getPathToRoot follows parent
     * links up to the tree root; the path is then scrolled into view and selected.
     */
    public void cariNode(String name) {
        DefaultMutableTreeNode node = searchNode(getRootNode(), name);
        if (node != null) {
            DefaultTreeModel model = new DefaultTreeModel(null);
            TreeNode[] nodes = model.getPathToRoot(node);
            TreePath treePath = new TreePath(nodes);
            tree.scrollPathToVisible(treePath);
            tree.setSelectionPath(treePath);
        } else
            tree.clearSelection();
    }
    
    /**
     * Resumes from the node after the last hit when there is one, so that repeated calls can step
     * through matches; otherwise it starts at the root.
     */
    public void cariNodeBerikut(String name) {
        DefaultMutableTreeNode node;
        if (lastFoundNode != null) {
            node = searchNodeBerikut(lastFoundNode, name);
        } else {
            node = searchNodeBerikut(getRootNode(), name);
        }
        if (node != null) {
            DefaultTreeModel model = new DefaultTreeModel(null);
            TreeNode[] nodes = model.getPathToRoot(node);
            TreePath treePath = new TreePath(nodes);
            tree.scrollPathToVisible(treePath);
            tree.setSelectionPath(treePath);
        } else
            tree.clearSelection();
    }
    
    /**
     * Same match rule as searchNode. On a hit it saves the node that follows the match in preorder
     * for the next call; after the last node that is null, so the next search starts again from
     * the root.
     */
    public DefaultMutableTreeNode searchNodeBerikut(DefaultMutableTreeNode node, String nodeName) {
        DefaultMutableTreeNode currentNode = null;
        Enumeration e = node.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            currentNode = (DefaultMutableTreeNode)e.nextElement();
            // Configured groups hold a plain String and are skipped.
            if (!(currentNode.getUserObject() instanceof ARTransformNode)) continue;
            ARTransformNode userObject = (ARTransformNode)currentNode.getUserObject();
            if (userObject.getName().toUpperCase().contains(nodeName.toUpperCase())) {
                
                // The match itself is returned, but the search resumes at its preorder successor
                // so that the same node is not found again.
                lastFoundNode = currentNode;
                lastFoundNode = lastFoundNode.getNextNode();
                return currentNode;
            }
        }
        lastFoundNode = null;
        return null;
    }
    
    /**
     * Fit ratio = min(view width / document width, view height / document height). An 800x600 view
     * over a 1600x900 document gives min(0.5, 0.667) = 0.5, so at scale 1 the combo is set to
     * "50%".
     */
    public void zoomToFit() {
        double extentSizeScale;
        double previousScale;
        
        JGoDocument doc = recordView.getDocument();
        if (!doc.isEmpty()) {
            extentSizeScale = Math.min(recordView.getExtentSize().width/recordView.getPrintDocumentSize().getWidth(),
                    recordView.getExtentSize().height/recordView.getPrintDocumentSize().getHeight());
        } else
            extentSizeScale = 1.0d;
        
        // A ratio above 2, such as a tiny document in a large view, is reset to 1 so that fitting
        // never blows the diagram up past twice its size.
        if (extentSizeScale > 2)
            extentSizeScale = 1.0d;
        
        previousScale = recordView.getScale() * extentSizeScale;
        // Setting a new entry fires the combo's item listener, which applies the scale.
        zoomCombo.setSelectedItem((int) (previousScale * 100) + "%");
    }
    
    /**
     * Collects the output rows whose left port has no link and removes them, but only if at least
     * one row is linked; with no links at all, every row is kept.
     */
    public void removeNoLinkOuput(){
    // ------Remove the Output that does not have link
        RecordNode outRec=recordView.getOutputRecord();
        Vector deleted=new Vector();
        boolean hasLink=false;
        int nitem=outRec.getNumItems(); 
        for (int i=0;i<nitem;i++){ // remove the non linked
            JGoPort p=outRec.getLeftPort(i);
            JGoListPosition pos=p.getFirstLinkPos();
            
            if (pos==null){
                deleted.add(i);
            }
            else hasLink=true;
        }
        int idx=0;
        if (hasLink) // remove from the output list
            for (int i=0;i<deleted.size();i++){
                // Each removal shifts the later rows up by one, so the earlier removals are
                // subtracted: with unlinked rows 1 and 3, row 1 is removed and then index 3 − 1 =
                // 2.
                outRec.removeItem((Integer)deleted.get(i)-idx);
                idx++;
            }

    }
//==============GUI Related=========================
    public void setCmdCopy(boolean ena) {
        copyButton.setEnabled(ena);
    }

    public void setCmdPaste(boolean ena) {
        pasteButton.setEnabled(ena);
    }
    
    /**
     * Enables or disables the seven output-field buttons as a group; the constructor starts them
     * disabled.
     */
    public void setFieldToolBar(boolean ena) {
        addFieldButton.setEnabled(ena);
        insertFieldButton.setEnabled(ena);
        identityButton.setEnabled(ena);
        partialIdentityButton.setEnabled(ena);
        deleteFieldButton.setEnabled(ena);
        copyButton.setEnabled(ena);
        pasteButton.setEnabled(ena);
    }

    /**
     * Enables or disables the four buttons that act on a selected transform node; the constructor
     * starts them disabled.
     */
    public void setLinkToolBar(boolean ena) {
        linkFromInputButton.setEnabled(ena);
        linkToOutputButton.setEnabled(ena);
        paramButton.setEnabled(ena);
        infoButton.setEnabled(ena);
    }
    
    public void setProjectWindow(HGridWindow projWin) {
        projectWindow=projWin;
    }

    public EachNode getTheNode() {
        return theNode;
    }

    public void setTheNode(EachNode theNode) {
        this.theNode = theNode;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        splitPane = new javax.swing.JSplitPane();
        viewScrollPane = new javax.swing.JScrollPane();
        leftPanel = new javax.swing.JPanel();
        searchField = new javax.swing.JTextField();
        treeScrollPane = new javax.swing.JScrollPane();
        tree = new javax.swing.JTree();
        toolBar = new javax.swing.JToolBar();
        zoomInButton = new javax.swing.JButton();
        zoomOutButton = new javax.swing.JButton();
        fitButton = new javax.swing.JButton();
        zoomCombo = new javax.swing.JComboBox<String>();
        gridButton = new javax.swing.JButton();
        firstSeparator = new javax.swing.JToolBar.Separator();
        secondSeparator = new javax.swing.JToolBar.Separator();
        addFieldButton = new javax.swing.JButton();
        insertFieldButton = new javax.swing.JButton();
        identityButton = new javax.swing.JButton();
        partialIdentityButton = new javax.swing.JButton();
        deleteFieldButton = new javax.swing.JButton();
        thirdSeparator = new javax.swing.JToolBar.Separator();
        fourthSeparator = new javax.swing.JToolBar.Separator();
        linkFromInputButton = new javax.swing.JButton();
        linkToOutputButton = new javax.swing.JButton();
        paramButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        fifthSeparator = new javax.swing.JToolBar.Separator();
        copyButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JButton();
        spacerLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        infoPanel = new javax.swing.JPanel();
        pipeNameField = new javax.swing.JTextField();
        nameField = new javax.swing.JTextField();
        prevPipeField = new javax.swing.JTextField();

        // Closing does nothing by itself; the registered window listener decides whether the
        // dialog closes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new TransformDlgWindowListener(this));

        // 200 is the same width the F4 key restores when it shows the tree again.
        splitPane.setDividerLocation(200);
        splitPane.setRightComponent(viewScrollPane);

        searchField.setToolTipText("Search Transformator");

        treeScrollPane.setViewportView(tree);

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
            .addComponent(treeScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(treeScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE))
        );

        splitPane.setLeftComponent(leftPanel);

        getContentPane().add(splitPane, java.awt.BorderLayout.CENTER);

        toolBar.setRollover(true);

        zoomInButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_zoomin.png"))); // NOI18N
        zoomInButton.setToolTipText("ZoomIn");
        zoomInButton.setFocusable(false);
        zoomInButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zoomInButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zoomInButton.addActionListener(new TransformDlgZoomInButtonActionListener(this));
        toolBar.add(zoomInButton);

        zoomOutButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_zoomout.png"))); // NOI18N
        zoomOutButton.setToolTipText("Zoom Out");
        zoomOutButton.setFocusable(false);
        zoomOutButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zoomOutButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zoomOutButton.addActionListener(new TransformDlgZoomOutButtonActionListener(this));
        toolBar.add(zoomOutButton);

        fitButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_fitscreen.png"))); // NOI18N
        fitButton.setToolTipText("Zoom To Fit");
        fitButton.setFocusable(false);
        fitButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        fitButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        fitButton.addActionListener(new TransformDlgFitButtonActionListener(this));
        toolBar.add(fitButton);

        zoomCombo.setEditable(true);
        zoomCombo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        // Each entry is parsed by zoomComboItemStateChanged once its "%" is removed.
        zoomCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "100%", "10%", "25%", "50%", "75%", "100%", "125%", "150%", "200%" }));
        zoomCombo.setMaximumSize(new java.awt.Dimension(55, 32));
        zoomCombo.setMinimumSize(new java.awt.Dimension(53, 18));
        zoomCombo.addItemListener(new TransformDlgZoomComboItemListener(this));
        toolBar.add(zoomCombo);

        gridButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_magic.png"))); // NOI18N
        gridButton.setToolTipText("Show/Hide grid");
        gridButton.setFocusable(false);
        gridButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        gridButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        gridButton.addActionListener(new TransformDlgGridButtonActionListener(this));
        toolBar.add(gridButton);
        toolBar.add(firstSeparator);
        toolBar.add(secondSeparator);

        addFieldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/add_field.png"))); // NOI18N
        addFieldButton.setToolTipText("Add Fields to Output Record");
        addFieldButton.setFocusable(false);
        addFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addFieldButton.addActionListener(new TransformDlgAddFieldButtonActionListener(this));
        toolBar.add(addFieldButton);

        insertFieldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/insert_field.png"))); // NOI18N
        insertFieldButton.setToolTipText("Isert Fields to Output Record");
        insertFieldButton.setFocusable(false);
        insertFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        insertFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        insertFieldButton.addActionListener(new TransformDlgInsertFieldButtonActionListener(this));
        toolBar.add(insertFieldButton);

        identityButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/identity_acc .png"))); // NOI18N
        identityButton.setToolTipText("Indetity All Input to Output");
        identityButton.setFocusable(false);
        identityButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        identityButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        identityButton.addActionListener(new TransformDlgIdentityButtonActionListener(this));
        toolBar.add(identityButton);

        partialIdentityButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/partial_identity.png"))); // NOI18N
        partialIdentityButton.setToolTipText("Partial Indetity Input to Output");
        partialIdentityButton.setFocusable(false);
        partialIdentityButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        partialIdentityButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        partialIdentityButton.addActionListener(new TransformDlgPartialIdentityButtonActionListener(this));
        toolBar.add(partialIdentityButton);

        deleteFieldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/delete_field.png"))); // NOI18N
        deleteFieldButton.setToolTipText("Delete All Fields of Output Record");
        deleteFieldButton.setFocusable(false);
        deleteFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteFieldButton.addActionListener(new TransformDlgDeleteFieldButtonActionListener(this));
        toolBar.add(deleteFieldButton);
        toolBar.add(thirdSeparator);
        toolBar.add(fourthSeparator);

        linkFromInputButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/from_inputfield.png"))); // NOI18N
        linkFromInputButton.setToolTipText("Link From All Input Fields");
        linkFromInputButton.setFocusable(false);
        linkFromInputButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        linkFromInputButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        linkFromInputButton.addActionListener(new TransformDlgLinkFromInputButtonActionListener(this));
        toolBar.add(linkFromInputButton);

        linkToOutputButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/to_outputfield.png"))); // NOI18N
        linkToOutputButton.setToolTipText("Link To All Output Fields");
        linkToOutputButton.setFocusable(false);
        linkToOutputButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        linkToOutputButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        linkToOutputButton.addActionListener(new TransformDlgLinkToOutputButtonActionListener(this));
        toolBar.add(linkToOutputButton);

        paramButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/transform_param.png"))); // NOI18N
        paramButton.setToolTipText("Tranformator Parameter");
        paramButton.setFocusable(false);
        paramButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        paramButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        paramButton.addActionListener(new TransformDlgParamButtonActionListener(this));
        toolBar.add(paramButton);

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/info.png"))); // NOI18N
        infoButton.setFocusable(false);
        infoButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        infoButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        infoButton.addActionListener(new TransformDlgInfoButtonActionListener(this));
        toolBar.add(infoButton);
        toolBar.add(fifthSeparator);

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_copy.png"))); // NOI18N
        copyButton.setToolTipText("Copy Fields");
        copyButton.setFocusable(false);
        copyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        copyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        copyButton.addActionListener(new TransformDlgCopyButtonActionListener(this));
        toolBar.add(copyButton);

        pasteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/paste.jpg"))); // NOI18N
        pasteButton.setToolTipText("Paste Fields");
        pasteButton.setFocusable(false);
        pasteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pasteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pasteButton.addActionListener(new TransformDlgPasteButtonActionListener(this));
        toolBar.add(pasteButton);

        spacerLabel.setText("       ");
        toolBar.add(spacerLabel);

        okButton.setText("      OK      ");
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        okButton.setMaximumSize(new java.awt.Dimension(100, 30));
        okButton.setMinimumSize(new java.awt.Dimension(80, 30));
        okButton.setPreferredSize(new java.awt.Dimension(80, 30));
        okButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        okButton.addActionListener(new TransformDlgOkButtonActionListener(this));
        toolBar.add(okButton);

        infoPanel.setMaximumSize(new java.awt.Dimension(60, 30));
        infoPanel.setPreferredSize(new java.awt.Dimension(30, 30));

        nameField.addFocusListener(new TransformDlgNameFieldFocusListener(this));

        prevPipeField.setEditable(false);

        javax.swing.GroupLayout infoPanelLayout = new javax.swing.GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(
            infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 60, Short.MAX_VALUE)
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                    .addGap(0, 22, Short.MAX_VALUE)
                    .addComponent(pipeNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 22, Short.MAX_VALUE)))
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                    .addGap(0, 23, Short.MAX_VALUE)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 23, Short.MAX_VALUE)))
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                    .addGap(0, 27, Short.MAX_VALUE)
                    .addComponent(prevPipeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 27, Short.MAX_VALUE)))
        );
        infoPanelLayout.setVerticalGroup(
            infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                    .addGap(0, 5, Short.MAX_VALUE)
                    .addComponent(pipeNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 5, Short.MAX_VALUE)))
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                    .addGap(0, 5, Short.MAX_VALUE)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 5, Short.MAX_VALUE)))
            .addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(infoPanelLayout.createSequentialGroup()
                    .addGap(0, 5, Short.MAX_VALUE)
                    .addComponent(prevPipeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 5, Short.MAX_VALUE)))
        );

        toolBar.add(infoPanel);

        getContentPane().add(toolBar, java.awt.BorderLayout.PAGE_START);

        // pack sizes the dialog here, but the three-argument constructor later sets its bounds to
        // nearly the whole screen.
        pack();
    }// </editor-fold>

    private static class SearchKeyListener extends KeyAdapter {

        private TransformDlg tr;

        public SearchKeyListener(TransformDlg tr) {
            this.tr = tr;
        }

        @Override
        public void keyPressed(KeyEvent evt) {
            // Enter always starts a fresh search from the root through cariNode, not the resuming
            // cariNodeBerikut.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                tr.cariNode(tr.searchField.getText());
            }
        }
    }

    static class ViewKeyAdapter extends KeyAdapter {

        private TransformDlg dlg;

        public ViewKeyAdapter(TransformDlg dlg) {
            this.dlg = dlg;
        }

        @Override
        public void keyPressed(KeyEvent evt) {
            // F4 hides or shows the transformer tree, moving the divider to 0 or 200 to match.
            if (evt.getKeyCode() == KeyEvent.VK_F4) {
                dlg.modified=false;
                if (!dlg.transformTree.getJTree().isVisible()) {
                    dlg.splitPane.setDividerLocation(200);
                    dlg.transformTree.getJTree().setVisible(true);
                } else {
                    dlg.splitPane.setDividerLocation(0);
                    dlg.transformTree.getJTree().setVisible(false);
                }
            }
        }
    }

    // window closing: ask whether to keep the changes
    static void formWindowClosing(TransformDlg dlg, WindowEvent evt) {
        // Asks only when the view reports changes. Cancel, or closing the question box, leaves the
        // dialog open.
        if (dlg.recordView.isChanged()) {
            int answer = JOptionPane.showConfirmDialog(dlg, "Do yo want to save changes ?", "Confirmation",
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer == JOptionPane.YES_OPTION) {
                dlg.processOK();
                // processOK already disposes on success. If it returned early because of a
                // duplicate name, the dialog stays open so the edits are kept.
            } else if (answer == JOptionPane.NO_OPTION) {
                dlg.dispose();
            }
        } else {
            dlg.dispose();
        }
    }

    // zoom in
    static void zoomInButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        // Dividing by the factor just under 0.9 enlarges the view: scale 1.0 gives about 1.111,
        // which rounds to 1.11 and selects "111%".
        double scale = Math.rint(dlg.recordView.getScale() / 0.8999999761581421 * 100.0) / 100.0;
        int percent = (int) (scale * 100.0);
        dlg.zoomCombo.setSelectedItem(percent + "%");
    }

    // zoom out
    static void zoomOutButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        // Multiplying by the same factor shrinks the view: scale 1.0 gives 0.9, which selects
        // "90%".
        double scale = Math.rint(dlg.recordView.getScale() * 0.8999999761581421 * 100.0) / 100.0;
        int percent = (int) (scale * 100.0);
        dlg.zoomCombo.setSelectedItem(percent + "%");
    }

    static void fitButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.zoomToFit();
    }

    // zoom combo changed: apply the selected percentage
    static void zoomComboItemStateChanged(TransformDlg dlg, ItemEvent evt) {
        // "125%" becomes 1.25. The view then scrolls back to its top-left corner, because the old
        // position no longer matches the new scale.
        String kode = ((String) dlg.zoomCombo.getSelectedItem()).replace("%", "");
        try {
            double scale = Double.parseDouble(kode) / 100.0;
            dlg.recordView.setScale(scale);
            dlg.recordView.setViewPosition(0, 0);
        } catch (Exception e) {
            // entries that are not a number are ignored
        }
    }

    // toggle the grid
    static void gridButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.getDocument();
        int style;
        // A zero style means the grid is off, so a 50x50 blue grid is turned on with snapping;
        // otherwise both the grid and snapping are turned off.
        if (dlg.recordView.getGridStyle() == 0) {
            style = 3;
            dlg.recordView.setGridHeight(50);
            dlg.recordView.setGridWidth(50);
            dlg.recordView.setGridPen(JGoPen.make(3, 1, Color.blue));
            dlg.recordView.setSnapMove(1);
        } else {
            style = 0;
            dlg.recordView.setSnapMove(0);
        }
        dlg.recordView.setGridStyle(style);
    }

    static void addFieldButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.makeNewRecord(dlg.recordView.getOutputRecord());
    }

    static void insertFieldButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.insertNewRecord(1, dlg.recordView.getOutputRecord());
    }

    static void identityButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.createIdentityLink(dlg.recordView.getOutputRecord());
    }

    static void partialIdentityButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.createPartialIdentityLink(dlg.recordView.getOutputRecord());
    }

    static void deleteFieldButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.deleteRecord(dlg.recordView.getOutputRecord());
    }

    static void linkFromInputButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        // The current selection is cast to TransformNode, so this action needs a transform node
        // (or nothing) to be selected.
        dlg.recordView.createLinkFromAllInput((TransformNode) dlg.recordView.getSelectedObject());
    }

    static void linkToOutputButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.createLink2AllOutput((TransformNode) dlg.recordView.getSelectedObject());
    }

    static void paramButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.showTranformParameter();
    }

    static void infoButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        dlg.recordView.showInputOutputInfo();
    }

    // copy the fields of the selected record to the shared buffer and the clipboard
    static void copyButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        // The field names and types are stored in HGridWindow's shared static fields for pasting,
        // and the names also go to the system clipboard. The copy button is turned off afterwards
        // whether or not a record was selected.
        RecordNode selectedRecord = dlg.recordView.getSelectedRecord();
        if (selectedRecord != null) {
            selectedRecord.getNumItems();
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

    static void pasteButtonActionPerformed(TransformDlg dlg, ActionEvent evt) {
        // Pastes the shared fields into the selected record, then turns the paste button off
        // whether or not a record was selected.
        RecordNode selectedRecord = dlg.recordView.getSelectedRecord();
        if (selectedRecord != null) {
            dlg.recordView.makePasteRecord(selectedRecord);
        }
        dlg.setCmdPaste(false);
    }

    static void okButtonActionPerformed(TransformDlg dlg, MouseEvent evt) {
        dlg.processOK();
    }

    // instance name lost focus: validate it
    static void nameFieldFocusLost(TransformDlg dlg, FocusEvent evt) {
        // Only warns the user; the invalid text stays in the field.
        if (!Helper.isValidVariable(dlg.nameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
