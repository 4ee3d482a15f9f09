/*
 * Edits a post-join field mapping as a JGo diagram: an input record node, an output record node
 * and dropped extract-list nodes whose field ports the user links together. Mouse handlers keep
 * the shared selectedRecord current, switch the PostJoinDlg toolbar buttons, renumber field icons
 * and start links from field ports, and popup menu actions then act on selectedRecord. validLink
 * decides which port pairs may be joined, using the comma-separated sortField for CountDistinct
 * nodes. setUngroupDlg must be called before the first mouse press, and setOutputRecord before
 * clicks or link creation, because those paths use the fields without null checks.
 */
package hgrid247.transform;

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

import hgrid247.HGridWindow;
import hgrid247.transform.dialog.InsertFieldDialog;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

/**
 * Also handles its own wheel events, so scrolling and zooming work without a separate listener
 * object.
 */
public class PostJoinView extends JGoView implements MouseWheelListener {
	
	/**
	 * When getState() equals this value, doMouseDown adds each clicked document point to the
	 * current stroke and skips all other handling.
	 */
	public static final int MouseStateDrawingStroke = 101;
	
	/**
	 * Last object picked by a popup, a double-click or a drop, or null when empty space was hit.
	 */
	Object selectedObject = null;
	private RecordMenu recordMenu = new RecordMenu();
	/**
	 * Document point of the last popup or double-click.
	 */
	Point lastPoint;
	
	private RecordNode inputRecord;
	/**
	 * Compared by identity in doMouseDown to choose the toolbar state, and every item of it is
	 * relinked by createLink2AllOutput.
	 */
	private RecordNode outputRecord;
	/**
	 * Record the popup menu actions work on; cleared on every mouse press and set again only when
	 * a record node was hit.
	 */
	private RecordNode selectedRecord;
	
	/**
	 * Extract nodes added by a string drop, keyed by node ID; once it holds any entry,
	 * createUngroupNode adds no more.
	 */
	HashMap ungroupMap = new HashMap();
	/**
	 * Both strings hold comma-separated field names, split and trimmed wherever they are read.
	 */
	private String groupField = "";
	private String sortField = "";
	
	/**
	 * Dereferenced without a null check on every mouse press, so it must be set through
	 * setUngroupDlg first.
	 */
	private PostJoinDlg ungroupDlg;
	
	/**
	 * These lists are only read or replaced through the accessors at the end of the class.
	 */
	private Vector vIdentityLink = new Vector();
	private Vector vFrmGroupLink = new Vector();
	private Vector vUngroupLink = new Vector();
	
	public PostJoinView() {
		// Lets objects placed left of or above the origin stay reachable by scrolling.
		setIncludingNegativeCoords(true);
		setHidingDisabledScrollbars(true);
		this.addMouseWheelListener(this);
	}
	
	public void mouseWheelMoved(MouseWheelEvent event) {
		//// handle mouse wheel movement for scrolling, panning and zooming
		int amount = event.getWheelRotation();  // negative away from the user, positive towards the user
		if (event.isControlDown()) {     // zoom in and out
			Point cur = getViewPosition();
			Point before = viewToDocCoords(event.getPoint());
			// Scale grows by one twentieth per notch: one notch towards the user (amount 1)
			// multiplies it by 1.05, one notch away (amount -1) by 0.95.
			setScale(getScale() * (1 + (amount / 20.0)));	
			Point after = viewToDocCoords(event.getPoint());
			// stay centered on position under mouse
			setViewPosition(cur.x + before.x - after.x, cur.y + before.y - after.y);
			return;
		}
		JScrollBar bar;
		if (event.isShiftDown()) {  // scroll left and right
			bar = getHorizontalScrollBar();
		} else {                    // scroll up and down
			bar = getVerticalScrollBar();
		}
		if (bar == null) return;
		int sign;
		// A rotation of zero counts as a move away from the user.
		sign = (amount > 0 ? 1 : -1);
		int limit;
		// A forward step is kept at or above the bar minimum and a backward step at or below the
		// maximum; the scroll bar model also keeps the value inside its own range.
		if (sign == 1) limit = bar.getMinimum();
		else limit = bar.getMaximum();
		int unit;
		if (event.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) 
			unit = bar.getBlockIncrement(sign);
		else 
			unit = bar.getUnitIncrement(sign);
		int cur = bar.getValue();
		// Example: value 100, unit increment 16 and one notch towards the user give 116.
		int nvalue = cur + (sign * unit);
		if (sign == 1) nvalue = Math.max(nvalue, limit);
		else nvalue = Math.min(nvalue, limit);
		bar.setValue(nvalue);
	}

	public boolean doMouseDown(int modifiers, Point dc, Point vc) {
	    boolean change = false;
	    
	    if (getState() == MouseStateDrawingStroke) {
          final Point point = dc;
          PostJoinView view = this;
          JGoStroke stroke = (JGoStroke)view.getCurrentObject();
          // The first click creates the stroke with this point and then adds it again below, so a
          // new stroke starts with two equal points and each later click adds one more.
          if (stroke == null) {
              stroke = new JGoStroke();
              stroke.addPoint(point);
              view.addObjectAtTail(stroke);
              view.setCurrentObject(stroke);           
          }
          stroke.addPoint(point);
          return true;
	    } 
	    
	    JGoObject startObj = pickDocObject(dc, true);
	    // doPopupMenu returns true on every path, so a popup trigger on press always ends handling
	    // here.
	    if ((this.getCurrentMouseEvent() != null) && this.getCurrentMouseEvent().isPopupTrigger()) {
	        change = doPopupMenu(modifiers, dc, vc);
	        if (change) return true;
	    }
	    

	    selectedRecord = null;
	    
	    if(startObj instanceof RecordNode) {
	    	RecordNode node = (RecordNode)startObj;
		    selectedRecord = node;    		    	

	     	// An output record enables the field tools and copy, and enables paste only when the
	     	// shared HGridWindow.field2Copy is non-empty. Any other record enables copy only.
	     	ungroupDlg.setLinkToolBar(false);
	     	
	    	if(node == outputRecord) {
	    		ungroupDlg.setFieldToolBar(true);
	    		ungroupDlg.setCmdCopy(true);
	    		if(!HGridWindow.field2Copy.equals(""))
	    			ungroupDlg.setCmdPaste(true);
	    		else
	    			ungroupDlg.setCmdPaste(false);
	    	}
	    	else {
	    		ungroupDlg.setFieldToolBar(false);
	    		ungroupDlg.setCmdCopy(true);	    		
	    	}
	    	
		    // The loop runs once per original item, but it reads index count, which grows only for
		    // kept items. A removed blank field lets the next item slide into the same index, so
		    // for A, blank, B the icons become 0 for A and 1 for B.
		    int numItems = node.getNumItems();
		    int count = 0;
		    for(int i=0; i<numItems; i++) {
		    	String FieldName = node.getFieldName(count);
		    	if(FieldName.trim().equals("")) {
		    		node.removeItem(count);
		    	}
		    	else {
		    		JGoText txObj = new JGoText(count + "");
		    		txObj.setEditable(false);
		    		txObj.setTransparent(true);
		    		txObj.setEditOnSingleClick(false);
		    		txObj.setDraggable(false);
		    		txObj.setResizable(false);
		    		node.setIcon(count, txObj);	    		
			    	count++;
		    	}
		    }
	    	
	    	// Hides the in-place editor so it does not stay open over a different node.
	    	if(getComboControl() != null)
	    		 this.getComboControl().setVisible(false);
	    }
	    else {
	    	// Empty space or a non-record object turns every toolbar action off.
	    	ungroupDlg.setLinkToolBar(false);
    		ungroupDlg.setFieldToolBar(false);
    		ungroupDlg.setCmdPaste(false);
    		ungroupDlg.setCmdCopy(false);
	    }
	    
    	if(startObj instanceof JGoText) {
    		JGoText label = (JGoText)startObj;
    		label.setEditable(true);

	    	JGoArea area = startObj.getParent();
	    	
			// text field click
			if(area instanceof ListArea) {
				ListArea listarea = (ListArea)area;
				RecordNode record = listarea.getRecordNode();
				int count = listarea.findItem(label);
			}
    	}
    	
	    if (startObj != null) {
	      final JGoObject curobj = startObj;
	      // Field parts in a record list are not draggable, so a press on one begins a link from
	      // that field's left port, or its right port when there is no left port. Once the link
	      // starts, the event is consumed.
	      if ((!curobj.isDraggable()) && curobj.getParent() != null) {
  
	        if (curobj.getParent() instanceof ListArea) {
	            if (curobj.getParent() != null) {
	              if (curobj.getParent().getParent() instanceof RecordNode) {
	            	  RecordNode record = (RecordNode)curobj.getParent().getParent();                                  
	            	  int index = record.findItem(curobj);              	  
	            	  if(index >= 0) {
		              JGoPort port = record.getLeftPort(index);
		              if(port == null) port = record.getRightPort(index);
		              if (port != null) {
		                if (startNewLink(port, dc)) {
		                  return true;
		                }
		              }
	            	}
	              }
	            }
	        }
	      }        
	    }
	    
	    if (startObj==null) {
    		if(getComboControl() != null)
	   			 this.getComboControl().setVisible(false);
    		ungroupDlg.setLinkToolBar(false);
    		ungroupDlg.setFieldToolBar(false);
    		
	    }

	    // Anything not handled above gets JGo's default selection and dragging.
	    return super.doMouseDown(modifiers, dc, vc);
	}
	
	public boolean doMouseUp(int modifiers, Point dc, Point vc) {
		boolean change = false;
		// Popup triggers arrive on press on some platforms and on release on others, so both
		// handlers check for them.
		if ((this.getCurrentMouseEvent() != null) && this.getCurrentMouseEvent().isPopupTrigger()) {
	        change = doPopupMenu(modifiers, dc, vc);
	        if (change) return true;
	    }    	
		
	    return super.doMouseUp(modifiers, dc, vc);
	}


	/**
	 * handle mouse down events to show a pop-up menu
	 */
	public boolean doPopupMenu(int modifiers, Point downPt, Point lastPt) {
		
		// The object under the press point decides which menu, if any, appears; lastPt is in view
		// coordinates and places the menu.
		JGoObject selected = pickDocObject(downPt, true);
		lastPoint = downPt;
		Point currPt = lastPt;
		
		// Empty space clears the selection state; true is still returned so the click is consumed.
		if(selected == null) {
			selectedObject = null;
			getDocument().isEmpty();
			return true;		
		}				
		
		if (selected instanceof RecordNode) {
			selectedRecord = (RecordNode)selected;
			this.selectObject(selected);
			selectedObject = selected;
			// Only the output record gets the add and delete menu; selectedRecord is set first
			// because the menu actions read it.
			if(((RecordNode)selected).isOutputRecord())
				recordMenu.popupMenu.show(this, currPt.x, currPt.y);
			if(getComboControl() != null)
	    		 this.getComboControl().setVisible(false);			
			return true;
		}
		else if (selected instanceof ExtractListNode) {
			this.selectObject(selected);
			selectedObject = selected;
			if(getComboControl() != null)
	    		 this.getComboControl().setVisible(false);
			
			return true;
		}
		else if (selected instanceof JGoImage) {
			this.selectObject(selected);
			selectedObject = selected;
			return true;
		}
		this.selectObject(selected);
		return true;
	}
	
	
	/**
	 * Builds an editable, single-click field label; the later setBkColor replaces the cyan
	 * background with the view's secondary selection color.
	 */
	private JGoObject createFieldText(String value) {
		JGoObject filed = null;

		JGoText text = new JGoText(value);
		text.setBkColor(Color.CYAN);
		text.setHeight(15);
		text.setSize(20,100);
		text.setVisible(true);
		text.setSelectable(true);
		text.setEditable(true);
		text.setEditOnSingleClick(true);
		text.setTransparent(true);
		text.setSelectBackground(true);
		text.setBkColor(this.getSecondarySelectionColor());
		text.setFaceName("Helvetica");
		filed = text;		
		return filed;
	}
	
	/**
	 * Adds each comma-separated name, upper-cased and trimmed, that the record does not already
	 * hold. Cancel or empty input adds nothing.
	 */
	public void makeNewRecord(RecordNode node) {
		String result = "";
		result = JOptionPane.showInputDialog(this.getFrame(),"New Fields", "");
		if (result == null) return;
		else if(result.equals("")) return;
		
		String 	NewFields[] = result.toUpperCase().split(",");
		
		ListArea list = node.getListArea();
		int numItems = node.getNumItems();
		int numItems1 = list.getNumItems();
		int delta = 0;
		
		for(int i=0; i<NewFields.length; i++) {
			if(node.existField(NewFields[i].trim())) continue;
	
			// Icons continue from the current count and delta counts only fields actually added;
			// with 3 items and input "a, b", A gets icon 3 and B gets 4.
			JGoText 	Icon = new JGoText(numItems + delta + "");
			delta++;
			JGoObject	Label =  createFieldText(NewFields[i].trim());
			JGoObject   Combo = createTypeCombo();
			JGoImage    Image = new JGoImage();
			if(node.isVertical()) {
				Image.setSize(10, 12);
				Icon.setSize(30, 12);
				Icon.setBkColor(Color.GRAY);	
			}
			else 
				Image.setSize(30, 40);
      		
      		SimpleNodePort leftPort = null;
      		JGoPort rightPort = null;
      		
      		// A record with its scroll bar on the right gets only a left port per field; otherwise
      		// it gets only a 5x5 right port, which links leave and enter through spot 4.
      		if(node.isScrollBarOnRight())
      			leftPort = new SimpleNodePort(true);
      		else {
      			rightPort = new JGoPort();
      			rightPort.setSize(5,5);
      			rightPort.setFromSpot(4);
      			rightPort.setToSpot(4);
      		}
      		
			node.addItem(Label, leftPort, rightPort, Icon, Combo);
		}
		
    	// 18 pixels per field plus one more row, e.g. 5 fields give 108.
    	node.setHeight(node.getNumItems() * 18 + 18);
    	
    	ListArea list1 = node.getListArea();
    	list1.getScrollBar();
	}

	
	/**
	 * Pastes the shared copied fields; type2Copy must hold at least as many comma-separated
	 * entries as field2Copy, since each field's type is read at the same index. Names keep their
	 * case here, unlike makeNewRecord.
	 */
	public void makePasteRecord(RecordNode node) {
		int 	numItems = node.getNumItems();
		String 	NewFields[] = HGridWindow.field2Copy.split(",");
		String 	TypeFields[] = HGridWindow.type2Copy.split(",");
		
		ListArea list = node.getListArea();
		int listItems = list.getNumItems();
		int delta = 0;
		
		for(int i=0; i<NewFields.length; i++) {
			if(node.existField(NewFields[i].trim())) continue;
			
			JGoText 	Icon = new JGoText(numItems + delta + "");
			delta++;
			JGoObject	Label =  createFieldText(NewFields[i].trim());
			JGoCombo   Combo = new JGoCombo(TypeFields[i], 
	                new String[] {"String","Byte","Short","Integer","Long","Float", "Double", "Timestamp", "Object" });
			Combo.setBkColor(Color.CYAN);
			Combo.setHeight(15);
			Combo.setWidth(100);
			Combo.setSelectable(true);
			Combo.setEditable(true);
			Combo.setEditOnSingleClick(true);
			Combo.setTransparent(true);
			Combo.setSelectBackground(true);
			Combo.setBkColor(this.getSecondarySelectionColor());
			Combo.setFaceName("Helvetica");
			Combo.setBold(true);
			JGoImage    Image = new JGoImage();
			if(node.isVertical()) {
				Image.setSize(10, 12);
				Icon.setSize(30, 12);
				Icon.setBkColor(Color.GRAY);	
			}
			else 
				Image.setSize(30, 40);
      		
      		SimpleNodePort leftPort = null;
      		JGoPort rightPort = null;
      		if(node.isScrollBarOnRight())
      			leftPort = new SimpleNodePort(true);
      		else {
      			rightPort = new JGoPort();
      			rightPort.setSize(5,5);
      			rightPort.setFromSpot(4);
      			rightPort.setToSpot(4);
      		}
      		
			node.addItem(Label, leftPort, rightPort, Icon, Combo);
		}
		
    	node.setHeight(node.getNumItems() * 18 + 18);
    	
    	ListArea list1 = node.getListArea();
    	list1.getScrollBar();
	}
	
	public void deleteRecord(RecordNode node) {
		int choice = JOptionPane.showConfirmDialog(null, "Are you sure to delete all fields ?","Confirmation Fields Deletion",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Any answer other than yes, including closing the dialog, leaves the fields alone.
		if(choice != JOptionPane.YES_OPTION) return;
		
		ListArea list = node.getListArea();
		// Removing from the end means no items shift, and reading the count again each pass stops
		// exactly at zero.
		while(true) {
			int num = list.getNumItems();
			if(num == 0) break;
			list.removeItem(num - 1);
		}
	}

	/**
	 * Return true if a link from the first port to the second one is allowed,
	 * depending on the kinds of containers the ports belong to.
	 *
	 * @param fromPort source port
	 * @param toPort destination port
	 * @return true if the link is valid
	 */
	public boolean validLink(JGoPort fromPort, JGoPort toPort) {
		
		JGoArea fromContianer = fromPort.getParent();
		JGoArea toContianer   = toPort.getParent();		
		
		// A port cannot link to itself, and ports of the same container cannot link to each other.
		if(fromPort == toPort) return false;
			
		/****************  Category 별 Link 확인 ****************/
		if (fromContianer == toContianer) {
			return false;
		}
		
		// A field feeding an extract node may not use the node's right port, which is its output
		// side, and each input port takes at most one incoming link.
		if(fromContianer instanceof ListArea && toContianer instanceof ExtractListNode) {
			if(toPort == ((ExtractListNode)toContianer).getRightPort()) return false;
			int links = toPort.getNumToLinks();
			if(links > 0) return false;
			
			// a CountDistinct node accepts only sort fields
			ListArea currArea = (ListArea)fromContianer;
			int keyNo = currArea.getRecordNode().getRightPortIndex(fromPort);
			// keyNo is negative when fromPort is not a field's right port, and then the
			// CountDistinct check is skipped.
			if(keyNo >= 0) {
				String fromFieldName = currArea.getRecordNode().getFieldName(keyNo);
				ExtractListNode node = (ExtractListNode)toContianer;
				String aggField = node.getLabel().getText();
				// A CountDistinct node accepts only sort fields: with sortField "ID, NAME", field
				// NAME is accepted and AGE is rejected.
				if(aggField.contains("CountDistinct")) {
					String groups = sortField;
					String toValue = fromFieldName;
					boolean existGroup = false;
					String[] group = groups.split(",");
					for(int i=0; i<group.length; i++) {
						if(group[i].trim().equals(toValue.trim())) {
							existGroup = true;
							break;
						}
					}
					if(!existGroup) {
						return false;
					}
				}
			}
			
			if(toPort.getFirstLinkPos() != null) return true;
		}
		if (toContianer instanceof ExtractListNode && fromContianer instanceof ExtractListNode) {
			return false;
		}
		else if (fromContianer instanceof ListArea && toContianer instanceof ListArea) {
			ListArea fromArea = (ListArea)fromContianer;
			RecordNode fromRecord = fromArea.getRecordNode();
			if(fromRecord.isOutputRecord()) return false;
			int fromNo = fromRecord.getRightPortIndex(fromPort);
			String fromFieldName = fromRecord.getFieldName(fromNo);
			
			JGoListPosition curFromPos = fromPort.getFirstLinkPos();
			if(curFromPos != null)
				fromPort.getNextLinkPos(curFromPos);
			
			ListArea toArea = (ListArea)toContianer;
			RecordNode toRecord = toArea.getRecordNode();
			if(toRecord.isOutputRecord()){
				JGoListPosition toLink = toPort.getFirstLinkPos();
				if(toLink != null) return false;
				else 			   return true;
			}
			else
				return false;
		}
		else if (fromContianer instanceof ExtractListNode && toContianer instanceof ListArea) {
			System.out.println("Test-----------");
			ListArea toArea = (ListArea)toContianer;
			RecordNode toRecord = toArea.getRecordNode();
			if(toRecord.isOutputRecord()){
				JGoListPosition toLink = toPort.getFirstLinkPos();
				if(toLink != null) return false;
				else 			   return true;
			}
			else
				return false;

		}

	    // Any other pair is allowed unless the same two ports are already linked.
	    JGoListPosition pos = toPort.getFirstLinkPos();
	    while (pos != null) {
	      JGoLink link = toPort.getLinkAtPos(pos);
	      if (link.getFromPort() == fromPort) {
	        return false;
	      }
	      pos = toPort.getNextLinkPos(pos);
	    }

	    return true;
	}
	
	/**
	 * After confirmation, the extract node's right port becomes the only source of every output
	 * field; each output item needs a left port.
	 */
	public void createLink2AllOutput(ExtractListNode node) {
		int choice = JOptionPane.showConfirmDialog(null, "Are you sure to create link to all output?","Confirm Link creation",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(choice != JOptionPane.YES_OPTION) return;
		
		JGoPort rightPort = node.getRightPort();
		
		int num = outputRecord.getNumItems();		
		for(int i=0; i<num; i++) {
			JGoPort leftPort = outputRecord.getLeftPort(i);
			
			JGoListPosition curFromPos = leftPort.getFirstLinkPos();
			while(curFromPos != null) {
				JGoLink link = leftPort.getLinkAtPos(curFromPos);
				this.getDocument().removeObject(link);
				// Removing a link changes the port's link list, so the first position is read
				// again each time until none remain.
				curFromPos = leftPort.getFirstLinkPos();				
			}	
				
			JGoLink link = new JGoLink(rightPort, leftPort);
			this.getDocument().addObjectAtTail(link);
			
		}
	
	}

	
	public void insertNewRecord(int index, RecordNode node) {
		InsertFieldDialog dlg = new InsertFieldDialog(this.getFrame(), true);
		dlg.setVisible(true);
		if(dlg.isOkPressed() == false) return;
		
		String fields = dlg.getFields();
		String location = dlg.getIndex();
		
		// Blank input adds nothing. A position that does not parse becomes 0, and one past the
		// item count becomes the count, which appends.
		if(fields.trim().length() == 0) return;
		
		String NewFields[] = fields.toUpperCase().split(",");
		int number = 0;
		
		try {
			number = Integer.parseInt(location);
		} catch(Exception e) {}
		
		ListArea listArea = node.getListArea();						
		int numItems = listArea.getNumItems();
		if(number > numItems) number = numItems;
		int delta = 0;		
		
		for(int i=0; i<NewFields.length; i++) {
			if(node.existField(NewFields[i].trim())) continue;
			JGoObject	Label =  createFieldText(NewFields[i].trim());
			JGoObject   Combo = createTypeCombo();
			JGoImage    Image = new JGoImage();
			
			JGoText 	Icon = new JGoText(number + delta + "");
			delta++;
			if(node.isVertical()) {
				Image.setSize(10, 12);
				Icon.setSize(30, 12);
				Icon.setBkColor(Color.GRAY);	
			}
			else 
				Image.setSize(30, 40);
      		
      		SimpleNodePort leftPort = null;
      		JGoPort rightPort =null;
      		if(node.isScrollBarOnRight())
      			leftPort = new SimpleNodePort(true);
      		else {
      			rightPort = new JGoPort();
      			rightPort.setSize(5,5);
      			rightPort.setFromSpot(4);
      			rightPort.setToSpot(4);
      		}
      				
      		// skipped existing fields leave no gap
			node.insertItem(number + delta - 1, Label, leftPort, rightPort, Icon, Combo); 
		}
		
		// Icons of the items after the inserted block are renumbered to match their new indexes.
		// With 5 items and 2 inserted at 2, indexes 4 to 6 get icons 4 to 6.
		for(int i=number+delta; i<numItems+delta; i++) {
			JGoText Icon = new JGoText(i + "");
			Icon.setBkColor(Color.GRAY);
			node.setIcon(i, Icon);
		}
		
    	// 18 pixels per field plus one extra row.
    	node.setHeight(node.getNumItems() * 18 + 18);
    	
    	ListArea list = node.getListArea();
    	list.getScrollBar();
 
	}
	
	/**
	 * Its actions use selectedRecord as it is when the item is chosen, which doPopupMenu sets
	 * before showing the menu.
	 */
	private class RecordMenu {
		JPopupMenu popupMenu;
		
		protected RecordMenu() {
			popupMenu = new JPopupMenu();
			
			final JMenuItem addNew = new JMenuItem("Add New Field");
			addNew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PostJoinView.this.makeNewRecord(PostJoinView.this.selectedRecord);
				}
			});
			popupMenu.add(addNew);
			
			final JMenuItem deleteAll = new JMenuItem("Delete All Fields");
			deleteAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PostJoinView.this.deleteRecord(PostJoinView.this.selectedRecord);
				}
			});
			popupMenu.add(deleteAll);
		}
		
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


	public HashMap getUngroupMap() {
		return ungroupMap;
	}
	
	/**
	 * These four need inputRecord or outputRecord set first.
	 */
	public String getInputFields() {
		return inputRecord.getFieldsName();
	}

	public String getInputFieldsType() {
		return inputRecord.getTypesName();
	}
	
	public String getOutputFields() {
		return outputRecord.getFieldsName();
	}

	public String getOutputFieldsType() {
		return outputRecord.getTypesName();
	}

	public void setGroupField(String groupField) {
		this.groupField = groupField;
	}


	public String getGroupField() {
		return groupField;
	}
	
	/**
	 * Exact, case-sensitive match after trimming: with groupField "DEPT, ID", " ID" matches and
	 * "id" does not.
	 */
	public boolean isGroupField(String field) {
		boolean exist = false; 
		String[] fields = groupField.split(",");
		for(int i=0; i<fields.length; i++) {
			if(field.trim().equals(fields[i].trim())) {
				exist = true;
				break;
			}
		}		
		return exist;
	}

	/**
	 * New fields start as String; the user can edit the type in place.
	 */
	private JGoObject createTypeCombo() {
		JGoCombo Combo = new JGoCombo("String", 
                new String[] {"String","Byte","Short","Integer","Long","Float", "Double", "Date","Timestamp", "Object" });
		Combo.setBkColor(Color.CYAN);
		Combo.setHeight(15);
		Combo.setWidth(100);
		Combo.setSelectable(true);
		Combo.setEditable(true);
		Combo.setEditOnSingleClick(true);
		Combo.setTransparent(true);
		Combo.setSelectBackground(true);
		Combo.setBkColor(this.getSecondarySelectionColor());
		Combo.setFaceName("Helvetica");
		Combo.setBold(true);
		
		return Combo;
	}

	    public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
		// JGo's own double-click handling runs first, then the node under the point replaces
		// selectedObject, null if nothing is there.
		boolean value = super.doMouseDblClick(modifiers, dc, vc);
		lastPoint = dc;
		Point currPt = viewToDocCoords(vc);
		
		Object selected = pickNode(currPt);
		if(selected != null)
    		selectedObject = selected;
    	else 
    		selectedObject = null;

		
	    showAgregateParameter();
		return value;
	}

	
	
	    public void showAgregateParameter() {
		if(selectedObject instanceof ExtractListNode && selectedObject != null) {
			if(selectedObject instanceof ExtractListNode) {
				ExtractListNode aggregate = (ExtractListNode)selectedObject;
				String title = aggregate.getAggregateName();
				title.contains("Condition");
			}
		}		
	}

	/**
	 * Returns the extract node itself or the extract node that contains the clicked part; for
	 * other parts it returns their parent node's parent, and null when there is no parent node.
	 */
	public Object pickNode(Point dc) {
		JGoObject obj = pickDocObject(dc, true);
		if (obj == null) return null;
		if(obj instanceof ExtractListNode) {
			return (ExtractListNode)obj;
		}
		if(obj.getParentNode() != null && obj.getParentNode().getParent() instanceof ExtractListNode)
			return (ExtractListNode)obj.getParentNode().getParent();
		if(obj.getParentNode() == null) return null;
		return obj.getParentNode().getParent();
	}

	    public String getSortField() {
		return sortField;
	}
	
	    public void setSortField(String sortField) {
		this.sortField = sortField;
	}
	
	    public void drop(DropTargetDropEvent event) {
		// All changes from one drop go into a single document transaction.
		JGoCopyEnvironment env = getDocument().createDefaultCopyEnvironment();
		
		Point loc = event.getLocation();
		System.out.println("drop (" + loc.x + "," + loc.y + ")");
		getDocument().startTransaction();

		// JGo's own drop copies diagram objects; each top-level copy moves one pixel right and
		// down.
		if (doDrop(event, env)) {
			Iterator it = env.values().iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof JGoObject) {
					JGoObject jo = (JGoObject)obj;
					if (jo.isTopLevel()) 
						jo.setTopLeft(jo.getLeft() + 1, jo.getTop() + 1);  // move so it is no longer overlapping original
				}
			}		
			
			fireUpdate(35, 0, null);
			getDocument().endTransaction("Drop");
			return;
		}

		try {
			// A plain string drop is accepted and becomes an extract node at the drop point.
			if (event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				Transferable tr = event.getTransferable();
				Object obj = tr.getTransferData(DataFlavor.stringFlavor);
				// mark the drop event as dropped and not available for
				// further dropping
				event.acceptDrop(event.getDropAction());
				String actname = (String)obj;
				System.out.println("actname : " + actname);
				completeDrop(event, true);
				
				fireUpdate(35, 0, null);
				getDocument().endTransaction("Dropped Action");
				
				createUngroupNode(actname, loc);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Anything else is rejected and the transaction ends with false.
		event.rejectDrop();
		getDocument().endTransaction(false);		
	}


	/**
	 * At most one extract node can exist through this path, since it returns once ungroupMap holds
	 * any entry.
	 */
	public void createUngroupNode(String name, Point doc) {
		
		if(ungroupMap.size() > 0) return;

		int index = name.lastIndexOf(".");
		if(index >= 0)
			name = name.substring(index + 1, name.length());
		
		ExtractListNode partialNode = new ExtractListNode("Extract List");
		partialNode.setAggregateName("Extract List");
		partialNode.setLocation(doc);
		getDocument().addObjectAtTail(partialNode);	
		// Stored by ID so later code can find the node through getUngroupMap.
		ungroupMap.put(partialNode.getID(), partialNode);
		selectedObject = partialNode;
	}

    /**
     * A drag is refused only when JGo rejects its data and it also offers no plain string.
     */
    public boolean isDropFlavorAcceptable(DropTargetDragEvent event) {
	if (!super.isDropFlavorAcceptable(event) && !event.isDataFlavorSupported(DataFlavor.stringFlavor))
	    return false;
	return true;
}


	    /**
	     * Call before any mouse press; doMouseDown updates this dialog's toolbar.
	     */
	    public void setUngroupDlg(PostJoinDlg ungroupDlg) {
		this.ungroupDlg = ungroupDlg;
	}


	    public RecordNode getSelectedRecord() {
		return selectedRecord;
	}


	    public void setSelectedRecord(RecordNode selectedRecord) {
		this.selectedRecord = selectedRecord;
	}

	    public Vector getvFrmGroupLink() {
		return vFrmGroupLink;
	}


	    /**
	     * The setters replace the whole Vector, so a caller holding the old one sees no later
	     * changes.
	     */
	    public void setvFrmGroupLink(Vector vFrmGroupLink) {
		this.vFrmGroupLink = vFrmGroupLink;
	}


	    public Vector getvIdentityLink() {
		return vIdentityLink;
	}


	    public void setvIdentityLink(Vector vIdentityLink) {
		this.vIdentityLink = vIdentityLink;
	}


	    public Vector getvUngroupLink() {
		return vUngroupLink;
	}


	    public void setvUngroupLink(Vector vUngroupLink) {
		this.vUngroupLink = vUngroupLink;
	}

}
