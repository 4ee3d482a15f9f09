/*
 * Implements the editing canvas for data-flow diagrams on top of a JGoView. It turns mouse, wheel
 * and key input into selection, zoom, scrolling, popup menus, clipboard copy and paste, and the
 * drawing of links and strokes. Each dropped node gets an ID from a counter seeded with the clock
 * and a label numbered by per-type counters, and is registered by ID in mapFlow (pipe nodes) or
 * mapHfs (hfs nodes); the query, validation and path-prompting methods later read these two maps.
 * validLink decides by node type which links may exist, newLink and applyNextPipe copy field lists
 * and types downstream, and matchOF_IF checks that they still agree. selectedObject, set on every
 * mouse press, is the node that all popup actions and dialogs work on, and parentWindow and
 * flowEditor must be set before clicks, drops or Ctrl-Z are handled.
 */
package hgrid247.node;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCollection;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoStroke;
import com.nwoods.jgo.JGoView;

import hgrid247.HGridWindow;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.FlowProperty;
import hgrid247.editor.PropertyTable;
import hgrid247.editor.PropertyTableModel;
import hgrid247.node.copas.FlowCopier;
import hgrid247.node.copas.FlowPaster;
import hgrid247.node.dialog.HDFSDialog;
import hgrid247.node.dialog.DescriptionDialog;
import hgrid247.node.dialog.HfsDescriptionDialog;
import hgrid247.scheme.Scheme;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.transform.IdentityLink;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.meeee.lib.ParamUtil;
import org.w3c.dom.Document;

public class HGridCanvas extends JGoView implements MouseWheelListener {

  /**
   * Decides when context menus open. With "/" the popup is raised in doMouseDown on a right-button
   * press, and with "\" it is raised in doMouseUp on a popup trigger. With any other separator
   * these two handlers never open a popup.
   */
  private String fileSeparator = System.getProperty("file.separator");
  /**
   * Becomes true when doMouseDown or doMouseUp shows a popup, and the next press or release clears
   * it. While it is set, doMouseMove returns true without passing moves on to JGo.
   */
  private boolean popupActive = false;
  /**
   * Custom mouse state for drawing a free-hand stroke. startDrawingStroke enters it. Enter in
   * onKeyEvent or a call to doCancelMouse leaves it, and both set the state back to 0.
   */
  public static final int MouseStateDrawingStroke = 101;

  /**
   * Ghost rectangle shown during a drag; dragExit removes it when the pointer leaves while the
   * rectangle is shown in this view.
   */
  protected JGoRectangle myGhost =  new JGoRectangle(new Point(0,0), new Dimension());
  private Vector taskIds;
  private Point lastMousePoint;
  /**
   * Last ID handed out. The constructor seeds it with the current time in milliseconds, and
   * getObjectID raises it before returning, so IDs given to dropped nodes keep rising within a
   * session unless setObjectID moves the counter.
   */
  private long objectId;

  /**
   * Node, link or other area under the last mouse press, as found by pickNode in doMouseDown.
   * Every popup action, the create-link and edit-label dialogs and getSelectedNode act on this
   * object, not on the JGo selection.
   */
  Object selectedObject;
  private PropertyPopup propertyPopup;
  private MapPopupMenu mapPopupMenu;

  private JInternalFrame internalFrame;

  private boolean initialized;
  private boolean viewChanged;
  private int pendingCount;
  /**
   * Holds NO_THING until a drop that uses a copy environment succeeds, then TASK;
   * getDroppedObjectType reads it back.
   */
  private int droppedObjectType;

  public static final int NO_THING = 0;
  public static final int TASK = 1;
  public static final int HANDLER = 2;
  public static final int SERVER = 3;
  /**
   * Pipe nodes keyed by their ID string, filled in drop. The queries below cast every key to
   * String and every value to PipeNode, so only that pairing may be stored here.
   */
  public HashMap mapFlow;
  public HashMap mapFirstNode;
  /**
   * Hfs nodes keyed by their ID string, filled in drop together with hfsIds. The source, sink and
   * path queries cast every value to HfsNode.
   */
  public HashMap mapHfs;
  public HashMap mapCollector;

  /**
   * Counts, per node type (Integer key), how many nodes of that type were dropped. drop adds one
   * to the current value to number a new label, so the third node of a type gets the suffix "_3".
   */
  private HashMap counters;
  /**
   * Maps a simple class name to the XML tag that drop stores on the node when no assembly
   * describes the class. fillNodeTag fills it once from the constructor.
   */
  private HashMap nodeTags;
  /**
   * Unsaved-changes flag. Every fireUpdate sets it, setChanged clears it, and getChanged reports
   * false whenever the document is empty.
   */
  private boolean changed;
  /**
   * IDs of dropped hfs nodes in drop order, kept alongside their entries in mapHfs.
   */
  private Vector hfsIds;
  String fileName;
  HGridWindow parentWindow;
  /**
   * Links whose two ends are both pipe nodes, collected by newLink and createLinkFromPipe.
   * resolveLinkLineage walks this list to reset link pens.
   */
  private Vector pipe2PipeLinks;
  public FlowProperty flowProperty;
  /**
   * Maps each label text to the number of enabled nodes that carry it. checkForValidNode rebuilds
   * it from scratch and getDuplicateLabel reads it, so getDuplicateLabel is only current after
   * checkForValidNode has run.
   */
  public HashMap mapLabel;
  public HashMap mapHfsPos;
  public SourceGenerator sourceGenerator;
  public FlowEditor flowEditor;
  
  public FlowEditor getFlowEditor() {
    return flowEditor;
  }

  public void setFlowEditor(FlowEditor flowEditor) {
    this.flowEditor = flowEditor;
  }

  /**
   * Raises the counter before returning it, so two calls never return the same value unless
   * setObjectID moves the counter back. Example: seeded with 1000, the first call returns 1001 and
   * the second 1002.
   */
  public long getObjectID(){
    objectId++;
    return objectId;
  }

  public void setObjectID(long objectId){
    this.objectId=objectId;
  }

  /**
   * Advances the counter without returning it, so the next getObjectID skips one value.
   */
  public void incrementObjectID(){
    objectId++;
  }

  /**
   * Create a <CODE>HGridCanvas</CODE>.
   */
  public HGridCanvas() {
    // Creates empty registries and the two popup menus. No parent window or flow editor exists
    // yet, so setParentWindow and setFlowEditor must follow before the canvas handles clicks,
    // drops or Ctrl-Z.
    new JPopupMenu();
    taskIds = new Vector();
    lastMousePoint = new Point(0,0);
    selectedObject = null;
    propertyPopup = new PropertyPopup();
    mapPopupMenu = new MapPopupMenu();
    initialized = false;
    viewChanged = false;
    pendingCount = 0;
    droppedObjectType = NO_THING;
    new MenuNodeProperty();
    mapFlow =  new HashMap();
    mapFirstNode = new HashMap();
    mapHfs =  new HashMap();
    mapCollector = new HashMap();
    counters = new HashMap();
    nodeTags = new HashMap();
    changed = false;
    hfsIds = new Vector();
    fileName="";
    parentWindow = null;
    pipe2PipeLinks = new Vector();
    flowProperty= new FlowProperty();
    mapLabel = new HashMap();
    mapHfsPos = new HashMap();
    changed = false;
    
    // Lets the document extend into negative coordinates, so nodes can sit above or left of the
    // origin.
    this.setIncludingNegativeCoords(true);
    setHidingDisabledScrollbars(true);    
    // The view is its own wheel listener; mouseWheelMoved handles both zooming and scrolling.
    this.addMouseWheelListener(this);
    sourceGenerator = new SourceGenerator(this);
    // Node IDs start just above the creation time in milliseconds. Example: a canvas created at
    // time 1000 gives its first dropped node the ID 1001.
    long timestamp = System.currentTimeMillis();
    objectId = timestamp;
    // Must follow the creation of nodeTags above, since it fills that map.
    fillNodeTag();
  }

   public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent e) {
     // A positive value means the wheel turned toward the user, a negative value away from the
     // user.
     int notches = e.getWheelRotation();
    if (e.isControlDown()) { // zoom, keeping the point under the mouse in place
      Point viewPoint  = this.getViewPosition();
      Point unitPoint = viewToDocCoords(e.getPoint());

      // Each notch changes the scale by 5 percent: one notch gives a factor of 1.05 and minus two
      // notches give 0.9. Factors multiply, so a scale of 1.0 after +1 then -1 ends at 0.9975.
      double val = 1 + (double) notches / 20;
      setScale( getScale() * val);

      // Maps the same mouse point again at the new scale. Shifting the view position by the
      // difference between the two document points puts the point under the cursor back where it
      // was. Example: if the cursor covered document point (100,100) before and (95,95) after, the
      // view origin moves by (+5,+5).
      Point centerPointP =  viewToDocCoords(e.getPoint());
      this.setViewPosition(viewPoint.x + unitPoint.x - centerPointP.x,
                           viewPoint.y + unitPoint.y - centerPointP.y);

    } else { // scroll; Shift scrolls horizontally
      JScrollBar bar;
      if (e.isShiftDown()){
        bar = getHorizontalScrollBar();
      }
      else {
        bar = this.getVerticalScrollBar();
      }
     // A positive rotation scrolls forward by one increment and any other value scrolls back.
     // JScrollBar.setValue then keeps the result inside the bar's own range.
     if (bar != null) {
      // This does not take the extent of the thumb into consideration.
      int direction = notches > 0 ? 1 : -1;
      int limit;
      if (direction == 1) limit = bar.getMinimum();
      else limit = bar.getMaximum();
      int delta;
      // Unit scrolling uses the bar's unit increment and block scrolling its block increment, each
      // asked for in the scroll direction. The number of notches does not multiply the step.
      if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
          delta = bar.getUnitIncrement(direction);
      } else {
          delta = bar.getBlockIncrement(direction);
      }
      int newval = bar.getValue() + direction * delta;
      if (direction == 1) newval = Math.max(newval, limit);
      else newval = Math.min(newval, limit);
      bar.setValue(newval);
    }
    }
  }

  /**
   * Actually cancel a mouse operation, returning the state of this
   * view to the default state.
   */
  @Override
  public void doCancelMouse() {
    // The last mouse point is parked at -9999 on every cancel, whichever branch follows.
    lastMousePoint.x=-9999;
    lastMousePoint.y=-9999;
    // Only a stroke being drawn is handled here; any other mouse operation goes to the JGo default
    // cancel.
    if (getState() == MouseStateDrawingStroke) {
      HGridCanvas view = this;
      // we only want to participate in cancels we were involved with
      if (!view.hasFocus()) return;
      // The partial stroke lives in the view, as the Enter path in onKeyEvent also shows, so it is
      // removed from the view.
      if (view.getCurrentObject() != null) {
        view.removeObject(view.getCurrentObject());
         view.setCurrentObject(null);
      }
      view.setCursor(view.getDefaultCursor());
      // Closes the transaction begun by startDrawingStroke with false, whereas the Enter path
      // closes it under the name "created stroke". State 0 then returns the view to its default
      // mouse state.
      view.getDocument().endTransaction(false);
      view.setState(0);
    } else {
      super.doCancelMouse();
    }
  }

  /**
   * Actually process keyboard event, to support copy, paste, etc.
   * Escape cancels the mouse operation, Enter finishes a stroke being drawn,
   * and Ctrl-A/X/C/V/Z/Y select all, cut, copy, paste, undo and redo.
   */
  @Override
  public void onKeyEvent(KeyEvent e) {
    // Only the first matching branch runs. Ctrl-Z does not undo through the document: it calls
    // undoLastDeleted on the flow editor, so setFlowEditor must have been called. Ctrl-Y, by
    // contrast, uses the document's redo.
    int code = e.getKeyCode();
    // Escape key cancels the mouse operation
    if (code == KeyEvent.VK_ESCAPE) {
      doCancelMouse();
      return;

    // Enter key stops a multi-click mouse operation
    } else if (code == KeyEvent.VK_ENTER && getState() == MouseStateDrawingStroke) {
      JGoStroke stroke = (JGoStroke)getCurrentObject();

      // A stroke with two points or fewer is dropped through doCancelMouse; a stroke with three or
      // more is kept.
      if (stroke == null || stroke.getNumPoints() <= 2) {
        doCancelMouse();
        return;  // stop here, don't want the following code while cancelling stroke drawing
      } else {
        HGridCanvas view = this;
        JGoStroke stroke1 = (JGoStroke)view.getCurrentObject();
        if (stroke1 != null) {
          // Moves the stroke from the view into the document's default layer. Its last point is
          // removed first, so a stroke of five points is stored with four.
          view.removeObject(stroke1);
          stroke1.removePoint(stroke1.getNumPoints()-1);
          view.getDocument().getDefaultLayer().addObjectAtTail(stroke1);
          view.selectObject(stroke1);
          view.setCurrentObject(null);
          view.setCursor(view.getDefaultCursor());
          // Ends the transaction begun in startDrawingStroke under the name "created stroke", then
          // leaves the drawing state.
          view.getDocument().endTransaction("created stroke");
          view.setState(0);
        }
      }

   // now test for Cut, Copy, Pasting...
    } else if ((e.isControlDown() && code == KeyEvent.VK_A)) {
      selectAll();
    } else if ((e.isControlDown() && code == KeyEvent.VK_X)) {
      cut();
    } else if ((e.isControlDown() && code == KeyEvent.VK_C)) {
      System.out.println("copy");
      this.copy();
    } else if ((e.isControlDown() && code == KeyEvent.VK_V)) {
      System.out.println("paste");
      paste();
    }  else if ((e.isControlDown() && code == KeyEvent.VK_Z)) {
      System.out.println("undo");
     getFlowEditor().undoLastDeleted();
    }else if ((e.isControlDown() && code == KeyEvent.VK_Y)) {
      getDocument().redo();
    }
  }


  @Override
  public void paste() {
    // Expects the XML text that copyToClipboard writes. The clipboard string is parsed into a DOM
    // document and passed to FlowPaster.openXMLDoc. Any failure, such as clipboard content that is
    // not text or malformed XML, is printed and nothing is pasted.
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    try {
      Transferable t =  clipboard.getContents(this);
      String xml = (String)t.getTransferData(DataFlavor.stringFlavor);
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // clipboard text is untrusted: no DOCTYPE declarations, no entity expansion
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document xDoc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
      // Normalizing merges adjacent text nodes before FlowPaster walks the tree.
      xDoc.getDocumentElement().normalize();

      FlowPaster fPaster = new FlowPaster(this);
      fPaster.openXMLDoc(xDoc);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean doMouseDown(int modifiers, Point dc, Point vc) {
    // Picking uses the document point converted from the view point vc, not the dc argument.
    Point ldc = this.viewToDocCoords(vc);
    popupActive = false;
    // selectedObject is replaced on every press, and a press on empty canvas sets it to null.
    // Menus and dialogs therefore always act on what was under the last press.
    selectedObject = pickNode(ldc);
    // on systems with "/" as file separator the popup is opened on mouse down
    if (fileSeparator.equals("/")) {
      // Both the popup branch and the normal path still pass the press on to JGo, so the object
      // under the mouse gets the usual handling too.
      if (SwingUtilities.isRightMouseButton(getCurrentMouseEvent())) {
        if (doPopupMenu(modifiers, dc, vc)) {
          popupActive = true;
          return super.doMouseDown(modifiers, dc, vc);
        }
      }
    }

    return super.doMouseDown(modifiers, dc, vc);

  }

  @Override
  public boolean doMouseUp(int modifiers, Point dc, Point vc) {
    popupActive  = false;
    // on systems with "\" as file separator the popup is opened on mouse up
    if (fileSeparator.equals("\\")) {
      // Guards against JGo having no current mouse event.
      if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
        if (doPopupMenu(modifiers, dc, vc)) {
          popupActive = true;
          return super.doMouseUp(modifiers, dc, vc);
        }
      }
    }

    return super.doMouseUp(modifiers, dc, vc);

  }

  @Override
  public boolean doMouseMove(int modifiers, Point dc, Point vc) {
    Point ldc = this.viewToDocCoords(vc);
    pickNode(ldc);
    // While a popup opened by a press or release is up, moves return true here without reaching
    // JGo.
    if (popupActive) return true;
    return super.doMouseMove(modifiers, dc, vc);
  }

  public boolean doPopupMenu(int modifiers, Point dc, Point vc) {
    // Only selectable objects are picked. An empty spot shows the small propertyPopup, and a node
    // shows mapPopupMenu after its items are shown, hidden or renamed for that node. Links and
    // other objects are only selected. The method returns true in every case.
    JGoObject jgo = pickDocObject(dc, true);

    if (jgo == null) {
      propertyPopup.popup.show(this, vc.x, vc.y);
      this.getDocument().isEmpty();
      return true;
    }

    if (jgo instanceof  PipeNode) {
      selectObject(jgo);
      PipeNode node = (PipeNode)jgo;
      // The captions name the action, not the state: an enabled node shows "Disabled" and a
      // disabled one shows "Enabled". The disable action passes this caption to doEnabledPipe,
      // which enables only on the exact text "Enabled", so a click flips the state.
      if (node.isEnabled()) {
        mapPopupMenu.disableItem.setText("Disabled");
      } else {
        mapPopupMenu.disableItem.setText("Enabled");
      }
      // Uses the same scheme for the counter: doEnabledCounterPipe turns the counter on only for
      // the caption "Enabled Counter".
      if (node.isEnabledCounter()) {
        mapPopupMenu.disableCounterItem.setText("Disabled Counter");
      } else {
        mapPopupMenu.disableCounterItem.setText("Enabled Counter");
      }
      // Show Error appears only for a node whose error list is not empty.
      if (node.getErrorList().size()<=0 ) {
        mapPopupMenu.showErrorItem.setVisible(false);
      } else {
        mapPopupMenu.showErrorItem.setVisible(true);
      }
      // The first matching instanceof wins, so a node that matches several of these types takes
      // the branch of the first type listed.
      if (jgo instanceof FilterNode) {
        mapPopupMenu.rapidMinerItem.setVisible(false);
        mapPopupMenu.transformationItem.setVisible(false);
        mapPopupMenu.propertiesItem.setVisible(true);
        mapPopupMenu.propertiesItem.setText("Properties");
        mapPopupMenu.aggregationItem.setVisible(false);
      } else if (jgo instanceof FunctionNode) {
        mapPopupMenu.rapidMinerItem.setVisible(false);
        mapPopupMenu.transformationItem.setVisible(false);
        mapPopupMenu.propertiesItem.setVisible(true);
        mapPopupMenu.propertiesItem.setText("Properties");
        mapPopupMenu.aggregationItem.setVisible(false);
      } else if (jgo instanceof TransNode) {
        mapPopupMenu.rapidMinerItem.setVisible(false);
        mapPopupMenu.transformationItem.setVisible(true);
        mapPopupMenu.propertiesItem.setVisible(false);
        mapPopupMenu.propertiesItem.setText("Fuction/Filter");
        mapPopupMenu.aggregationItem.setVisible(false);
      } else if (jgo instanceof EachNode) {
        // For an each node, the later checks override the defaults just set, in this order of
        // precedence: stored getRMTranformInfo entries, then transform or identity operations,
        // then a function or filter, then input fields of exactly "line". The last case only hides
        // rapidMinerItem. With none of these, both transformationItem and rapidMinerItem stay
        // visible.
        EachNode eachNode = (EachNode)jgo;
        mapPopupMenu.rapidMinerItem.setVisible(true);
        mapPopupMenu.transformationItem.setVisible(true);
        mapPopupMenu.propertiesItem.setVisible(false);
        mapPopupMenu.propertiesItem.setText("Fuction/Filter");
        if (eachNode.getRMTranformInfo().size()>0){
          mapPopupMenu.rapidMinerItem.setVisible(true);
          mapPopupMenu.transformationItem.setVisible(false);
          mapPopupMenu.propertiesItem.setVisible(false);
        } else if (eachNode.getTranformOpr().size()>0 || eachNode.getIdentityOpr().size()>0) {
          mapPopupMenu.rapidMinerItem.setVisible(false);
          mapPopupMenu.transformationItem.setVisible(true);
          mapPopupMenu.propertiesItem.setVisible(false);
        } else if (eachNode.getFunction()!=null || eachNode.getFilter()!=null){
          mapPopupMenu.rapidMinerItem.setVisible(false);
          mapPopupMenu.transformationItem.setVisible(false);
          mapPopupMenu.propertiesItem.setVisible(true);
        } else if (eachNode.getInFields().equals("line"))  {
          mapPopupMenu.rapidMinerItem.setVisible(false);
        }
        mapPopupMenu.aggregationItem.setVisible(false);
      } else if (jgo instanceof EveryNode)  {
        EveryNode everyNode = (EveryNode)jgo;
        mapPopupMenu.propertiesItem.setText("Properties");
        mapPopupMenu.rapidMinerItem.setVisible(false);
        // When both the aggregator and the buffer are empty, the aggregation item is shown instead
        // of Properties. Once either one is set, Properties is shown and aggregation is hidden.
        if (everyNode.getAggregator().equals("") && everyNode.getBuffer().equals("")) {
          mapPopupMenu.aggregationItem.setVisible(true);
          mapPopupMenu.propertiesItem.setVisible(false);
          if (everyNode.getAggOpr().size() == 0 && everyNode.getIdentityOpr().size() == 0) {
            mapPopupMenu.propertiesItem.setVisible(false);
          } else {
            mapPopupMenu.propertiesItem.setVisible(false);
          }
        } else {
          mapPopupMenu.aggregationItem.setVisible(false);
          mapPopupMenu.propertiesItem.setVisible(true);
        }
        mapPopupMenu.transformationItem.setVisible(false);
      } else if (jgo instanceof BufferNode)  {
        BufferNode bufferNode = (BufferNode)jgo;
        mapPopupMenu.propertiesItem.setText("Properties");
        mapPopupMenu.rapidMinerItem.setVisible(false);
        if (bufferNode.getAggregator().equals("") && bufferNode.getBuffer().equals("")) {
          mapPopupMenu.aggregationItem.setVisible(true);
          mapPopupMenu.propertiesItem.setVisible(false);
          if (bufferNode.getAggOpr().size() == 0 && bufferNode.getIdentityOpr().size() == 0) {
            mapPopupMenu.propertiesItem.setVisible(false);
          } else {
            mapPopupMenu.propertiesItem.setVisible(false);
          }
        } else {
          mapPopupMenu.aggregationItem.setVisible(false);
          mapPopupMenu.propertiesItem.setVisible(true);
        }
        mapPopupMenu.transformationItem.setVisible(false);
      } else {
        // Pipe nodes of any other type get the plain Properties entry.
        mapPopupMenu.transformationItem.setVisible(false);
        mapPopupMenu.propertiesItem.setVisible(true);
        mapPopupMenu.aggregationItem.setVisible(false);
        mapPopupMenu.rapidMinerItem.setVisible(false);
        mapPopupMenu.rapidMinerItem.setVisible(false);
        mapPopupMenu.propertiesItem.setText("Properties");
      }
       mapPopupMenu.popup.show(this, vc.x, vc.y);
      return true;
    } else if (jgo instanceof HfsNode) {
       // Hfs nodes get the same enable and counter captions as pipe nodes, read from the hfs
       // node's own flags. The disable and counter actions then route to doEnabledHfs and
       // doEnabledCounterHfs.
       selectObject(jgo);
       HfsNode node = (HfsNode)jgo;
       if (node.isEnabled()) {
         mapPopupMenu.disableItem.setText("Disabled");
       } else {
         mapPopupMenu.disableItem.setText("Enabled");
       }
       if (node.isEnabledCounter()) {
         mapPopupMenu.disableCounterItem.setText("Disabled Counter");
       } else {
         mapPopupMenu.disableCounterItem.setText("Enabled Counter");
       }
       mapPopupMenu.propertiesItem.setVisible(true);
       mapPopupMenu.transformationItem.setVisible(false);
       mapPopupMenu.rapidMinerItem.setVisible(false);
      mapPopupMenu.popup.show(this, vc.x, vc.y);
      mapPopupMenu.propertiesItem.setText("Properties");
      mapPopupMenu.aggregationItem.setVisible(false);
      return true;
    } else if (jgo instanceof CollectorNode) {
      selectObject(jgo);
       mapPopupMenu.propertiesItem.setVisible(true);
       mapPopupMenu.transformationItem.setVisible(false);
       mapPopupMenu.rapidMinerItem.setVisible(false);
      mapPopupMenu.popup.show(this, vc.x, vc.y);
      mapPopupMenu.propertiesItem.setText("Properties");
      mapPopupMenu.aggregationItem.setVisible(false);
      return true;
    }
    else if (jgo instanceof JGoLink) {
      // A right-click on a link only selects it. No menu opens, but true is still returned.
      selectObject(jgo);
    } else {
      selectObject(jgo);
       mapPopupMenu.rapidMinerItem.setVisible(false);
    }
    return true;
  }

  @Override
  public void processMouseEvent(MouseEvent e) {
    // Mouse events delivered to the view component itself reach JGo only when they are popup
    // triggers; all others stop here.
    if (e.isPopupTrigger()) super.processMouseEvent(e);
  }

  public void startDrawingStroke() {
    // Starts a transaction that stays open until Enter in onKeyEvent keeps the stroke or
    // doCancelMouse drops it. Both of those end the transaction and reset the state.
    setState(HGridCanvas.MouseStateDrawingStroke);
    getDocument().startTransaction();
    setCurrentObject(null);
    setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
  }

  @Override
  public void newLink (JGoPort fromPort, JGoPort toPort) {
   // Runs for a link drawn by the user. validLink is asked again, so a rejected pair creates
   // nothing.
   if (!validLink(fromPort, toPort)) return;
    JGoArea fromArea = fromPort.getParent();
    JGoArea toArea = toPort.getParent();
    // Processes.addLink is given the two node areas before the JGoLink object exists. The field
    // copying below then runs only for the first matching pair of end types.
    Processes.addLink(fromArea, toArea);
    JGoLink link = new JGoLink(fromPort, toPort);
    // The link cannot be reconnected to other ports, is selectable but not resizable, and has an
    // arrow only at the destination end.
    link.setRelinkable(false);

    link.setArrowHeads(false, true);
    link.setSelectable(true);
    link.setResizable(false);
    getDocument().addObjectAtTail(link);

    // Pipe-to-pipe links copy no fields here; they are only remembered in pipe2PipeLinks. The
    // Apply action, through applyNextPipe, pushes fields along them.
    if (fromArea instanceof PipeNode && toArea instanceof PipeNode) {
      pipe2PipeLinks.add(link);
    }  else if (fromArea instanceof PipeNode && (toArea instanceof JDBCSinkNode)) {
      // A pipe feeding a JDBC sink hands its output fields to the sink's scheme as both column
      // fields and columns. It also hands them to the table description when one exists.
      JDBCSinkNode node = (JDBCSinkNode)toArea;
      node.setRejectedHfs(false);
      PipeNode pipeNode = (PipeNode)fromArea;
      node.getJDBCScheme().setColumnFields(pipeNode.getOutFields());
      node.getJDBCScheme().setColumns(pipeNode.getOutFields());
      if (node.getTableDesc()!=null) {
        node.getTableDesc().setColumnNames(pipeNode.getOutFields());
      }
      // A TransNode or SplitFilterNode source that already has a next pipe node gives this sink
      // link a red pen and flags the sink as rejected. doEnabledPipe later switches such red links
      // to pink and back.
      if (fromArea instanceof TransNode) {
      if (pipeNode.getNextNode().size()>0) {
         link.setPen(JGoPen.makeStockPen(Color.RED));
         node.setRejectedHfs(true);
        }
      }
      if (fromArea instanceof SplitFilterNode) {
        if (pipeNode.getNextNode().size()>0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
    } else if (fromArea instanceof JDBCSourceNode && (toArea instanceof PipeNode)) {
      // Sources copy their columns into the pipe's input fields. Parquet and Avro sources also set
      // the pipe's output fields and both field-type lists. JDBC and XML sources set the input
      // fields only.
      JDBCSourceNode node = (JDBCSourceNode)fromArea;
      PipeNode pipeNode = (PipeNode)toArea;
      pipeNode.setInFields(node.getJDBCScheme().getColumnFields());
    } else if (fromArea instanceof XmlSourceNode && (toArea instanceof PipeNode)) {
      XmlSourceNode node = (XmlSourceNode)fromArea;
      PipeNode pipeNode = (PipeNode)toArea;
      pipeNode.setInFields(node.getColumnFields());
    } else if (fromArea instanceof ParquetSourceNode && (toArea instanceof PipeNode)) {
      ParquetSourceNode node = (ParquetSourceNode)fromArea;
      PipeNode pipeNode = (PipeNode)toArea;
      pipeNode.setInFields(node.getColumnFields());
      pipeNode.setInFieldsType(node.getFieldsType());
      pipeNode.setOutFields(node.getColumnFields());
      pipeNode.setOutFieldsType(node.getFieldsType());
    } else if (fromArea instanceof AvroSourceNode && (toArea instanceof PipeNode)) {
      AvroSourceNode node = (AvroSourceNode)fromArea;
      PipeNode pipeNode = (PipeNode)toArea;
      pipeNode.setInFields(node.getColumnFields());
      pipeNode.setInFieldsType(node.getFieldsType());
      pipeNode.setOutFields(node.getColumnFields());
      pipeNode.setOutFieldsType(node.getFieldsType());
    } else if (fromArea instanceof MemoryTapNode && (toArea instanceof PipeNode)) {
      MemoryTapNode node = (MemoryTapNode)fromArea;
      PipeNode pipeNode = (PipeNode)toArea;
      pipeNode.setInFields(node.getFields());
      pipeNode.setOutFields(node.getFields());
    } else if (fromArea instanceof CustomSourceNode && (toArea instanceof PipeNode)) {
      CustomSourceNode node = (CustomSourceNode)fromArea;
      PipeNode pipeNode = (PipeNode)toArea;
      pipeNode.setInFields(node.getIncomingFields());
      if (pipeNode.getType().equals("PIPE")){
        pipeNode.setOutFieldsType(node.getIncomingFields());
      }
    } else if (fromArea instanceof SeqNCSourceNode && (toArea instanceof PipeNode)) {
      SeqNCSourceNode node = (SeqNCSourceNode)fromArea;
      PipeNode pipeNode = (PipeNode)toArea;
      pipeNode.setInFields(node.getIncomingFields());
      if (pipeNode.getType().equals("PIPE")){
        pipeNode.setOutFieldsType(node.getIncomingFields());
      }
    } else if (fromArea instanceof PipeNode && (toArea instanceof XmlSinkNode)) {
      // Xml, Parquet and Avro sinks receive the pipe's output fields, and Parquet and Avro also
      // receive its output types. Each sink's rejected flag is cleared before the same red-link
      // rule as for the JDBC sink applies.
      XmlSinkNode node = (XmlSinkNode)toArea;
      PipeNode pipeNode = (PipeNode)fromArea;
      node.setRejectedHfs(false);
      node.setColumnFields(pipeNode.getOutFields());
      node.setIncomingFields(pipeNode.getOutFields());
      if (fromArea instanceof TransNode) {
        if (pipeNode.getNextNode().size() > 0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
      if (fromArea instanceof SplitFilterNode) {
        if (pipeNode.getNextNode().size() > 0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
    } else if (fromArea instanceof PipeNode && (toArea instanceof ParquetSinkNode)) {
      ParquetSinkNode node = (ParquetSinkNode)toArea;
      PipeNode pipeNode = (PipeNode)fromArea;
      node.setRejectedHfs(false);
      node.setColumnFields(pipeNode.getOutFields());
      node.setFieldsType(pipeNode.getOutFieldsType());
      if (fromArea instanceof TransNode) {
        if (pipeNode.getNextNode().size() > 0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
      if (fromArea instanceof SplitFilterNode) {
        if (pipeNode.getNextNode().size() > 0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
    } else if (fromArea instanceof PipeNode && (toArea instanceof AvroSinkNode)) {
      AvroSinkNode node = (AvroSinkNode)toArea;
      PipeNode pipeNode = (PipeNode)fromArea;
      node.setRejectedHfs(false);
      node.setColumnFields(pipeNode.getOutFields());
      node.setFieldsType(pipeNode.getOutFieldsType());
      if (fromArea instanceof TransNode) {
        if (pipeNode.getNextNode().size() > 0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
      if (fromArea instanceof SplitFilterNode) {
        if (pipeNode.getNextNode().size() > 0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
    } else if (fromArea instanceof PipeNode && (toArea instanceof HfsNode)) {
      // Any other hfs node receives the output fields as its incoming fields. Because the specific
      // sinks are tested first, only hfs nodes that none of them matched arrive here.
      HfsNode node = (HfsNode)toArea;
      node.setRejectedHfs(false);
      PipeNode pipeNode = (PipeNode)fromArea;
      node.setIncomingFields(pipeNode.getOutFields());
      node.setRejectedHfs(false);
      if (fromArea instanceof TransNode) {
        if (pipeNode.getNextNode().size()>0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
      if (fromArea instanceof SplitFilterNode) {
        if (pipeNode.getNextNode().size()>0) {
          link.setPen(JGoPen.makeStockPen(Color.RED));
          node.setRejectedHfs(true);
        }
      }
    }
  }

  /**
   * Override in order to control linking: decides by the node types
   * at both ends whether a link may be drawn between the two ports.
   */
   @Override
   public boolean validLink(JGoPort fromPort, JGoPort toPort) {
     // Answers true unless one of the rules below rejects the pair. Most rules return at once, so
     // their order matters. Both port parents are cast to Nodeable before any check, so every node
     // area on this canvas must implement it. createLinkFromPipe, createLinkFromHfs and the
     // canCreateLink methods also build their candidate lists with this method.
     JGoArea fromNode = fromPort.getParent();
     JGoArea toNode = toPort.getParent();
     Nodeable fromNodeAble = (Nodeable)fromNode;
     Nodeable toNodeAble = (Nodeable)toNode;
     if (fromNode == toNode) return false; // no links from a node to itself

     // do not allow links to nodes that already have all their input streams
     if (fromNode instanceof PipeNode && toNode instanceof PipeNode) {
       PipeNode fromTask = (PipeNode)fromNode;
       PipeNode toTask = (PipeNode)toNode;
       // Stream limits: a target pipe that already has as many previous nodes as
       // getPrevStreamCount allows takes no new link. Likewise, a source pipe that already has as
       // many next nodes as getNextStreamCount allows cannot add one. Example: a target that
       // allows one input and already has one previous node is refused.
       if (toTask.getPrevNode().size() >= toTask.getPrevStreamCount()) {
         return false;
       }
       if (fromTask.getNextNode().size() >= fromTask.getNextStreamCount()) {
         return false;
       }
       // a pipe node fed by an hfs node takes no further input
       if (toTask.getPrevHfsNode()!=null) return false;
     }

     // Every pipe-node source ends inside this block, either by a return in the switch or by the
     // return true after it. The checks after the block therefore never see a pipe source.
     if ((fromNode instanceof PipeNode)) {
       PipeNode curPipe = (PipeNode)fromNode;

       // every and buffer nodes only follow a group-by node
       if ((toNodeAble.getNodeType()==Node.EVERY) && (fromNodeAble.getNodeType()!=Node.GROUPBY)) return false;
       if ((toNodeAble.getNodeType()==Node.BUFFER) && (fromNodeAble.getNodeType()!=Node.GROUPBY)) return false;
       // No pipe may link into a node of type Node.HFSSOURCE. That type is also handled below as
       // an HfsSourceNode source.
       if ((toNodeAble.getNodeType()==Node.HFSSOURCE)) return false;

       // A hfs or JDBC sink takes a single feeding pipe: once getPrevPipe is set, further links
       // into it fail.
       if ((toNode instanceof HfsSinkNode) || (toNode instanceof JDBCSinkNode)) {
         HfsNode hfsNode = (HfsNode)toNode;
         if (hfsNode.getPrevPipe()!=null) return false;
       }

       switch (fromNodeAble.getNodeType()) {

         case Node.PIPE:
           // Plain pipe sources and each-like sources defer to Processes for pipe targets and use
           // the pipe rule for hfs targets. Any other target falls through to break and is
           // accepted.
           if (toNode instanceof PipeNode) {
             return Processes.validLinkFromPipe(curPipe, (PipeNode) toNode);
           } else if (toNode instanceof HfsNode) {
             return Processes.validLinkFromPipe(curPipe, (HfsNode) toNode);
           }
           break;

         case Node.FILTER:
         case Node.EACH:
         case Node.FUNCTION:
           if (toNode instanceof PipeNode) {
             return Processes.validLinkFromEach(curPipe, (PipeNode) toNode);
           } else if (toNode instanceof HfsNode) {
             return Processes.validLinkFromPipe(curPipe, (HfsNode) toNode);
           }
           break;

         // Group-by and join-type nodes accept at most one next pipe node. Links into hfs nodes
         // are not limited by this count.
         case Node.GROUPBY:
           if (curPipe.getNextNode().size() > 0) return false;
           break;

         case Node.COGROUP:
         case Node.HASHJOIN:
         case Node.COGROUPMATCHER:
           if (curPipe.getNextNode().size() > 0) return false;
           break;

         // can not have a next node and a next hfs node at once
         case Node.EVERY:
         case Node.BUFFER:
           // Every and buffer nodes end their branch: once they feed either a pipe or an hfs node,
           // nothing else may follow.
           if (curPipe.getNextNode().size() > 0) return false;
           if (curPipe.getNextHfsNode()!=null) return false;
           break;

         case Node.TRANSFORMATOR2:
         case Node.SPLITFILTER: {
           // These nodes allow two outputs. Without a next hfs node, two next pipes refuse any
           // link, one next pipe allows either a second pipe or an hfs node, and none allows a
           // pipe but not an hfs node. With a next hfs node, one next pipe or another hfs node is
           // refused, so the most is the hfs node plus one pipe. Example: a node feeding one pipe
           // may add an hfs node, after which nothing more is allowed.
           Vector nextNode = curPipe.getNextNode();
           HfsNode nextHfs = curPipe.getNextHfsNode();
           if (nextHfs == null) {
             if (nextNode.size() == 2) {
               return false;
             } else if (nextNode.size() > 0 && toNode instanceof PipeNode) {
               return true;
             } else if (toNode instanceof HfsNode) {
               if (nextNode.size() == 1) {
                 return true;
               }
               else return false;
             }
           } else {
             //return false if next link was HfsNode
             if (nextNode.size() == 1) {
                 return false;
             } else if (toNode instanceof HfsNode) {
               return false;
             }
           }
           break;
         }

         case Node.CHECKPOINT:
           // A checkpoint takes one next pipe and one next hfs node. The hfs node must be an
           // HfsSinkNode without a feeding pipe; any other hfs type is refused.
           if (toNode instanceof PipeNode) {
             CheckPointNode prevNode = (CheckPointNode)curPipe;
             if (prevNode.hasNextNode()) return false;
           }
           else if (toNode instanceof HfsNode) {
             CheckPointNode prevNode = (CheckPointNode)curPipe;
             if (prevNode.hasNextHfsNode()) return false;
             if (toNode instanceof HfsSinkNode) {
               HfsNode hfsNode = (HfsNode)toNode;

                if (hfsNode.getPrevPipe()!=null) return false;
             }
             else return false;
           }
           break;

         case Node.PIPESPLITTER:
           // A pipe splitter may fan out to any number of pipes as long as each target has spare
           // input streams, but it may feed at most one hfs node.
           if (toNode instanceof PipeNode) {
             PipeNode toPipe = (PipeNode)toNode;
             if (toPipe.getPrevNode().size() >= toPipe.getPrevStreamCount()) {
               return false;
             }
             return true;
           } else if (toNode instanceof HfsNode) {
             PipeSplitterNode curSplitterPipe = (PipeSplitterNode)fromNode;
             if (curSplitterPipe.getNextHfsNode()!=null) return false;
           }
           break;

         default:
           break;
       }
       // Reached by pipe sources that passed their case, including every type that has no case of
       // its own.
       return true;
     }
     // Types Node.HFSSINK and Node.JDBCTAPSINK can never start a link.
     if (fromNodeAble.getNodeType()==Node.HFSSINK) return false;
     if (fromNodeAble.getNodeType()==Node.JDBCTAPSINK) return false;
     //Hfs node to Hfs node not allowed, for the sources below as for any other hfs node
     if ((fromNode instanceof HfsNode) && (toNode instanceof HfsNode)) return false;
     // Non-pipe sources of type Node.CUSTOMTAPSOURCE, Node.SEQNCSOURCE, Node.HFSSOURCE,
     // Node.PARQUETSOURCE and Node.AVROSOURCE each feed at most one pipe. That pipe must not
     // already have an hfs input and must be of an accepted type; all of them but
     // Node.CUSTOMTAPSOURCE also accept Node.TRANSFORMATOR2 targets.
     if ((fromNodeAble.getNodeType()==Node.CUSTOMTAPSOURCE)) {
       if (((CustomSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION) {
            return false;
          }
        }
     }
      else if ((fromNodeAble.getNodeType()==Node.SEQNCSOURCE)) {
       if (((SeqNCSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     }
      else if ((fromNodeAble.getNodeType()==Node.HFSSOURCE)) {
       if (((HfsSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     }
      else if ((fromNodeAble.getNodeType()==Node.PARQUETSOURCE)) {
       if (((ParquetSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     } else if ((fromNodeAble.getNodeType()==Node.AVROSOURCE)) {
       if (((AvroSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     }
       else if ((fromNode instanceof HfsNode)) {
         HfsNode curHfs = (HfsNode) fromNode;
         //get the source status
         if (curHfs.isSource() || curHfs.isDestination()) return false;
        //Hfs node to Hfs node not allowed
         if (toNode instanceof HfsNode) return false;
         if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION) {
            return false;
          }
        }
      }
    // A collector never feeds a pipe. For the other non-pipe sources, a pipe target must still
    // pass the multi-input rule below.
    if ((fromNode instanceof CollectorNode) && (toNode instanceof PipeNode)) return false;
     // Example: a FILTER target that already has one previous node is refused, while a MERGE or
     // GROUPBY target with one previous node accepts another.
     if (toNode instanceof PipeNode) {
       PipeNode toTask = (PipeNode)toNode;
       Vector prevNode = toTask.getPrevNode();
       System.out.println("------------:"+toTask.getNodeType());
       // only these node types accept more than one input
       if (toTask.getNodeType()!=Node.GROUPBY &&
           toTask.getNodeType()!=Node.COGROUP &&
           toTask.getNodeType()!=Node.HASHJOIN &&
           toTask.getNodeType()!= Node.MERGE  &&
           toTask.getNodeType()!= Node.COGROUPMATCHER  &&
           prevNode.size() > 0){
         return false;
       }

       if ((fromNode instanceof PipeNode)) {
         if (((PipeNode)toNode).isPrevNodeOf((PipeNode)fromNode)) return false;
         if (((PipeNode)toNode).isPrevNodeExceeded()) return false;
         if (((PipeNode)fromNode).validNextNode((PipeNode)toNode)) return true;
         return false;
       }
     }
     return true;
   }

   /**
    * Applies the same rules as validLink, but tests classes with instanceof instead of
    * getNodeType, and adds that only an EachNode may feed a PmmlNode. Pipe sources whose case ends
    * in break also fall through to the later checks: no link into a CollectorNode, none back into
    * a previous node, and the multi-input, isPrevNodeExceeded and validNextNode tests. For
    * example, a GROUPBY source with no next node passes validLink at once, but here it must also
    * satisfy validNextNode for a pipe target.
    */
   public boolean validLinkOrg(JGoPort fromPort, JGoPort toPort) {
     JGoArea fromNode = fromPort.getParent();
     JGoArea toNode = toPort.getParent();
     if (fromNode == toNode) return false; // no links from a node to itself

     // do not allow links to nodes that already have all their input streams
     if (fromNode instanceof PipeNode && toNode instanceof PipeNode) {
       PipeNode fromTask = (PipeNode)fromNode;
       PipeNode toTask = (PipeNode)toNode;
       if (toTask.getPrevNode().size() >= toTask.getPrevStreamCount()) {
         return false;
       }
       if (fromTask.getNextNode().size() >= fromTask.getNextStreamCount()) {
         return false;
       }
       // a pipe node fed by an hfs node takes no further input
       if (toTask.getPrevHfsNode()!=null) return false;
     }

     if ((fromNode instanceof PipeNode)) {
       PipeNode curPipe = (PipeNode)fromNode;
       if ((toNode instanceof EveryNode) && !( fromNode instanceof GroupByNode) ) return false;
       if ((toNode instanceof BufferNode) && !( fromNode instanceof GroupByNode) ) return false;
       if (!(fromNode instanceof EachNode) && (toNode instanceof PmmlNode) ) return false;
       if ((toNode instanceof HfsSourceNode)) return false;
       if ((toNode instanceof HfsSinkNode) || (toNode instanceof JDBCSinkNode)) {
         HfsNode hfsNode = (HfsNode)toNode;
         if (hfsNode.getPrevPipe()!=null) return false;
       }
       System.out.println("Test------------------------- fromNode: "+curPipe.getNodeType());
       switch (curPipe.getNodeType()) {
         case Node.PIPE:
           if (toNode instanceof PipeNode) {
             return Processes.validLinkFromPipe(curPipe, (PipeNode) toNode);
           } else if (toNode instanceof HfsNode) {
             return Processes.validLinkFromPipe(curPipe, (HfsNode) toNode);
           }
           break;

         case Node.FILTER:
         case Node.EACH:
         case Node.FUNCTION:
           if (toNode instanceof PipeNode) {
             return Processes.validLinkFromEach(curPipe, (PipeNode) toNode);
           } else if (toNode instanceof HfsNode) {
             return Processes.validLinkFromPipe(curPipe, (HfsNode) toNode);
           }
           break;

         case Node.GROUPBY:
           if (curPipe.getNextNode().size() > 0) return false;
           break;

         case Node.COGROUP:
         case Node.HASHJOIN:
         case Node.COGROUPMATCHER:
           System.out.println("2++++++++++++++++++++");
           if (curPipe.getNextNode().size() > 0) return false;
           break;

         // can not have a next node and a next hfs node at once
         case Node.EVERY:
         case Node.BUFFER:
           if (curPipe.getNextNode().size() > 0) return false;
           if (curPipe.getNextHfsNode()!=null) return false;
           break;

         case Node.TRANSFORMATOR2:
         case Node.SPLITFILTER: {
           Vector nextNode = curPipe.getNextNode();
           HfsNode nextHfs = curPipe.getNextHfsNode();
           if (nextHfs == null) {
             if (nextNode.size() == 2) {
               return false;
             } else if (nextNode.size() > 0 && toNode instanceof PipeNode) {
               return true;
             } else if (toNode instanceof HfsNode) {
               if (nextNode.size() == 1) return true;
               else return false;
             }
           } else {
             //return false if next link was HfsNode
             if (nextNode.size() == 1) {
                 return false;
             } else if (toNode instanceof HfsNode) {
               return false;
             }
           }
           break;
         }

         case Node.CHECKPOINT:
           if (toNode instanceof PipeNode) {
             CheckPointNode prevNode = (CheckPointNode)curPipe;
             if (prevNode.hasNextNode()) return false;
           }
           else if (toNode instanceof HfsNode) {
             CheckPointNode prevNode = (CheckPointNode)curPipe;
             if (prevNode.hasNextHfsNode()) return false;
             if (toNode instanceof HfsSinkNode) {
               HfsNode hfsNode = (HfsNode)toNode;
                if (hfsNode.getPrevPipe()!=null) return false;
             }
             else return false;
           }
           break;

         case Node.PIPESPLITTER:
           if (toNode instanceof PipeNode) {
             PipeNode toPipe = (PipeNode)toNode;
             if (toPipe.getPrevNode().size() >= toPipe.getPrevStreamCount()) {
               return false;
             }
             return true;
           } else if (toNode instanceof HfsNode) {
             PipeSplitterNode curSplitterPipe = (PipeSplitterNode)fromNode;
             if (curSplitterPipe.getNextHfsNode()!=null) return false;
           }
           break;

         default:
           break;
       }
       if (toNode instanceof CollectorNode) return false;
       if (toNode instanceof PipeNode && ((PipeNode)toNode).isPrevNodeOf((PipeNode)fromNode)) return false;
     }
     if( fromNode instanceof HfsSinkNode)  return false;
     if( fromNode instanceof JDBCSinkNode)  return false;
     if( fromNode instanceof CustomSourceNode){
       if (((CustomSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION) {
            return false;
          }
        }
     }
      else if( fromNode instanceof SeqNCSourceNode){
       if (((SeqNCSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     }
      else if( fromNode instanceof HfsSourceNode){
       if (((HfsSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     }
      else if( fromNode instanceof ParquetSourceNode){
       if (((ParquetSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     }
      else if( fromNode instanceof AvroSourceNode){
       if (((AvroSourceNode)fromNode).getNextPipe()!=null) return false;
        if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION &&
              pipeNode.getNodeType()!= Node.TRANSFORMATOR2) {
            return false;
          }
        }
     }
       else if ((fromNode instanceof HfsNode)){
         HfsNode curHfs = (HfsNode) fromNode;
         //get the source status
         if (curHfs.isSource() || curHfs.isDestination()) return false;
        //Hfs node to Hfs node not allowed
         if (toNode instanceof HfsNode) return false;
         if (toNode instanceof PipeNode) {
          PipeNode pipeNode = (PipeNode)toNode;
          if (pipeNode.getPrevHfsNode()!=null) return false;
          if (pipeNode.getNodeType()!= Node.PIPE &&
              pipeNode.getNodeType()!= Node.EACH &&
              pipeNode.getNodeType()!= Node.FILTER &&
              pipeNode.getNodeType()!= Node.FUNCTION) {
            return false;
          }
        }
      }
     if( fromNode instanceof CollectorNode && toNode instanceof PipeNode) return false;
     if (toNode instanceof PipeNode) {
       PipeNode toTask = (PipeNode)toNode;
       Vector prevNode = toTask.getPrevNode();
       System.out.println("++++++++++++ :"+ toTask.getNodeType());
       // only these node types accept more than one input
       if (toTask.getNodeType()!=Node.GROUPBY &&
           toTask.getNodeType()!=Node.COGROUP &&
           toTask.getNodeType()!=Node.HASHJOIN  &&
           toTask.getNodeType()!= Node.MERGE &&
           toTask.getNodeType()!= Node.COGROUPMATCHER  &&
           prevNode.size() > 0){
         return false;
       }

       if ((fromNode instanceof PipeNode)) {
         if (((PipeNode)toNode).isPrevNodeOf((PipeNode)fromNode)) return false;
         if (((PipeNode)toNode).isPrevNodeExceeded()) return false;
         if (((PipeNode)fromNode).validNextNode((PipeNode)toNode)) return true;
         return false;
       }
     }
     return true;
   }

   @Override
   public void drop(DropTargetDropEvent dte) {
       // Everything in a drop runs inside one document transaction. It is ended as "Drop" or
       // "Dropped Action", or with false when the drop is rejected.
       JGoCopyEnvironment env = getDocument().createDefaultCopyEnvironment();
       getDocument().startTransaction();
       // The copies made by doDrop are read back from the copy environment's values.
       // clearBufferUndo needs flowEditor to be set.
       if (this.doDrop(dte, env)) {
         flowEditor.clearBufferUndo();
         for (Object obj : env.values()) {
           if (obj instanceof JGoObject) {
             JGoObject part = (JGoObject)obj;
             // Only top-level objects are registered, so parts inside a node are skipped. Each
             // registered object is nudged one unit right and down.
             if (part.isTopLevel()) {
               part.setTopLeft(part.getLeft() + 1, part.getTop() + 1);
               droppedObjectType = TASK;
               String classname = part.getClass().getName();
               // An AssemblyInfo registered under the full class name takes over the type, XML tag
               // and naming. Without one, the XML tag comes from nodeTags, or else from the simple
               // name minus its last four characters, so an unlisted class XyzNode would get
               // "Xyz".
               HashMap mapAssembly =  getParentWindow().getMapAssembly();
               AssemblyInfo assemblyInfo = (AssemblyInfo)mapAssembly.get(classname);
               String simpleName = part.getClass().getSimpleName();
               System.out.println("class-name :"+part.getClass().getSimpleName());
               if (assemblyInfo == null) {
                 String xmlNodeTag = (String)nodeTags.get(simpleName);
                 if (xmlNodeTag ==null) {
                   xmlNodeTag = simpleName.substring(0, simpleName.length()-4);
                 }
                 if (part instanceof PipeNode) {
                   PipeNode node = (PipeNode)part;
                   node.setParentView(this);
                   // The ID is the next object ID as a string. It keys mapFlow and
                   // mapHfs and is part of the node name.
                   node.setID(String.valueOf(getObjectID()));
                   // The label number is the per-type count plus one, read before incCounter.
                   // Example: with two nodes of this type already dropped, the new one is labelled
                   // "<label>_3". Its name uses the unique ID instead, so names stay distinct even
                   // after the counters are cleared.
                   int count = getCounter(node.getNodeType()) + 1;
                   System.out.println("PIPE-TYPE :"+node.getNodeType());
                   node.getLabel().setText(node.get_label() + "_" + count);
                   node.setName(node.get_label() +'_'+node.getID());
                   node.setCsdTag(xmlNodeTag);

                   incCounter(node.getNodeType());
                   mapFlow.put(node.getID(),node);
                 }
                 else if (part instanceof HfsNode){
                   HfsNode node = (HfsNode)part;
                   int count = getCounter(node.getNodeType())+1;
                   node.setParentView(this);
                   //Set unique HfsName
                   long timestamp = getObjectID();
                   node.setID(String.valueOf(timestamp));
                   node.setScheme(new Scheme());
                   node.setHfsName(node.get_label()+'_'+node.getID());
                   node.getLabel().setText(node.get_label()+"_"+count);
                   node.setCsdTag(xmlNodeTag);
                   incCounter(node.getNodeType());
                   hfsIds.add(node.getID());
                   mapHfs.put(node.getID(),node);
                 }
               }
               else {
                 if (part instanceof PipeNode){
                   PipeNode node = (PipeNode)part;
                   node.setParentView(this);
                   // Type, node type and XML tag come from the assembly, and sequenceID must hold
                   // an integer string for parseInt. The node type is set before the count is
                   // read, so numbering follows the assembly's sequence ID.
                   node.setType(assemblyInfo.getId());
                   node.setID(String.valueOf(getObjectID()));
                   node.setNodeType(Integer.parseInt(assemblyInfo.sequenceID));
                   node.setCsdTag(assemblyInfo.getXmlTag());
                   int count = getCounter(node.getNodeType())+1;
                   node.setName(assemblyInfo.getId() +'_'+node.getID());
                   node.getLabel().setText(assemblyInfo.getDescription()+"_"+count);
                   incCounter(node.getNodeType());
                   mapFlow.put(node.getID(),node);
                 }
                 else if (part instanceof HfsNode){
                   HfsNode node = (HfsNode)part;
                   // Unlike the pipe branch, the count is read and increased before setNodeType.
                   // Hfs assemblies are therefore numbered by the node type the class carried when
                   // dropped, while their node type afterwards is the sequence ID.
                   int count = getCounter(node.getNodeType())+1;
                   node.setParentView(this);
                   //Set unique HfsName
                   long timestamp = getObjectID();
                   node.setID(String.valueOf(timestamp));
                   node.setScheme(new Scheme());
                   node.setHfsName(assemblyInfo.getId() +'_'+node.getID());
                   node.getLabel().setText(assemblyInfo.getId()+"_"+count);
                   incCounter(node.getNodeType());

                   node.setNodeType(Integer.parseInt(assemblyInfo.sequenceID));
                   node.setCsdTag(assemblyInfo.getXmlTag());
                   node.setType(assemblyInfo.getId());
                   hfsIds.add(node.getID());
                   mapHfs.put(node.getID(),node);
                 }
               }
             }
           }
         }
         // fireUpdate marks the canvas as changed and enables Save before the transaction is
         // closed as "Drop".
         this.fireUpdate(35, 0, null);
         this.getDocument().endTransaction("Drop");
         return;
       }
       try {
          // A drop that doDrop refused is still accepted when it offers plain text, matching
          // isDropFlavorAcceptable; completeDrop then finishes the gesture.
          if (dte.isDataFlavorSupported(DataFlavor.stringFlavor)) {
              Transferable t = dte.getTransferable();
              t.getTransferData(DataFlavor.stringFlavor);
              dte.acceptDrop(dte.getDropAction());

              completeDrop(dte, true);
              this.fireUpdate(35, 0, null);
              this.getDocument().endTransaction("Dropped Action");
              return;
          }
       }
       catch (Exception e) {
           e.printStackTrace();
       }

       // If the drop was not accepted do not call completeDrop() or you may just
       // create problems.
       dte.rejectDrop();
       this.getDocument().endTransaction(false);
     }

  @Override
  public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
    // Double-clicking a link opens the dialog of the node at its arrow end. Double-clicking a pipe
    // or hfs node opens that node's own dialog with the current file name.
    boolean answer = super.doMouseDblClick(modifiers,dc,vc);
    JGoPort jgoport;
    Object jgo = pickNode(this.viewToDocCoords(vc));
    if (jgo instanceof JGoLink){
      JGoLink jgoLink = (JGoLink)jgo;
      jgoport = jgoLink.getToPort();
      JGoArea jgoArea = jgoport.getParent();
      if (jgoArea instanceof PipeNode) {
        PipeNode node = (PipeNode)jgoArea;
        node.showDialog(fileName);
      }
      else if (jgoArea instanceof HfsNode){
        HfsNode hfsNode = (HfsNode)jgoArea;
        hfsNode.showDialog(fileName);
      }
    }

    if (jgo instanceof PipeNode)  {
        PipeNode selectedNode = (PipeNode)jgo;
        selectedNode.showDialog(fileName);
    } else if (jgo instanceof HfsNode)  {
        HfsNode selectedNode = (HfsNode)jgo;
        selectedNode.showDialog(fileName);
    } else return false;
    return answer;
  }

  @Override
  public boolean doMouseClick(int modifiers, Point dc, Point vc) {
    // Each click refreshes the window's commands from the node under the click, so parentWindow
    // must be set. Cut follows whether anything is selected, and Description follows whether a
    // node was hit.
    boolean answer = super.doMouseClick(modifiers, dc, vc);
    boolean match;
    parentWindow.setCmdApply(false);
    Object node = pickNode(this.viewToDocCoords(vc));
    parentWindow.setEnableCmdCut(!getSelection().isEmpty());
    parentWindow.setCmdDescription(node != null);
    if (node instanceof PipeNode) {
      // Apply is offered when matchOF_IF finds the node's output fields or types out of step with
      // its next nodes. The Apply action then runs applyNextPipe to push them along.
      match = matchOF_IF((PipeNode)node);
      if (!match) {
        mapPopupMenu.applyItem.setVisible(true);
        parentWindow.setCmdApply(true);
      } else {
        mapPopupMenu.applyItem.setVisible(false);
        parentWindow.setCmdApply(false);
      }
      // Create Link is enabled only when canCreateLinkFromPipe finds at least one target, the same
      // test the create-link dialog uses to build its list.
      if (canCreateLinkFromPipe((PipeNode)node)) {
        parentWindow.setCmdCreateLink(true);
      } else {
        parentWindow.setCmdCreateLink(false);
      }
      parentWindow.setCmdEditLabel(true);
    } else {
      mapPopupMenu.applyItem.setVisible(false);
      parentWindow.setCmdEditLabel(false);
      parentWindow.setCmdApply(false);

      if (node instanceof HfsNode) {
        if (canCreateLinkFromHfs((HfsNode)node)) {
          parentWindow.setCmdCreateLink(true);
         } else {
          parentWindow.setCmdCreateLink(false);
        }
        parentWindow.setCmdEditLabel(true);
      }else {
        parentWindow.setCmdCreateLink(false);
        parentWindow.setCmdEditLabel(false);
      }
    }
    // A new property table is built for whatever was hit, links included, and placed in the flow
    // editor's property pane; flowEditor must be set.
    if (node!=null) {
       PropertyTableModel ptmNode = new PropertyTableModel(node);
       PropertyTable propertyTable = new PropertyTable(ptmNode);
       flowEditor.getScrollProperty().add(propertyTable);
       propertyTable.setVisible(true);
       flowEditor.getScrollProperty().setViewportView(propertyTable);
       if (node instanceof JGoObject) {
          selectObject((JGoObject) node);
       }
    } else {
      parentWindow.setCmdApply(false);
      parentWindow.setCmdEditLabel(false);
    }
    // When JGo did not handle the click and the point is empty, an empty transaction named "added
    // LimitedNode in background" is recorded.
    if (!answer){
      JGoObject obj = pickDocObject(dc,false);
      if (obj==null) {
        this.getDocument().startTransaction();
        this.getDocument().endTransaction("added LimitedNode in background");
      }
    }

    return answer;
  }

  @Override
  public void doBackgroundClick(int modifiers, Point dc, Point vc) {
    // The JGo background click runs only when the modifier value 4 is clear; with that value set,
    // a click on empty canvas is ignored.
    if ((modifiers & 4) == 0) super.doBackgroundClick(modifiers, dc, vc);
  }

 // maintain the "changed" flag
  public void setChanged(boolean b) { changed = b; }
  public boolean getChanged() {
    // An empty document reports no changes and clears the flag, even after edits such as deleting
    // the last node.
    if (this.getDocument().getNumObjects()<=0) {
       changed = false;
    }
    return changed;
  }

  /**
   * Extended to set the "unsaved changes" flag
   *
   @see com.nwoods.jgo.JGoView#fireUpdate(int,int,Object,Point,Point,int)
   */
  @Override
  public void fireUpdate(int oldandView, int oldandDoc, Object hint,
                         Point oldToView, Point oldToDoc, int newID) {
    // Every update marks both the unsaved flag and the view-changed flag. The Save command is
    // enabled only when there is a parent window and HGridWindow.CL_COMPILE is false.
    changed = true;
    viewChanged = true;
    if(parentWindow!=null && !HGridWindow.CL_COMPILE){
      parentWindow.setEnableCmdSave(true);
    }
    if (hint!=null) {
      if (hint instanceof PipeNode) {
        PipeNode selectedNode = (PipeNode)hint;
        selectedNode.getText();
      }
    }
    super.fireUpdate(oldandView, oldandDoc, hint, oldToView, oldToDoc, newID);

  }

  @Override
  public void dragOver(DropTargetDragEvent e) {
    super.dragOver(e);
    this.viewToDocCoords(e.getLocation());
  }

  //DropTarget events
  @Override
  public void dragExit(DropTargetEvent e) {
    // Remove myGhost when the mouse leaves this view
    if (myGhost.getView() == this)
      this.removeObject(myGhost);
    // We must call the inherited dragExit() method so that the
    // drop site does not track this event any further.
    super.dragExit(e);
  }

  /**
   * Overridden to also accept drops carrying the plain string flavor.
   @see #drop
   */
  @Override
  public boolean isDropFlavorAcceptable(DropTargetDragEvent e) {
    // Plain-text drags are accepted in addition to the JGo flavors, so the text branch in drop can
    // receive them.
    if (super.isDropFlavorAcceptable(e) ||
        e.isDataFlavorSupported(DataFlavor.stringFlavor) ) {
         return true;
    }
    return false;
  }


  /**
   * Returns the node-level object at a document point. Pipe nodes, links, hfs nodes and collector
   * nodes are returned as they are. For a part inside a node, such as its label or icon, the
   * method returns the area that holds the part's parent node. The result is null on empty space
   * and for objects with no parent node.
   */
  public Object pickNode(Point dc) {
    JGoObject jgoObj = pickDocObject(dc,true);
    if (jgoObj==null) return null;
    if (jgoObj instanceof PipeNode) {
      return (PipeNode)jgoObj;
    }
    else if (jgoObj instanceof JGoLink) {
      return (JGoLink)jgoObj;
    } else if (jgoObj instanceof HfsNode) {
      return (HfsNode)jgoObj;
    } else if (jgoObj instanceof CollectorNode) {
      return (CollectorNode)jgoObj;
    }
    else if ((jgoObj.getParentNode() != null) && (jgoObj.getParentNode().getParent() instanceof PipeNode)) {
      return (PipeNode)(jgoObj.getParentNode().getParent());
    }
    else {
     return jgoObj.getParentNode() == null ? null : jgoObj.getParentNode().getParent() ;
    }
  }

  public JGoObject pickJGoObject(Point dc) {
    JGoObject jgoObj = pickDocObject(dc, true);
    return jgoObj==null ? null : jgoObj;
  }

  @Override
  public void copy() {
    // Ctrl-C in onKeyEvent arrives here, and the JGo copy does the work.
    super.copy();
  }
    /**
   * Copies the selected pipe nodes, hfs nodes and pipe-to-pipe links
   * to a Clipboard as XML.
   */
  @Override
  public void copyToClipboard(Clipboard cb){
    // Collects selected pipe nodes and hfs nodes by ID, and selected links only when both ends are
    // pipe nodes, so links touching an hfs node are left out. FlowCopier turns the three
    // collections into XML, which is put on the clipboard as plain text and which paste reads
    // back. Any exception is printed and leaves the clipboard unchanged.
    HashMap mapPipe = new HashMap();
    HashMap mapHfsNode = new HashMap();
    Vector vPipeLinks = new Vector();

    JGoDocument doc = getDocument();
    if (doc != null) {
      try {
        // A fresh document of the same class is created by reflection, so that class needs an
        // accessible no-argument constructor.
        Class docClass = doc.getClass();
        JGoDocument copiedDoc = (JGoDocument) docClass.newInstance();
        copiedDoc.copyLayersFrom(doc);
        JGoObject[] objects = getSelection().toArray();
        for(int index = 0; index < objects.length; index ++){
            JGoObject obj = objects[index];
            if (obj instanceof PipeNode) {
              PipeNode node = (PipeNode)obj;
              mapPipe.put(node.getID(),node);
            }
            else if (obj instanceof JGoLink) {
              JGoLink link = (JGoLink)obj;
              JGoPort fromPort = link.getFromPort();
              JGoPort toPort = link.getToPort();
              JGoArea fromNode = fromPort.getParent();
              JGoArea toNode = toPort.getParent();
              if (fromNode instanceof PipeNode && toNode instanceof PipeNode) {
                vPipeLinks.add((JGoLink)obj);
              }
            }
            else if (obj instanceof HfsNode) {
              HfsNode node = (HfsNode)obj;
              System.out.println(" = "+node.getID());
              mapHfsNode.put(node.getID(),node);
            }
        }
        copiedDoc.sortByZOrder(objects);
        new JGoCollection(objects);
        String xml = FlowCopier.saveToXMLDoc(mapPipe,mapHfsNode,vPipeLinks);
        StringSelection ss = new StringSelection(xml);

        // Passing this as owner requires the view to be a ClipboardOwner, which the call compiles
        // only if it is.
        cb.setContents(ss, this);
      } catch(Exception ex) {
        ex.printStackTrace();
      }
    }
  }
public Vector getAllFirstNode(){
  Vector pipeNodes = new Vector();
  Set set = mapFlow.keySet();
  ArrayList listKeys = new ArrayList();

  for (String key : (Set<String>) set) {
    listKeys.add(key);
  }
  // Keys are sorted as strings. IDs from drop have the same number of digits as long as the clock
  // value keeps its length, so this order equals numeric order and thus drop order. Only enabled
  // first nodes are returned.
  Collections.sort(listKeys);
  for (int i = 0; i < listKeys.size(); i++) {
    String key = (String) listKeys.get(i);
    PipeNode node = (PipeNode) mapFlow.get(key);
    if (node.isFirstNode() == true && node.isEnabled()) {
      pipeNodes.add(node);
    }
  }
  return pipeNodes;
}
  /**
   * Collects each distinct flow name once, in the HashMap's iteration order, which has no fixed
   * relation to creation order.
   */
  public ArrayList getFlowNames(){
    ArrayList allFlow = new ArrayList();
    Set set = mapFlow.keySet();
    ArrayList listKeys = new ArrayList();
    for (String key : (Set<String>) set) {
      listKeys.add(key);
    }
    for (int i = 0; i < listKeys.size(); i++) {
      String key = (String) listKeys.get(i);
      PipeNode node = (PipeNode) mapFlow.get(key);
      String flowName = node.getFlowName();
      boolean inList = false;
      for (int j=0;j<allFlow.size();j++){
        String curName = (String)allFlow.get(j);
        if (curName.equals(flowName)) {
          inList = true;
          break;
        }
      }
      if (inList == false) allFlow.add(flowName);
    }
    return allFlow;
  }

  /**
   * A node that is both source and destination is counted here, in getSinkCount and in
   * getSourceSinkCount alike.
   */
  public int getSourceCount() {
    int count = 0;
    Set set = mapHfs.keySet();
    for (String key : (Set<String>) set) {
      HfsNode node = (HfsNode) mapHfs.get(key);
      if (node.isSource()) {
        count++;
      }
    }
    return count;
  }

  public int getSinkCount() {
    int count = 0;
    Set set = mapHfs.keySet();
    for (String key : (Set<String>) set) {
      HfsNode node = (HfsNode) mapHfs.get(key);
      if (node.isDestination()) {
        count++;
      }
    }
    return count;
  }

  public int getSourceSinkCount() {
    int count = 0;
    Set set = mapHfs.keySet();
    for (String key : (Set<String>) set) {
      HfsNode node = (HfsNode) mapHfs.get(key);
      if (node.isDestination() && node.isSource()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Disabled nodes are skipped: they do not affect the result, are not recolored and are not
   * counted by label. Enabled nodes are painted red when invalid and black when valid.
   */
  public boolean checkForValidNode(){
    mapLabel.clear();
    boolean valid = true;
    Set set = mapFlow.keySet();
    for (String key : (Set<String>) set) {
      PipeNode pipeNode = (PipeNode) mapFlow.get(key);
      if (pipeNode.isEnabled()) {
        String label = pipeNode.getLabel().getText();
        // valid && getValidNode() stops calling getValidNode once valid is false, but the next
        // line asks again, so every enabled node is still colored.
        valid = valid && pipeNode.getValidNode();
        if (!pipeNode.getValidNode()) pipeNode.getLabel().setTextColor(Color.RED);
        else pipeNode.getLabel().setTextColor(Color.BLACK);
        Integer objReq = (Integer)mapLabel.get(label);
        if (objReq==null) {
          mapLabel.put(label,1);
        } else {
          int countReq = objReq.intValue();
          countReq = countReq + 1;
          mapLabel.put(label,countReq);
        }
      }
    }

    Set hfsKeys = mapHfs.keySet();
    for (String key : (Set<String>) hfsKeys) {
      HfsNode hfsNode = (HfsNode) mapHfs.get(key);
      String label = hfsNode.getLabel().getText();
      if (hfsNode.isEnabled()) {
        valid = valid && hfsNode.getValidNode();
        if (!hfsNode.getValidNode()) hfsNode.getLabel().setTextColor(Color.RED);
        else hfsNode.getLabel().setTextColor(Color.BLACK);
        Integer objReq = (Integer)mapLabel.get(label);
        if (objReq==null) {
          mapLabel.put(label,1);
        } else {
          int countReq = objReq.intValue();
          countReq = countReq + 1;
          mapLabel.put(label,countReq);
        }
      }
    }
    return valid;
  }

  /**
   * Builds one line for each label used more than once, joined by newlines. Example: two enabled
   * nodes labelled Filter_1 give "'Filter_1' has 2 duplications". Returns "" when every label is
   * unique or when checkForValidNode has not run.
   */
  public String getDuplicateLabel(){
    String label = "";
    Set labels = mapLabel.keySet();
    for (String key : (Set<String>) labels) {
      Integer objCount = (Integer)mapLabel.get(key);
      int intCount = objCount.intValue();
      if (intCount>1) {
        if (label.equals("")){
          label = "'"+key + "' has "+ intCount + " duplications";
        }
        else label = label + "\n'"+key + "' has "+ intCount + " duplications";
      }
    }
    return label;
  }
/**
 * Uses the same key ordering as getAllFirstNode and selects enabled last nodes.
 */
public Vector getAllLastNode(){
  Vector pipeNodes = new Vector();
  Set set = mapFlow.keySet();
  ArrayList listKeys = new ArrayList();

  for (String key : (Set<String>) set) {
    listKeys.add(key);
  }
  Collections.sort(listKeys);
  for (int i = 0; i < listKeys.size(); i++) {
    String key = (String) listKeys.get(i);
    PipeNode node = (PipeNode) mapFlow.get(key);
    if (node.isLastNode() == true && node.isEnabled()) pipeNodes.add(node);
  }
  return pipeNodes;
}
/**
 * Returns all pipe nodes, disabled ones included, in HashMap order.
 */
public Vector getAllNode(){
  Vector pipeNodes = new Vector();
  Set set = mapFlow.keySet();
  for (String key : (Set<String>) set) {
    PipeNode node = (PipeNode) mapFlow.get(key);
    pipeNodes.add(node);
  }
  return pipeNodes;
}
/**
 * Returns only nodes whose node type is Node.EACH.
 */
public Vector getTransNodes(){
  Vector transNodes = new Vector();
  Set set = mapFlow.keySet();
  for (String key : (Set<String>) set) {
    PipeNode node = (PipeNode) mapFlow.get(key);
    if (node.getNodeType()==Node.EACH){
      transNodes.add(node);
    }
  }
  return transNodes;
}
  /**
   * Returns the pipe nodes from which linkExists finds no link to toNode. createLinkFromPipe
   * passes the node it links from, so the direction tested is candidate to selected node.
   */
  public Vector getAllFreeNode(PipeNode toNode){
  Vector pipeNodes = new Vector();
  Set set = mapFlow.keySet();
  for (String key : (Set<String>) set) {
    PipeNode node = (PipeNode)mapFlow.get(key);
    if (!linkExists(node,toNode)){
      pipeNodes.add(node);
    }
  }
  return pipeNodes;
}

  public Vector getAllHfs(){
  Vector hfsNodes = new Vector();
  Set set = mapHfs.keySet();

  for (String key : (Set<String>) set) {
    HfsNode node = (HfsNode) mapHfs.get(key);
    hfsNodes.add(node);
  }
  return hfsNodes;
}
  /**
   * For each source hfs node with an empty input dir, a dialog asks for the path. The answer goes
   * only into the returned map, keyed and sorted by node ID, and the node itself is unchanged, so
   * the next call asks again. A dialog that returns null maps to "".
   */
  public TreeMap getHfsInput(){
    TreeMap hfsNodes = new TreeMap();
    Set set = mapHfs.keySet();
    for (String key : (Set<String>) set) {
      HfsNode node = (HfsNode) mapHfs.get(key);
      if (node.isSource()) {
        String strInputDir = node.getInputDir().trim();
        if (strInputDir.equals("")) {
          HdfsPathDialog dlg = new HdfsPathDialog(getFrame(),
              true, "Input Path of '" + node.getLabel().getText() + "'", strInputDir, true);
          strInputDir = dlg.getRetVal();
          dlg.dispose();
        }
        String strTemp = "";
        if (strInputDir != null) {
          strTemp = strInputDir.trim();
        }
        hfsNodes.put(node.getID(), strTemp);
      }
    }
    return hfsNodes;
  }

  /**
   * Reads configuration.ini from the working directory; without it, a message asks for
   * configuration and "" is returned. With it, an SSH connection is built from HOST, USER,
   * PASSWORD, PORT and PROFILE, and HDFSDialog is given a listing command for FOLDER_HOME. The
   * returned path is whatever ends up in the text field passed to that dialog. The cursor returns
   * to default in both cases.
   */
  public String getHDFSPath(HfsNode node) {
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    String retVal = "";
    // Read properties file.
    File file =new File("configuration.ini");
    ParamUtil param = null;
    if (file.exists()) {
      param = new ParamUtil();
      param.setFile(file);
      param.initialize();
    }

    if (param != null) {
      param.getValue("JAVA_HOME");
      String hadoopHome = param.getValue("HADOOP_HOME");
      String userName = param.getValue("USER");
      String password = param.getValue("PASSWORD");
      String host = param.getValue("HOST");
      String folder = param.getValue("FOLDER_HOME");
      String profile = param.getValue("PROFILE");

      String hadoopCommand = "hadoop";

      if (folder == null) {
        folder = "";
      }

      // A non-blank HADOOP_HOME prefixes the command; for example, "/opt/hadoop" gives
      // "/opt/hadoop/bin/hadoop". Otherwise plain "hadoop" is used.
      if ((hadoopHome != null) && (!hadoopHome.trim().equals(""))) {
        hadoopCommand = hadoopHome + "/bin/" + hadoopCommand;
      }

      // PORT falls back to 22 when it is absent or not a number, and the parse error is ignored.
      int port = 22;
      String portStr = param.getValue("PORT");
      if (portStr != null) {
        try {
          port = Integer.parseInt(portStr);
        } catch (Exception err) {}
      }
      SSHConnection sshClient = new SSHConnection(host, userName, password, port);
      sshClient.setProfile(profile);
      sshClient.setHadoopCommand(hadoopCommand);
      String titledlg = "";
      if (node.isSource()) {
        titledlg = "Input Path of --";
      } else if (node.isDestination()) {
        titledlg = "Ouput Path of --";
      }
      titledlg = titledlg+"'"+node.getLabel().getText()+"'";
      // Example with PROFILE "bashrc", no HADOOP_HOME and FOLDER_HOME "/data": "source ~/.bashrc
      // && hadoop fs -ls /data", so the profile is loaded before the listing runs.
      String command = "source ~/." + sshClient.getProfile() + " && " + sshClient.getHadoopCommand() + " fs -ls "+folder;
      JTextField jtf = new JTextField();
      HDFSDialog dlg = new HDFSDialog(null, true, sshClient, folder, jtf, titledlg, command, false);
      dlg.setVisible(false);
      retVal = jtf.getText();
      
    }else{
     JOptionPane.showMessageDialog(null, "Configuration must be set first.");
    }
     this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    return retVal;
  }

  /**
   * Mirrors getHfsInput for destination nodes, asking for any missing output dir. HBaseNode
   * destinations are skipped and never appear in the result.
   */
  public TreeMap getHfsOuput(){
    TreeMap hfsNodes = new TreeMap();
    Set set = mapHfs.keySet();
    for (String key : (Set<String>) set) {
      HfsNode node = (HfsNode) mapHfs.get(key);
      if (node instanceof HBaseNode) continue;
      if (node.isDestination()) {
        String strOutputDir = node.getOutputDir().trim();
        if (strOutputDir.equals("")) {
          HdfsPathDialog dlg = new HdfsPathDialog(getFrame(), true, "Output Path of '" + node.getLabel().getText() + "'", "",false);
          strOutputDir = dlg.getRetVal();
          dlg.dispose();
        }
        String strTemp = "";
        if (strOutputDir != null) {
          strTemp = strOutputDir.trim();
        }
        hfsNodes.put(node.getID(),strTemp);
      }
    }
    return hfsNodes;
  }

  /**
   * Asks once for every reference in HGridWindow.mapOrderRef, taken by index. The results go into
   * a TreeMap, so they come out ordered by key, not in mapOrderRef order.
   */
  public TreeMap getRefArgument(){
    TreeMap refNodes = new TreeMap();

    for (int i=0;i<HGridWindow.mapOrderRef.size();i++) {
      String key = (String)HGridWindow.mapOrderRef.get(i);
      String name = (String)HGridWindow.mapRef.get(key);
      HdfsArgDialog dlg = new HdfsArgDialog(getFrame(), true, "Argument "+"'" + name + "'", "",false);
        // An answer that still contains a blank after trimming is wrapped in single quotes without
        // being trimmed, so a b becomes 'a b'. A null answer gives "".
        String strArgument = dlg.getRetVal();
        if (strArgument != null) {
           // arguments containing blanks are quoted
           if (strArgument.trim().contains(" ")) strArgument = "'"+strArgument+"'";
        } else strArgument = "";
        refNodes.put(key,strArgument);
    }
    return refNodes;
  }

  /**
   * Returns "" for an ID that is not in mapHfs.
   */
  public String getHfsLabel(String ID){
    HfsNode node = (HfsNode) mapHfs.get(ID);
    String label="";
    if (node!=null){
      label = node.getLabel().getText();
    }
    return label;
  }

  /**
   * Returns the hfs nodes that are neither source nor destination.
   */
  public Vector getAllFreeHfs(){
  Vector hfsNodes = new Vector();
  Set set = mapHfs.keySet();
  for (String key : (Set<String>) set) {
    HfsNode node = (HfsNode)mapHfs.get(key);
    if (!node.isSource() && !node.isDestination()){
      hfsNodes.add(node);
    }
  }
  return hfsNodes;
}
  /**
   * Clears every pipe node's import map and processed flag, so a following pass over the flow
   * starts from unprocessed nodes.
   */
  public void releaseAllNode(){
  Set set = mapFlow.keySet();
  for (String key : (Set<String>) set) {
    PipeNode node = (PipeNode)mapFlow.get(key);
    node.getImportMap().clear();
    node.setProcessed(false);
  }

}

  public void setConnection(Connection con){

   }

  public void setMapGroupID(int id){

  }
  public void setMapID(int id){

  }

  public void setInternalFrame(JInternalFrame frame){
    internalFrame = frame;
  }

  public JInternalFrame getInternalFrame(){
    return internalFrame;
  }

  public boolean getViewChanged(){
    return viewChanged;
  }
  public void setViewChanged(boolean val){
    viewChanged = val;
  }

  public void addTaskId2Vector(int taskid){
    // The int is boxed, so taskIds holds only Integer objects, just as with the overload below.
    taskIds.add(new Integer(taskid));
  }

  public void addTaskId2Vector(Integer taskid){
    taskIds.add(taskid);
  }

  public Vector getTaskVector(){
    return taskIds;
  }

  public int getDroppedObjectType(){
    return droppedObjectType;
  }

  public int getDropHandlerID(){
    return 0;
  }

  public FlowProperty getFlowProperty() {
    return flowProperty;
  }
  
  /**
   * Returns selectedObject only when it is a pipe node, otherwise null.
   */
  public PipeNode getSelectedNode(){
    if (selectedObject!=null){
      if (selectedObject instanceof PipeNode) {
        PipeNode selectNode = (PipeNode)selectedObject;
        return selectNode;
      } else return null;
    } else return null;
  }

public HashMap getMapFlow(){
  return mapFlow;
}

public HashMap getMapFirstNode(){
  return mapFirstNode;
}
public HashMap getMapHfs(){
  return mapHfs;
}
public HashMap getMapCollector(){
  return mapCollector;
}
/**
 * Scans pipe nodes, then hfs nodes, and keeps the last match. With duplicate labels, an hfs node
 * wins over a pipe node and later entries win over earlier ones. Returns null when nothing
 * matches.
 */
public JGoIconicNode getNodeWithLabel(String toLabel){
  JGoIconicNode jgoNode = null;
  Vector allNode = getAllNode();
  for (int i=0;i<allNode.size();i++){
    JGoIconicNode jgoIconicNode = (JGoIconicNode)allNode.get(i);
    if (jgoIconicNode.getLabel().getText().equals(toLabel)){
      jgoNode = jgoIconicNode;
    }
  }

  Vector hfsNodes = getAllHfs();
  for (int i=0;i<hfsNodes.size();i++){
    JGoIconicNode jgoIconicNode = (JGoIconicNode)hfsNodes.get(i);
    if (jgoIconicNode.getLabel().getText().equals(toLabel)){
      jgoNode = jgoIconicNode;
    }
  }
  return jgoNode;
}
public void doEnabledCounterPipe(PipeNode selectedNode, String caption){
  boolean enabledCounter = false;
  // Only the exact caption "Enabled Counter" turns the counter on; any other text turns it off.
  if (caption.equals("Enabled Counter")) {
    enabledCounter = true;
  }
  selectedNode.setEnabledCounter(enabledCounter);
}

public void doEnabledCounterHfs(HfsNode selectedNode, String caption){
  boolean enabledCounter = false;
  if (caption.equals("Enabled Counter")) {
    enabledCounter = true;
  }
  selectedNode.setEnabledCounter(enabledCounter);
}

public void doEnabledPipe(PipeNode selectedNode,String caption){
  boolean enabled = false;
  // Only the caption "Enabled" enables; "Disabled" or any other text disables. The same caption is
  // passed down the recursion to every next node.
  if (caption.equals("Enabled")) {
    enabled = true;
  }
  // a node is not enabled while all of its parents are disabled
  Vector prevNode = selectedNode.getPrevNode();
  if (prevNode.size()>0 && enabled){
    // allEnabled ends up true only when every parent is disabled. Example: with parent A disabled
    // and parent B enabled, enabling proceeds; with both disabled, the call returns with nothing
    // changed.
    boolean allEnabled = true;
    for (int i=0;i<prevNode.size();i++){
      PipeNode parentNode = (PipeNode)prevNode.get(i);
      allEnabled = allEnabled && (!parentNode.isEnabled());
    }
    if (allEnabled) return;
  }
  selectedNode.setEnabled(enabled);
  if (enabled) {
    selectedNode.getLabel().setTextColor(Color.BLACK);
  } else {
    selectedNode.getLabel().setTextColor(Color.GRAY);
  }
  selectedNode.setImage();

   // grey out or restore the links of the node
      JGoPort jgoport = selectedNode.getPort();
      if (jgoport!=null){
        JGoListPosition posi = jgoport.getFirstLinkPos();
        while (posi!=null){
          JGoLink jgolink = jgoport.getLinkAtPos(posi);
          // Black and gray links swap, and red links, the rejected outputs marked in newLink, swap
          // with pink. Links of other colors keep theirs. Colors are compared by reference with
          // the Color constants.
          if (enabled){
            if (jgolink.getPen().getColor()==Color.GRAY) {
              jgolink.setPen(JGoPen.makeStockPen(Color.BLACK));
            } else if (jgolink.getPen().getColor()==Color.PINK) {
              jgolink.setPen(JGoPen.makeStockPen(Color.RED));
            }
          } else {
            if (jgolink.getPen().getColor()==Color.BLACK) {
              jgolink.setPen(JGoPen.makeStockPen(Color.GRAY));
            } else if (jgolink.getPen().getColor()==Color.RED) {
              jgolink.setPen(JGoPen.makeStockPen(Color.PINK));
            }
          }
          posi =  jgoport.getNextLinkPos(posi);
        }
      }

  // The next hfs node takes the same enabled state without any parent check.
  HfsNode nextHfsNode = selectedNode.getNextHfsNode();
  if (nextHfsNode!=null){
    nextHfsNode.setEnabled(enabled);
    if (enabled) {
      nextHfsNode.getLabel().setTextColor(Color.BLACK);
    } else {
      nextHfsNode.getLabel().setTextColor(Color.GRAY);
    }
    nextHfsNode.setImage();
  }
  Vector nodes  = selectedNode.getNextNode();
  // Recursing with the same caption spreads the change downstream: disabling A, which feeds B,
  // which feeds C, disables all three.
  for (int i=0;i<nodes.size();i++){
    PipeNode node = (PipeNode)nodes.get(i);
    if (node!=null){
      doEnabledPipe(node,caption);
      node.setImage();
    }
  }
}

/**
 * Hfs nodes have no parent check. The state then flows to the next pipe through doEnabledPipe,
 * which applies its own rule.
 */
public void doEnabledHfs(HfsNode selectedNode,String caption){
  boolean enabled = false;
  if (caption.equals("Enabled")) {
    enabled = true;
  }
  selectedNode.setEnabled(enabled);
  if (enabled) {
    selectedNode.getLabel().setTextColor(Color.BLACK);
  } else {
    selectedNode.getLabel().setTextColor(Color.GRAY);
  }
  selectedNode.setImage();
  // the next pipe follows the state of this hfs node
  PipeNode nextPipe = selectedNode.getNextPipe();
  if (nextPipe!=null){
    doEnabledPipe(nextPipe,caption);
  }
}


/**
 * Offers, by label in a choice dialog, every pipe node that passes validLink and the checks below,
 * plus every free hfs node, then links to the node found by the chosen label. Links made here do
 * not go through newLink, so no fields are copied. Pipe targets are added to pipe2PipeLinks.
 */
public void createLinkFromPipe(PipeNode selectedNode){
  Vector pipeNodes = getAllFreeNode(selectedNode);
  Vector hfsNodes = getAllFreeHfs();
  int lenHfs = hfsNodes.size();
  int lenNode = pipeNodes.size();
  if (lenHfs+lenNode<=0) return;

  String strPossible[] = new String[lenHfs+lenNode];
  int count = 0;
  for (int i=0;i<lenNode;i++){
    PipeNode node = (PipeNode)pipeNodes.get(i);
    boolean answer = validLink(selectedNode.getPort(),node.getPort());
    if (!answer) continue;
    if (!node.isPrevNodeOf(selectedNode) &&
        !node.isPrevNodeExceeded() &&
        !node.isSourceHfs() && (selectedNode.validNextNode(node)) &&
        (!node.getID().equals(selectedNode.getID()))) {
      strPossible[count] = node.getLabel().getText();
      count ++;
    }
  }
  // free hfs nodes are candidates too
  for (int i=0;i<lenHfs;i++){
    HfsNode node = (HfsNode)hfsNodes.get(i);
    if (!node.getID().equals(selectedNode.getID())){
      strPossible[count] = node.getLabel().getText();
      count ++;
    }
  }
  // With nothing to offer, no dialog is shown.
  if (count == 0) return;
  Object choice = JOptionPane.showInputDialog(getFrame(), "To Node :",
  "Create Link From Node :" + selectedNode.getLabel().getText(), 
  JOptionPane.PLAIN_MESSAGE, null, strPossible, strPossible[0]);

   if (choice != null){
   String strLabel = (String)choice;
   if (strLabel==null || strLabel.length()<=0) return;
      // The choice is turned back into a node by label, so duplicate labels can resolve to a
      // different node than the one listed, since getNodeWithLabel keeps the last match.
      JGoIconicNode jgoNode = getNodeWithLabel(strLabel);
      boolean exists = linkExists(selectedNode,jgoNode);
      if (exists==false){
        if ((jgoNode) instanceof PipeNode){
          PipeNode node = (PipeNode)jgoNode;
          if (!node.isPrevNodeOf(selectedNode)){
            JGoLink link = new JGoLink(selectedNode.getPort(),jgoNode.getPort());
            link.setArrowHeads(false,true);
            getDocument().addObjectAtTail(link);
            Processes.addLink(selectedNode, jgoNode);
            pipe2PipeLinks.add(link);
          } else{
            JOptionPane.showMessageDialog(getFrame(), "Link not allowed..!");
            return;
          }
        } else if ((jgoNode) instanceof HfsNode){
          HfsNode getnode = (HfsNode)jgoNode;
          if (!getnode.isDestination()) {
            JGoLink link = new JGoLink(selectedNode.getPort(),jgoNode.getPort());
            link.setArrowHeads(false,true);
            getDocument().addObjectAtTail(link);
            Processes.addLink(selectedNode, jgoNode);
          } else {
            JOptionPane.showMessageDialog(getFrame(), getnode.getLabel().getText() +" is output of other pipe");
          }
        } else return;
      }else {
        JOptionPane.showMessageDialog(getFrame(), "Link alredy exists");
      }
   return;
   }
}
/**
 * Lists the pipe nodes that validLink accepts from this hfs node and links to the one chosen by
 * label. A link is refused when one already runs in either direction between the two nodes.
 */
public void createLinkFromHfs(HfsNode selectedNode){
  Vector pipeNodes = getAllNode();
  int lenNode = pipeNodes.size();
  String strPossible[] = new String[lenNode];
  int count = 0;
  for (int i=0;i<lenNode;i++){
    PipeNode node = (PipeNode)pipeNodes.get(i);
    if (validLink(selectedNode.getPort(),node.getPort()) &&  
       (!node.getID().equals(selectedNode.getID()))) {
      strPossible[count] = node.getLabel().getText();
      count ++;
    }
  }
  if (count == 0) return;
  Object choice = JOptionPane.showInputDialog(getFrame(), "To Node :",  
    "Create Link From Node :" + selectedNode.getLabel().getText(),  
    JOptionPane.PLAIN_MESSAGE, null, strPossible, strPossible[0]); 
  if (choice != null){
    String strLabel = (String)choice;
    if (strLabel==null || strLabel.length()<=0) return;
    JGoIconicNode jgoNode = getNodeWithLabel(strLabel);
    boolean exists = linkExists(selectedNode,jgoNode);
    if (exists==false){
      exists = linkExists(jgoNode,selectedNode);
      if (!exists){
        JGoLink link = new JGoLink(selectedNode.getPort(),jgoNode.getPort());
        link.setArrowHeads(false,true);
        getDocument().addObjectAtTail(link);
        Processes.addLink(selectedNode, jgoNode);
      }else{
        JOptionPane.showMessageDialog(getFrame(), "Link not allowed..!");
        return;
      }
    }else {
      JOptionPane.showMessageDialog(getFrame(), "Link alredy exists");
    }
  return;
  }
}


/**
 * Walks the links at the from node's port and matches on the to end's text rather than on
 * identity, so nodes with equal text count as the same. Each matching link is also made visible.
 */
public boolean linkExists(JGoIconicNode from, JGoIconicNode to){
  boolean exists = false;
  JGoPort jgoport = from.getPort();
  JGoListPosition posi = jgoport.getFirstLinkPos();
  while (posi!=null){
    JGoLink jgolink = jgoport.getLinkAtPos(posi);
    JGoPort toport = jgolink.getToPort();
    JGoIconicNode toNode = (JGoIconicNode)toport.getParent();
    if (toNode.getText().equals(to.getText())) {
      exists = true;
      jgolink.setVisible(true);
    }
    posi =  jgoport.getNextLinkPos(posi);
  }
  return exists;

}

/**
 * Runs the same candidate test as createLinkFromPipe without a dialog. Any free hfs node other
 * than this one is enough for true.
 */
public boolean canCreateLinkFromPipe(PipeNode selectedNode){
  Vector pipeNodes = getAllFreeNode(selectedNode);
  Vector hfsNodes = getAllFreeHfs();
  int lenHfs = hfsNodes.size();
  int lenNode = pipeNodes.size();
  if (lenHfs+lenNode<=0) return false;

  String strPossible[] = new String[lenHfs+lenNode];
  int count = 0;
  for (int i=0;i<lenNode;i++){
    PipeNode node = (PipeNode)pipeNodes.get(i);
    boolean answer = validLink(selectedNode.getPort(),node.getPort());
    if (!answer) continue;
    if (!node.isPrevNodeOf(selectedNode) &&
        !node.isPrevNodeExceeded() &&
        !node.isSourceHfs() && (selectedNode.validNextNode(node)) &&
        (!node.getID().equals(selectedNode.getID()))) {
      strPossible[count] = node .getLabel().getText();
      count ++;
    }
  }
  // free hfs nodes are candidates too
  for (int i=0;i<lenHfs;i++){
    HfsNode node = (HfsNode)hfsNodes.get(i);
    if (!node.getID().equals(selectedNode.getID())){
      strPossible[count] = node.getLabel().getText();
      count ++;
    }
  }
  if (count == 0) {
    return false;
  }
  else {
    return true;
  }
}

/**
 * Uses the same candidate test as createLinkFromHfs: true when validLink accepts a link to at
 * least one pipe node.
 */
public boolean canCreateLinkFromHfs(HfsNode selectedNode){
  Vector pipeNodes = getAllNode();
  int lenNode = pipeNodes.size();
  String strPossible[] = new String[lenNode];
  int count = 0;
  for (int i=0;i<lenNode;i++){
    PipeNode node = (PipeNode)pipeNodes.get(i);
    if (validLink(selectedNode.getPort(),node.getPort()) &&  
       (!node.getID().equals(selectedNode.getID()))) {
      strPossible[count] = node.getLabel().getText();
      count ++;
    }
  }
  //return if nothing possible
  if (count ==0) {
    return false;
  }
  else {
    return true;
  }
}
  public Vector getHfsIDVector() {
    return hfsIds;
  }

  public Vector getPipe2PipeLink() {
    return pipe2PipeLinks;
  }

  public HGridWindow getParentWindow() {
    return parentWindow;
  }

  public void setParentWindow(HGridWindow parentWindow) {
    this.parentWindow = parentWindow;
  }

  /**
   * Returns true when the node's outputs agree with what its next nodes hold, and false at the
   * first mismatch; doMouseClick offers Apply on false. Lists are compared as comma-separated
   * entries by position, so "a,b" against "b,a" fails. Two empty strings match, since each splits
   * into one empty entry.
   */
  public boolean matchOF_IF(PipeNode selectNode){
    Vector nextNodes= selectNode.getNextNode();
    // group-by node: group and sort fields must match the following every/buffer node
    if (selectNode.getNodeType()==Node.GROUPBY){
      GroupByNode curGroupBy = (GroupByNode)selectNode;
      // For a group-by, only the first next node is compared on group and sort fields. An every or
      // buffer node must hold the same lists in the same order.
      if (nextNodes.size()>0){
        PipeNode nextNode = (PipeNode)nextNodes.get(0);
        if (nextNode.getNodeType()== Node.EVERY) {
           EveryNode eachNode = (EveryNode)nextNode;
           String groupFields[] = curGroupBy.getGroupFields().split(",");
           String eachGroupField[] = eachNode.getGroupFields().split(",");

           String sortFields[] = curGroupBy.getSortFields().split(",");
           String eachSortField[] = eachNode.getSortFields().split(",");

           if (groupFields.length!=eachGroupField.length) return false;
           for (int i=0;i<groupFields.length;i++){
             if (!groupFields[i].equals(eachGroupField[i])) return false;
           }

           if (sortFields.length!=eachSortField.length) return false;
           for (int i=0;i<sortFields.length;i++){
             if (!sortFields[i].equals(eachSortField[i])) return false;
           }
        } else if (nextNode.getNodeType()== Node.BUFFER){
           BufferNode bufferNode = (BufferNode)nextNode;
           String groupFields[] = curGroupBy.getGroupFields().split(",");
           String bufferGroupField[] = bufferNode.getGroupFields().split(",");

           String sortFields[] = curGroupBy.getSortFields().split(",");
           String bufferSortField[] = bufferNode.getSortFields().split(",");

           if (groupFields.length!=bufferGroupField.length) return false;
           for (int i=0;i<groupFields.length;i++){
             if (!groupFields[i].equals(bufferGroupField[i])) return false;
           }

           if (sortFields.length!=bufferSortField.length) return false;
           for (int i=0;i<sortFields.length;i++){
             if (!sortFields[i].equals(bufferSortField[i])) return false;
           }
        }
      }
    }

    //perform match of current outfields and nextNode InFields
    String curOutFields[] = selectNode.getOutFields().split(",");
    String curOutFieldsType[] = selectNode.getOutFieldsType().split(",");
    for (int i=0;i<nextNodes.size();i++){
      PipeNode nextNode = (PipeNode)nextNodes.get(i);
      // cogroup nodes keep the incoming fields per input
      if (nextNode.getNodeType()==Node.COGROUP || nextNode.getNodeType()==Node.COGROUPMATCHER) {
        // A cogroup next node is checked against the field string it stored for this node's ID,
        // which applyNextPipe writes. When nothing is stored, that node is skipped.
        CoGroupNode coGroupNode = (CoGroupNode)nextNode;
        String strCur = (String)coGroupNode.getMapInputField().get(selectNode.getID());
        if (strCur==null) continue;
        if (!strCur.equals(selectNode.getOutFields())) return false;
      }else{
        String nextInFields[] = nextNode.getInFields().split(",");
        String nextInFieldsType[] = nextNode.getInFieldsType().split(",");

        // Types are compared before names; a length mismatch or a mismatch at any position fails.
        if (curOutFieldsType.length!=nextInFieldsType.length) return false;
        for (int j=0;j<curOutFieldsType.length;j++){
          if (!curOutFieldsType[j].equals(nextInFieldsType[j])) return false;
        }

        if (curOutFields.length!=nextInFields.length) return false;
        for (int j=0;j<curOutFields.length;j++){
          if (!curOutFields[j].equals(nextInFields[j])) return false;
        }

        // these nodes pass their input through, so their out types must match their in types
        if ( nextNode instanceof FilterNode ||
             nextNode instanceof SplitFilterNode ||
             nextNode instanceof  TopNNode ||
             nextNode instanceof  GroupByNode ||
             nextNode instanceof  PipeSplitterNode ) {
            String nextOutFieldsType[] = nextNode.getOutFieldsType().split(",");
            if (nextOutFieldsType.length!=nextInFieldsType.length) return false;
            for (int j=0;j<nextOutFieldsType.length;j++){
             if (!nextOutFieldsType[j].equals(nextInFieldsType[j])) return false;
            }
        }
      }
    }
    return true;
  }

  /**
   * Pushes this node's output fields and types into its next nodes, the counterpart of matchOF_IF.
   * A group-by needs at least one next node, since the first one is read directly.
   */
  public void applyNextPipe(PipeNode selectNode){
    Vector nextNodes= selectNode.getNextNode();
    if (selectNode.getNodeType()==Node.GROUPBY){
      PipeNode nextNode = (PipeNode)nextNodes.get(0);
      // An every node after a group-by takes its group and sort fields, one identity link per
      // group field, and the group-by's outputs as its inputs. The method then returns, so no
      // other next node is updated.
      if (nextNode.getNodeType()== Node.EVERY ) {
        GroupByNode curGroupBy = (GroupByNode)selectNode;
         EveryNode eachNode = (EveryNode)nextNode;
         eachNode.setGroupFields(curGroupBy.getGroupFields());
         eachNode.setSortFields(curGroupBy.getSortFields());

         String newOutFields =eachNode.getOutFields();
         String newOutFieldsType = eachNode.getOutFieldsType();
         String strGroupFields = curGroupBy.getGroupFields();

         String eachGroupField[] = strGroupFields.split(",");
         // Old identity links are cleared first, so repeated Apply does not pile them up.
         eachNode.getIdentityOpr().clear();
         for (int i=0;i<eachGroupField.length;i++){
           IdentityLink identity = new IdentityLink();
           identity.setParentID(eachNode.getID());
           identity.setToField(eachGroupField[i]);
           identity.setFromField(eachGroupField[i]);
           eachNode.getIdentityOpr().add(identity);
           Helper.isStringInArray(eachGroupField[i], newOutFields.split(","));
         }
         eachNode.setOutFields(newOutFields);
         eachNode.setOutFieldsType(newOutFieldsType);

         eachNode.setInFields(curGroupBy.getOutFields());
         eachNode.setInFieldsType(curGroupBy.getOutFieldsType());
         return;
        }else if (nextNode.getNodeType()== Node.BUFFER ) {
        // A buffer after a group-by only takes the group and sort fields here. It is handled again
        // by the general loop below, since a group-by is neither TRANSFORMATOR2 nor SPLITFILTER.
        GroupByNode curGroupBy = (GroupByNode)selectNode;
        BufferNode bufferNode = (BufferNode)nextNode;
        bufferNode.setGroupFields(curGroupBy.getGroupFields());
        bufferNode.setSortFields(curGroupBy.getSortFields());
      }
    }
    if (selectNode.getNodeType()==Node.TRANSFORMATOR2){
      // For type Node.TRANSFORMATOR2 the last next node is not updated.
      for (int i=0;i<nextNodes.size()-1;i++){
        PipeNode nextNode = (PipeNode)nextNodes.get(i);
        nextNode.setInFieldsType(selectNode.getOutFieldsType());
        nextNode.setInFields(selectNode.getOutFields());
        if (nextNode.getNodeType()== Node.PIPE) {
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
        }
      }
    } else if (selectNode.getNodeType()==Node.SPLITFILTER){
      // A SPLITFILTER passes its outputs to all next nodes, and also sets the outputs when a next
      // node is a plain PIPE.
      for (int i=0;i<nextNodes.size();i++){
        PipeNode nextNode = (PipeNode)nextNodes.get(i);
        nextNode.setInFieldsType(selectNode.getOutFieldsType());
        nextNode.setInFields(selectNode.getOutFields());
        if (nextNode.getNodeType()== Node.PIPE) {
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
        }
      }
    } else {
      for (int i=0;i<nextNodes.size();i++){
        PipeNode nextNode = (PipeNode)nextNodes.get(i);
        // The old input list is split before setInFields replaces it. The BUFFER branch needs its
        // length to tell the buffer's own added fields apart.
        String nextInFields[] = nextNode.getInFields().split(",");
        nextNode.setInFieldsType(selectNode.getOutFieldsType());
        nextNode.setInFields(selectNode.getOutFields());

        if (nextNode.getNodeType()==Node.PIPE) {
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
        } else if (nextNode.getNodeType()==Node.GROUPBY) {
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
          GroupByNode groupNode = (GroupByNode)nextNode;
          // The group and sort lists are cut down to fields still present in the new input.
          // Example: group "a,b" with new input "a,c" becomes "a"; when none remain, the list is
          // empty.
          String strGroupFields= groupNode.getGroupFields();
          String strSortFields= groupNode.getSortFields();
          String strInFields = nextNode.getInFields();
          String newGroupFields = "";
          String newSortFields= "";
          String groupFields[] = strGroupFields.split(",");
          String sortFields[] = strSortFields.split(",");
          // keep only the group and sort fields still present in the input
          for (int j = 0;j<groupFields.length;j++){
            if (Helper.fieldInFields(groupFields[j],strInFields)) {
              if (newGroupFields.equals("")) {
                newGroupFields += groupFields[j];
              }else {
                newGroupFields +=","+groupFields[j];
              }
            }
          }
          groupNode.setGroupFields(newGroupFields);
          for (int j = 0;j<sortFields.length;j++){
            if (Helper.fieldInFields(sortFields[j],strInFields)) {
              if (newSortFields.equals("")) {
                newSortFields += sortFields[j];
              }else {
                newSortFields +=","+sortFields[j];
              }
            }
          }
          groupNode.setSortFields(newSortFields);
        } else if (nextNode.getNodeType()==Node.FILTER) {
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
        } else if (nextNode.getNodeType()==Node.SPLITFILTER) {
           nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
        } else if (nextNode.getNodeType()==Node.PIPESPLITTER ) {
           nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
        } else if (nextNode.getNodeType()==Node.BUFFER) {
          // keep the fields the buffer appends after its input fields
          String bufferOutFields[] = nextNode.getOutFields().split(",");
          String bufferOutFieldsType[] = nextNode.getOutFieldsType().split(",");
          // Example: with old input "a,b", buffer output "a,b,cnt" with types "s,s,i", and new
          // upstream "x,y" with types "s,s", the buffer output becomes "x,y,cnt" and "s,s,i".
          String outFieldsType = selectNode.getOutFieldsType();
          String outFields = selectNode.getOutFields();
          for(int j=nextInFields.length;j<bufferOutFields.length;j++){
            outFieldsType +=","+bufferOutFieldsType[j];
            outFields += ","+bufferOutFields[j];
          }
          nextNode.setOutFieldsType(outFieldsType);
          nextNode.setOutFields(outFields);
        } else if (nextNode.getNodeType()==Node.COGROUP) {
          // Join-type nodes keep each input's fields under the feeding node's ID in
          // getMapInputField, which matchOF_IF compares later. The node then runs
          // generateInstanceName and constructNode.
          CoGroupNode joinNode = (CoGroupNode)nextNode;
          joinNode.getMapInputField().put(selectNode.getID(),selectNode.getOutFields());
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
          joinNode.generateInstanceName();
          joinNode.constructNode();
        } else if (nextNode.getNodeType()==Node.COGROUPMATCHER) {
          CoGroupMatcherNode joinNode = (CoGroupMatcherNode)nextNode;
          joinNode.getMapInputField().put(selectNode.getID(),selectNode.getOutFields());
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
          joinNode.generateInstanceName();
          joinNode.constructNode();
        } else if (nextNode.getNodeType()==Node.HASHJOIN) {
          HashJoinNode joinNode = (HashJoinNode)nextNode;
          joinNode.getMapInputField().put(selectNode.getID(),selectNode.getOutFields());
          nextNode.setOutFieldsType(selectNode.getOutFieldsType());
          nextNode.setOutFields(selectNode.getOutFields());
          joinNode.generateInstanceName();
          joinNode.constructNode();
        }
      }
    }
  }

  /**
   * Runs the create-link dialog for selectedObject, the object under the last press.
   */
  public void createLinkDialog(){
    if (selectedObject!=null){
      if (selectedObject instanceof PipeNode) {
        createLinkFromPipe((PipeNode)selectedObject);
      } else if (selectedObject instanceof HfsNode) {
        createLinkFromHfs((HfsNode)selectedObject);
      }
     }
  }
  /**
   * Renames selectedObject after a label prompt; a cancelled or blank answer changes nothing. Pipe
   * labels take any text, while custom tap, hfs and collector labels reject '<' and '>' with a
   * message. CustomTapNode is tested before HfsNode. Duplicate labels are not checked here;
   * checkForValidNode reports them.
   */
  public void editLabelDialog() {
    if (selectedObject==null) return;
    if (selectedObject instanceof PipeNode) {
      PipeNode node = (PipeNode) selectedObject;
      String oldLabel = node.getLabel().getText();
      String choice = JOptionPane.showInputDialog(getFrame(), "Node Label", oldLabel);
      if (choice!=null) {
        String newNodeLabel  = choice;
        if (newNodeLabel!=null && !newNodeLabel.trim().equals("")) {
          node.getLabel().setText(newNodeLabel);
      }
    }
   }  else if (selectedObject instanceof CustomTapNode) {
    CustomTapNode node = (CustomTapNode) selectedObject;
    String oldLabel = node.getLabel().getText();
      String choice = JOptionPane.showInputDialog(getFrame(), "Node Label", oldLabel);
      if (choice!=null) {
        String newNodeLabel  = choice;
        if (newNodeLabel!=null && !newNodeLabel.trim().equals("")) {
          if (newNodeLabel.contains("<") || newNodeLabel.contains(">")) {
            JOptionPane.showMessageDialog(null, "HFS label may not contain '>' or '<'");
            return;
          }
          node.getLabel().setText(newNodeLabel);
        }
      }
  }else if (selectedObject instanceof HfsNode) {
      HfsNode node = (HfsNode) selectedObject;
      String oldLabel = node.getLabel().getText();
      String choice = JOptionPane.showInputDialog(getFrame(), "Node Label", oldLabel);
      if (choice!=null) {
        String newNodeLabel  = choice;
        if (newNodeLabel!=null && !newNodeLabel.trim().equals("")) {
          if (newNodeLabel.contains("<") || newNodeLabel.contains(">")) {
            JOptionPane.showMessageDialog(null, "HFS label may not contain '>' or '<'");
            return;
          }
          node.getLabel().setText(newNodeLabel);
        }
      }
    } else if (selectedObject instanceof CollectorNode) {
      CollectorNode node = (CollectorNode) selectedObject;
      String oldLabel = node.getLabel().getText();
      String choice = JOptionPane.showInputDialog(getFrame(), "Node Label", oldLabel);
      if (choice!=null) {
        String newNodeLabel  = choice;
        if (newNodeLabel!=null && !newNodeLabel.trim().equals("")) {
          if (newNodeLabel.contains("<") || newNodeLabel.contains(">")) {
            JOptionPane.showMessageDialog(null, "Collector label may not contain '>' or '<'");
            return;
          }
          node.getLabel().setText(newNodeLabel);
        }
      }
    }
  }
  /**
   * Missing types count as 0, so the first node of a type is numbered 1.
   */
  public int getCounter(int type) {
    int value = 0;
    Integer count =  (Integer)counters.get(type);
    if (count!=null) value = count;
    return value;
  }

  public void setCounter(int type,int value){
    counters.put(type,value);
  }

  /**
   * Starts an unseen type at 1 and otherwise adds one.
   */
  public void incCounter(int type) {
    Integer count =  (Integer)counters.get(type);
    if (count!=null) {
      counters.put(type,count+1);
    } else {
      counters.put(type,1);
    }
  }

  /**
   * After clearing, label numbering restarts at 1 for every type, while getObjectID keeps rising,
   * so node names stay unique.
   */
  public void clearCounter() {
    counters.clear();
  }

  /**
   * Delegates to the node, passing it both as the receiver and as the starting node.
   */
  public void checkLineage(PipeNode node, String lineage) {
    node.checkLineage(node, lineage);
  }

  /**
   * Resets the pens of the pipe-to-pipe links: blue links become black again,
   * the others keep their color; the outgoing links of each target node likewise.
   */
  public void resolveLinkLineage() {
    // Each link gets a new pen built with JGoPen.make, in its own color or in black for blue. The
    // outgoing links of each target pipe node, whose from port is that node's port, are treated
    // the same way, and the document is updated. The Field Lineage action runs this before each
    // checkLineage.
    Vector links = getPipe2PipeLink();
    for (int i=0;i<links.size();i++) {
      JGoLink link = (JGoLink)links.get(i);
      JGoPen pen = link.getPen();
      if (pen.getColor() == Color.BLUE) {
        link.setPen(JGoPen.make(65535, 1, Color.black));
      } else {
        link.setPen(JGoPen.make(65535, 1, pen.getColor()));
      }
      JGoPort toPort = link.getToPort();
      if (toPort.getParent() instanceof PipeNode) {
        PipeNode toNode = (PipeNode)toPort.getParent();
        JGoPort port = toNode.getPort();
        JGoListPosition posi = port.getFirstLinkPos();
        while (posi!=null) {
          JGoLink linkAtPos = port.getLinkAtPos(posi);
          if (linkAtPos.getFromPort() == port) {
            JGoPen pen1 = linkAtPos.getPen();
            if (pen1.getColor() == Color.BLUE) {
              linkAtPos.setPen(JGoPen.make(65535, 1, Color.black));
            } else {
              linkAtPos.setPen(JGoPen.make(65535, 1, pen1.getColor()));
            }
            toNode.getParentView().getDocument().update();
          }
          posi = port.getNextLinkPos(posi);
        }
      }
    }
  }


  /**
   * Menu shown by doPopupMenu on empty canvas; its Undo item is created disabled.
   */
  class PropertyPopup {
    JPopupMenu popup;
    JMenuItem undoItem;
    JMenuItem propertiesItem;
    PropertyPopup() {
      popup = new JPopupMenu();

      undoItem = new JMenuItem("Undo");
      undoItem.setEnabled(false);
      popup.add(undoItem);

      propertiesItem = new JMenuItem("Properties");
      popup.add(propertiesItem);
    }
  }

  /**
   * Shared menu for all nodes. doPopupMenu renames, shows or hides its items for the node just
   * picked, and every action reads canvas.selectedObject, which doMouseDown set to the node under
   * the press that opened the menu.
   */
  class MapPopupMenu
  {
    JPopupMenu popup;
    
    private JMenuItem createLinkItem;
    private JMenuItem editLabelItem;
    private JMenuItem fieldLineageItem;
    private JMenuItem renewIdItem;
    
    JMenuItem propertiesItem;
    JMenuItem transformationItem;
    JMenuItem aggregationItem;
    JMenuItem rapidMinerItem;
    
    JMenuItem showErrorItem;
    JMenuItem disableItem;
    JMenuItem disableCounterItem;
    private JMenuItem descriptionItem;
    JMenuItem applyItem;
    
    /**
     * Alias for the enclosing canvas, used by the listener classes below.
     */
    final HGridCanvas canvas = HGridCanvas.this;
    
      MapPopupMenu()
      {
        
        this.popup = new JPopupMenu();
        this.createLinkItem = new JMenuItem("Create Link");
        this.popup.add(this.createLinkItem);
        this.popup.addSeparator();
        this.editLabelItem = new JMenuItem("Edit Label");
        this.popup.add(this.editLabelItem);
        this.popup.addSeparator();
        this.disableItem = new JMenuItem("Disable");
        this.popup.add(this.disableItem);
        this.popup.addSeparator();
        this.disableCounterItem = new JMenuItem("Disable Counter");
        this.popup.add(this.disableCounterItem);
        this.popup.addSeparator();
        this.descriptionItem = new JMenuItem("Description");
        this.popup.add(this.descriptionItem);
        this.popup.addSeparator();
        this.fieldLineageItem = new JMenuItem("Field Lineage");
        this.popup.add(this.fieldLineageItem);
        this.popup.addSeparator();
        this.applyItem = new JMenuItem("Apply");
        this.popup.add(this.applyItem);
        this.popup.addSeparator();
        this.propertiesItem = new JMenuItem("Properties");
        this.popup.add(this.propertiesItem);
        this.popup.addSeparator();
        this.showErrorItem = new JMenuItem("Show Error");
        this.popup.add(this.showErrorItem);
        this.popup.addSeparator();
        this.renewIdItem = new JMenuItem("Renew ID");
        this.popup.add(this.renewIdItem);
        this.popup.addSeparator();
        // the transformation and RapidMiner items are created but not added to the popup
        this.transformationItem = new JMenuItem("Tranformation");
        this.aggregationItem = new JMenuItem("Aggregation-Transformation");
        this.popup.add(this.aggregationItem);
        this.rapidMinerItem = new JMenuItem("RapidMiner-Transformation");
        
        this.createLinkItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                canvas.createLinkFromPipe((PipeNode)canvas.selectedObject);
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                canvas.createLinkFromHfs((HfsNode)canvas.selectedObject);
              }
            }
          }
        });
        // Passes the item's current caption, which doPopupMenu set to the opposite of the node's
        // state, so one click toggles the enabled state.
        this.disableItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                canvas.doEnabledPipe((PipeNode)canvas.selectedObject, disableItem.getText());
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                canvas.doEnabledHfs((HfsNode)canvas.selectedObject, disableItem.getText());
              }
            }
          }
        });
        this.disableCounterItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                canvas.doEnabledCounterPipe((PipeNode)canvas.selectedObject, disableCounterItem.getText());
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                canvas.doEnabledCounterHfs((HfsNode)canvas.selectedObject, disableCounterItem.getText());
              }
            }
          }
        });
        this.renewIdItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                ((PipeNode)canvas.selectedObject).renewID();
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                ((HfsNode)canvas.selectedObject).renewID();
              }
            }
          }
        });
        this.showErrorItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if ((canvas.selectedObject instanceof PipeNode))
            {
              PipeNode pipeNode = (PipeNode)canvas.selectedObject;
              ArrayList errorList = pipeNode.getErrorList();
              String nodeLabel = pipeNode.getLabel().getText();
              String title = "Error List of '" + nodeLabel + "'";
              // The dialog is modal, so setVisible blocks until it is closed, and the cursor is
              // reset only after that.
              Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
              canvas.setCursor(cursor);
              ErrorDialog errorDialog = new ErrorDialog(canvas.getFrame(), true, errorList, title);
              errorDialog.setVisible(true);
              cursor = new Cursor(Cursor.DEFAULT_CURSOR);
              canvas.setCursor(cursor);
            }
          }
        });
        this.descriptionItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if ((canvas.selectedObject instanceof PipeNode))
            {
              PipeNode pipeNode = (PipeNode)canvas.selectedObject;
              Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
              canvas.setCursor(cursor);
              DescriptionDialog descriptionDialog = new DescriptionDialog(canvas.getFrame(), true, pipeNode);
              descriptionDialog.setVisible(true);
              cursor = new Cursor(Cursor.DEFAULT_CURSOR);
              canvas.setCursor(cursor);
            }
            else if ((canvas.selectedObject instanceof HfsNode))
            {
              HfsNode hfsNode = (HfsNode)canvas.selectedObject;
              Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
              canvas.setCursor(cursor);
              HfsDescriptionDialog hfsDescriptionDialog = new HfsDescriptionDialog(canvas.getFrame(), true, hfsNode);
              hfsDescriptionDialog.setVisible(true);
              cursor = new Cursor(Cursor.DEFAULT_CURSOR);
              canvas.setCursor(cursor);
            }
          }
        });
        this.fieldLineageItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if ((canvas.selectedObject instanceof PipeNode))
            {
              PipeNode pipeNode = (PipeNode)canvas.selectedObject;
              // The choices are the node's output fields. The chosen field is traced by
              // checkLineage after resolveLinkLineage resets the link pens; with no pipe node
              // selected, the action only resets the pens.
              String[] fieldNames = pipeNode.getOutFields().split(",");
              
              String title = "Field Lineage " + pipeNode.getLabel().getText();
              
              // No icon is shown. The call returns null when the user cancels.
              String fieldName = (String)JOptionPane.showInputDialog(canvas.getFrame(), "Field  :", title, JOptionPane.PLAIN_MESSAGE, 
                null, fieldNames, fieldNames[0]);
              if ((fieldName != null) && (!fieldName.trim().equals("")))
              {
                canvas.resolveLinkLineage();
                canvas.checkLineage((PipeNode)canvas.selectedObject, fieldName);
              }
            }
            else
            {
              canvas.resolveLinkLineage();
            }
          }
        });
        this.propertiesItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
              }
            }
          }
        });
        // Apply works on pipe nodes only and writes their outputs into their next nodes.
        this.applyItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if ((canvas.selectedObject != null) && 
              ((canvas.selectedObject instanceof PipeNode))) {
              canvas.applyNextPipe((PipeNode)canvas.selectedObject);
            }
          }
        });
        // The transformation, rapidMinerItem and aggregation entries all open the same node dialog
        // as Properties.
        this.transformationItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
              }
            }
          }
        });
        this.rapidMinerItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
              }
            }
          }
        });
        this.aggregationItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            if (canvas.selectedObject != null)
            {
              if ((canvas.selectedObject instanceof PipeNode)) {
                ((PipeNode)canvas.selectedObject).showDialog(canvas.fileName);
              } else if ((canvas.selectedObject instanceof HfsNode)) {
                ((HfsNode)canvas.selectedObject).showDialog(canvas.fileName);
              }
            }
          }
        });
        this.editLabelItem.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            canvas.editLabelDialog();
          }
        });
        
      }
    }

  // Shows the properties of the selected pipe node
  class MenuNodeProperty {
    /**
     * Builds a property table for a selected pipe node in the flow editor's property pane. When
     * nothing is selected it returns at once, which is the case when the canvas constructor
     * creates it.
     */
    PropertyTableModel ptmNode;
    PropertyTable propertyTable;
    MenuNodeProperty() {
      if (selectedObject==null) return;
      if (selectedObject instanceof PipeNode) {
        PipeNode node = (PipeNode)selectedObject;
        ptmNode = new PropertyTableModel(node);
        propertyTable = new PropertyTable(ptmNode);
        flowEditor.getScrollProperty().add(propertyTable);
        propertyTable.setVisible(true);
        flowEditor.getScrollProperty().setViewportView(propertyTable);
      }
    }
  }

/**
 * Tags listed here win over the four-character trim in drop. For example, TransNode gives "Split"
 * rather than "Trans", GroupByNode gives "Groupby", MemoryTapNode gives "MemorySource" and
 * StdOutputTapNode gives "StdoutSink".
 */
public void fillNodeTag(){
  nodeTags.put("EachNode","Each");
  nodeTags.put("PipeNode","Pipe");
  nodeTags.put("PipeSplitterNode","PipeSplitter");
  nodeTags.put("CheckPointNode","CheckPoint");
  nodeTags.put("BloomMemberCheckNode","BloomMemberCheck");
  nodeTags.put("BufferNode","Buffer");
  nodeTags.put("CoGroupNode","Cogroup");
  nodeTags.put("CodeFunctionNode","CodeFunction");
  nodeTags.put("CombinerNode","Combiner");
  nodeTags.put("CustomSourceNode","CustomSource");
  nodeTags.put("DebugNode","Debug");
  nodeTags.put("DuplicateCheckNode","DuplicateCheck");
  nodeTags.put("EveryNode","Every");
  nodeTags.put("FilterNode","Filter");
  nodeTags.put("FunctionNode","Function");
  nodeTags.put("GroupByNode","Groupby");
  nodeTags.put("HBaseNode","HBase");
  nodeTags.put("HashJoinNode","HashJoin");
  nodeTags.put("HashMemberCheckNode","HashMemberCheck");
  nodeTags.put("HfsSinkNode","HfsSink");
  nodeTags.put("HfsSourceNode","HfsSource");
  nodeTags.put("MemoryTapNode","MemorySource");
  nodeTags.put("MergeNode","Merge");
  nodeTags.put("ParquetSinkNode","ParquetSink");
  nodeTags.put("ParquetSourceNode","ParquetSource");
  nodeTags.put("PmmlNode","Pmml");
  nodeTags.put("PostJoinNode","PostJoin");
  nodeTags.put("PreJoinNode","PreJoin");
  nodeTags.put("SeqNCSourceNode","SeqNCSource");
  nodeTags.put("SplitFilterNode","SplitFilter");
  nodeTags.put("StdOutputTapNode","StdoutSink");
  nodeTags.put("TopNNode","TopN");
  nodeTags.put("TransNode","Split");
  nodeTags.put("XmlSinkNode","XmlSink");
  nodeTags.put("XmlSourceNode","XmlSource");
  nodeTags.put("CoGroupMatcherNode","CogroupMatcher");
}
}
