/*
 * Shows record nodes as editable field lists in a JGo view and handles the mouse for them:
 * Ctrl+wheel zooms, the wheel scrolls, a drawing state builds strokes point by point, and clicks
 * on field cells try to start links. A right-click picks the object under the cursor, selects it
 * and stores it in selectedObject. The RecordMenu listeners later read that field to know which
 * record to extend or empty, so a popup must happen before a menu action. The input and output
 * records are supplied from outside, and their field and type names are read through the getters.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoStroke;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.transform.TransformNode;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.tree.DefaultMutableTreeNode;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class BufferRecordView extends JGoView implements MouseWheelListener {
	/**
	 * Set by doPopupMenu only for record, transform and image nodes, and read by RecordMenu's
	 * listeners; other picked objects leave any earlier value in place.
	 */
	Object selectedObject = null;
	/**
	 * Built during field initialisation, before the constructor body runs; RecordMenu only keeps
	 * the reference, so passing this early is harmless here.
	 */
	private RecordMenu recordMenu = new RecordMenu(this);
	private RecordNode inputRecord;
	RecordNode outputRecord;
	private HashMap transMap = new HashMap();
	
	// statics for defining the user action state
	  public static final int MouseStateDrawingStroke = 101;
	
	public BufferRecordView(){
		super();
		// Lets the view scroll to objects placed left of or above the document origin.
		this.setIncludingNegativeCoords(true);
		this.setHidingDisabledScrollbars(true);
		this.addMouseWheelListener(this);
		
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Negative when the wheel turns away from the user and positive when it turns toward the
		// user; magnitude is the number of notches.
		int clicks = e.getWheelRotation();
		if(e.isControlDown()){
			Point viewPos = this.getViewPosition();
			Point ptbefore = this.viewToDocCoords(e.getPoint());
			// Each notch changes the scale by 5 percent of the current value, for example 1.0 with
			// two notches gives 1.1 and with minus one notch gives 0.95.
			double newScale = this.getScale()*(1+(double)clicks/20.0);
			this.setScale(newScale);
			Point ptafter = this.viewToDocCoords(e.getPoint());
			// Shifting the view by the drift of the document point under the cursor keeps that
			// point fixed on screen while zooming.
			this.setViewPosition(viewPos.x+ptbefore.x-ptafter.x, viewPos.y+ptbefore.y-ptafter.y);
		}	else { 
			JScrollBar scroll;
			if (e.isShiftDown())
				scroll = this.getHorizontalScrollBar();
				else scroll = this.getVerticalScrollBar();
			if (scroll == null)
				return;
			// Only the sign of the rotation is used, so several notches in one event still move
			// one increment, and zero rotation counts as upward.
			int direction = (clicks > 0) ? 1 : -1;
			int limit = (direction == 1) ? scroll.getMinimum() : scroll.getMaximum();
			// Block scrolling moves by a page, and unit scrolling moves by a line.
			int increment = (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL)
					            ? scroll.getBlockIncrement(direction) : scroll.getUnitIncrement(direction);
			int newval = scroll.getValue() + direction * increment;
			newval = (direction == 1) ? Math.max(newval, limit) : Math.min(newval, limit);
			scroll.setValue(newval);
		}		
	}
	
	 public boolean doMouseDown(int modifiers, Point dc, Point vc) {
		    // In drawing mode the first click creates the stroke, adds it to the view and makes it
		    // current, so each later click only appends a point; the first click therefore stores
		    // its point twice.
		    if (this.getState() == MouseStateDrawingStroke) { // user is defining a JGoStroke
		      Point docPt = dc;
		      BufferRecordView view = this;
		      JGoStroke stroke = (JGoStroke)this.getCurrentObject();
		      if (stroke == null) { // have not yet created the JGoStroke
		    	 stroke = new JGoStroke();
		        stroke.addPoint(docPt); // the mouse-down point
		        view.addObjectAtTail(stroke);
		        view.setCurrentObject(stroke);
		      }
		      stroke.addPoint(docPt); // the additional point
		      return true;
		    }
		    
		    JGoObject obj = pickDocObject(dc, true);
		    
		    // intercept when mouse event is popup trigger (right mouse button)
	    if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
	    	if (doPopupMenu(modifiers, dc, vc)) {
	    		return true;
	    	}
	    }
	    if (obj != null){
	    	System.out.println("object :" +obj.toString()) ;
	    }
	    // Drops fields with blank names from a clicked record before anything else happens.
	    if (obj instanceof RecordNode){
	    	RecordNode rec = (RecordNode)obj ;
	    	int nbr = rec.getNumItems() ;
	    	int loop = 0 ;
	    	int i = 0 ;
	    	// loop counts the original items while i advances only past kept items, because a
	    	// removal shifts later items down; with names A, blank, B, i goes 0, 1, then B, now at
	    	// index 1, is checked and kept.
	    	while (loop < nbr){
	    		String fieldname = rec.getFieldName(i) ;
	    		if (fieldname.trim().equals("")){
	    			rec.removeItem(i);
	    		} else {
	    			i++ ;
	    		}
	    		loop++ ;
	    	}	    	
	    }
	    if (obj instanceof JGoText){
	    	JGoText text = (JGoText)obj ;
	    	System.out.println("Text :" +text.getText()) ;
	    	text.setEditable(true);
	    	JGoArea area = obj.getParent() ;
	    	System.out.println("Areaa :" +area.toString()) ;
	    	// Locating the clicked text's index is only printed here and changes nothing.
	    	if (area instanceof ListArea){
	    		ListArea listArea = (ListArea)area ;
	    		RecordNode rec = listArea.getRecordNode();
	    		System.out.println("Record :" +rec.getLabel().getText()) ;
	    		int index = listArea.findItem(text) ;
	    		System.out.println("index :" +index) ;
	    	}
	    }
	    
	    // Clicking a non-draggable item of a record starts a new link from its port

	     if (obj != null) {
	    	JGoObject top = obj;
	     	// Matches a non-draggable object whose parent is a ListArea inside a RecordNode, which
	     	// is a field cell of a record.
	     	if (!top.isDraggable()                  // not a draggable node: check the ports
    	 		&& top.getParent() != null          // not the node itself
    	 		&& top.getParent() instanceof ListArea
    	 		&& top.getParent().getParent() != null
    	 		&& top.getParent().getParent() instanceof RecordNode) {
	    	 	RecordNode node = (RecordNode)(top.getParent().getParent());
	    	 	int item = node.findItem(top);
	    	 	if (item >= 0) {
	    	 		// The left port is preferred and the right port is the fallback; if no link
	    	 		// can start, the event goes on to default handling.
	    	 		JGoPort port = node.getLeftPort(item);
	    	 		if (port == null)
	    	 			port = node.getRightPort(item);
	    	 		if (port != null) {
	    	 			boolean result = startNewLink(port, dc);
	    	 			if (result)
	    	 				return true;
	    	 		}
	    	 	}
	     	}
		}
	     // All clicks not consumed above get JGoView's normal selection and dragging behaviour.
	     return super.doMouseDown(modifiers, dc, vc);
	 }
	 
	public boolean doMouseUp(int modifiers, Point dc, Point vc) {
	    if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
	    	if (doPopupMenu(modifiers, dc, vc)) { // create context menu
	    		return true;
	    	}	    	
	    }
	    return super.doMouseUp(modifiers, dc, vc);
	}
	 /**
	  * Always returns true, so a popup trigger is always consumed and JGoView never sees it, even
	  * over empty space.
	  */
	 public boolean doPopupMenu(int modifiers, Point dc, Point vc) {
		    	   
		    	    System.out.println("doPopumMenu") ;
		    	    
		    	    JGoObject obj = pickDocObject(dc, true);
		    	    if (obj == null) { 
		    	    	return true;
		    	    }
		    	    if (obj instanceof RecordNode) {
		    	    	this.selectObject(obj);
		    	    	System.out.println("RecordNode");
		    	    	selectedObject = obj ;
		    	    	RecordNode rec = (RecordNode)obj ;
		    	    	// Only output records get the field menu; input records are merely
		    	    	// selected.
		    	    	if (rec.isOutputRecord()) {
			    	    	recordMenu.popupMenu.show(this, vc.x, vc.y);
			    	    }
		    	    	else System.out.println("Not output record");  
		    	    	return true;
		    	    }  
		    	    if (obj instanceof TransformNode) {
		    	    	this.selectObject(obj);
		    	    	selectedObject = obj ;
		    	    	return true;
		    	    } 
		    	    if (obj instanceof JGoImage){
		    	    	this.selectObject(obj);
		    	    	selectedObject = obj ;
		    	    	return true;
		    	  }
		    	  // Any other object is selected, but selectedObject keeps its previous value.
		    	  this.selectObject(obj);
		    	  return true;
		    	 
	 }
	 
	 /**
	  * Asks for comma-separated names, upper-cases and trims them, and appends a row made of a
	  * number, an editable name and a type combo starting at String for each name the record
	  * lacks.
	  */
	 public void makeNewRecord(RecordNode rec)
	   {
			 
			  String text = JOptionPane.showInputDialog(this.getFrame(), "New Fields", "");
			  int fieldNbr = rec.getNumItems() ;
			  // A cancelled dialog returns null, and an empty answer adds nothing.
			  if (text != null && !text.equals("")){
				    text = text.toUpperCase();
				    String[] fields = text.split(",");
				   
				    ListArea listarea = rec.getListArea();
				    int nbr = listarea.getNumItems();

				    // Incremented before use, so the first new row is numbered with the old field
				    // count, for example 3 when three fields exist.
				    int offset = fieldNbr - 1 ;
				    for (int i = 0; i < fields.length; i++) {
					      // The duplicate check uses the trimmed piece, matching the stored name,
					      // so " A" and "A" are compared as the same string.
					      if (rec.existField(fields[i].trim()) == false) {
					    	  offset++;
					    	  JGoText number = new JGoText(offset +"");
					    	  number.setSize(30, 12) ;
					    	  number.setBkColor(Color.GRAY);
					    	  String fieldname = fields[i].trim() ;
					    	  JGoText textFieldName;
					    	  textFieldName = new JGoText(fieldname);
					    	  textFieldName.setBkColor(Color.CYAN);
					    	  textFieldName.setHeight(15);
					    	  textFieldName.setSize(20, 100);
					    	  textFieldName.setVisible(true);
					    	  textFieldName.setSelectable(true);
					    	  textFieldName.setEditable(true);
					    	  textFieldName.setEditOnSingleClick(true);
					    	  textFieldName.setTransparent(true);
					    	  textFieldName.setSelectBackground(true);
					    	  textFieldName.setBkColor(this.getSecondarySelectionColor());
					    	  textFieldName.setFaceName("Helvetica");
					    	  JGoText textFieldName1 = textFieldName ;
					    	  JGoCombo comboBox = new JGoCombo("String",new String[] { "String", "Byte", "Short",
					      	          "Integer", "Long", "Float", "Double", "Date", "Timestamp" });
					    	  comboBox.setBkColor(Color.CYAN);
					    	  comboBox.setHeight(15);
					    	  comboBox.setWidth(100);
					    	  comboBox.setSelectable(true);
					    	  comboBox.setEditable(true);
					    	  comboBox.setEditOnSingleClick(true);
					    	  comboBox.setTransparent(true);
					    	  comboBox.setSelectBackground(true);
					    	  comboBox.setBkColor(this.getSecondarySelectionColor());					    	  
					    	  comboBox.setFaceName("Helvetica");
					    	  comboBox.setBold(true);
					    	  JGoCombo comboBox1 = comboBox ;
					    	  
					    	  JGoImage image = new JGoImage();
					    	  if (rec.isVertical()) {
					        		  image.setSize(10, 12);
					          }  else {
					        	  image.setSize(30,40);
					          }
					    	  
					    	 
					    	  rec.addItem(textFieldName1,null,null,number,comboBox1) ;
					      }
				    	
				    }
				    // Gives each item 18 pixels plus 18 for the header, so four items make the
				    // record 90 high.
				    rec.setHeight(rec.getNumItems() * 18 + 18) ;
				    listarea = rec.getListArea();
				    listarea.getScrollBar() ;
			  }
		  }
	 
	 
	 public void deleteRecord(RecordNode rec) {
		 
		 // With a null parent the dialog is centred on the screen; any answer other than Yes
		 // leaves the record untouched.
		 int response = JOptionPane.showConfirmDialog(null,"Are you sure to delete all fields ?","Confirmation Fields Deletion",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if (response != JOptionPane.YES_OPTION){
				return ;
			}
		 ListArea listarea = rec.getListArea() ;
		 int nbrFields = listarea.getNumItems() ;
		 // Removes from the last item backwards and re-reads the count after each removal,
		 // stopping at zero.
		 while (nbrFields != 0 ){
			 listarea.removeItem(nbrFields - 1) ;
			 nbrFields = listarea.getNumItems() ;
		 }
	 }
	 
	 /**
	  * Same removal as deleteRecord but without asking for confirmation.
	  */
	 public void clearRecord(RecordNode rec) {
		 ListArea listarea = rec.getListArea() ;
		 int nbrFields = listarea.getNumItems() ;
		 while (nbrFields != 0 ){
			 listarea.removeItem(nbrFields - 1) ;
			 nbrFields = listarea.getNumItems() ;
		 }
	 }
	 
	 public boolean validLink(JGoPort fromPort, JGoPort toPort) {
		    // no link may be drawn in this view
		      return false;
		  }

	public void setInputRecord(RecordNode inputRecord) {
		this.inputRecord = inputRecord;
	}

	public RecordNode getInputRecord() {
		return inputRecord;
	}

	public void setOutputRecord(RecordNode outputRecord) {
		this.outputRecord = outputRecord;
	}

	public RecordNode getOutputRecord() {
		return outputRecord;
	}
	
	public HashMap getTransMap(){
		return transMap ;
	}
	
	/**
	 * Needs setInputRecord to have been called; with no input record this throws a
	 * NullPointerException.
	 */
	public String getInputFields(){
		
		return  (inputRecord.getFieldsName()) ;		
	}
	
	public String getInputFieldsType(){
		
		return  (inputRecord.getTypesName()) ;		
	}
	
	/**
	 * Needs setOutputRecord to have been called first, for the same reason.
	 */
	public String getOutputFields(){
		
		return  (outputRecord.getFieldsName()) ;		
	}
	
	public String getOutputFieldsType(){
		
		return  (outputRecord.getTypesName()) ;		
	}
	
	/**
	 * Walks the tree breadth-first, starting with the given node itself, and returns the first
	 * node whose user object's text equals s, or null if none does; every visited node must have a
	 * non-null user object.
	 */
	public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode node, String s) {

	    @SuppressWarnings("rawtypes")
		Enumeration enum1 = node.breadthFirstEnumeration();
	    while (enum1.hasMoreElements()) {
	        DefaultMutableTreeNode child = (DefaultMutableTreeNode)enum1.nextElement();
	        if (s.equals(child.getUserObject().toString())) {
	            return child;
	        }
	    }
	    return null;
	}

/**
 * The context menu used to add fields to a record or to delete all of them
 */
static class RecordMenu {
	 	/**
	 	 * Left package-visible so the view can show it at the click position.
	 	 */
	 	JPopupMenu popupMenu;
	    private JMenuItem addFieldItem;
	    private JMenuItem deleteAllItem;
	    final BufferRecordView bufferView;

	  public RecordMenu(BufferRecordView bv) {
	     bufferView = bv;
	      
	      popupMenu = new JPopupMenu();
	      addFieldItem = new JMenuItem("Add Output Field(s)");
	      popupMenu.add(addFieldItem);
	      popupMenu.addSeparator();
	      deleteAllItem = new JMenuItem("Delete all Field");
	      popupMenu.add(deleteAllItem);
	      popupMenu.addSeparator();
	      
	      // Acts on whatever selectedObject holds when the item is clicked; the instanceof test
	      // also rules out null.
	      addFieldItem.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	            if (bufferView.selectedObject != null 
	            	&& bufferView.selectedObject instanceof RecordNode) {
	              bufferView.makeNewRecord( (RecordNode) bufferView.selectedObject);
	            }
	          }
	        });
	      
	      // Goes through deleteRecord, so the user still has to confirm before every field is
	      // removed.
	      deleteAllItem.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {
		            if (bufferView.selectedObject != null 
		            	&& bufferView.selectedObject instanceof RecordNode) {
		              bufferView.deleteRecord((RecordNode) bufferView.selectedObject);
		            }
		          }
		        });
	    }

	 
	  }
}
