/*
 * Edits a CombinerNode in a Swing dialog that pairs a checkbox table of input fields, used to pick
 * group fields, with a JGo diagram canvas holding an input record, an output record and aggregate
 * nodes linked between them. The constructor reads the node's field lists, types, group fields and
 * saved geometry, builds both records and then rebuilds saved aggregates and identity links
 * through drawAggregate. Toolbar listeners, the Delete-key adapter and the table model edit the
 * canvas, and the static helpers add or remove group links as rows are ticked. applyChanges
 * validates the canvas and writes aggregates, identity links, field lists, positions and sizes
 * back to the node. It disposes the dialog only on success, so callers test isDisplayable
 * afterwards.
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
import hgrid247.node.CombinerNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.nwoods.jgo.JGoSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
public class CombinerDialogNew extends JDialog implements JGoDocumentListener, JGoViewListener{
    HGridWindow projectWindow;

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
    private javax.swing.JTree jTree;
    
    javax.swing.JComboBox zoomComboBox;
    private javax.swing.JButton conditionButton;
    private javax.swing.JButton addFieldButton;
    private javax.swing.JButton copyButton;
    private javax.swing.JButton deleteFieldButton;
    private javax.swing.JButton gridButton;
    private javax.swing.JButton insertFieldButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton pasteButton;
    private javax.swing.JButton zoomFitButton;
    private javax.swing.JButton zoomInButton;
    private javax.swing.JButton zoomOutButton;
    private javax.swing.JLabel groupFieldsLabel;
    private javax.swing.JLabel bufferSizeLabel;
    private javax.swing.JLabel spacerLabel;
    
    private javax.swing.JPanel groupingPanel;
    private javax.swing.JPanel rightPanel;

    private javax.swing.JToolBar.Separator separator1;
    private javax.swing.JToolBar.Separator separator2;
    private javax.swing.JToolBar.Separator separator3;
    private javax.swing.JToolBar.Separator separator4;
    private javax.swing.JToolBar.Separator separator5;
    
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JToolBar toolBar;

    private javax.swing.JScrollPane canvasScrollPane;
    private javax.swing.JScrollPane inputScrollPane;
    private javax.swing.JScrollPane treeScrollPane;
    
    private javax.swing.JTextField bufferSizeField;
    
    javax.swing.JTextField groupFieldsField;

    public boolean okPressed = false;
    CombinerNode combinerNode;  //node for combiner dialog
    com.nwoods.jgo.JGoDocument  doc;  //document for combiner dialog
    CombinerView view;
    private String[] inFields;
    private String[] inFieldsTypes;
    private String[] outFields;
    private String[] outFieldsTypes;
    /**
     * Comma-separated group-field names shared by isGroupField, makeGroupLink and the record
     * builders; it is reloaded from the node by several methods and from the text field by
     * linkGroupFields.
     */
    String groupFields = "";
    RecordNode inputRecord;
    RecordNode outputRecord;
    /**
     * 0 means the dialog uses the centered 800 by 540 bounds and 1 means full-screen bounds;
     * changeWindowSize flips it.
     */
    private int windowState = 0;
    private int normalHeight;
    private int normalWidth;
	
    /**
     * getDefaultLocation moves this same Point by 4,4 on each call, so every caller receives the
     * one shared, shifting object.
     */
    protected java.awt.Point myDefaultLocation = new Point(10, 10);  //point for new inputRecord
    protected java.awt.Point myOutputLocation = new Point(500, 20);  //point for new outputRecord
    private ARCombinerTree combinerTree;
    
    /**
     * These three lists run in parallel: entry i of each describes one output field, as filled by
     * setOutputOrder (source input field, aggregate label or "" for a group field, output field
     * name).
     */
    private ArrayList outputInputFields = new ArrayList(); 
    private ArrayList outputAggregateLabels = new ArrayList();
    private ArrayList outputFieldNames = new ArrayList();
    /**
     * Holds "inputField,aggregateLabel" keys in output-record order, written by setCombinerField
     * and read by setOutputOrder to order the aggregate outputs.
     */
    private ArrayList aggregateKeys = new ArrayList();

    /**
     * Maps "inputField,aggregateLabel" to the output field that aggregate feeds; rebuilt by each
     * setOutputOrder call.
     */
    private java.util.HashMap aggregateFieldMap = new java.util.HashMap();

    /**
     * Builds only the widgets; combinerNode and view stay null, so the methods that read them
     * cannot run on a dialog made this way.
     */
    public CombinerDialogNew(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Order matters here: initComponents must create the widgets first, the view and doc must
     * exist before the records are built, and inFields, outFields and groupFields must be set
     * before createInputRecord and createOutputRecord read them.
     */
    public CombinerDialogNew(java.awt.Frame parent, boolean modal, CombinerNode ln) {
        super(parent, modal);
        initComponents();
        this.combinerNode = ln;

        groupFieldsField.setText(combinerNode.getGroupField());
        bufferSizeField.setText(ln.getMaxCombineGroup());
        // Each table row is [1-based number, trimmed name, ticked-if-group-field]; for in fields
        // "a, b" and group field "b" the rows are [1,a,false] and [2,b,true].
        String[] fields = ln.getInFields().split(",");
        Vector model = new Vector();
        boolean GFE = false;
        for(int i = 0; i<fields.length; i++) {
            Vector row = new Vector();
            row.add(new Integer(i+1));
            row.add(fields[i].trim());
            if (containsField(fields[i],ln.getGroupField())) {
            	row.add(new Boolean(true));
            	GFE = true;
            }
            else
            	row.add(new Boolean(false));
            model.add(row);
        }
        
        // When none of the input fields is a group field the box is cleared, though the
        // constructor later sets it again from groupFields.
        if (GFE == false)
        	groupFieldsField.setText("");
        
    	// The model is handed the group-field text box so that ticking or unticking a row rewrites
    	// that text and the canvas links.
    	MyTableModel mytableModel = new MyTableModel(model, groupFieldsField);
        javax.swing.JTable table = new javax.swing.JTable();
        table.setModel(mytableModel);
        javax.swing.table.TableColumnModel colmodel = table.getColumnModel();
        colmodel.getColumn(0).setPreferredWidth(4);
        colmodel.getColumn(1).setPreferredWidth(150);
        colmodel.getColumn(2).setPreferredWidth(30);
        
        table.setVisible(true);
        
        inputScrollPane.setViewportView(table);
        inputScrollPane.setVisible(true);
        
        // All record nodes and links are added to doc, the view's own document, so doc must be
        // taken from the view before any record is built.
        this.view = new CombinerView();
        this.view.setCombinerDialog(this);
        this.doc = this.view.getDocument();
        
        // Field, condition, copy and paste buttons start disabled here.
        setFieldToolBar(false);
		setLinkToolBar(false);
		setCmdCopy(false);
		setCmdPaste(false);
            
        canvasScrollPane.add(view);
        canvasScrollPane.setViewportView(view);

        // Unlike the table column, these names are not trimmed, so lookups by name later use the
        // raw split values.
        inFields = ln.getInFields().split(","); //get input field from node
        String s = ln.getInFieldsType();
        // An empty type list becomes null, which makes createTypeCombo fall back to "String" for
        // every input field.
        if(!s.equals("")) {
            inFieldsTypes = s.split(",");
        } else {
            inFieldsTypes = null;
        }
        String s1 = ln.getOutFields().trim();
        // An empty output list becomes null so that the group fields can stand in for it a few
        // lines below.
        if(!s1.equals("")) {
            outFields = ln.getOutFields().split(",");   //get output field from node
        } else {
            outFields = null;
        }
        s = ln.getOutFieldsType();
        if(!s.equals(""))
            outFieldsTypes = s.split(",");
        else
            outFieldsTypes = null;
        
        groupFields = this.combinerNode.getGroupField();
        // With no group fields on the node, they are taken from a preceding GroupByNode or
        // CoGroupNode; a later predecessor in the vector overrides an earlier one, and a
        // CoGroupNode falls back to its left-hand group fields when its combined list is empty.
        if (groupFields.trim().equals("")) {
            Vector prevNode = ln.getPrevNode();
            for (int i=0;i<prevNode.size();i++) {
            	PipeNode pN = (PipeNode) prevNode.get(i);
                if (pN instanceof GroupByNode)
                    groupFields = ((GroupByNode)pN).getGroupFields();
                if (pN instanceof CoGroupNode) {
                    groupFields = ((CoGroupNode)pN).getGroupFields();
                    if (groupFields.equals("")) {
                        groupFields = ((CoGroupNode)pN).getLhsGroupFields();
                    }
                }
            }
        }
        // A node with no saved output fields starts with one output field per group field; an
        // empty group list splits to one blank name, giving a single empty output field.
        if (outFields == null)
        	outFields = groupFields.split(",");
        
        groupFieldsField.setText(groupFields);
        view.setGroupField(groupFields);
        
        // Besides computing a point, this call shifts myDefaultLocation by 4,4 before the input
        // record asks for its own location.
        Point loc = getDefaultLocation();
        if (loc == null) {
            loc = new Point(500,100);
        }
	
        inputRecord = createInputRecord(false, true);
        inputRecord.setTopLeft(getInputRecordLocation());    // set position of the input record
        // Height is 17 pixels per field plus 20 for the title; five fields give 17*5+20 = 105.
        inputRecord.setHeight(17*inFields.length +20); //set high of the input record
        inputRecord.setOutputRecord(false);

        outputRecord = createOutputRecord(true, true);
        outputRecord.setTopLeft(getOutputRecordLocation());  //set position of the output record
        if (outFields != null)
            outputRecord.setHeight(17*outFields.length + 20);
        else
            outputRecord.setHeight(20);
        outputRecord.setWidth(250);
        
        // set input and output record width
        int w1 = inputRecord.getListArea().getDataWidth() + 50;
        inputRecord.setWidth(w1);
        
            //set output record width
        int w2 = outputRecord.getListArea().getDataWidth() + 50;
        outputRecord.setWidth(w2);
        if (ln.getWidthOR() > 0)    
            outputRecord.setWidth(ln.getWidthOR());
        else
            outputRecord.setWidth(w2);
        if (ln.getHeightOR() > 0)
            outputRecord.setHeight(ln.getHeightOR());
        outputRecord.setOutputRecord(true);
        
        if (ln.getWidthIR() > 0)    
            inputRecord.setWidth(ln.getWidthIR());
        else
            inputRecord.setWidth(w2);
        if (ln.getHeightIR() > 0)
            inputRecord.setHeight(ln.getHeightIR());

        //set title 
        setTitle("Combiner : "+ ln.getLabel().getText());
        normalWidth = 800;
        normalHeight = 540;
                
        // The dialog opens nearly full screen; normalWidth and normalHeight are the bounds
        // changeWindowSize switches back to.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds(0,0,screenSize.width-10, screenSize.height-30);

        // The view needs both records before key, view and document listeners are attached, and
        // the document listener is in place before drawAggregate adds its links.
        view.setInputRecord(inputRecord);
        view.setOutputRecord(outputRecord);
        view.addKeyListener(new ViewKeyAdapter(this));
        view.addViewListener(this);
        doc.addDocumentListener(this);
        
        ln.getNextNode();
        
        // The group-field box is read-only; it changes only through the table model's tick
        // handling.
        groupFieldsField.setEnabled(false);
        
        drawAggregate();
        
        addMouseListener(new CombinerDialogNewMouseListener(this));
        
        // The tree built by ARCombinerTree replaces the placeholder JTree that initComponents put
        // in the left pane.
        combinerTree = new ARCombinerTree();
		
		jTree = combinerTree.getJTree();
		
		jTree.setVisible(true);
		
		treeScrollPane.setViewportView(jTree);

    }

    /**
     * Returns the shared point after shifting it; with the starting value 10,10 the first call
     * yields 14,14 and the next 18,18.
     */
    Point getDefaultLocation() {
	if (myDefaultLocation != null) {
            myDefaultLocation.x += 4;
            myDefaultLocation.y += 4;
	}
	return myDefaultLocation;
    }

    /**
     * Restyles a link with a gray pen, gray brush and an arrowhead only at its destination when
     * the view reports hint 2; hint 23 and every other hint leave everything unchanged.
     */
    @Override
    public void viewChanged(JGoViewEvent e) {
        if(e.getHint() == 2) {
      	    if ((e.getJGoObject() instanceof JGoLink)) {
                JGoLink link = (JGoLink)e.getJGoObject();
                link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorGray));
                link.setBrush(JGoBrush.gray);
                link.setArrowHeads(false, true);
            }
      	    return;
        }
        if(e.getHint() == 23) {
            e.getSource();
            return;
        }
    }

    /**
     * For hint 202, labeled links become cubic with an arrow at the destination and plain links
     * get a black pen and destination arrow; for hint 204, a link that joined a PipeNode to an
     * HfsNode clears the pipe node's next-Hfs reference.
     */
    @Override
    public void documentChanged(JGoDocumentEvent e) {
        if(e.getHint() == 202) {
            if ((e.getJGoObject() instanceof JGoLabeledLink)) {
                JGoLabeledLink link = (JGoLabeledLink)e.getJGoObject();
                link.setArrowHeads(false, true);
                link.setCubic(true);
                link.calculateStroke();
                
                link.getMidLabel();
            } else if ((e.getJGoObject() instanceof JGoLink)) {
                JGoLink link = (JGoLink)e.getJGoObject();    //link
                link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorBlack));
                link.setBrush(JGoBrush.gray);
                link.setArrowHeads(false, true);
                
                JGoPort tp = link.getToPort();
                if(tp != null)
                    tp.getParent();
            }
        } else if(e.getHint() == 204) {
            if ((e.getJGoObject() instanceof JGoLink)) {
                JGoLink link = (JGoLink)e.getJGoObject();
                JGoPort fp = link.getFromPort();
                JGoPort tp = link.getToPort();
                JGoArea n = null;
                JGoArea n1 = null;
                if(fp != null)
                    n = fp.getParent();
                if(tp != null)
                    n1 = tp.getParent();
                if(n != null && (n1 != null) && (n instanceof PipeNode) && (n1 instanceof HfsNode)) {
                    PipeNode pipeNode = (PipeNode)n;
                    pipeNode.setNextHfsNode(null);
                }
            }
            JGoObject obj = e.getJGoObject();
        }
    }
    
    /**
     * Removes every output field whose left port has no link, but only when at least one output
     * field is linked, so a record with no links at all is left whole.
     */
    public void removeNoLinkOuput(){
    	boolean noLink = false;
    	RecordNode recordNode = this.view.getOutputRecord();
    	Vector removeItem = new Vector();
    	int n = recordNode.getNumItems();
    	for (int i=0;i<n;i++){
    		JGoPort port = recordNode.getLeftPort(i);
    		JGoListPosition pos = port.getFirstLinkPos();
    			if (pos == null) {
    				removeItem.add(i);
    			}
    			else
    				noLink = true;
    	}
    	int count = 0;
		if (noLink == true) {
			for (int i=0;i<removeItem.size();i++){
				// Each removal shifts later items up by one, so the stored index is reduced by the
				// number already removed; unlinked indexes [1,3] remove item 1 and then item 2.
				int pos = ((Integer)removeItem.get(i)).intValue() - count;
				recordNode.removeItem(pos);
				count++;
			}
		}
		
    }

    /**
     * Builds the read-only input record: a blue "Input Record" header and one row per inFields
     * entry with its name, zero-based index, type combo and one port, then adds it to doc.
     */
    private RecordNode createInputRecord(boolean flag, boolean vertical) {  //create input Record
        Point recordNodePos = getInputRecordLocation();
        if(recordNodePos == null) {
            recordNodePos = new Point(20, 250);
        }
        
        RecordNode recordNode = new RecordNode();
        recordNode.initialize();
        recordNode.setScrollBarOnRight(false);
        recordNode.setVertical(vertical);
	    
        JGoText footer = new JGoText("Input Record");
        
        footer.setAlignment(JGoText.ALIGN_CENTER);
        footer.setBkColor(Color.blue);
        footer.setTextColor(Color.white);
        footer.setBold(true);
        footer.setAutoResize(false);
        footer.setClipping(true);
        recordNode.setHeader(footer);
        
        for(int i = 0; i < inFields.length; i++) {
            String s = inFields[i];
            JGoText fieldName = new JGoText(s);
            fieldName.setBkColor(Color.CYAN);
            fieldName.setHeight(15);
            fieldName.setSelectable(false);
            fieldName.setEditable(false);
            fieldName.setEditOnSingleClick(false);
            fieldName.setTransparent(true);
            fieldName.setSelectBackground(true);
            fieldName.setBkColor(view.getSecondarySelectionColor());
            fieldName.setFaceName("Helvetica");
            // groupFields must already be set, since group fields are drawn in bold.
            if (isGroupField(s)) {
                fieldName.setBold(true);
            }
            JGoObject fieldObject = fieldName;
            JGoImage fieldImage = new JGoImage();
            // This index text is zero-based, while the table's first column counts from 1.
            JGoText fieldIndex = new JGoText(""+i);
            
            if(recordNode.isVertical()) {
                fieldImage.setSize(10, 12);
                fieldIndex.setSize(30, 12);
                fieldIndex.setBkColor(Color.GRAY);
            } else {
                fieldImage.setSize(30, 40);
                fieldIndex.setSize(30, 40);
            }
            
            JGoObject typeObject = createTypeCombo(i);
            JGoPort scrollPort = null;
            SimpleNodePort pingPort = null;
            // The input record keeps its scrollbar on the left, so each item gets no first port
            // and a SimpleNodePort(false) as its second port, the one getRightPort returns when
            // links leave input fields.
            if(recordNode.isScrollBarOnRight())
            {
                scrollPort = new JGoPort();
                scrollPort.setSize(5, 5); //width and high of port
                scrollPort.setFromSpot(8);
                scrollPort.setToSpot(8);
            } else
            {
                scrollPort = null;
                pingPort = new SimpleNodePort(false);
            }
            recordNode.addItem(fieldObject, scrollPort, pingPort, fieldIndex, typeObject);
        }
        doc.addObjectAtTail(recordNode);
        return recordNode;
    }
    
    /**
     * Builds the output record: a blue title, then one row per outFields entry with an editable
     * name, zero-based index, a type combo offering nine types and one port, and adds it to doc;
     * null outFields leaves only the title.
     */
    private RecordNode createOutputRecord(boolean flag, boolean vertical) {  // create output Record
        Point recordNodePos = getOutputRecordLocation();
        if(recordNodePos == null) {
            recordNodePos = new Point(20, 250);
        }
        RecordNode recordNode = new RecordNode();
        
        recordNode.initialize();
        recordNode.setScrollBarOnRight(true);
        recordNode.setVertical(vertical);
	    
        JGoText footer = new JGoText("Output Record");
        
        footer.setAlignment(JGoText.ALIGN_CENTER);
        footer.setBkColor(Color.blue);
        footer.setTextColor(Color.white);
        footer.setBold(true);
        footer.setAutoResize(false);
        footer.setClipping(true);
        // A vertical record carries its title as a header and a horizontal one as a footer.
        if(!recordNode.isVertical()) {
            recordNode.setFooter(footer);
        } else {
            recordNode.setHeader(footer);
        }
        
        if (outFields != null)
        for(int i = 0; i < outFields.length; i++) {
            String s = outFields[i];
            JGoText fieldName = new JGoText(s);
            fieldName.setBkColor(Color.CYAN);
            fieldName.setHeight(15);
            fieldName.setSize(20, 100);
            fieldName.setSelectable(true);
            fieldName.setEditable(true);
            fieldName.setEditOnSingleClick(true);
            fieldName.setTransparent(true);
            fieldName.setSelectBackground(true);
            fieldName.setBkColor(view.getSecondarySelectionColor());
            fieldName.setFaceName("Helvetica");
            if (isGroupField(s)) {
                fieldName.setBold(true);
            }
            JGoObject fieldObject = fieldName;
            JGoImage fieldImage = new JGoImage();
            JGoText fieldIndex = new JGoText(""+i);
            
            if(recordNode.isVertical()) {
                fieldImage.setSize(10, 12);
                fieldIndex.setSize(30, 12);
                fieldIndex.setBkColor(Color.GRAY);
            } else {
                fieldImage.setSize(30, 40);
                fieldIndex.setSize(30, 40);
            }

                String typeName = "String";

                // A field with no saved type, or beyond the end of the type list, defaults to
                // "String".
                if(outFieldsTypes != null && outFieldsTypes.length > i) {
                    typeName = outFieldsTypes[i];
                }
                String[] typeList = typeName.split(",");
                JGoCombo typeObject = new JGoCombo(typeName, new String[] {
                    "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp"
                });
                typeObject.setBkColor(Color.CYAN);
                typeObject.setHeight(15);
                typeObject.setWidth(100);
                typeObject.setSelectable(true);
                typeObject.setEditable(true);
                typeObject.setEditOnSingleClick(true);
                typeObject.setTransparent(true);
                typeObject.setSelectBackground(true);
                typeObject.setBkColor(view.getSecondarySelectionColor());
                typeObject.setFaceName("Helvetica");
                typeObject.setBold(true);
            
            SimpleNodePort scrollPort = null;
            JGoPort pingPort = null;
            // With the scrollbar on the right each item gets a SimpleNodePort(true) as its first
            // port, the one getLeftPort returns when links arrive at output fields.
            if(recordNode.isScrollBarOnRight()) {
                scrollPort = new SimpleNodePort(true);
            } else {
                scrollPort = null;
                pingPort = new JGoPort();
                pingPort.setSize(5, 5);
                pingPort.setFromSpot(4);
                pingPort.setToSpot(4);
            }
            recordNode.addItem(fieldObject, scrollPort, pingPort, fieldIndex, typeObject);
        }
        doc.addObjectAtTail(recordNode);
        return recordNode;

    }
    
    /**
     * A saved x of 0 counts as "no saved position", so a record saved at x = 0 goes back to the
     * shifting default whatever its y.
     */
    public Point getInputRecordLocation() {
        int chx = combinerNode.getPosxIR();
        int chy = combinerNode.getPosyIR();
        if (chx == 0) {
            return getDefaultLocation();
        } else {
            return new Point(chx, chy);
        }
    }

    /**
     * Like the input case, a zero x means unsaved; the default returned is the shared
     * myOutputLocation point itself.
     */
    public Point getOutputRecordLocation() {
        int chx = combinerNode.getPosxOR();
        int chy = combinerNode.getPosyOR();
        if (chx == 0) {
            return myOutputLocation;
        } else {
            return new Point(chx, chy);
        }
    }
    
    /**
     * Trims both sides before comparing, so " b" matches a group list of "a, b"; an empty group
     * list splits to one blank entry, which only a blank name matches.
     */
    public boolean isGroupField(String fN) {
        boolean is = false;
        String[] fNs = groupFields.split(",");
        for (int i=0;i<fNs.length;i++) {
            if (fN.trim().equals(fNs[i].trim())){
                is = true;
                break;
            }
        }
        
        return is;
    }
    
    /**
     * Uses the saved type at index i when there is one; an index past the end of the list is
     * swallowed and "String" is kept.
     */
    private JGoObject createTypeCombo(int i) {
        String typeName = "String";
	if(inFieldsTypes != null) {
            try{
                typeName = inFieldsTypes[i];
            } catch(Exception e) {
            }
	}
            
	// The combo's choices are the type name split on commas, so a single saved type gives a combo
	// with just that one value.
	String list[] = typeName.split(",");
		JGoCombo combo = new JGoCombo(typeName, list);
		combo.setBkColor(Color.CYAN);
		combo.setHeight(15);
		combo.setWidth(100);
		combo.setSelectable(true);
		combo.setEditable(true);
		combo.setEditOnSingleClick(true);
		combo.setTransparent(true);
		combo.setSelectBackground(true);
		combo.setBkColor(view.getSecondarySelectionColor());
                combo.setFaceName("Helvetica");
		combo.setBold(true);
		return combo;
    }

    /**
     * Joins each aggregate's input and aggregate name, in aggOpr order, into two parallel comma
     * lists; aggregates on inputs a and b named Sum and Count give "a,b" and "Sum,Count".
     */
    public void setCombinerFieldOrg() {
        String inputField = "";
        String inputType = "";
        Vector aggOpr = combinerNode.getAggOpr();
        this.groupFields = combinerNode.getGroupField();
        for(int i = 0; i < aggOpr.size(); i++) {
            AggregateNode oA = (AggregateNode)aggOpr.get(i);
            if (inputField.equals("")) {
                inputField = oA.getInput();
                inputType = oA.getAggregateName(); 
            } else {
                inputField += ","+oA.getInput();
                inputType += "," + oA.getAggregateName();
            }
        }
        
        combinerNode.setCombinerField(inputField);
        combinerNode.setCombinerType(inputType);
    }
    
    /**
     * Writes the combiner field, type, condition and label lists in output-record order rather
     * than aggregate order, and refills aggregateKeys for setOutputOrder.
     */
    public void setCombinerField() {
        String inputField = "";
        String inputType = "";
        String inputCondition = "";
        String inputLabel = "";
        Vector aggOpr = combinerNode.getAggOpr();
        java.util.HashMap oASrc = new java.util.HashMap();
        java.util.HashMap oACond = new java.util.HashMap();
        java.util.HashMap oALabel = new java.util.HashMap();
        java.util.HashMap oAParam = new java.util.HashMap();
        ArrayList listLabel = new ArrayList();
        
        this.aggregateKeys.clear();
        this.groupFields = combinerNode.getGroupField();
        
        // The maps are keyed by each aggregate's output field; if two aggregates feed the same
        // output field the later one wins.
        for(int i = 0; i < aggOpr.size(); i++) {
            AggregateNode oA = (AggregateNode)aggOpr.get(i);
            String[] s = new String[2];
            s[0] = oA.getInputField();
            s[1] = oA.getLabel().getText();
            oASrc.put(oA.getOutputField(), s);
            oACond.put(oA.getOutputField(), oA.getCondition());
            oALabel.put(oA.getOutputField(), oA.getLabel().getText());
            oAParam.put(oA.getOutputField(), oA.getParameter());
        }
        outFields = combinerNode.getOutFields().split(",");
        // Output fields with no aggregate, such as group or identity fields, find no entry and add
        // nothing to the lists.
        for(int i = 0; i < outFields.length; i++) {
            String f = outFields[i];
            String[] oA = (String[])oASrc.get(f);
            String parameter = (String)oAParam.get(f);
            String oALab = (String)oALabel.get(f);
            String oACd = "-";
            // The condition slot is "-" unless a parameter exists: "Condition" labels take
            // Helper.getCondition of the parameter, "Calculation" labels take the stored
            // condition, and a null or blank result turns back into "-".
            if (parameter != null && !parameter.trim().equals("")) {
                if (oALab.contains("Condition")) {
                    oACd = Helper.getCondition(parameter);
                } else if (oALab.contains("Calculation")) {
                    oACd = (String)oACond.get(f);
                }
            }
            if (oACd == null) oACd = "-";
            oACd = oACd.trim(); if (oACd.equals("")) oACd = "-";
            if(oA != null) {
                if (inputField.equals("")){
                    inputField = oA[0];

                    // The type is the label text up to its first "(", so a label "Sum(v)" yields
                    // "Sum" and a label without "(" is used whole.
                    int pos = oA[1].indexOf("(");
                    if (pos < 0)
                        inputType = oA[1];
                    else
                        inputType = oA[1].substring(0, pos);
                    inputCondition = oACd;
                    inputLabel = oALab;
                    listLabel.add(oALab);
                    
                    // The key uses the full label text, matching the keys setOutputOrder builds
                    // from aggregate labels.
                    aggregateKeys.add(oA[0]+","+oA[1]);
                }
                else {
                    inputField += ","+oA[0];

                    int pos = oA[1].indexOf("(");
                    if (pos < 0)
                        inputType += ","+oA[1];
                    else {
                        String ts = oA[1].substring(0, pos);
                        inputType += ","+ts;
                    }
                    inputCondition += ","+oACd;
                    inputLabel += ","+oALab;
                    listLabel.add(oALab);
                    
                    aggregateKeys.add(oA[0]+","+oA[1]);
                }
            }
        }
        combinerNode.setCombinerField(inputField);
        combinerNode.setCombinerType(inputType);
        combinerNode.setCombinerCondition(inputCondition);
        combinerNode.setListLabel(listLabel);
    }
    
    /**
     * Rebuilds the three parallel output lists and aggregateFieldMap from the canvas links, then
     * stores on the node an input-to-output list that puts group outputs first and aggregate
     * outputs after them.
     */
    public void setOutputOrder() {
        outputInputFields.clear();
        outputAggregateLabels.clear();
        outputFieldNames.clear();
        ArrayList listInput2OutputFields = new ArrayList();
        String[] fields = combinerNode.getGroupField().split(",");
        
        // First pass: every link leaving a group input field that lands on a record list is taken
        // as a group output, recorded with an empty aggregate label.
        for (int i=0;i<fields.length;i++){
            String field = fields[i].trim();
            int fieldIndex = this.inputRecord.getFieldIndex(field);
            JGoPort port = this.inputRecord.getRightPort(fieldIndex);
            // A group name with no matching input field gives a null port and is skipped.
            JGoListPosition pos = (port != null) ? port.getFirstLinkPos() : null;
            while(pos != null){
                JGoLink link = port.getLinkAtPos(pos);
                if (link != null){
                    JGoPort port2 = link.getToPort();
                    if (port2 != null){
                        JGoArea area2 = port2.getParent();
                        if (area2 instanceof ListArea) {
                            ListArea loArea = (ListArea)area2;
                            RecordNode record = loArea.getRecordNode();
                            int posIndex = record.getLeftPortIndex(port2);
                            String outputField = record.getFieldName(posIndex);
                            
                            outputInputFields.add(field);
                            outputAggregateLabels.add("");
                            outputFieldNames.add(outputField);
                            listInput2OutputFields.add(outputField);
                            
                        }
                    }
                }
                pos = port.getNextLinkPos(pos);
            }
        }
        String[] temp = combinerNode.getCombinerField().split(",");
        String[] temp1 = combinerNode.getCombinerType().split(",");
        
        // Duplicate input fields are collapsed so that an input feeding several aggregates has its
        // links walked only once.
        temp = getUniqueField(temp);
        
        
        this.aggregateFieldMap.clear();
        
        // Second pass: each link from a combiner input field into an AggregateNode is followed
        // through the aggregate's first outgoing link to the output field it reaches.
        for (int i=0;i<temp.length;i++){
            String field = temp[i].trim();
            int fieldIndex = this.inputRecord.getFieldIndex(field);
            JGoPort port = this.inputRecord.getRightPort(fieldIndex);
            if (port != null){
                JGoListPosition pos = port.getFirstLinkPos();       //first link position
                while(pos != null){
                    JGoLink link = port.getLinkAtPos(pos);          //get link on port
                    if (link != null){
                        JGoPort port2 = link.getToPort();
                        if (port2 != null){
                            JGoArea area2 = port2.getParent();      //aggregate of Combiner
                            if (area2 instanceof AggregateNode){
                                AggregateNode aggNode = (AggregateNode)area2;
                                JGoPort port3 = aggNode.getRightPort();
                                // Only the first link leaving an aggregate is followed; an
                                // aggregate with no outgoing link adds nothing.
                                JGoListPosition listPos = port3.getFirstLinkPos();
                                if (listPos != null){
                                    JGoLink link3 = port3.getLinkAtPos(listPos);
                                    JGoPort port4 = link3.getToPort();
                                    if (port4 != null){
                                        JGoArea area3 = port4.getParent();
                                        if (area3 instanceof ListArea) {
                                            ListArea loArea = (ListArea)area3;
                                            RecordNode record = loArea.getRecordNode();
                                            int posIndex = record.getLeftPortIndex(port4);
                                            String outputField = record.getFieldName(posIndex);

                                            outputInputFields.add(field);
                                            outputAggregateLabels.add(aggNode.getLabel().getText());
                                            outputFieldNames.add(outputField);
                                            this.aggregateFieldMap.put(field+","+aggNode.getLabel().getText(),outputField);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    pos = port.getNextLinkPos(pos);
                }
            }
        }
        
        // Aggregate outputs are appended in aggregateKeys order; with group output "k" and key
        // "v,Sum(v)" mapped to "total", the stored list is "k,total".
        for (int i =0;i<this.aggregateKeys.size();i++){
            String key = (String)aggregateKeys.get(i);
            String value = (String)this.aggregateFieldMap.get(key);
            if (value != null)
                listInput2OutputFields.add(value);
        }
        
        String input2Output = "";
        
        for (int i=0;i< listInput2OutputFields.size();i++){
            if (input2Output.equals(""))
                input2Output = (String)listInput2OutputFields.get(i);
            else
                input2Output += "," + (String)listInput2OutputFields.get(i);
        }
        this.combinerNode.setInput2Output(input2Output);
        
    }

    /**
     * Keeps the first copy of each value in original order using exact, untrimmed matches;
     * ["a","b","a"] gives ["a","b"], while " a" and "a" both stay.
     */
    public String[] getUniqueField(String[] temp){
        ArrayList listUnique = new ArrayList();
        
        for (int i=0;i<temp.length;i++){
            String field = temp[i];
            boolean flag = false;
            
            int n = listUnique.size();
            for (int j=0;j<n;j++){
                String fieldA = (String)listUnique.get(j);
                if (field.equals(fieldA)){
                    flag = true;
                    break;
                }
            }
            
            if (!flag)
                listUnique.add(field);
        }
        
        String[] fields = new String[listUnique.size()];
        for (int i=0;i<listUnique.size();i++)
            fields[i] = (String)listUnique.get(i);
        
        return fields;
    }

    /**
     * Redraws the saved aggregates and identity links on the canvas; when it draws no link at all,
     * makeGroupLink falls back to linking the group fields by name.
     */
    public void drawAggregate() {
	
	int countLinks = 0;
	
        Vector aggOpr = combinerNode.getAggOpr();
        Vector optr1;
        groupFields = combinerNode.getGroupField();
        optr1 = combinerNode.getIdentityOpr();
        for(int i = 0; i < aggOpr.size(); i++) {
            AggregateNode oA = (AggregateNode)aggOpr.get(i);
            // A fresh AggregateNode is built from each saved one and copies its label, name,
            // parameter, ID, input, output, position, parent, condition and condition type.
            AggregateNode aggregateNode = new AggregateNode(oA.getLabel().getText());
            aggregateNode.setAggregateName(oA.getAggregateName());
            aggregateNode.setParameter(oA.getParameter());
            aggregateNode.setID(oA.getID());
            aggregateNode.setInput(oA.getInput());
            aggregateNode.setOutput(oA.getOutput());
            aggregateNode.setLocation(oA.getPosx(), oA.getPosy());
            aggregateNode.setParentID(oA.getParentID());
            aggregateNode.setCondition(oA.getCondition());
            aggregateNode.setConditionType(oA.getConditionType());
            this.view.getDocument().addObjectAtTail(aggregateNode);
            // The view's aggregate map, keyed by ID, is what applyChanges and the Delete key work
            // from.
            this.view.getAggMap().put(aggregateNode.getID(), aggregateNode);
            
		JGoPort inPort = aggregateNode.getLeftPort();
		// This local list hides the inFields field; it holds the aggregate's own comma-separated
		// input names.
		String[] inFields = aggregateNode.getInput().split(",");
		
		for (int j=0;j<inFields.length;j++){
			int index = view.getInputRecord().getFieldIndex(inFields[j]);
			JGoPort fromPort = view.getInputRecord().getRightPort(index);
			// A name missing from the record gives a null port, and that link is silently not
			// drawn.
			if ((fromPort != null) && (inPort != null)){
				JGoLink link = new JGoLink(fromPort, inPort);
				view.getDocument().addObjectAtTail(link);
				countLinks++;
			}
		}
		
		JGoPort outPort = aggregateNode.getRightPort();
		String[] outFields = aggregateNode.getOutput().split(",");
		
		for (int j=0;j<outFields.length;j++){
			int index = view.getOutputRecord().getFieldIndex(outFields[j]);
			JGoPort toPort = view.getOutputRecord().getLeftPort(index);
			if ((toPort != null) && (outPort != null)){
				JGoLink link = new JGoLink(outPort, toPort);
				view.getDocument().addObjectAtTail(link);
				countLinks++;
			}
		}
		
            
        }
        
        for(int i = 0; i < optr1.size(); i++) {
            IdentityLink idOprLink = (IdentityLink)optr1.get(i);
            String fromField = idOprLink.getFromField();
            String toField = idOprLink.getToField();
            // Identity links are redrawn only for group fields; each is locked from relinking and
            // its output name stops single-click editing.
            if (Helper.fieldInFields(fromField, this.groupFields)) {
		        int index1 = view.getInputRecord().getFieldIndex(fromField);
		        JGoPort fPort = view.getInputRecord().getRightPort(index1);
		        
		        int index2 = view.getOutputRecord().getFieldIndex(toField);
		        JGoPort tPort = view.getOutputRecord().getLeftPort(index2);
                
                if(fPort != null && tPort != null) {
                    JGoLink link = new JGoLink(fPort, tPort);
                    view.getDocument().addObjectAtTail(link);
                    JGoText list = (JGoText)outputRecord.getListArea().getItem(index2);
                    list.setEditOnSingleClick(false);
                    link.setRelinkable(false);
                    countLinks++;
                }
            }
        }

	if (countLinks == 0)
		makeGroupLink(inputRecord, outputRecord);
    } 
    
    /**
     * Links each group field to the output field of the same name and locks it against relinking
     * and single-click renaming; the output text is looked up at the same index as the output
     * port.
     */
    public void makeGroupLink(RecordNode inputRecord, RecordNode outputRecord){
        String[] fields = groupFields.split(",");
        
        for (int i=0;i<fields.length;i++){
            String field = fields[i];
            
            int ifIndex = inputRecord.getFieldIndex(field);
            JGoPort fPort = inputRecord.getRightPort(ifIndex);
            
            int ofIndex = outputRecord.getFieldIndex(field);
            JGoPort tPort = outputRecord.getLeftPort(ofIndex);

            JGoLink link = new JGoLink(fPort, tPort);
            doc.addObjectAtTail(link);
         
            JGoText list = (JGoText)outputRecord.getListArea().getItem(ofIndex);
            if (list != null ){
                list.setEditOnSingleClick(false);
                link.setRelinkable(false);
            }
        }
    }
    
    /**
     * Builds the toolbar, table pane and split canvas, and wires each button to a listener class
     * that calls the matching static handler.
     */
    private void initComponents() {
        toolBar = new javax.swing.JToolBar();
        zoomInButton = new javax.swing.JButton();
        zoomOutButton = new javax.swing.JButton();
        zoomFitButton = new javax.swing.JButton();
        zoomComboBox = new javax.swing.JComboBox();
        gridButton = new javax.swing.JButton();
        
        separator1 = new javax.swing.JToolBar.Separator();
        separator2 = new javax.swing.JToolBar.Separator();
        
        addFieldButton = new javax.swing.JButton();
        insertFieldButton = new javax.swing.JButton();
        deleteFieldButton = new javax.swing.JButton();
        
        separator3 = new javax.swing.JToolBar.Separator();
        separator4 = new javax.swing.JToolBar.Separator();
        
        conditionButton = new javax.swing.JButton();
        
        separator5 = new javax.swing.JToolBar.Separator();
        
        copyButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JButton();

        groupFieldsLabel = new javax.swing.JLabel();
        groupFieldsField = new javax.swing.JTextField();
        
        bufferSizeLabel = new javax.swing.JLabel();
        bufferSizeField = new javax.swing.JTextField();

        spacerLabel = new javax.swing.JLabel();
        
        okButton = new javax.swing.JButton();
        tabbedPane = new javax.swing.JTabbedPane();
        groupingPanel = new javax.swing.JPanel();
        inputScrollPane = new javax.swing.JScrollPane();
        rightPanel = new javax.swing.JPanel();
        splitPane = new javax.swing.JSplitPane();
        
        canvasScrollPane = new javax.swing.JScrollPane();
        treeScrollPane = new javax.swing.JScrollPane();
        
        jTree = new javax.swing.JTree();

        // Closing is left to formWindowClosing, reached through the window listener, so unsaved
        // edits can be confirmed first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new CombinerDialogNewWindowListener(this));
        
        toolBar.setRollover(true);
        
        zoomInButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_zoomin.png"))); 
        zoomInButton.setToolTipText("Zoomin workflow designer");
        zoomInButton.setFocusable(false);
        zoomInButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zoomInButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zoomInButton.addActionListener(new CombinerDialogNewZoomInButtonActionListener(this));
        
        toolBar.add(zoomInButton);
        
        zoomOutButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_zoomout.png"))); 
        zoomOutButton.setToolTipText("ZoomOut worklow designer");
        zoomOutButton.setFocusable(false);
        zoomOutButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zoomOutButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zoomOutButton.addActionListener(new CombinerDialogNewZoomOutButtonActionListener(this));
        
        toolBar.add(zoomOutButton);
        
        zoomFitButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_fitscreen.png"))); 
        zoomFitButton.setToolTipText("Zoom To Fit");
        zoomFitButton.setFocusable(false);
        zoomFitButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zoomFitButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zoomFitButton.addActionListener(new CombinerDialogNewZoomFitButtonActionListener(this));
        
        toolBar.add(zoomFitButton);
        
        zoomComboBox.setEditable(true);
        zoomComboBox.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        // The first entry is the combo's initial selection; the combo is editable, so zoom values
        // outside this list can also be set.
        zoomComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"100%","10%","25%","50%","75%","100%", "125%", "150%", "200%" }));
        zoomComboBox.setMaximumSize(new java.awt.Dimension(55, 32));
        zoomComboBox.setMinimumSize(new java.awt.Dimension(53, 18));
        zoomComboBox.addItemListener(new CombinerDialogNewZoomComboBoxItemListener(this));
        
        toolBar.add(zoomComboBox);
        
        gridButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_magic.png"))); 
        gridButton.setToolTipText("Show/Hide grid");
        gridButton.setFocusable(false);
        gridButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        gridButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        gridButton.addActionListener(new CombinerDialogNewGridButtonActionListener(this));
        
        toolBar.add(gridButton);
        toolBar.add(separator1);
        
        toolBar.add(separator2);
        addFieldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/add_field.png")));
        addFieldButton.setToolTipText("Add Fields to Output Record");
        addFieldButton.setFocusable(false);
        addFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addFieldButton.addActionListener(new CombinerDialogNewAddFieldButtonActionListener(this));
        
        toolBar.add(addFieldButton);
        
        insertFieldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/insert_field.png")));            
        insertFieldButton.setToolTipText("Insert Fields to Output Record");
        insertFieldButton.setFocusable(false);
        insertFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        insertFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        insertFieldButton.addActionListener(new CombinerDialogNewInsertFieldButtonActionListener(this));
        
        toolBar.add(insertFieldButton);
        
        deleteFieldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/delete_field.png"))); 
        deleteFieldButton.setToolTipText("Delete All Fields of Output Record");
        deleteFieldButton.setFocusable(false);
        deleteFieldButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteFieldButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteFieldButton.addActionListener(new CombinerDialogNewDeleteFieldButtonActionListener(this));
        
        toolBar.add(deleteFieldButton);
        toolBar.add(separator3);
        
        toolBar.add(separator4);
        
        conditionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/transform_param.png")));
        conditionButton.setToolTipText("Set Condition Aggregator");
        conditionButton.setFocusable(false);
        conditionButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        conditionButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        conditionButton.addActionListener(new CombinerDialogNewConditionButtonActionListener(this));
        
        toolBar.add(conditionButton);
        toolBar.add(separator5);
        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/im_copy.png")));
        copyButton.setToolTipText("Copy Fields");
        copyButton.setFocusable(false);
        copyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        copyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        copyButton.addActionListener(new CombinerDialogNewCopyButtonActionListener(this));
        
        toolBar.add(copyButton);
        pasteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/paste.jpg")));
        pasteButton.setToolTipText("Paste Fields");
        pasteButton.setFocusable(false);
        pasteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pasteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pasteButton.addActionListener(new CombinerDialogNewPasteButtonActionListener(this));
        
        toolBar.add(pasteButton);
        
        groupFieldsLabel.setText(" Group Fields : ");
        toolBar.add(groupFieldsLabel);
        
        groupFieldsField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        groupFieldsField.setMaximumSize(new java.awt.Dimension(200, 30));
        toolBar.add(groupFieldsField);
        
        bufferSizeLabel.setText(" Buffer Size : ");
        toolBar.add(bufferSizeLabel);
        
        // This default is replaced by the node's saved buffer size in the full constructor.
        bufferSizeField.setText("5000");
        bufferSizeField.setMaximumSize(new java.awt.Dimension(60, 30));
        
        toolBar.add(bufferSizeField);
        
        spacerLabel.setText("     ");
        toolBar.add(spacerLabel);
        
        okButton.setText("OK");
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        okButton.setMaximumSize(new java.awt.Dimension(100, 28));
        okButton.setMinimumSize(new java.awt.Dimension(80, 28));
        okButton.setPreferredSize(new java.awt.Dimension(80, 28));
        okButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        okButton.addActionListener(new CombinerDialogNewOkButtonActionListener(this));
        
        toolBar.add(okButton);
        
        getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);
        
        inputScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        
        // The tree pane gets 200 pixels on the left and the diagram canvas takes the rest.
        splitPane.setDividerLocation(200);
        
		splitPane.setRightComponent(canvasScrollPane);
		treeScrollPane.setViewportView(jTree);
		splitPane.setLeftComponent(treeScrollPane);
				
        
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
        	jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        	.addComponent(splitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
        	jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        	.addComponent(splitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
        );
        
        javax.swing.GroupLayout groupingPanelLayout = new javax.swing.GroupLayout(groupingPanel);
        groupingPanel.setLayout(groupingPanelLayout);
        groupingPanelLayout.setHorizontalGroup(
                groupingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(groupingPanelLayout.createSequentialGroup()
                    .addComponent(inputScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(rightPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        groupingPanelLayout.setVerticalGroup(
                groupingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(inputScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
                .addComponent(rightPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
        tabbedPane.addTab("Grouping Fields & Aggregator", groupingPanel);
        
        getContentPane().add(tabbedPane, java.awt.BorderLayout.CENTER);

        pack();
    }
    
    /**
     * Starts the dialog through the Swing event queue.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new CombinerDialogNewLauncher());

    }
    
    /**
     * Trims both sides and reports whether field appears in the comma list; "b" is found in "a, b"
     * but not in "ab".
     */
    private static boolean containsField(String field, String idOprLinkFNs) {
        boolean is = false;
        String[] idOprLinkFN = idOprLinkFNs.split(",");
        for (int i=0;i<idOprLinkFN.length;i++) {
            if (idOprLinkFN[i].trim().equals(field.trim())){
                is = true;
                break;
            }
        }
        
        return is;
    }
    
    /**
     * Toggles between full-screen bounds and the centered normal size; on a 1920 by 1080 screen
     * the normal bounds start at (560, 270).
     */
    public void changeWindowSize() {
        if(windowState == 0) {
            windowState = 1;
	            
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            this.setBounds(0,0,screenSize.width, screenSize.height-30);
            
        } else {
            windowState = 0;
	        
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            this.setBounds((screenSize.width - normalWidth)/2, (screenSize.height - normalHeight)/2, normalWidth, normalHeight);
        }
    }
    
    /**
     * Chooses the scale that fits the whole document in the visible area and applies it by
     * selecting that percentage in the zoom combo, whose item listener sets the scale.
     */
    public void zoomToFit() {

        JGoDocument doc = view.getDocument();
        double ratio = 1.d;
        if (!doc.isEmpty()) {
            // The smaller of the width and height ratios is used; an 800 by 600 view over a 1000
            // by 500 document gives 0.8 and 1.2, so 0.8, which at scale 1.0 selects "80%".
            double dWidth = (double) view.getExtentSize().width
                    / (double) view.getPrintDocumentSize().width;
            double dHeight = (double) view.getExtentSize().height
                    / (double) view.getPrintDocumentSize().height;
            ratio = Math.min(dWidth, dHeight);
        }

        // A ratio above 2 resets to 1 so that a small diagram keeps its current scale rather than
        // being blown up.
        if (ratio > 2.0) {
            ratio = 1.d;
        }

        double dNewScale = ratio * view.getScale();
        double dPercent = dNewScale * 100.d;

        this.zoomComboBox.setSelectedItem(((int) (dPercent)) + "%");

    }
    
    /**
     * Validates the canvas and, only when every check passes, writes everything back to the node
     * and disposes the dialog; on failure it returns with the dialog still displayable.
     */
    final void applyChanges(){
		Iterator ita;
		Set setA;
		HashMap aggrMap = view.getAggMap();
		boolean pass = true;

		setA = aggrMap.keySet();
		ita = setA.iterator();
		// Aggregates whose class name contains "Condition" or "Calculation" need a non-blank
		// condition; the first one found without it is reported and selected in the view.
		while(ita.hasNext()){
			AggregateNode aggNode = (AggregateNode)aggrMap.get((String)ita.next());
			if (aggNode.getClassName().contains("Condition")) {
				if (aggNode.getCondition() == null || aggNode.getCondition().trim().equals("")) {
					JOptionPane.showMessageDialog(null, aggNode.getClassName() + " has no Condition","Error",JOptionPane.ERROR_MESSAGE);
					
					view.pickedObject = aggNode;
					view.selectObject(aggNode);
					
					pass = false;
					break;
				}
			} else if (aggNode.getClassName().contains("Calculation")) {
				if (aggNode.getCondition() == null || aggNode.getCondition().trim().equals("")) {
					JOptionPane.showMessageDialog(null, aggNode.getClassName() + " has no Condition","Error",JOptionPane.ERROR_MESSAGE);
					
					view.pickedObject = aggNode;
					view.selectObject(aggNode);
					
					pass = false;
					break;
				}
			}
		}

		if (pass == false) {
			return;
		}
		
		String duplicateOutputField = Helper.duplicateFieldName(view.getOutputRecord());
		
		if(duplicateOutputField != null) {
                    JOptionPane.showMessageDialog(this, duplicateOutputField);
                    return;
		}
		
		// The buffer size must parse as an integer greater than zero; "abc" and "0" are both
		// rejected.
		try{
			int combinerBuffer = Integer.parseInt(bufferSizeField.getText());
			if (combinerBuffer <= 0) {
				JOptionPane.showMessageDialog(this, "Combiner Size must be greater than 0.");
				return;
			}
		}
		catch(Exception ex){
			JOptionPane.showMessageDialog(this, "Combiner Size must be integer!.");
			return;
		}
		
		// From this point the node is changed, so the checks above must stay ahead of this call.
		removeNoLinkOuput();

        Vector aggOpr = combinerNode.getAggOpr();
        Vector idOpr = combinerNode.getIdentityOpr();
            
	// Both lists are cleared and refilled from the canvas, so the node ends up holding exactly
	// what is drawn.
	aggOpr.clear();
	idOpr.clear();

        //Condition aggregator
        setA = aggrMap.keySet();
        ita = setA.iterator();
        ArrayList aggList = new ArrayList();
		// Aggregates come from a HashMap, so their order in aggOpr follows its iteration order,
		// not drawing order.
		while(ita.hasNext()){
			AggregateNode aggNode = (AggregateNode)aggrMap.get((String)ita.next());
			String inFieldName = aggNode.getInputField();
			String outFieldName = aggNode.getOutputField();
			aggNode.setInput(inFieldName);
			aggNode.setOutput(outFieldName);
			aggNode.setPosx(aggNode.getLocation().x);
            aggNode.setPosy(aggNode.getLocation().y);
			aggNode.setParentID(combinerNode.getID());
			aggOpr.add(aggNode);
		}
        
        combinerNode.setInFields(this.view.getInputFields());
        combinerNode.setOutFields(this.view.getOutputFields());
        combinerNode.setInFieldsType(this.view.getInputFieldsType());
        combinerNode.setOutFieldsType(this.view.getOutputFieldsType());

            //identity aggregator
            RecordNode outputRecord = view.getOutputRecord();
            RecordNode inputRecord = view.getInputRecord();
            int length = outputRecord.getNumItems();
            // Only the first link on each output field is checked; when it starts from a record
            // list rather than an aggregate, it is saved as an identity link from that input
            // field.
            for(int i = 0; i < length; i++) {
                JGoPort port = outputRecord.getLeftPort(i);
                JGoListPosition pos = port.getFirstLinkPos();
                JGoLink link = port.getLinkAtPos(pos);
                if(link != null){
	                JGoPort fromPort = link.getFromPort();
	                JGoArea node = fromPort.getParent();
	                if(node instanceof ListArea) {
	                    IdentityLink idOprLink = new IdentityLink();
	                    idOprLink.setParentID(combinerNode.getID());
	                    idOprLink.setToField(outputRecord.getFieldName(i));
	                    idOprLink.setFromField(inputRecord.getFieldName(inputRecord.getRightPortIndex(fromPort)));
	                    idOpr.add(idOprLink);
	                }
                } 
            }
	
	Vector optr = combinerNode.collectAggregate();
	
        for (int i=0;i<optr.size();i++){
            optr.get(i);
        }
        // Record positions and sizes are saved so the next open restores them through the location
        // and size checks in the constructor.
        Point inputLoc = view.getInputRecord().getLocation();
        Point outputLoc = view.getOutputRecord().getLocation();
        this.combinerNode.setPosxIR(inputLoc.x);
        this.combinerNode.setPosyIR(inputLoc.y);
        this.combinerNode.setPosxOR(outputLoc.x);
        this.combinerNode.setPosyOR(outputLoc.y);
        
        combinerNode.setWidthOR(this.outputRecord.getWidth());
        combinerNode.setHeightOR(this.outputRecord.getHeight());
        combinerNode.setWidthIR(this.inputRecord.getWidth());
        combinerNode.setHeightIR(this.inputRecord.getHeight());
        
        combinerNode.setMaxCombineGroup(bufferSizeField.getText());
        // The group text must be saved first, because setCombinerField reloads groupFields from
        // the node.
        combinerNode.setGroupField(groupFieldsField.getText());
        setCombinerField();
        
        this.dispose();
        // Reads the combiner field list and aggregateKeys written by setCombinerField, so these
        // two calls must stay in this order.
        setOutputOrder();
    }
     
    /**
     * Enables or disables the add, insert and delete output-field buttons together.
     */
    public void setFieldToolBar(boolean enable) {
		addFieldButton.setEnabled(enable);
		insertFieldButton.setEnabled(enable);
		deleteFieldButton.setEnabled(enable);
	}
    
    public void setCmdCopy(boolean enable) {
		copyButton.setEnabled(enable);
	}

	public void setCmdPaste(boolean enable) {
		pasteButton.setEnabled(enable);
	}
	
	public void setLinkToolBar(boolean enable) {
		conditionButton.setEnabled(enable);
	}
		
	/**
	 * Returns false when any following node's input names or input types differ from this node's
	 * output names or types in count, order or exact text; with no following node it returns true.
	 */
	public boolean matchOF_IF(PipeNode pN) {
            Vector nP = pN.getNextNode();
            String[] s1Fields = pN.getOutFields().split(",");
            String[] s1FiType = pN.getOutFieldsType().split(",");
            for (int i=0;i<nP.size();i++) {
                PipeNode pN1 = (PipeNode)nP.get(i);
                String[] s2Fields = pN1.getInFields().split(",");
                String[] s2FiType = pN1.getInFieldsType().split(",");
                if (s1FiType.length != s2FiType.length) {
                    return false;
                } else {
                    for (int j=0;j<s1FiType.length;j++) {
                        if (!s1FiType[j].equals(s2FiType[j])) {
                            return false;
                        }
                    }
                }
                
                if (s1Fields.length != s2Fields.length) {
                    return false; 
                } else {
                    for (int j=0;j<s1Fields.length;j++) {
                        if (!s1Fields[j].equals(s2Fields[j])) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

    // window closing: ask whether to save pending changes
    static void formWindowClosing(CombinerDialogNew dialog, WindowEvent evt) {
        // Asks only when the view reports changes: No disposes without saving, Cancel or closing
        // the prompt keeps the dialog, and Yes applies the changes, stopping there if validation
        // left the dialog open.
        if (dialog.view.isChanged()) {
            int answer = JOptionPane.showConfirmDialog(null, "Do yo want to save changes ?", "Confirmation",
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer != JOptionPane.YES_OPTION) {
                if (answer == JOptionPane.NO_OPTION) {
                    dialog.dispose();
                }
                return;
            }
            dialog.applyChanges();
            if (dialog.isDisplayable()) {
                return;
            }
            // A mismatch with the following nodes enables the project window's apply command.
            if (!dialog.matchOF_IF(dialog.combinerNode)) {
                dialog.projectWindow.setCmdApply(true);
            }
            Processes.setIncomingFieldHfs(dialog.combinerNode);
            dialog.view.setChanged(false);
        } else {
            dialog.dispose();
        }
    }

    // zoom in
    static void zoomInButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        // Divides the scale by 0.9 and rounds to two decimals; 1.0 becomes 1.11 and selects
        // "111%", whose listener applies it.
        double scale = Math.rint(dialog.view.getScale() / 0.9f * 100.0) / 100.0;
        int percent = (int) (scale * 100.0);
        dialog.zoomComboBox.setSelectedItem(percent + "%");
    }

    // zoom out
    static void zoomOutButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        // Multiplies the scale by 0.9 and rounds to two decimals; 1.0 becomes 0.9 and selects
        // "90%".
        double scale = Math.rint(dialog.view.getScale() * 0.9f * 100.0) / 100.0;
        int percent = (int) (scale * 100.0);
        dialog.zoomComboBox.setSelectedItem(percent + "%");
    }

    static void zoomFitButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        dialog.zoomToFit();
    }

    // apply the zoom percentage selected in the combo box
    static void zoomComboBoxItemStateChanged(CombinerDialogNew dialog, ItemEvent evt) {
        // Strips "%" and divides by 100, so "125%" sets scale 1.25 and scrolls the view back to
        // its origin; text that does not parse is ignored.
        String selected = (String) dialog.zoomComboBox.getSelectedItem();
        String percent = selected.replace("%", "");
        try {
            double scale = Double.parseDouble(percent) / 100.0;
            dialog.view.setScale(scale);
            dialog.view.setViewPosition(0, 0);
        } catch (Exception e) {
        }
    }

    // toggle the grid
    static void gridButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        dialog.view.getDocument();
        int style;
        // Toggles between grid style 0 and style 3 with a 50 by 50 blue grid and snap setting 1,
        // returning snap setting 0 when switching back.
        if (dialog.view.getGridStyle() == 0) {
            style = 3;
            dialog.view.setGridHeight(50);
            dialog.view.setGridWidth(50);
            dialog.view.setGridPen(JGoPen.make(3, 1, Color.blue));
            dialog.view.setSnapMove(1);
        } else {
            style = 0;
            dialog.view.setSnapMove(0);
        }
        dialog.view.setGridStyle(style);
    }

    static void addFieldButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        dialog.view.makeNewRecord(dialog.view.getOutputRecord());
    }

    static void insertFieldButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        // New fields are inserted at position 1 of the output record.
        dialog.view.insertNewRecord(1, dialog.view.getOutputRecord());
    }

    static void deleteFieldButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        dialog.view.deleteRecord(dialog.view.getOutputRecord());
    }

    static void conditionButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        dialog.view.showAgregateParameter();
    }

    // copy the selected record's fields to the shared buffer and the system clipboard
    static void copyButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        // Names and types go to static HGridWindow fields that any window can paste from, and the
        // names also go to the system clipboard; the copy button is disabled afterwards even with
        // nothing selected.
        RecordNode selectedRecord = dialog.view.getSelectedRecord();
        if (selectedRecord != null) {
            String fieldsName = selectedRecord.getFieldsName();
            String typesName = selectedRecord.getTypesName();
            HGridWindow.field2Copy = fieldsName;
            HGridWindow.type2Copy = typesName;
            Clipboard clipboard = dialog.getToolkit().getSystemClipboard();
            StringSelection selection = new StringSelection(fieldsName);
            clipboard.setContents(selection, selection);
        }
        dialog.setCmdCopy(false);
    }

    static void pasteButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        RecordNode selectedRecord = dialog.view.getSelectedRecord();
        if (selectedRecord != null) {
            dialog.view.makePasteRecord(selectedRecord);
        }
        dialog.setCmdPaste(false);
    }

    static void okButtonActionPerformed(CombinerDialogNew dialog, ActionEvent evt) {
        // Same flow as answering Yes on close: a still-displayable dialog means validation failed
        // and nothing further runs.
        dialog.applyChanges();
        if (dialog.isDisplayable()) {
            return;
        }
        if (!dialog.matchOF_IF(dialog.combinerNode)) {
            dialog.projectWindow.setCmdApply(true);
        }
        Processes.setIncomingFieldHfs(dialog.combinerNode);
        dialog.view.setChanged(false);
    }

    // link every group field from the input record to the output record, adding output fields as needed
    static void linkGroupFields(CombinerDialogNew dialog) {
        // For each group field, the first link already on the input port, wherever it leads,
        // counts as its group link and is locked; otherwise the same-named output field, inserted
        // at the field's place in the group list if missing, is linked and locked.
        dialog.groupFields = dialog.groupFieldsField.getText();
        String[] fields = dialog.groupFields.split(",");
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            int inIndex = dialog.inputRecord.getFieldIndex(field);
            JGoPort fPort = dialog.inputRecord.getRightPort(inIndex);
            JGoLink link = null;
            JGoListPosition pos;
            if (fPort != null && (pos = fPort.getFirstLinkPos()) != null) {
                link = fPort.getLinkAtPos(pos);
                link.setRelinkable(false);
            }
            if (link == null) {
                int outIndex = dialog.outputRecord.getFieldIndex(field);
                JGoPort tPort = dialog.outputRecord.getLeftPort(outIndex);
                if (tPort == null) {
                    int index = Helper.indexInFields(field, dialog.groupFields);
                    tPort = dialog.view.insertNewRecord(index, dialog.outputRecord, field);
                }
                JGoLink newLink = new JGoLink(fPort, tPort);
                newLink.setRelinkable(false);
                dialog.doc.addObjectAtTail(newLink);
                // The item is looked up by the index found before any insertion, so a newly
                // inserted output field is not reached through this index.
                JGoText item = (JGoText) dialog.outputRecord.getListArea().getItem(outIndex);
                if (item != null) {
                    item.setEditOnSingleClick(false);
                    item.setEditable(false);
                }
            }
        }
        // Duplicate names are dropped before the cleaned list is written back to the text box.
        dialog.groupFields = Helper.removeDuplicateField(dialog.groupFields);
        dialog.groupFieldsField.setText(dialog.groupFields);
    }

    // remove the group link of the given field
    static void removeGroupLink(CombinerDialogNew dialog, String field) {
        // Removes only the first link on the input field's port and makes the output name editable
        // on single click again; the output field itself stays in the record.
        int inIndex = dialog.inputRecord.getFieldIndex(field);
        JGoPort fPort = dialog.inputRecord.getRightPort(inIndex);
        JGoLink link = null;
        JGoListPosition pos;
        if (fPort != null && (pos = fPort.getFirstLinkPos()) != null) {
            link = fPort.getLinkAtPos(pos);
            int outIndex = dialog.outputRecord.getFieldIndex(field);
            JGoText item = (JGoText) dialog.outputRecord.getListArea().getItem(outIndex);
            if (item != null) {
                item.setEditOnSingleClick(true);
            }
        }
        if (link != null) {
            dialog.doc.removeObject(link);
        }
    }

    /**
     * Handles the Delete key on the canvas for selected aggregates and links, asking before each
     * removal.
     */
    static class ViewKeyAdapter
      implements KeyListener
    {
      private CombinerDialogNew owner;
  
      ViewKeyAdapter(CombinerDialogNew dialog)
      {
        this.owner = dialog;
      }
  
      public void keyReleased(KeyEvent event) {}
  
      public void keyTyped(KeyEvent event) {}
  
      public void keyPressed(KeyEvent event)
      {
        if (event.getKeyCode() == KeyEvent.VK_DELETE)
        {
          JGoSelection selection = this.owner.view.getSelection();
          JGoListPosition position = selection.getFirstObjectPos();
          while (position != null)
          {
            JGoObject object = selection.getObjectAtPos(position);
            // The position is advanced before anything is removed so that deleting the current
            // object does not break the walk over the selection.
            position = selection.getNextObjectPos(position);
            if ((object instanceof AggregateNode))
            {
              AggregateNode node = (AggregateNode)object;
              // The node leaves the ID map and the document together.
              if (JOptionPane.showConfirmDialog(null, "Really delete node '" + node.getLabel().getText() + "' ?.", "Confirm node deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
              {
                this.owner.view.getAggMap().remove(node.getID());
                this.owner.view.getDocument().removeObject(node);
                this.owner.view.setChanged(true);
              }
            }
            if ((object instanceof JGoLink))
            {
              JGoLink link = (JGoLink)object;
              if (link != null)
              {
                JGoPort fromPort = link.getFromPort();
                JGoPort toPort = link.getToPort();
                JGoArea fromParent = fromPort.getParent();
                JGoArea toParent = toPort.getParent();
                // links between two list areas are never deleted here
                if (((fromParent instanceof ListArea) && (toParent instanceof ListArea))
                  || (JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?", "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)) {
                  continue;
                }
                // This deletes only the current link.
                this.owner.view.getDocument().removeObject(link);
                this.owner.view.setChanged(true);
              }
            }
          }
        }
      }
    }

    /**
     * Rows are [Integer, String, Boolean] vectors; only the Boolean column is editable, and
     * changes to it drive the group-field text and the canvas group links.
     */
    class MyTableModel
      extends AbstractTableModel
    {
      private String[] columnNames = { "#", "Field", "Selected" };
      private Vector rows;
      private JTextField filterField;
      private CombinerDialogNew dialog;
  
      public MyTableModel(Vector data, JTextField filterField)
      {
        this.dialog = CombinerDialogNew.this;
        this.rows = data;
        this.filterField = filterField;
      }
  
      public int getColumnCount()
      {
        return this.columnNames.length;
      }
  
      public int getRowCount()
      {
        return this.rows.size();
      }
  
      public String getColumnName(int col)
      {
        return this.columnNames[col];
      }
  
      public Object getValueAt(int row, int col)
      {
        Vector rowData;
        return (rowData = (Vector)this.rows.get(row)).get(col);
      }
  
      public Class getColumnClass(int col)
      {
        // The class comes from the first row, so the third column is reported as Boolean and shown
        // as a checkbox.
        return getValueAt(0, col).getClass();
      }
  
      public boolean isCellEditable(int row, int col)
      {
        if (col < 2) {
          return false;
        }
        return true;
      }
  
      /**
       * Ticking an unticked row appends its name to the text box, with "a" plus "b" giving "a,b",
       * and links the group fields; any other change removes the name and its group link.
       */
      public void setValueAt(Object value, int row, int col)
      {
        Vector rowData = (Vector)this.rows.get(row);
        boolean selected = ((Boolean)rowData.get(col)).booleanValue();
        // Only column 2 is editable, so the column before it always holds the field name.
        String fieldName = (String)rowData.get(col - 1);
        if ((selected == false) && (((Boolean)value).booleanValue() == true))
        {
          String newField = fieldName;
          String filterText;
          if ((filterText = this.filterField.getText().trim()).equals("")) {
            this.filterField.setText(newField);
          } else {
            this.filterField.setText(filterText + "," + newField);
          }
          CombinerDialogNew.linkGroupFields(this.dialog);
        }
        else
        {
          removeValue(fieldName);
        }
        rowData.set(col, value);
        fireTableCellUpdated(row, col);
      }
  
      public Vector getData()
      {
        return this.rows;
      }
  
      /**
       * Drops every token equal to the name after trimming, so "a,b,c" without "b" becomes "a,c";
       * remaining tokens keep their own spacing.
       */
      private void removeValue(String fieldName)
      {
        String[] tokens = this.filterField.getText().trim().split(",");
        String fields = "";
        int found = 0;
        for (int j = 0; j < tokens.length; j++) {
          if (tokens[j].trim().equals(fieldName.trim()))
          {
            found = 1;
          }
          else if (fields.equals(""))
          {
            fields = tokens[j];
          }
          else
          {
            fields = fields + "," + tokens[j];
          }
        }
        // If the name was not found the filter text is kept as it is.
        if (found == 0) {
          fields = this.filterField.getText();
        }
        this.filterField.setText(fields);
        CombinerDialogNew.removeGroupLink(this.dialog, fieldName);
      }
    }
}
