/*
 * A JGo diagram view for editing a hash join. When the user links a field of the left record to a
 * field of the right record, the two field names are appended to the left and right join-key boxes
 * of the attached HashJoinDialog. The same view edits record field lists through a popup menu
 * (add, insert, delete all). It also hosts aggregate nodes that are created from dropped name
 * strings, and it zooms or scrolls with the mouse wheel. setHashJoinDlg must be called before any
 * link is validated or drawn, because validLink and newLink read the dialog's recordNodes[0] and
 * [1]. Mouse handlers store selectedObject and clickPoint, and the menu listeners read them later.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoStroke;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import hgrid247.transform.AggConditionDlg;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.transform.SimpleNodePort;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

public class RecordHashJoinView extends JGoView implements MouseWheelListener {	
	
	/**
	 * When getState() returns this value, doMouseDown adds points to a stroke instead of picking
	 * or linking objects.
	 */
	public static final int MouseStateDrawingStroke = 101;
	/**
	 * Holds the object picked by the last popup or double click, or null. Menu listeners act on
	 * it, so it can be a record, an aggregate node, an image or null.
	 */
	Object selectedObject = null;
	private RecordMenu recordMenu = new RecordMenu(this);
	/**
	 * Holds the document coordinates of the last popup or double click. New aggregate nodes are
	 * placed there, and it is passed to the parameter dialogs.
	 */
	Point clickPoint;
	RecordNode inputRecord, outputRecord;
	/**
	 * Maps each aggregate node's ID to the node; createAggregatorNode adds entries.
	 */
	HashMap aggMap = new HashMap();
	/**
	 * Comma-separated field names, split and compared one by one by isGroupField.
	 */
	private String groupField = "";
	private String sortField = "";
	private HashJoinDialog hashJoinDlg;
	
		
	 // popup menu shown on output records
	 static class RecordMenu {
		 RecordHashJoinView view;
		 JPopupMenu menu;
		 JMenuItem addField,insertField, deleteAll;
		 
		 /**
		  * Each listener receives this menu, and through it reaches the view. The listeners act on
		  * view.selectedObject, which doPopupMenu sets before the menu is shown.
		  */
		 RecordMenu(RecordHashJoinView view){
			 this.view = view;
			 menu = new JPopupMenu();
			 
			 addField= new JMenuItem("Add Fields");
			 menu.add(addField);
			 addField.addActionListener(new RecordHashJoinViewRecordMenuAddFieldActionListener(this,view));
			 
			 insertField= new JMenuItem("Insert Fields");
			 menu.add(insertField);
			 insertField.addActionListener(new RecordHashJoinViewRecordMenuInsertFieldActionListener(this,view));
			 			 
			 deleteAll = new JMenuItem("Delete All Fields");
			 menu.add(deleteAll);
			 deleteAll.addActionListener(new RecordHashJoinViewRecordMenuDeleteAllActionListener(this,view));
			 
			 
		 }
	 }

	 public RecordHashJoinView() {
		super();
		this.setIncludingNegativeCoords(true);
		this.setHidingDisabledScrollbars(true);
		// Registers the view as its own wheel listener so that mouseWheelMoved replaces plain
		// wheel scrolling.
		this.addMouseWheelListener(this);
	 }

	 //make scrolling faster using wheel-rotation
     public void mouseWheelMoved(MouseWheelEvent event) {
        int dir = event.getWheelRotation();
       if (event.isControlDown()) {//zoom in or out
	         // Each wheel notch changes the scale by 5 percent: a rotation of 1 multiplies the
	         // scale by 1.05 and a rotation of -1 by 0.95.
	         double ds = 1.0 + (double)dir/20.0;
	         Point vpos = getViewPosition();
	         // The document point under the cursor is read before and after rescaling. Shifting
	         // the view by the difference keeps that same point under the mouse.
	         Point p1 = viewToDocCoords(event.getPoint());
	         setScale(getScale()*ds);
	         Point p2 = viewToDocCoords(event.getPoint());
	         setViewPosition(vpos.x + p1.x - p2.x, vpos.y + p1.y - p2.y);
        	 return; // we've reacted
       }
       // With Shift held the wheel scrolls horizontally; otherwise it scrolls vertically.
       JScrollBar dobar = (event.isShiftDown())
       					? getHorizontalScrollBar()
       					: getVerticalScrollBar();
       if (dobar == null) 
    	   return; // no such scrollbar
       int mult = (dir > 0) ? 1 : -1;
       int lim = (mult == 1)
       					? dobar.getMinimum()
       					: dobar.getMaximum();
       // Block scrolling moves by the block increment, otherwise by the unit increment. The
       // direction is passed so the scrollbar can report a size for that direction.
       int incr = (event.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL)
       					? dobar.getBlockIncrement(mult)
       					: dobar.getUnitIncrement(mult);
       int off = dobar.getValue();
       // Example: value 100 with a unit increment of 16 and a rotation of -1 gives 84.
       int size = off + mult*incr;
       if (mult == 1) {
           size = Math.max(size, lim);
       } else {
           size = Math.min(size, lim);
       }

       // then, update for it:
       dobar.setValue(size);
     }

	/**
	 * Called when the user finishes a link that validLink accepted. p1 is taken as an output port
	 * of the left record and p2 as an input port of the right record. Example: if the boxes hold
	 * "ID" and "CID" and the user links NAME to CUST_NAME, they become "ID,NAME" and
	 * "CID,CUST_NAME".
	 */
	public void newLink(JGoPort p1, JGoPort p2) {
		String leftPipeField = hashJoinDlg.getTxtLeftPipeGroupField().getText().trim();
		String rightPipeField = hashJoinDlg.getTxtRightPipeGroupField().getText().trim();		
		RecordNode recordNodeLeft = hashJoinDlg.recordNodes[0];
		RecordNode recordNodeRight = hashJoinDlg.recordNodes[1];
		
		int ilnode1 = recordNodeLeft.getRightPortIndex(p1);
		int irnode2 = recordNodeRight.getLeftPortIndex(p2);
				
		String fldNameL1 = recordNodeLeft.getFieldName(ilnode1);
		String fldNameR2 = recordNodeRight.getFieldName(irnode2);
		
		// Only the left box decides whether this is the first key pair; if it is empty, the right
		// box is overwritten too.
		if (leftPipeField.equals("")) {
			leftPipeField = fldNameL1;
			rightPipeField = fldNameR2;
		}else {
			leftPipeField += "," + fldNameL1;
			rightPipeField += "," + fldNameR2;
		}

		hashJoinDlg.getTxtLeftPipeGroupField().setText(leftPipeField);
		hashJoinDlg.getTxtRightPipeGroupField().setText(rightPipeField);
	
		JGoLink link = new JGoLink(p1, p2);
		link.setSelectable(true);
		getDocument().addObjectAtTail(link);
		Helper.debug(getClass(),"newLink");
	}
	
	/**
	  Create or continue a stroke.
	*/
	public boolean doMouseDown(int modifiers, Point dc, Point vc) {

		// The first click creates a stroke and adds its point twice, once here and once below;
		// each later click adds one point. Returning true skips the default selection handling.
		if (getState() == MouseStateDrawingStroke) {
			Point p = dc;
			JGoStroke str = (JGoStroke)getCurrentObject();
			if (str == null) {
				str = new JGoStroke();
				str.addPoint(p);
				addObjectAtTail(str);
				setCurrentObject(str);
			}
			str.addPoint(p);
			return true;
		}

		JGoObject obj = pickDocObject(dc, true);
		// A popup trigger can arrive on press or on release depending on the platform, so
		// doMouseUp checks it as well.
		if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
			if (doPopupMenu(modifiers, dc, vc)) return true;
		}
		
		// Clicking a record removes its blank fields and renumbers the rest. The loop runs once
		// per original item, but j only advances past kept fields, because removing item j shifts
		// the next one into j. Example: A, "", B gives A icon 0, drops the blank, and gives B icon
		// 1.
		if (obj instanceof RecordNode) {
			RecordNode node = ((RecordNode) obj);
			int cnt = node.getNumItems();
			int j = 0;
			for(int i = 0; i < cnt; i++) {
				String fld = node.getFieldName(j);
				if (fld.trim().equals("")) {
					node.removeItem(j);	
				}else {
					JGoText text = new JGoText(j+"");
					text.setEditable(false);
					text.setTransparent(true);
					text.setEditOnSingleClick(false);
					text.setDraggable(false);
					text.setResizable(false);
					node.setIcon(j, text);
					j++;	
				}
			}
			if (getComboControl() != null) getComboControl().setVisible(false);
		}
		
		// Clicking any text makes it editable from then on.
		if (obj instanceof JGoText ) {
			JGoText text = ((JGoText)obj);
			text.setEditable(true);
			JGoArea p = obj.getParent();
			if (p instanceof ListArea) {
				ListArea ga = ((ListArea)p);
				RecordNode rn = ga.getRecordNode();
				int kind = ga.findItem(text);
			}
		}
	
		if (obj != null) {
			JGoObject oldObj = obj;
			// Pressing on a non-draggable part inside a record's list area starts drawing a link
			// from that field's port. The left port is used when present, otherwise the right
			// port.
			if (!obj.isDraggable() && oldObj.getParent() != null && oldObj.getParent() instanceof ListArea) {
				ListArea p = (ListArea)oldObj.getParent();
				if (p.getParent() != null && p.getParent() instanceof RecordNode) {
					RecordNode rn = (RecordNode)p.getParent();
					int kind = rn.findItem(oldObj);
					if (kind >= 0) {
						JGoPort port = rn.getLeftPort(kind);
						if (port==null) port = rn.getRightPort(kind);
						if (port != null) {
							if (this.startNewLink(port, dc)) {
								return true;
							}
						}
					}
				}
			}
		}
		
		// Clicking empty space hides the in-place combo editor.
		if (obj == null && getComboControl() != null) getComboControl().setVisible(false);
		return super.doMouseDown(modifiers, dc, vc);
	}

	// show the popup menu on a popup trigger
	public boolean doMouseUp(int modifiers, Point dc, Point vc) {
		if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
			if (doPopupMenu(modifiers, dc, vc)) return true;
		}
		return super.doMouseUp(modifiers, dc, vc);
	}

	/**
	 * Stores the picked object and the click point, then selects the object. Only output records
	 * show the field menu. Every branch returns true, so callers skip default handling.
	 */
	public boolean doPopupMenu(int modifiers, Point dc, Point vc) {
		JGoObject obj = pickDocObject(dc, true);
		clickPoint = dc;
		if (obj == null) {
			selectedObject = null;
			boolean isEmpty = this.getDocument().isEmpty();
			return true;
		} else if (obj instanceof RecordNode) {
			this.selectObject(obj);
			selectedObject = obj;			
			
			if (((RecordNode )obj).isOutputRecord()) {
				recordMenu.menu.show(RecordHashJoinView.this, vc.x, vc.y);
			}
			
			if (getComboControl() != null) getComboControl().setVisible(false);
			return true;
		} else if (obj instanceof AggregateNode) {
			this.selectObject(obj);
			selectedObject = obj;
			
			if (getComboControl() != null) getComboControl().setVisible(false);
			return true;
		} else if (obj instanceof JGoImage) {
			this.selectObject(obj);			
			selectedObject = obj;
			return true;
		} else {
			this.selectObject(obj);
			return true;
		}
	}
	
	/**
	  Create a text object given its contents.
	*/
	private JGoObject createTextItem(String label) {
		// Builds the field-name text, which the user can edit with a single click.
		JGoText t = new JGoText(label);
		t.setBkColor(Color.CYAN);
		t.setHeight(15);
		t.setSize(20, 100);
		t.setVisible(true);
		t.setSelectable(true);
		t.setEditable(true);
		t.setEditOnSingleClick(true);
		t.setTransparent(true); // no background color so defaults to node's color
		t.setSelectBackground(true); // show selection
		t.setBkColor(getSecondarySelectionColor());
		t.setFaceName("Helvetica");
		return t;
	}

	/**
	 * Prompts for comma-separated names, which are upper-cased and trimmed; names the record
	 * already has are skipped. Example: with fields X, Y, Z, the input "a,b,y" adds A with icon 3
	 * and B with icon 4.
	 */
	public void makeNewRecord(RecordNode node){
		String input = JOptionPane.showInputDialog(
				getFrame(),
				"New Fields",
				"");
		
		if (input == null) return;
		if (input.equals("")) return;

		String[] fields = input.toUpperCase().split(",");
		ListArea ga = node.getListArea();
		int cntOld = node.getNumItems();
		int cntNew = ga.getNumItems();
		int posNum = 0;
		for (int i = 0; i < fields.length; i++) {
			
			if (!node.existField(fields[i].trim())) {
				JGoText textIcon = new JGoText((cntOld+posNum) + "" );
				posNum++;
				JGoObject text = createTextItem(fields[i].trim());
				JGoObject combo = createTypeCombo();
				JGoImage img = new JGoImage();
				if (node.isVertical()) {
					img.setSize(10, 12);
					textIcon.setSize(30, 12);
					textIcon.setBkColor(Color.GRAY);
				} else {
					img.setSize(30, 40);
				}
				
				SimpleNodePort pl = null;
				JGoPort pr = null;
				// Sets which side gets the port: with the scrollbar on the right, the field gets a
				// left SimpleNodePort; otherwise it gets a 5x5 JGoPort on the right. The other
				// port stays null.
				if (node.isScrollBarOnRight()){
					pl = new SimpleNodePort(true); 
				} else {
					pr = new JGoPort();
					pr.setSize(5,5);
					pr.setFromSpot(4);
					pr.setToSpot(4);
				}
				node.addItem(text, pl, pr, textIcon, combo);
			}
		}
		
		// Each field row is 18 high, plus one extra row; 5 fields give 108.
		node.setHeight((node.getNumItems())*18+18);
		ListArea la = node.getListArea();
		la.getScrollBar();

		return;
	}
	
	public void deleteRecord(RecordNode node){
		int answer = JOptionPane.showConfirmDialog(
				null,
				"Are you sure to delete all fields ?",
				"Confirmation Fields Deletion",
				JOptionPane.YES_NO_OPTION,
		        JOptionPane.QUESTION_MESSAGE);

		if (answer != JOptionPane.YES_OPTION) return;
		
		ListArea ga = node.getListArea();
		int cntOld;
		// Removes items from the end until none remain, so the indices of the items still to be
		// removed never shift.
		while ((cntOld = ga.getNumItems()) != 0) {
			ga.removeItem(cntOld-1);
		}
	}
	
		/**
		 * Rejects a link that starts at an input port of the right record or ends at an output
		 * port of the left record. It also rejects ports that already have a link in that
		 * direction, so each port carries at most one such link.
		 */
		public boolean validLink(JGoPort fromPort, JGoPort toPort) {
			HashJoinDialog hjd = hashJoinDlg;
			RecordNode node1 = hjd.recordNodes[0];
		    RecordNode node2 = hjd.recordNodes[1];
			
		    int ix1 = node2.getLeftPortIndex(fromPort);
		    if (ix1 >= 0) return false; // a link cannot start at an input port of the right record
		    
		    int ix2 = node1.getRightPortIndex(toPort);
		    if (ix2 >= 0) return false; // a link cannot end at an output port of the left record
			
			if(fromPort.getNumFromLinks() > 0) return false;
			if(toPort.getNumToLinks() > 0) return false;
			return true;
		}	
		
	/**
	 * After confirmation, replaces every link into each output field's left port with a link from
	 * the aggregate's right port. outputRecord must already be set.
	 */
	public void createLink2AllOutput(AggregateNode aNode){
		int answer = JOptionPane.showConfirmDialog(
				null,
				"Are you sure to create link to all output?",
				"Confirm Link creation",
				JOptionPane.YES_NO_OPTION,
		        JOptionPane.QUESTION_MESSAGE);

		if (answer != JOptionPane.YES_OPTION) return;
		
		JGoPort aFrom = aNode.getRightPort();
		
		int cntOutputField = outputRecord.getNumItems();
		for (int i = 0; i < cntOutputField; i++){
			JGoPort p2 = outputRecord.getLeftPort(i);
			JGoListPosition pos = p2.getFirstLinkPos();
			while (pos != null) {
				JGoLink l = p2.getLinkAtPos(pos);
				
				this.getDocument().removeObject(l);
				// Removing a link changes the port's link list, so the loop restarts from the
				// first link until none are left.
				pos = p2.getFirstLinkPos();
			}
			JGoLink l = new JGoLink(aFrom, p2);
			this.getDocument().addObjectAtTail(l);
		}
	}
	
	
	/**
	 * The input has the form "FIELDS#INDEX", for example "a,b#2". If the index is missing or not a
	 * number, the caught exception leaves pos at 0. An index past the end is lowered to the field
	 * count, which appends.
	 */
	public void insertNewRecord(int insPosition, RecordNode node){
		String input = JOptionPane.showInputDialog(
				getFrame(),
				"New Fields#Start Index",
				"Insert Field(s) and Begin Index",
				JOptionPane.PLAIN_MESSAGE);
		
		if (input == null) return;
		if (input.equals("")) return;

		String[] inputArray = input.split("#");
		String[] fields = inputArray[0].toUpperCase().split(",");

		int pos = 0;        
		try {
     	   pos = Integer.parseInt(inputArray[1]);
        }
        catch (Exception e){
        }
		
		ListArea ga = node.getListArea();
		int cntOld = ga.getNumItems();
		if (pos > cntOld) pos = cntOld; 
		int posNum = 0;
		for (int i = 0; i < fields.length; i++) {

			if (!node.existField(fields[i].trim())) {
				JGoObject text = createTextItem(fields[i].trim());
				JGoObject combo = createTypeCombo();
				JGoImage img = new JGoImage();
				JGoText textIcon = new JGoText((pos+posNum) + "" );
				posNum++;
				
				if (node.isVertical()) {
					img.setSize(10, 12);
					textIcon.setSize(30, 12);
					textIcon.setBkColor(Color.GRAY);
				} else {
					img.setSize(30, 40);
				}
				
				SimpleNodePort pl = null;
				JGoPort pr = null;
				if (node.isScrollBarOnRight()){
					pl = new SimpleNodePort(true); 
				} else {
					pr = new JGoPort();
					pr.setSize(5,5);
					pr.setFromSpot(4);
					pr.setToSpot(4);
				}
				// inserted fields follow each other, skipped fields leave no gap
				node.insertItem(pos+posNum-1, text, pl, pr, textIcon, combo);
			} 
		}
		
		//set icon number
		for (int i = pos+posNum; i < cntOld+posNum; i++){
		
			// Renumbers the fields pushed down by the insertion. Example: with 4 old fields, pos 1
			// and 2 inserted, the old items 1 to 3 now sit at 3 to 5 and get icons 3, 4 and 5.
			JGoText textIcon = new JGoText(i + "" );
			textIcon.setBkColor(Color.GRAY);
			node.setIcon(i, textIcon);
		}
		
		// Uses the same height formula as makeNewRecord, 18 per row plus one row.
		node.setHeight((node.getNumItems())*18+18);
		ListArea la = node.getListArea();
		la.getScrollBar();

		return;
	}
	
	public void setInputRecord(RecordNode node){
		inputRecord = node;
	}
	
	public RecordNode getInputRecord(){
		return inputRecord;
	}
		
	public void setOutputRecord(RecordNode node){
		outputRecord = node;
	}
	
	public RecordNode getOutputRecord(){
		return outputRecord;
	}
		
	public HashMap getAggMap(){
		return aggMap;
	}
	
	public String getInputFields(){
		return inputRecord.getFieldsName();
	}
	
	public String getInputFieldsType(){
		return inputRecord.getTypesName();
	}
	
	public String getOutputFields(){
		return outputRecord.getFieldsName();
	}
	
	public String getOutputFieldsType(){
		return outputRecord.getTypesName();
	}

	public void setGroupField(String grpFld){
		groupField = grpFld;
	}
	
	public String getGroupField(){
		return groupField;
	}
	
	/**
	 * Compares the trimmed field name with each trimmed entry of groupField; only an exact match
	 * counts. Example: with "ID, NAME", "NAME" matches but "NAM" does not. An empty groupField
	 * splits into one empty entry, so a blank name matches.
	 */
	public boolean isGroupField(String fld){
		boolean res = false;
		String[] strs = groupField.split(",");
		
		for (int i = 0; i < strs.length; i++) {
			if (fld.trim().equals(strs[i].trim())) {
				res = true;
				break;
			}
		}
		return res;
	}

	private JGoObject createTypeCombo() {
		// New fields start as "String" and offer ten type names.
		JGoCombo combo = new JGoCombo("String", 
				new String[] {"String", "Byte","Short",  "Integer", "Long", "Float", "Double" ,"Date","Timestamp","Object"});
		combo.setBkColor(Color.CYAN);
		combo.setHeight(15);
		combo.setWidth(100);
		combo.setSelectable(true);
		combo.setEditable(true);
		
		combo.setEditOnSingleClick(true);
		combo.setTransparent(true); // no background color so defaults to node's color
		combo.setSelectBackground(true); // show selection
		combo.setBkColor(getSecondarySelectionColor());
		combo.setFaceName("Helvetica");
		combo.setBold(true);

		return combo;
	}

	/**
      Override the doMouseDblClick so we can bring up the condition
      dialog of a double-clicked aggregate node
     */
	public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
		// Default handling runs first. The picked node then replaces selectedObject, or clears it
		// when nothing is picked, and the condition dialog opens only for aggregate nodes.
		boolean result = super.doMouseDblClick(modifiers, dc, vc);
		clickPoint = dc;
		Object obj;
		Point p = viewToDocCoords(vc);
		if ((obj = pickNode(p))!= null) selectedObject = obj;
		else selectedObject = null;
		
			showAgregateParameter();
		return result;
	}

	public void showAgregateParameter(){
		if (!(selectedObject instanceof AggregateNode)) return;
		if(selectedObject == null)  return;
		if(!(selectedObject instanceof AggregateNode)) return;
		
		AggregateNode nodeA = (AggregateNode) selectedObject;
		String compName = nodeA.getAggregateName();
		// Only aggregates whose full name contains "Condition" open AggConditionDlg, which
		// receives the node, the click point and both records.
		if (compName.contains("Condition")) {
			AggConditionDlg aggParam = new AggConditionDlg(null, true,
					nodeA, 
					clickPoint,
					inputRecord,
					outputRecord);
			aggParam.setVisible(true);
		}

		return;
	}	

	/**
      Return the node that was picked by a mouse click
     */
	public Object pickNode(Point p) {
		// Returns an aggregate node directly, or the aggregate that owns the picked part.
		// Otherwise it returns the parent of the part's parent node, or null when the part has no
		// parent node.
		JGoObject obj = pickDocObject(p, true);
		if (obj == null) {
			return null;
		} else if (obj instanceof AggregateNode){
			return ((AggregateNode) obj);
		} else {
			if (obj.getParentNode() != null && 
					obj.getParentNode().getParent() instanceof AggregateNode)
				return (AggregateNode)obj.getParentNode().getParent();
			else if (obj.getParentNode() != null)
				return obj.getParentNode().getParent();
			else
				return null;
		}
	}
	public String getSortField() {
		return sortField;
	}
	public void setSortField(String fld) {
		this.sortField = fld;
	}
	public void drop(DropTargetDropEvent evt) {
		//default behavior
		JGoCopyEnvironment cenv = getDocument().createDefaultCopyEnvironment();
		Point p = evt.getLocation();
		System.out.println("drop (" + p.x + "," + p.y + ")");
		getDocument().startTransaction();
		if (doDrop(evt, cenv)) {
			// if located any objects, adjust their location
			Iterator it = cenv.values().iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof JGoObject) {
					JGoObject part = (JGoObject)obj;
					if (part.isTopLevel()) {
						part.setTopLeft(part.getLeft() + 1, part.getTop() + 1);
					}
				}
			}
			fireUpdate(35, 0, null);
			getDocument().endTransaction("Drop");
			return;
		} else {
			//a dropped string names the aggregator node to create
			try {
				String str = null;
				if (evt.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					Transferable tr = evt.getTransferable();
					Object o = tr.getTransferData(DataFlavor.stringFlavor);
					// A string drop is accepted and the transaction closed before
					// createAggregatorNode runs, so the new node is added outside that
					// transaction.
					evt.acceptDrop(evt.getDropAction());
					str = (String)o;
					System.out.println("actname : " + str);
					completeDrop(evt, true); // any data transfer worked
					fireUpdate(35, 0, null);
					getDocument().endTransaction("Dropped Action");

					createAggregatorNode(str, p);
					return;
				} 
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// Reached when the drop carried no JGo objects and no string, or when reading the string
		// failed; the transaction ends unsuccessfully.
		evt.rejectDrop();
		getDocument().endTransaction(false);
	}
	
	/**
	 * Adds an aggregate node titled with the last dotted part of the name.
	 * 
	 * @param name the full aggregate name
	 * @param location where the node is placed
	 */
	public void createAggregatorNode(String name, Point location){
		// Example: "agg.Sum" gives the title "Sum" and keeps "agg.Sum" as the aggregate name; a
		// name without a dot is used whole. The node is registered in aggMap under its ID and
		// becomes the selection.
		String name2 = name;
		int pos = name.lastIndexOf(".");
		if (pos >=0) {
			name2 = name.substring(pos+1,name.length());
		}
		
		AggregateNode nodeA = new AggregateNode(name2);
		nodeA.setAggregateName(name);
		nodeA.setLocation(location);
		this.getDocument().addObjectAtTail(nodeA);
		aggMap.put(nodeA.getID(), nodeA);
		selectedObject = nodeA;
	}

	/**
	 * Accepts JGo's own flavors and plain strings, which drop turns into aggregate nodes.
	 */
	public boolean isDropFlavorAcceptable(DropTargetDragEvent evt) {
		if (super.isDropFlavorAcceptable(evt)) return true;
		if (evt.isDataFlavorSupported(DataFlavor.stringFlavor)) return true;
		return false;
	}

	public HashJoinDialog getHashJoinDlg() {
		return hashJoinDlg;
	}
	public void setHashJoinDlg(HashJoinDialog aggControlDlg1) {
		this.hashJoinDlg = aggControlDlg1;
	}
	
}
