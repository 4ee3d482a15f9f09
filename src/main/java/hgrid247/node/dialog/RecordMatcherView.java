/*
 * Provides a JGo diagram view where record nodes list fields, fields are linked across records,
 * and matcher nodes are placed by drag-and-drop or from a menu. The mouse handlers set the shared
 * fields selectedObject and lastPoint on presses, clicks, double-clicks and popups. The RecordMenu
 * listeners then act on those fields through the view's record-editing methods. A link drawn
 * between two field lists goes through validLink, which checks it against the two records of the
 * attached co-group or hash-join dialog, and through newLink, which copies the linked field names
 * into the co-group dialog's group fields. Field rows carry index icon labels, which the add,
 * insert and cleanup paths keep numbered in order.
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

import hgrid247.transform.AggregateNode;
import hgrid247.transform.ListArea;
import hgrid247.transform.MatcherDialog;
import hgrid247.transform.MatcherNode;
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

public class RecordMatcherView extends JGoView implements MouseWheelListener
{
   /**
    * Custom mouse state: while getState() returns it, each mouse press adds the press point to the
    * current JGoStroke instead of doing normal picking.
    */
   public static final int MouseStateDrawingStroke = 0x65;
   /**
    * Last object picked by a click or popup; the RecordMenu listeners read it to decide which
    * record or aggregate an action applies to.
    */
   Object selectedObject = null;
   /**
    * Built once per view; doPopupMenu shows its popup, and its listeners read selectedObject and
    * lastPoint from this view.
    */
   private RecordMenu recordMenu = new RecordMenu(this);
   /**
    * Document point of the last popup or double-click; menu actions place new nodes there and pass
    * it to the settings dialog.
    */
   Point lastPoint;
   /**
    * Set through setInputRecord and setOutputRecord; the field-name getters, the settings dialog
    * and createLink2AllOutput dereference these, so they must be set before those run.
    */
   RecordNode inputRecord;
   RecordNode outputRecord;
   /**
    * Matcher nodes keyed by their getID(), filled by createMatcherNode and by the Add Aggregate
    * action.
    */
   HashMap aggregateMap = new HashMap();
   /**
    * Comma-separated group field names read by isGroupField; starts empty.
    */
   private String groupField = "";
   private String sortField = "";
   /**
    * The attached dialog decides which pair of records validLink checks, and coGroupDlg wins when
    * both are set; newLink writes group fields only into coGroupDlg.
    */
   private CoGroupMatcherDialog coGroupDlg;
   private HashJoinDialog hashJoinDlg;
   
   /**
    * Lets the document extend into negative coordinates, hides scroll bars when they are disabled,
    * and registers the view for its own wheel events.
    */
   public RecordMatcherView()
   {
      this.setIncludingNegativeCoords(true);
      this.setHidingDisabledScrollbars(true);
      addMouseWheelListener(this);
   }

   //
   // Mouse wheel support
   //

   public void mouseWheelMoved(MouseWheelEvent e) 
   {
      // Wheel rotation in notches: positive when the wheel turns down or toward the user, negative
      // when it turns up.
      int amt = e.getWheelRotation();
      if (e.isControlDown()) {
         // Control + wheel changes the current scale
         Point pos = getViewPosition();
         Point dp1 = viewToDocCoords(e.getPoint());
         double scale = getScale();
         // Each notch scales by 5%: with amt = 1 a scale of 1.0 becomes 1.05, and with amt = -2 it
         // becomes 0.9.
         scale *= 1 + amt/20.0; // change by 5%
         setScale(scale);
         // this attempts to keep the viewPoint at the same spot in the document that it was before
         Point dp2 = viewToDocCoords(e.getPoint());
         // Shifts the view by how far the document point under the cursor moved at the new scale;
         // for example, a point at doc x 200 that now maps to 190 moves the view position 10 to
         // the right.
         setViewPosition(pos.x+dp1.x-dp2.x, pos.y+dp1.y-dp2.y);
      }else {
         // otherwise the mouse wheel scrolls the view
         JScrollBar sb;
         // Shift selects horizontal scrolling, and a view without the chosen scroll bar ignores
         // the event.
         if (e.isShiftDown()) {
            sb = getHorizontalScrollBar();
         } else {
            sb = getVerticalScrollBar();
         }
         if (sb == null) return;
         // ndir is the scroll direction (+1 for positive rotation, -1 otherwise), and dir is the
         // scroll bar limit used as the clamp bound for that direction.
         int ndir = 1;
         if (amt > 0) ndir = +1;
         else ndir = -1;
         int dir;
         if (ndir == 1) dir = sb.getMinimum();
         else dir = sb.getMaximum();
         int unit;
         // Block-scroll events move by a page and unit-scroll events by one unit increment, each
         // taken in the scroll direction.
         if (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
            unit = sb.getBlockIncrement(ndir);
         } else {
            unit = sb.getUnitIncrement(ndir);
         }
         int val = sb.getValue();
         int newval = val + ndir*unit;
         // Moving forward keeps the value at or above the minimum, and moving back keeps it at or
         // below the maximum; JScrollBar.setValue also confines the value to the bar's range.
         if (ndir == 1) newval = Math.max(newval,dir);
         else newval = Math.min(newval,dir);
         sb.setValue(newval);
      }
   }
   
   /**
    * JGo calls this after the user draws a link between two ports; it creates and adds the
    * JGoLink, first recording the field pair when both ports sit in field lists and a co-group
    * dialog is attached.
    */
   public void newLink(JGoPort origin, JGoPort dest) {
      JGoArea org = origin.getParent();
      JGoArea dst = dest.getParent();
      if(org instanceof ListArea && dst instanceof ListArea && this.coGroupDlg != null)
      {
         // Only runs when coGroupDlg is set; with only a HashJoinDialog attached, the
         // ListArea-to-ListArea link is just added below.
         String leftStr = this.coGroupDlg.getTxtLeftPipeGroupField().getText().trim();
         String rightStr = this.coGroupDlg.getTxtRightPipeGroupField().getText().trim();
         RecordNode recordLeft = this.coGroupDlg.records[0];
         RecordNode recordRight = this.coGroupDlg.records[1];
         // The port index within each record gives the field name: origin is a right port of the
         // left record, and dest is a left port of the right record.
         int outIndex = recordLeft.getRightPortIndex(origin);
         int inIndex = recordRight.getLeftPortIndex(dest);
         String leftFieldName = recordLeft.getFieldName(outIndex);
         String rightFieldName = recordRight.getFieldName(inIndex);
         // Both lists grow together, and the choice depends only on whether the left list is
         // empty; for example, a left list "ID" plus a link from NAME gives "ID,NAME".
         if(leftStr.equals(""))
         {
            leftStr = leftFieldName;
            rightStr = rightFieldName;
         }
         else
         {
            leftStr += "," + leftFieldName;
            rightStr += "," + rightFieldName;
         }       
        this.coGroupDlg.getTxtLeftPipeGroupField().setText(leftStr);
        this.coGroupDlg.getTxtRightPipeGroupField().setText(rightStr);
      }
      // The link is added in every case, after any group-field update.
      JGoLink link = new JGoLink(origin, dest);
      link.setSelectable(true);
      getDocument().addObjectAtTail(link);
      Helper.debug(this.getClass(), "newLink");
   }

   public boolean doMouseDown(int modifiers, 		
         Point dc, 
         Point vc) 
   {      
      // In stroke-drawing mode each press adds a point; the first press creates the stroke with
      // the point added twice, makes it the current object and returns without picking.
      if (this.getState() == MouseStateDrawingStroke)      
      {
         Point pt = dc;
         RecordMatcherView view = this;
         JGoStroke stroke = (JGoStroke) view.getCurrentObject();
         if (stroke == null) 
         {
            stroke = new JGoStroke();
            stroke.addPoint(pt);
            view.addObjectAtTail(stroke);
            view.setCurrentObject(stroke);
         }
         stroke.addPoint(pt);
         return true;
      }
      
      // Picks a selectable object under the document point; a popup trigger on press is handled
      // before the type-specific cases.
      JGoObject clickedObj = this.pickDocObject(dc, true);
      if(this.getCurrentMouseEvent() != null && this.getCurrentMouseEvent().isPopupTrigger())
      {
         if(doPopupMenu(modifiers, dc, vc))
         {
            return true;
         }
      }
      // Clicking a record drops fields whose name is blank and renumbers the icons of the
      // remaining fields.
      if(clickedObj instanceof RecordNode)
      {
         RecordNode record = (RecordNode)clickedObj;
         int numItems = record.getNumItems();
         int iconIndex = 0;
         // drop blank fields and renumber the index icons of the remaining ones
         for(int i=0; i<numItems; i++)
         {
            // iconIndex advances only past kept fields, because removeItem shifts the next field
            // into the same index; with names A, blank, B, A keeps 0, the blank at 1 is removed,
            // and B moves to 1 and gets icon "1".
            String name = record.getFieldName(iconIndex);
            if(name.trim().equals(""))
            {
               record.removeItem(iconIndex);
            }
            else
            {
               JGoText iconItem = new JGoText("" + iconIndex);
               iconItem.setEditable(false);
               iconItem.setTransparent(true);
               iconItem.setEditOnSingleClick(false);
               iconItem.setDraggable(false);
               iconItem.setResizable(false);
               record.setIcon(iconIndex, iconItem);
               iconIndex++;
            }            
         }
         // Hides the in-place combo editor if one is showing.
         if(this.getComboControl() != null)
         {
            this.getComboControl().setVisible(false);   
         }
      }
      else if(clickedObj instanceof MatcherNode)
      {
         selectedObject = clickedObj;
      }
      // Clicked text becomes editable in place.
      if(clickedObj instanceof JGoText)
      {
         JGoText text = (JGoText)clickedObj;
         text.setEditable(true);
         JGoArea parent = clickedObj.getParent();
         if(parent instanceof ListArea)
         {
            ListArea listArea = (ListArea)parent;
            listArea.getRecordNode();
            listArea.findItem(text);
         }
      }
      // Pressing a non-draggable part of a record's field row starts a link from that field's left
      // port, or from its right port if it has none; once a link starts, base handling is skipped.
      if(clickedObj != null)
      {
         JGoObject item = clickedObj;
         if(!item.isDraggable() && item.getParent() != null)
         {
            if(item.getParent() instanceof ListArea && item.getParent().getParent() != null && item.getParent().getParent() instanceof RecordNode)
            {
               RecordNode record = (RecordNode)item.getParent().getParent();
               int index = record.findItem(item);
               if(index >=0)
               {
                  JGoPort port = record.getLeftPort(index);
                  if(port == null)
                     port = record.getRightPort(index);
                  if(port != null)
                  {
                     if(startNewLink(port, dc))
                     {
                        return true;
                     }
                  }
               }
            }
         }
      }
      // Clicking empty space closes the combo editor.
      if(clickedObj == null && this.getComboControl() != null)
      {         
         this.getComboControl().setVisible(false);   
      }
      return super.doMouseDown(modifiers, dc, vc);
   }
   
   public boolean doMouseUp(int modifier, Point dc, Point vc) 
   {
      // Popup triggers are also checked on release, because platforms differ in which mouse event
      // carries the trigger.
      if(this.getCurrentMouseEvent() != null && this.getCurrentMouseEvent().isPopupTrigger())
      {
         if(this.doPopupMenu(modifier, dc, vc))
         {
            return true;
         }
      }
      return super.doMouseUp(modifier, dc, vc);
   }
   
   /**
    * Always reports the popup as handled; it records lastPoint and selects what was hit, and opens
    * the record menu at the view coordinates only for an output record.
    */
   public boolean doPopupMenu(int modifier, Point dc, Point vc) 
   {
      JGoObject clickedObj = this.pickDocObject(dc, true);
      this.lastPoint = dc;
      // Empty space clears selectedObject, so the menu listeners find no target.
      if(clickedObj == null)
      {
         this.selectedObject = null;
         getDocument().isEmpty();
         return true;
      }
      else if(clickedObj instanceof RecordNode)
      {
         this.selectObject(clickedObj);
         this.selectedObject = clickedObj;
         RecordNode record = (RecordNode)clickedObj;  
         // The record is selected either way, but only output records get the menu.
         if(record.isOutputRecord())
         {
            this.recordMenu.popupMenu.show(this, vc.x, vc.y);
         }
         if(getComboControl() != null)
         {
            getComboControl().setVisible(false);   
         }
         return true;
      }
      else if(clickedObj instanceof AggregateNode)
      {
         this.selectObject(clickedObj);
         this.selectedObject = clickedObj;
         if(getComboControl() != null)
         {
            getComboControl().setVisible(false);   
         }
         return true;
      }
      else if(clickedObj instanceof JGoImage)
      {
         this.selectObject(clickedObj);
         this.selectedObject = clickedObj;
         return true;
      }
      else
      {
         // Other objects are selected in the view, while selectedObject keeps its previous value.
         this.selectObject(clickedObj);                 
      }      
      return true;
   }
   
   /**
    * Name cell for a new field: editable on a single click, transparent, with the view's secondary
    * selection color as background.
    */
   private JGoObject createNameText(String text)
   {
      JGoText nameText = new JGoText(text);
      nameText.setBkColor(Color.CYAN);
      nameText.setHeight(15);
      nameText.setSize(20, 100);
      nameText.setVisible(true);
      nameText.setSelectable(true);
      nameText.setEditable(true);
      nameText.setEditOnSingleClick(true);
      nameText.setTransparent(true);
      nameText.setSelectBackground(true);
      nameText.setBkColor(this.getSecondarySelectionColor());
      nameText.setFaceName("Helvetica");
      return nameText;
   }
   
   /**
    * Prompts for comma-separated names, upper-cases them and appends each name the record does not
    * already have; Cancel or empty input changes nothing.
    */
   public void makeNewRecord(RecordNode recordNode)
   {      
      String strField = JOptionPane.showInputDialog(this.getFrame(), "New Fields", "");
      if(strField != null)
      {
         if(strField.equals(""))
            return;
         String[] names = strField.toUpperCase().split(",");  
         ListArea list = recordNode.getListArea();
         int numItems = recordNode.getNumItems();
         int listItems = list.getNumItems();
         int index = 0;
         for(int i=0; i<names.length; i++)
         {
            if(!recordNode.existField(names[i].trim()))
            {
               // Icons continue from the field count before the call: with 2 fields and input "id,
               // name", the new fields get "2" and "3".
               JGoText iconItem = new JGoText("" + (numItems + index));
               index++;
               JGoObject nameText = createNameText(names[i].trim());
               JGoObject typeCombo = createTypeCombo();
               JGoImage outPort = new JGoImage();              
               if(recordNode.isVertical())
               {
                  outPort.setSize(10, 12);
                  iconItem.setSize(30, 12);
                  iconItem.setBkColor(Color.GRAY);
               }
               else
               {
                  outPort.setSize(30, 40);
               }
               SimpleNodePort left = null;
               JGoPort right = null;
               // Each field gets a port on one side only: a left SimpleNodePort when the record's
               // scroll bar is on the right, otherwise a 5x5 right port.
               if(recordNode.isScrollBarOnRight())
               {               
                  left = new SimpleNodePort(true);
               }
               else
               {
                  right = new JGoPort();
                  right.setSize(5, 5);
                  right.setFromSpot(4);
                  right.setToSpot(4);
               }
               recordNode.addItem(nameText, left, right, iconItem, typeCombo);
            }
         }
         // Height is 18 per field plus 18, so four fields give 90.
         recordNode.setHeight(18 + (18 * recordNode.getNumItems()));
         ListArea listArea = recordNode.getListArea();
         listArea.getScrollBar(); 
      }
   }
   
   /**
    * After a Yes answer, removes fields from the last one back until the list is empty; any other
    * answer leaves the record unchanged.
    */
   public void deleteRecord(RecordNode recordNode)
   {    
      String strQuestion = "Are you sure to delete all fields ?";
      String strTitle = "Confirmation Fields Deletion";
      int result = JOptionPane.showConfirmDialog(null, strQuestion, strTitle, 
                                                 JOptionPane.YES_NO_OPTION, 
                                                 JOptionPane.QUESTION_MESSAGE);
      if(result == JOptionPane.YES_OPTION)
      {
         ListArea list = recordNode.getListArea();
         int numItems = list.getNumItems();
         while(numItems != 0)
         {
            list.removeItem(numItems-1);
            numItems = list.getNumItems();
         }
      }
   }
   
   /**
    * Checks a proposed link from node1 to node2 between the attached dialog's left and right
    * records; one of the two dialogs must be attached.
    */
   public boolean validLink(JGoPort node1, JGoPort node2)
   {
      RecordNode recordLeft,recordRight;
      if(this.coGroupDlg != null)
      {
          recordLeft = this.coGroupDlg.records[0];
          recordRight = this.coGroupDlg.records[1];
      }
      else
      {
          recordLeft = this.hashJoinDlg.recordNodes[0];
          recordRight = this.hashJoinDlg.recordNodes[1];
      }
      
      // Rejects a link that starts at an input (left) port of the right record or ends at an
      // output (right) port of the left record, which means the link runs in reverse.
      int inIndex = recordRight.getLeftPortIndex(node1);
      if(inIndex >=0)
      {
         return false;
      }
      
      int outIndex = recordLeft.getRightPortIndex(node2);
      if(outIndex >=0)
      {
         return false;
      }
      
      //from port(node1) only have 1 link
      if(node1.getNumFromLinks() > 0)
      {
         return false;
      }
      // The target port may also carry only one incoming link.
      if(node2.getNumToLinks() > 0)
      {
         return false;
      }      
      return true;
   }
   
   /**
    * After confirmation, links the aggregate's right port to every left port of the output record,
    * replacing any links those ports already had.
    */
   public void createLink2AllOutput(AggregateNode agg)
   {
      String strQuestion = "Are you sure to create link to all output?";
      String strTitle = "Confirm Link creation";
      int result = JOptionPane.showConfirmDialog(null, strQuestion, strTitle, 
                                                 JOptionPane.YES_NO_OPTION, 
                                                 JOptionPane.QUESTION_MESSAGE);
      if(result == JOptionPane.YES_OPTION)
      {
         JGoPort outPort = agg.getRightPort();
         int numItems = this.outputRecord.getNumItems();
         for(int i=0; i<numItems; i++)
         {
            JGoPort inPort = this.outputRecord.getLeftPort(i);
            //Delete first
            JGoListPosition pos = inPort.getFirstLinkPos();
            // The first position is fetched again after each removal, because removing a link
            // changes the port's link list.
            while (pos != null)
            {
               JGoLink link = inPort.getLinkAtPos(pos);
               getDocument().removeObject(link);
               pos = inPort.getFirstLinkPos();
            }
            JGoLink newLink = new JGoLink(outPort,inPort);
            getDocument().addObjectAtTail(newLink);
         }
      }  
   }
   
   /**
    * Input has the form NAMES#INDEX, for example "X,Y#2"; a missing or non-numeric index falls
    * back to 0, and an index past the end is clamped to the field count.
    */
   public void insertNewRecord(int pos, RecordNode recordNode)
   {      
      String strField = JOptionPane.showInputDialog(this.getFrame(), "New Fields#Start Index", "Insert Field(s) and Begin Index", JOptionPane.DEFAULT_OPTION);
      if(strField != null)
      {
         if(strField.equals(""))
            return;
         String[] tokens = strField.split("#");
         String[] names = tokens[0].toUpperCase().split(",");
         int insertPos = 0;
         try
         {
            // tokens[1] is absent when the input has no '#', and the caught exception leaves
            // insertPos at 0.
            insertPos = Integer.parseInt(tokens[1]);
         }
         catch (Exception e)
         {
         }
         ListArea list = recordNode.getListArea();         
         int listItems = list.getNumItems();
         if(insertPos > listItems)
         {
            insertPos = listItems;
         }
         int index = 0;
         for(int i=0; i<names.length; i++)
         {
            if(!recordNode.existField(names[i].trim()))
            {
               JGoObject nameText = createNameText(names[i].trim());
               JGoObject typeCombo = createTypeCombo();
               JGoImage outPort = new JGoImage();
               // The icon number and the insert position advance only for names that are added, so
               // "X,Y#2" puts X at 2 and Y at 3.
               JGoText iconItem = new JGoText("" + (insertPos + index));
               index++;
               if(recordNode.isVertical())
               {
                  outPort.setSize(10, 12);
                  iconItem.setSize(30, 12);
                  iconItem.setBkColor(Color.GRAY);
               }
               else
               {
                  outPort.setSize(30, 40);
               }
               SimpleNodePort left = null;
               JGoPort right = null;
               if(recordNode.isScrollBarOnRight())
               {               
                  left = new SimpleNodePort(true);
               }
               else
               {
                  right = new JGoPort();
                  right.setSize(5, 5);
                  right.setFromSpot(4);
                  right.setToSpot(4);
               }
               // Uses the same position as the icon label, so skipping an existing name leaves no
               // gap in the positions used.
               recordNode.insertItem(insertPos+index-1, nameText, left, right, iconItem, typeCombo);
            }
         }
         // Relabels the fields that were shifted down: with 5 fields and 2 inserted at 2, the old
         // fields now at 4, 5 and 6 get icons "4" to "6".
         for(int i=insertPos+index; i<listItems+index; i++)
         {
            
            JGoText iconItem = new JGoText("" + i);
            iconItem.setBkColor(Color.GRAY);
            recordNode.setIcon(i, iconItem);
         }
         // Same sizing rule as makeNewRecord: 18 per field plus 18.
         recordNode.setHeight(18 + (18 * recordNode.getNumItems()));
         ListArea listArea = recordNode.getListArea();
         listArea.getScrollBar(); 
      }
   }
   
   public void setInputRecord(RecordNode record)
   {
      this.inputRecord = record;
   }
   
   public RecordNode getInputRecord()
   {
      return this.inputRecord;
   }
   
   public void setOutputRecord(RecordNode record)
   {
      this.outputRecord = record;
   }
   
   public RecordNode getOutputRecord()
   {
      return this.outputRecord;
   }
   
   public HashMap getAggMap()
   {
      return aggregateMap;
   }
   
   /**
    * These getters return the record's field and type name strings, so the record must be set
    * first.
    */
   public String getInputFields()
   {
      return inputRecord.getFieldsName();
   }
   public String getInputFieldsType()
   {
      return inputRecord.getTypesName();
   }
   
   public String getOutputFields()
   {
      return outputRecord.getFieldsName();
   }
   public String getOutputFieldsType()
   {
      return outputRecord.getTypesName();
   }
   
   public void setGroupField(String groupField)
   {
      this.groupField = groupField;
   }
   
   public String getGroupField()
   {
      return this.groupField;
   }
   
   /**
    * Splits groupField on commas and compares trimmed names exactly, so case matters: "id" does
    * not match a group field "ID".
    */
   public boolean isGroupField(String fieldname)
   {
      boolean ret = false;
      String[] arrGroup = this.groupField.split(",");
      for(int i=0; i<arrGroup.length; i++)
      {
         if(fieldname.trim().equals(arrGroup[i].trim()))
         {
            ret = true;
            break;
         }
      }
      return ret;
   }
   
   private JGoObject createTypeCombo()
   {
      
      // Type choices for a field; every new field starts as String.
      JGoCombo combo = new JGoCombo("String", new String[]{"String","Byte","Short", "Integer", "Long", "Float", "Double","Date", "Timestamp","Object"});
      combo.setBkColor(Color.CYAN);
      combo.setHeight(15);
      combo.setWidth(100);
      combo.setSelectable(true);
      combo.setEditable(true);
      combo.setEditOnSingleClick(true);
      combo.setTransparent(true);
      combo.setSelectBackground(true);
      combo.setBkColor(this.getSecondarySelectionColor());
      combo.setFaceName("Helvetica");
      combo.setBold(true);
      return combo;
   }

   /**
    * Base handling runs first; then the node under the click becomes the selection and, if it is a
    * MatcherNode, its settings dialog opens modally.
    */
   public boolean doMouseDblClick(int modifier, Point dc, Point vc) 
   {
      boolean dbl = super.doMouseDblClick(modifier, dc, vc);
      this.lastPoint = dc;      
      Object obj = pickNode(viewToDocCoords(vc));
      if (obj != null) 
      {
         this.selectedObject = obj;
      }    
      this.showAgregateParameter();
      return dbl;
   }
   
   /**
    * Opens a modal MatcherDialog for the selected matcher node and does nothing for any other
    * selection.
    */
   public void showAgregateParameter()
   {
      if(this.selectedObject != null && this.selectedObject instanceof MatcherNode){             
         MatcherNode aggNode = (MatcherNode)this.selectedObject;  
         
         String name = aggNode.getAggregateName();
         MatcherDialog dlg = new MatcherDialog(null, true,aggNode);
         dlg.setVisible(true);
      }            
   }
   
   /**
    * Returns an AggregateNode that was hit directly; otherwise it returns the parent of the hit
    * object's parent node, whatever its type. Returns null when nothing is hit or the hit object
    * has no parent node.
    */
   public Object pickNode(Point dc)
   {
      JGoObject obj = pickDocObject(dc, true);
      if (obj == null) return null;
      if (obj instanceof AggregateNode) return (AggregateNode)obj;
      if(obj.getParentNode() != null)
      {
         if(obj.getParentNode().getParent() instanceof AggregateNode)
         {
            return (AggregateNode)obj.getParentNode().getParent();
         }
         Object defObj = obj.getParentNode().getParent();
         return defObj;
      }
      return null;
   }

   public String getSortField() {
      return this.sortField;
   }

   public void setSortField(String sortField) {
      this.sortField = sortField;
   } 
   
   /**
    * Runs inside one document transaction: JGo drops are copied and nudged, string drops become
    * matcher nodes, and anything else is rejected and the transaction cancelled.
    */
   public void drop(DropTargetDropEvent e)
   {
      JGoCopyEnvironment context = getDocument().createDefaultCopyEnvironment();
      Point dc = e.getLocation();

      getDocument().startTransaction();

      // do the drop
      if (doDrop(e, context)) //for internal drop
      {
         // move slightly away from drop point (so they don't look dropped on top of each other)
         Iterator iterator = context.values().iterator();
         while (iterator.hasNext()) 
         {
            Object obj = iterator.next();
            if (obj instanceof JGoObject) 
            {
               JGoObject jobj = (JGoObject)obj;
               if (jobj.isTopLevel())
               {
                  jobj.setTopLeft(jobj.getLeft() + 1, jobj.getTop() + 1);
               }
            }
         }
         fireUpdate(35, 0, null);
         getDocument().endTransaction("Drop");
         return;
      }
      // can't do the drop (not in a known flavor)
      try 
      {
         // The dropped string gives the name of the matcher node to create.
         if (e.isDataFlavorSupported(DataFlavor.stringFlavor)) // Copy the string into this view
         {
            Transferable transferable = e.getTransferable();
            Object obj = transferable.getTransferData(DataFlavor.stringFlavor);
            int dropAction = e.getDropAction();
            // acknowledge that we're accepting the drop
            e.acceptDrop(dropAction);
            String data = (String)obj;
            // indicate whether the drag was successful
            completeDrop(e, true);
            fireUpdate(35, 0, null);
            // The transaction ends before the node is created, so the new node is added outside
            // it.
            getDocument().endTransaction("Dropped Action");
            this.createMatcherNode(data, dc);
            return;
         }
      } 
      catch (Exception err) 
      {
         err.printStackTrace();
      }
      // Reached when the flavor is unsupported or reading the data threw.
      e.rejectDrop();
      getDocument().endTransaction(false);    // cancel whole transaction
   }
   
   /**
    * Shows only the text after the last dot while keeping the full name as the aggregate name; for
    * example, "a.b.Sum" is displayed as "Sum". The node is then registered in aggregateMap and
    * selected.
    */
   public void createMatcherNode(String name, Point dc)
   {
      String display = name;
      int lastIndex = name.lastIndexOf(".");
      if(lastIndex >=0)
      {
         display = name.substring(lastIndex + 1, name.length());
      }
      MatcherNode matchNode = new MatcherNode(display);
      matchNode.setAggregateName(name);
      matchNode.setLocation(dc);
      getDocument().addObjectAtTail(matchNode);        
      this.aggregateMap.put(matchNode.getID(), matchNode);
      this.selectedObject = matchNode; 
   }
   
   /**
    * Accepts JGo's own flavors and plain strings, matching the two branches of drop.
    */
   public boolean isDropFlavorAcceptable(DropTargetDragEvent e)
   {
      if(!super.isDropFlavorAcceptable(e) && !e.isDataFlavorSupported(DataFlavor.stringFlavor))
         return false;
      else
         return true;
   }
   public void setcoGroupDlg(CoGroupMatcherDialog coGroupDlg)
   {
       this.coGroupDlg = coGroupDlg;
   }
   
   public HashJoinDialog getHashJoinDlg() {
      return hashJoinDlg;
   }
   
   
   public void setHashJoinDlg(HashJoinDialog hashJoinDlg) {
      this.hashJoinDlg = hashJoinDlg;
   }
   
   /**
    * After base click handling, a MatcherNode under the point becomes the selection; any other
    * pick leaves the selection unchanged.
    */
   public boolean doMouseClick(int modifiers, Point docPt, Point viewPt) 
   {
      boolean val = super.doMouseClick(modifiers, docPt, viewPt);
      Point dc    = viewToDocCoords(viewPt);
      Object obj = pickNode(dc);           
      if (obj instanceof MatcherNode) 
      {          
         this.selectedObject = obj;
      }
      return val;
   }
   /**
    * Popup menu shown for output records; each item's listener acts on the view's current
    * selection.
    */
   class RecordMenu
   {                  
      private JPopupMenu popupMenu;
      /**
       * Back-reference the listeners use to reach the view's selection, last point and records.
       */
      RecordMatcherView matcherView;
      
      
      RecordMenu(RecordMatcherView view)
      {
         this.matcherView = view;
         popupMenu = new JPopupMenu("Popup Menu");
         // Menu order is New Record, Insert Field(s), Delete All Field(s), Add Aggregate and
         // Aggregate Setting, with a separator before and after Add Aggregate.
         JMenuItem menuNewRecord = new JMenuItem("New Record");
         menuNewRecord.addActionListener(new RecordMatcherViewRecordMenuNewRecordActionListener(this, view));
         popupMenu.add(menuNewRecord);
         
         JMenuItem menuInsertField = new JMenuItem("Insert Field(s)");
         menuInsertField.addActionListener(new RecordMatcherViewRecordMenuInsertFieldActionListener(this, view));
         
         JMenuItem menuAddAgg = new JMenuItem("Add Aggregate");
         menuAddAgg.addActionListener(new RecordMatcherViewRecordMenuAddAggActionListener(this, view));
         
         popupMenu.add(menuInsertField);
         JMenuItem menuDeleteRecord = new JMenuItem("Delete All Field(s)");
         menuDeleteRecord.addActionListener(new RecordMatcherViewRecordMenuDeleteRecordActionListener(this, view));
         popupMenu.add(menuDeleteRecord);
         popupMenu.addSeparator();
         popupMenu.add(menuAddAgg);
         popupMenu.addSeparator();
         
         JMenuItem menuAddAggParam = new JMenuItem("Aggregate Setting");
         menuAddAggParam.addActionListener(new RecordMatcherViewRecordMenuAddAggParamActionListener(this, view));
         
         popupMenu.add(menuAddAggParam);
      }
   }
}
