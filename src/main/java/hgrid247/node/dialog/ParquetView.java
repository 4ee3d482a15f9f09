/*
 * Provides a JGo diagram view for editing record nodes: the mouse wheel scrolls or zooms, and
 * mouse presses draw strokes, drop blank fields, make text editable or start links from a field's
 * port. A right-click on an output record opens a menu for adding or deleting its fields.
 * doMouseDown and doMouseUp both send popup triggers to doPopupMenu, which stores the picked
 * object in selectedObject. The nested RecordMenu later reads that field to choose the record that
 * makeNewRecord or deleteRecord acts on. The view also holds the input and output records and a
 * map for callers, and returns the records' field names and types as strings.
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

public class ParquetView extends JGoView implements MouseWheelListener {

	/**
	 * Custom mouse state compared with getState() in doMouseDown; while the view is in it, each
	 * press adds a point to a stroke instead of selecting.
	 */
	public static final int MouseStateDrawingStroke = 101;
	/**
	 * Last record, transform node or image picked by doPopupMenu; RecordMenu's handlers read it.
	 * Other kinds of picked object leave it unchanged.
	 */
	Object selectedObject = null; // selected object
	/**
	 * Created once with this view; doPopupMenu shows its popup only for output records.
	 */
	private RecordMenu recordMenu = new RecordMenu(this); // Popup menu

	private RecordNode inputRecord;
	RecordNode outputRecord;
	/**
	 * Returned as the same instance by getTransMap; nothing else in this view reads or writes it.
	 */
	private HashMap transMap = new HashMap();

	public ParquetView() {

        // Initialize for scrolling property
        setIncludingNegativeCoords(true);
        setHidingDisabledScrollbars(true);
        // The view is its own wheel listener, so every wheel event goes to mouseWheelMoved.
        addMouseWheelListener(this);

	}

	/**
	 * With Ctrl held the wheel zooms around the cursor; otherwise each event scrolls by one block
	 * or unit, horizontally with Shift held and vertically without it.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) 
    {
        int wheelClicks = e.getWheelRotation();
        if (e.isControlDown()) 
        {
            Point viewpos = getViewPosition();
            Point dp1, dp2;
            dp1 = viewToDocCoords(e.getPoint());
            // Each click changes the scale by 5 percent: one click forward multiplies it by 1.05
            // and one back by 0.95, so three clicks forward take 1.0 to 1.15.
            setScale(getScale() * (1 + wheelClicks/20.0));
            dp2 = viewToDocCoords(e.getPoint());
            // Moves the view by the distance that the document point under the cursor shifted, so
            // that point stays under the cursor: if it was (200,100) before and (190,95) after,
            // the view moves by (10,5).
            viewpos.x += dp1.x - dp2.x;
            viewpos.y += dp1.y - dp2.y;
            setViewPosition(viewpos.x, viewpos.y);
            return;
        }
        
        JScrollBar sbar;

        if (e.isShiftDown()) 
        {
            sbar = getHorizontalScrollBar();
        }
        else
        {
            sbar = getVerticalScrollBar();
        }
        
        if (sbar == null) 
        	return;  // no scrollbar to use
        
        // A rotation of zero counts as -1. Only the sign is used, so an event with several clicks
        // still scrolls a single increment.
        int direction = (wheelClicks > 0) ? 1 : -1;
        int limit;
        int increment;
        // The bound depends on direction: the minimum when moving forward and the maximum when
        // moving back.
        if (direction == 1) 
            limit = sbar.getMinimum();
        else
            limit = sbar.getMaximum();

        if (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) 
        	increment = sbar.getBlockIncrement(direction);
        else
        	increment = sbar.getUnitIncrement(direction);

        // The clamp below compares against that bound; JScrollBar.setValue also keeps the result
        // inside the scroll bar model's range.
        int position = sbar.getValue() + direction * increment;
        if (direction == 1) 
        {
            position = Math.max(position, limit);
        } 
        else 
        {
            position = Math.min(position, limit);
        }
        sbar.setValue(position);
    }
	
	//override doMouseDown method
	public boolean doMouseDown(int modifiers, Point dc, Point vc) {
		
		// State for DRAWING_STROKE
		if (getState() == MouseStateDrawingStroke) {
			// The stroke being drawn is kept as the view's current object between presses; the
			// cast requires that no other kind of object is current while in this state.
			JGoStroke drawing = (JGoStroke) getCurrentObject();
			if (drawing == null) {
				// On the first press the point is added here and again below, so a new stroke
				// starts with two points at the press location; each later press appends one.
				drawing = new JGoStroke();
				drawing.addPoint(dc);
				addObjectAtTail(drawing);
				setCurrentObject(drawing);
			}
			drawing.addPoint(dc);
			// Returning true consumes the press, so nothing is selected while drawing.
			return true;
		}
		
		// else, continue with normal selection
		// pick the object under the mouse
		JGoObject ctl = pickDocObject(dc, true);
        // A popup trigger ends handling here because doPopupMenu always returns true; link
        // starting and the default handling are skipped.
        if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
            if (doPopupMenu(modifiers, dc, vc))
                return true;
        }

        if (ctl != null)
        	System.out.println("object :" + ctl.toString());
        
        // if Record, drop fields with blank names
        if (ctl instanceof RecordNode) {
        		RecordNode dnode = (RecordNode) ctl;
        		// The loop runs once per original item, but index only moves past kept fields,
        		// because removing an item shifts the next one into the same index. For names "A",
        		// " ", "B": A is kept and index becomes 1, " " is removed, then B, now at 1, is
        		// kept.
        		int totalItems = dnode.getNumItems();
        		int index = 0;
        		for (int i = 0; i < totalItems; i++) {
        			String text = dnode.getFieldName(index);
        			if (text.trim().equals(""))
        				dnode.removeItem(index);
        			else
        				index += 1;
        		}
        }
        
		// if Object Text
		if (ctl instanceof JGoText) {
			JGoText jt = (JGoText) ctl;
			System.out.println("Text :" + jt.getText());
			// Any picked text becomes editable; the ListArea branch below only prints the owning
			// record and the item's position.
			jt.setEditable(true);
			
			JGoArea area = ctl.getParent();
			System.out.println("Areaa :" + area.toString());
			if (area instanceof ListArea) {
				ListArea larea = (ListArea) area;
				RecordNode rec = larea.getRecordNode();
				System.out.println("Record :" + rec.getLabel().getText());
				int index = larea.findItem(jt);
				System.out.println("index :" + index);
			} // end if
		} // end if
		// fall thru to normal behavior
	

        //Create new Link
        JGoObject cobj = ctl;
        // Links start only from a non-draggable item inside a ListArea whose parent is a
        // RecordNode, which is a field row of a record.
        if (ctl != null && !ctl.isDraggable()   // mouse is down on a non-draggable field item
            && cobj.getParent() != null && (cobj.getParent() instanceof ListArea) 
            && cobj.getParent().getParent() != null && (cobj.getParent().getParent() instanceof RecordNode)) 
        {
            RecordNode record = (RecordNode)cobj.getParent().getParent(); //get the record
            
            // find out the index of the item within the field list
            int index = record.findItem(cobj);
            if (index >= 0) 
            {
                // Uses the field's left port and falls back to the right one; if neither exists or
                // the link does not start, the press goes to the default handling.
                JGoPort port = record.getLeftPort(index);
                if (port == null)
                    port = record.getRightPort(index);
                if (port != null && startNewLink(port, dc))
                    return true;
            }
        }
        
		return super.doMouseDown(modifiers, dc, vc);
	}

	public boolean doMouseUp(int modifiers, Point dc, Point vc) {

        // Checked on release as well as on press, because platforms differ in which of the two
        // carries the popup trigger.
        if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
            if (doPopupMenu(modifiers, dc, vc))
                return true;
        }
        return super.doMouseUp(modifiers, dc, vc);
	}
	
	  /** Popup a different menu depending on what we found at the mouse location.
	    * @return always true
	    */
	   public boolean doPopupMenu(int modifiers, Point dc, Point vc) {
		  System.out.println("doPopumMenu");
	      // Picks only selectable objects, as doMouseDown does; an empty spot returns without
	      // changing the selection.
	      JGoObject target = pickDocObject(dc, true);
	      if (target == null) {
	         return true;
	      }
	      else if (target instanceof RecordNode) {
	         selectObject(target);
	         System.out.println("RecordNode");
	         selectedObject = target;
	         // The menu appears only for records flagged as output; other records are selected but
	         // get no menu.
	         if (((RecordNode)target).isOutputRecord()) {
	        	 recordMenu.popupMenu.show(this, vc.x, vc.y);  //show popup menu
	         }
	         else {
	        	 System.out.println("Not output record");
	         }
	         return true;
	      }
	      else if (target instanceof TransformNode) {
	         // no popup menu exists for transform nodes
	         selectObject(target);
	         selectedObject = target;
	         return true;
	      }
	      else if (target instanceof JGoImage) {
	         selectObject(target);
	         selectedObject = target;
	         return true;
	      }
	      else {	//default behavior otherwise
	         // Other objects are selected, but selectedObject keeps its previous value.
	         selectObject(target);
	      }
	      return true;
	   }
	  	
	     /**
	      * Asks for comma-separated names and appends one row for each name not already in the
	      * record, with an index label, a name text and a type combo.
	      */
	     public void makeNewRecord(RecordNode target) {

	          String result = JOptionPane.showInputDialog(getFrame(), "New Fields", "");          
	          int totalItems = target.getNumItems();
	          int startIndex;
	          // Cancel gives null and an empty answer returns early, so neither changes the
	          // record.
	          if (result != null) {
		          if (result.equals(""))
		        	  return;
		          
		          else {
		        	  // Names are upper-cased before splitting, so the input "id, name" adds the
		        	  // fields ID and NAME.
		        	  result = result.toUpperCase();
		        	  String inputHeader[] = result.split(",");		                    

		              ListArea Area = target.getListArea();
		              Area.getNumItems();
		              // Labels continue from the current count: with 3 existing fields the first
		              // new row is labelled 3 and the next 4. Names that already exist are skipped
		              // and take no number.
		              startIndex = totalItems-1;
		              
		              for (int j=0; j < inputHeader.length; j++) {
		            	  // The name is trimmed before it is checked, so " A" and "A" are compared as
		            	  // the same.
		            	  if (!target.existField(inputHeader[j].trim()))  {
		            		  startIndex += 1; 
			            	  JGoText Index = new JGoText(startIndex + "");
		            	      Index.setSize(30,12);
		            	      Index.setBkColor(Color.GRAY);
		            	      
		                      //create new text, pname
		            	      String text = inputHeader[j].trim();
		            	      JGoText p_name = new JGoText(text);
		            	      p_name.setBkColor(Color.CYAN);
		            	      p_name.setHeight(15);
		            	      p_name.setSize(20,100);
		            	      p_name.setVisible(true);
		            	      p_name.setSelectable(true);
		            	      p_name.setEditable(true);
		            	      p_name.setEditOnSingleClick(true);
		            	      p_name.setTransparent(true);
		            	      p_name.setSelectBackground(true);
		            	      // Replaces the cyan set a few lines above; the last call wins.
		            	      p_name.setBkColor(getSecondarySelectionColor());
		            	      p_name.setFaceName("Helvetica"); //$NON-NLS-1$
		            	      
		            	      //Create new comboBox, tField
		            	      String[]FieldsType={"String","Byte","Short","Integer","Long","Float","Double","Date", "Timestamp"};
		            	      // Each new field starts with the type String; the combo offers the
		            	      // nine listed types.
		            	      JGoCombo tField = new JGoCombo("String",FieldsType);
		            	      tField.setBkColor(Color.CYAN);
		            	      tField.setHeight(15);
		            	      tField.setWidth(100);
		            	      tField.setSelectable(true);
		            	      tField.setEditable(true);
		            	      tField.setEditOnSingleClick(true);
		            	      tField.setTransparent(true);
		            	      tField.setSelectBackground(true);
		            	      tField.setBkColor(getSecondarySelectionColor());
		            	      tField.setFaceName("Helvetica");
		            	      tField.setBold(true);
		            	      
		            	      JGoImage triangle_image = new JGoImage();
		            	      if (target.isVertical())
		            	          triangle_image.setSize(10,12);
		            	      else    
		            	    	  triangle_image.setSize(30,40);					              		   	              	     
		
		                      //add the field without ports
		            	      target.addItem(p_name, null, null, Index, tField);
		            	  } // end if
			             }
		    	       // Sets the node's height to 18 pixels per row plus 18, so 5 rows give 108.
		    	       target.setHeight(18+target.getNumItems()*18 );
		    	       ListArea scroll = target.getListArea();
		    	       scroll.getScrollBar(); 
		    	    }
	          }
	    }

	     /**
	      * Asks for confirmation, then removes rows from last to first until none remain; any
	      * answer but Yes leaves the record as it is.
	      */
	     public void deleteRecord(RecordNode target) {

	        int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete all fields ?", "Confirmation Fields Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	        if (result == JOptionPane.YES_OPTION)
	        {
	        	ListArea delete = target.getListArea();
	        	int num;
	        	while (true) {
	        		if ((num = delete.getNumItems()) == 0)
	        			break;
	        		// Removing the last item each time means the remaining items keep their
	        		// indexes.
	        		delete.removeItem(num-1);
	        	}
	        	
	        }	     
	        return;
	     }
	     
	     /**
	      * Same removal as deleteRecord, but without asking first.
	      */
	     public void clearRecord(RecordNode target) {
	         	ListArea clear = target.getListArea();
	        	int num;
	        	while (true) {
	        		if ((num = clear.getNumItems()) == 0)
	        			break;
	        		clear.removeItem(num-1);
	        	}
	        	return;
	     }
	     
	     @Override
	     public boolean validLink(JGoPort complete, JGoPort linkStart) {

	         // Returns false for every port pair, so the view treats no link between two ports as
	         // valid.
	         return false; 
	     }
	     
	     public void setInputRecord(RecordNode input){
	    	 this.inputRecord = input;
	     }
	     
	     public RecordNode getInputRecord() {
	    	 return this.inputRecord;
	     }
	     
	     public void setOutputRecord(RecordNode output){
	    	 this.outputRecord = output;
	     }
	     
	     public RecordNode getOutputRecord() {
	    	 return this.outputRecord;
	     }
	     
	     public HashMap getTransMap(){
	    	 return this.transMap;
	     }
	     
	     public String getInputFields() {
	    	 // Requires setInputRecord to have been called first; with no input record this throws
	    	 // NullPointerException.
	    	 String fields =  this.inputRecord.getFieldsName();
	    	 return fields;
	     }
	     
	     public String getInputFieldsType() {
	    	 String types =  this.inputRecord.getTypesName();
	    	 return types;
	     }
	     
	     public String getOutputFields() {
	    	 // Requires setOutputRecord to have been called first; with no output record this
	    	 // throws NullPointerException.
	    	 String fields =  this.outputRecord.getFieldsName();
	    	 return fields;
	     }
	     
	     public String getOutputFieldsType() {
	    	 String types =  this.outputRecord.getTypesName();
	    	 return types;
	     }

	     /**
	      * Walks the tree breadth-first, root included, and returns the first node whose user
	      * object's toString equals nodeStr, so a shallower match wins over a deeper one; returns
	      * null if nothing matches.
	      */
	     public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode root, String nodeStr) {
	         DefaultMutableTreeNode node = null;
	        @SuppressWarnings("rawtypes")
			Enumeration e = root.breadthFirstEnumeration();
	        while(e.hasMoreElements()) {
	            node = (DefaultMutableTreeNode)e.nextElement();
	            if(nodeStr.equals(node.getUserObject().toString())) {
	                return node;
	            }
	        }
	        return null;
	     }

	/**
	 * Popup menu for output records; each item acts on the view's selectedObject, and only when
	 * that object is a RecordNode.
	 */
	static class RecordMenu
	{
	   JPopupMenu popupMenu;
	   private JMenuItem addFieldItem;
	   private JMenuItem deleteFieldItem;
	   
	   final ParquetView view;
	   
	   public RecordMenu(final ParquetView view) 
	   {
	        this.view = view;
	        popupMenu = new JPopupMenu();
	        addFieldItem = new JMenuItem("Add Output Field(s)");
	        popupMenu.add(addFieldItem);
            popupMenu.addSeparator();
            deleteFieldItem = new JMenuItem("Delete all Field");
            popupMenu.add(deleteFieldItem);
            popupMenu.addSeparator();

            //popup Menu handler
            addFieldItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	// selectedObject is read when the item is clicked, so it holds the record
                	// picked by the latest doPopupMenu call.
                	if (view.selectedObject != null)
                	{
                    	if (view.selectedObject instanceof RecordNode) 
                        {
                            view.makeNewRecord((RecordNode)view.selectedObject);
                        }

                	}
                }
            }); 
            
            deleteFieldItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	if (view.selectedObject != null)
                	{
                        
                    	if (view.selectedObject instanceof RecordNode) 
                        {
                            view.deleteRecord((RecordNode)view.selectedObject);
                        }

                	}
                }
            }); 
	   }
	   
	}
}
