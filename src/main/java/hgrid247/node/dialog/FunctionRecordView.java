/*
 * A JGo diagram view for editing record nodes. Mouse-wheel input zooms or scrolls, and a mouse
 * press draws strokes, opens the popup, prunes blank fields, and starts links from item ports.
 * doPopupMenu records the clicked object in selectedObject and shows the RecordMenu; the menu's
 * listeners then call makeNewRecord or deleteRecord on that object, so the popup must run before
 * any menu action. makeNewRecord turns comma-separated input into numbered, typed field rows. The
 * input and output records must be set before their field getters are used.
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

public class FunctionRecordView
  extends JGoView
  implements MouseWheelListener
{
  /**
   * Mouse state value; when getState() equals it, doMouseDown appends each click point to the
   * current stroke instead of picking objects.
   */
  public static final int MouseStateDrawingStroke = 101;
  /**
   * Written by doPopupMenu and read by the RecordMenu listeners; it keeps its last value after the
   * menu closes.
   */
  Object selectedObject = null;
  /**
   * Built during field initialisation, before the constructor body runs; the menu only stores this
   * view.
   */
  private FunctionRecordView$RecordMenu recordMenu = new FunctionRecordView$RecordMenu(this);
  private RecordNode inputRecord;
  RecordNode outputRecord;
  private HashMap transMap = new HashMap();
  
  public FunctionRecordView()
  {
    setIncludingNegativeCoords(true);
    setHidingDisabledScrollbars(true);
    
    // The view registers itself so wheel events reach mouseWheelMoved.
    addMouseWheelListener(this);
  }
  
  /**
   * Ctrl+wheel zooms, Shift+wheel scrolls horizontally, and a plain wheel scrolls vertically.
   */
  public void mouseWheelMoved(MouseWheelEvent e)
  {
    int clicks = e.getWheelRotation();
    if (e.isControlDown())
    {
      // Zoom while keeping the document point under the cursor fixed
      Point vp = getViewPosition();
      Point dp1 = viewToDocCoords(e.getPoint()); 
      // Each click changes the scale by 5 percent: a rotation of 2 multiplies it by 1.1, and -1
      // multiplies it by 0.95.
      double s = getScale() * (1.0D + clicks / 20.0D);
      setScale(s);
      
      Point dp2 = viewToDocCoords(e.getPoint());
      // The view shifts by the document drift, for example dp1.x 100 and dp2.x 90 move the view 10
      // to the right.
      setViewPosition(vp.x + dp1.x - dp2.x, vp.y + dp1.y - dp2.y);
      return;
    }
    
    JScrollBar scrollBar;
    if (e.isShiftDown()) {
      scrollBar = getHorizontalScrollBar();
    } else {
      scrollBar = getVerticalScrollBar();
    }
    if (scrollBar == null) {
      return;
    }
    // A rotation of 0 counts as backward, because only positive clicks give direction 1.
    int dir = clicks > 0 ? 1 : -1;
    int extreme;
	// A forward step is clamped at or above the minimum, and a backward step at or below the
	// maximum.
	if (dir == 1) {
      extreme = scrollBar.getMinimum();
    } else {
      extreme = scrollBar.getMaximum();
    }
    int incr;
	// A block scroll steps by a block increment instead of a unit one.
	if (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
      incr = scrollBar.getBlockIncrement(dir);
    } else {
      incr = scrollBar.getUnitIncrement(dir);
    }
    // One increment per event, whatever the click count: a value of 40 with a unit increment of 16
    // moves to 56 forward.
    int newValue = scrollBar.getValue() + dir * incr;
    if (dir == 1) {
      newValue = Math.max(newValue, extreme);
    } else {
      newValue = Math.min(newValue, extreme);
    }
    scrollBar.setValue(newValue);
  }
  
  /**
   * Checks run in order: stroke drawing, popup, blank-field pruning, text editing, then port
   * linking; the first handled case returns before super.
   */
  public boolean doMouseDown(int modifiers, Point dc, Point vc)
  {
    if (getState() == MouseStateDrawingStroke)
    {
      Point dp = dc;
      
      JGoStroke stroke = (JGoStroke)getCurrentObject();
      // A new stroke gets dp twice, once here and once just below.
      if (stroke == null)
      {
        stroke = new JGoStroke();
        stroke.addPoint(dp);
        addObjectAtTail(stroke);
        setCurrentObject(stroke);
      }
      stroke.addPoint(dp);
      return true;
    }
    JGoObject selobj = pickDocObject(dc, true);
    // The popup trigger is tested on press here and on release in doMouseUp, because platforms
    // differ on which one triggers it.
    if ((getCurrentMouseEvent() != null) && (getCurrentMouseEvent().isPopupTrigger()) && 
      (doPopupMenu(modifiers, dc, vc))) {
      return true;
    }
    if (selobj != null) {
      System.out.println("object :" + selobj.toString());
    }
    if ((selobj instanceof RecordNode))
    {
      // Drop items whose field name is blank
      RecordNode recNode = (RecordNode)selobj;
      int size = recNode.getNumItems();
      int i = 0;
      // The index i advances only when an item is kept, since removeItem shifts later items down.
      // With names A, blank, B: j=0 keeps A (i=1), j=1 removes index 1, and j=2 finds B at index
      // 1.
      for (int j = 0; j < size; j++)
      {
        String fieldName = recNode.getFieldName(i);
        if (fieldName.trim().equals("")) {
          recNode.removeItem(i);
        } else {
          i++;
        }
      }
    }
    // The clicked text becomes editable; the ListArea branch only prints the record label and item
    // index.
    if ((selobj instanceof JGoText))
    {
      JGoText txtobj = (JGoText)selobj;
      System.out.println("Text :" + txtobj.getText());
      txtobj.setEditable(true);
      JGoArea parent = selobj.getParent();
      System.out.println("Areaa :" + parent.toString());
      if ((parent instanceof ListArea))
      {
        ListArea area = (ListArea)parent;
        RecordNode recNode = area.getRecordNode();
        System.out.println("Record :" + recNode.getLabel().getText());
        int itemIndex = area.findItem(txtobj);
        System.out.println("index :" + itemIndex);
      }
    }
    // A non-draggable item inside a RecordNode's ListArea starts a link from its left port, or
    // from its right port when there is no left one.
    if ((selobj != null) && 
      (!selobj.isDraggable()) && (selobj.getParent() != null)) {
      if (((selobj.getParent() instanceof ListArea)) && 
        (selobj.getParent().getParent() != null) && 
        ((selobj.getParent().getParent() instanceof RecordNode)))
      {
        RecordNode node = (RecordNode)selobj.getParent().getParent();
        int i = node.findItem(selobj);
		// findItem gives a negative index when the object is not one of the node's items, so no
		// port is looked up.
		if (i >= 0)
        {
          JGoPort port = node.getLeftPort(i);
          if (port == null) {
            port = node.getRightPort(i);
          }
          if ((port != null) && (startNewLink(port, dc))) {
            return true;
          }
        }
      }
    }
    // Every case not handled above falls back to JGo's default press handling.
    return super.doMouseDown(modifiers, dc, vc);
  }
  
  public boolean doMouseUp(int modifiers, Point dc, Point vc)
  {
    if ((getCurrentMouseEvent() != null) && (getCurrentMouseEvent().isPopupTrigger()) && 
      (doPopupMenu(modifiers, dc, vc))) {
      return true;
    }
    return super.doMouseUp(modifiers, dc, vc);
  }
  
  /**
   * Always returns true, so the event counts as handled even when no menu appears, as on empty
   * space or a non-output record.
   */
  public boolean doPopupMenu(int modifiers, Point docPoint, Point winPoint)
  {
    System.out.println("doPopumMenu");
    
    JGoObject selectObject = pickDocObject(docPoint, true);
    if (selectObject == null)
    {
      return true;
    }
    if ((selectObject instanceof RecordNode))
    {
      // A non-output record is still selected and stored in selectedObject, even though its menu
      // is not shown.
      selectObject(selectObject);
      System.out.println("RecordNode");
      this.selectedObject = selectObject;
      if (((RecordNode)selectObject).isOutputRecord())
      {
        this.recordMenu.popupMenu.show(this, winPoint.x, winPoint.y);
      }
      else
      {
        System.out.println("Not output record");
        return true;
      }
    }
    else if ((selectObject instanceof TransformNode))
    {
      selectObject(selectObject);
      this.selectedObject = selectObject;
      // The same record menu appears for transform nodes, but its listeners act only on RecordNode
      // selections.
      this.recordMenu.popupMenu.show(this, winPoint.x, winPoint.y);
    }
    else if ((selectObject instanceof JGoImage))
    {
      selectObject(selectObject);
      this.selectedObject = selectObject;
    }
    else
    {
      // Other objects are selected without updating selectedObject, which keeps its previous
      // value.
      selectObject(selectObject);
    }
    return true;
  }
  
  /**
   * Cancel (null) or empty input returns at once; otherwise names are uppercased, split on commas,
   * trimmed, and added when existField reports them new.
   */
  public void makeNewRecord(RecordNode rn)
  {
    String input = JOptionPane.showInputDialog(getFrame(), "New Fields", "");
    int x = rn.getNumItems();
    if (input == null) {
      return;
    }
    if (input.equals("")) {
      return;
    }
    
    input = input.toUpperCase();
    String[] inputVector = input.split(",");
    ListArea area = rn.getListArea();
    int size = area.getNumItems();
    // Numbering starts at the current item count: with 3 items, input "a,b" adds A labelled 3 and
    // B labelled 4.
    int globalCount = x - 1;
    for (int i = 0; i < inputVector.length; i++) {
      // existField is checked on the trimmed name, so " B" is skipped when "B" exists.
      if (!rn.existField(inputVector[i].trim()))
      {
        globalCount++;
        
        JGoText left = new JGoText("" + globalCount);
        left.setSize(30, 12);
        left.setBkColor(Color.GRAY);
        
        String field = inputVector[i].trim();
        
        JGoText right = new JGoText(field);
        right.setBkColor(Color.CYAN);
        right.setHeight(15);
        right.setSize(20, 100);
        right.setVisible(true);
        right.setSelectable(true);
        right.setEditable(true);
        right.setEditOnSingleClick(true);
        right.setTransparent(true);
        right.setSelectBackground(true);
        right.setBkColor(getSecondarySelectionColor());
        right.setFaceName("Helvetica");
        
        // New fields default to the type "String" in the combo.
        String[] types = { "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp", "Object" };
        JGoCombo type = new JGoCombo("String", types);
        type.setBkColor(Color.CYAN);
        type.setHeight(15);
        type.setWidth(100);
        
        type.setSelectable(true);
        type.setEditable(true);
        type.setEditOnSingleClick(true);
        type.setTransparent(true);
        type.setSelectBackground(true);
        type.setBkColor(getSecondarySelectionColor());
        type.setFaceName("Helvetica");
        type.setBold(true);
        

        JGoImage linkObject = new JGoImage();
        if (rn.isVertical()) {
          linkObject.setSize(10, 12);
        } else {
          linkObject.setSize(30, 40);
        }
        rn.addItem(right, null, null, left, type);
      }
    }
    // Each row takes 18 units plus one extra row of 18, so 5 items give a height of 108.
    rn.setHeight(rn.getNumItems() * 18 + 18);
    area = rn.getListArea();
    area.getScrollBar();
  }
  
  /**
   * Removes every item from the record's ListArea after the user confirms; the dialog has no
   * parent component.
   */
  public void deleteRecord(RecordNode rn)
  {
    // Deletes only when the answer is YES.
    int n = JOptionPane.showConfirmDialog(null, "Are you sure to delete all fields ?", "Confirmation Fields Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (n != JOptionPane.YES_OPTION) {
      return;
    }
    ListArea area = rn.getListArea();
    int size = area.getNumItems();
    // Removing the last item each time avoids index shifting, and rereading the count stops the
    // loop at zero.
    while (size != 0)
    {
      area.removeItem(size - 1);
      size = area.getNumItems();
    }
  }
  
  /**
   * Same removal as deleteRecord, but with no confirmation dialog.
   */
  public void clearRecord(RecordNode rn)
  {
    ListArea area = rn.getListArea();
    int size = area.getNumItems();
    while (size != 0)
    {
      area.removeItem(size - 1);
      size = area.getNumItems();
    }
  }
  
  /**
   * Reports every pair of ports as an invalid link.
   */
  public boolean validLink(JGoPort a, JGoPort b)
  {
    return false;
  }
  
  public void setInputRecord(RecordNode rn)
  {
    this.inputRecord = rn;
  }
  
  public RecordNode getInputRecord()
  {
    return this.inputRecord;
  }
  
  public void setOutputRecord(RecordNode rn)
  {
    this.outputRecord = rn;
  }
  
  public RecordNode getOutputRecord()
  {
    return this.outputRecord;
  }
  
  public HashMap getTransMap()
  {
    return this.transMap;
  }
  
  /**
   * setInputRecord must be called first; a null inputRecord fails here.
   */
  public String getInputFields()
  {
    return this.inputRecord.getFieldsName();
  }
  
  public String getInputFieldsType()
  {
    return this.inputRecord.getTypesName();
  }
  
  /**
   * setOutputRecord must have been called, or outputRecord is null.
   */
  public String getOutputFields()
  {
    return this.outputRecord.getFieldsName();
  }
  
  public String getOutputFieldsType()
  {
    return this.outputRecord.getTypesName();
  }
  
  /**
   * Breadth-first search, so the shallowest node whose user object's toString equals nodeStr wins;
   * returns null when none match. Every node it visits needs a non-null user object.
   */
  public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode root, String nodeStr)
  {
    Enumeration enumer = root.breadthFirstEnumeration();
    while (enumer.hasMoreElements())
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumer.nextElement();
      if (nodeStr.equals(node.getUserObject().toString()))
      {
        return node;
      }
    }
    return null;
  }
}
