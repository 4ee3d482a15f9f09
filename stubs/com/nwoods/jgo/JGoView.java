// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * Shows a document: paints it plainly (grid, objects, selection), scales, scrolls inside a
 * JScrollPane, and turns mouse, key, drop and clipboard input into the overridable callbacks
 * (doMouseDown/Up/Click/DblClick/Move, doBackgroundClick, validLink/newLink, onKeyEvent, drop,
 * copy/paste). Mouse input is taken in processEvent, before processMouseEvent, so subclasses may
 * override processMouseEvent freely. Built without a display, it has no drop target.
 */
public class JGoView extends JComponent implements DropTargetListener, ClipboardOwner, Scrollable {
  private static final int NONE = 0;
  private static final int MOVING = 1;
  private static final int LINKING = 2;

  private JGoDocument document;
  private final JGoSelection selection = new JGoSelection(this);
  private final List<JGoObject> viewObjects = new ArrayList<>();
  private final List<JGoViewListener> viewListeners = new ArrayList<>();
  private double scale = 1.0;
  private int state;
  private JGoObject currentObject;
  private MouseEvent currentMouseEvent;
  private int gridWidth = 50;
  private int gridHeight = 50;
  private int gridStyle;
  private JGoPen gridPen = JGoPen.make(3, 1, Color.lightGray);
  private int snapMove;
  private Image backgroundImage;

  private int mode = NONE;
  private Point lastDoc;
  private boolean moved;
  private JGoPort linkFrom;
  private Point linkEnd;
  private JComponent editor;
  private JGoText editedText;

  public JGoView() {
    this(new JGoDocument());
  }

  public JGoView(JGoDocument doc) {
    setLayout(null);
    setOpaque(true);
    setBackground(Color.white);
    setFocusable(true);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    document = doc == null ? new JGoDocument() : doc;
    document.addView(this);
    if (!GraphicsEnvironment.isHeadless()) {
      new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    }
  }

  // ---- document, selection, objects ----

  public JGoDocument getDocument() {
    return document;
  }

  public JGoSelection getSelection() {
    return selection;
  }

  public void selectObject(JGoObject obj) {
    selection.selectObject(obj);
  }

  public void selectAll() {
    selection.objects.clear();
    for (JGoObject o : document.objects) {
      if (o.isVisible() && o.isSelectable()) selection.objects.add(o);
    }
    repaint();
  }

  /** Removes the selected objects from the document (and the view layer). */
  public void deleteSelection() {
    for (JGoObject o : selection.toArray()) removeObject(o);
    selection.clearSelection();
  }

  /** A document object left its document: forget it here. */
  void objectLeft(JGoObject obj) {
    for (JGoObject o : selection.toArray()) {
      if (o == obj || o.getTopLevelObject() == obj) selection.objects.remove(o);
    }
    if (currentObject == obj) currentObject = null;
    repaint();
  }

  /** Adds an object to this view only (not to the document). */
  public JGoListPosition addObjectAtTail(JGoObject obj) {
    if (obj.document != null) obj.document.removeObject(obj);
    obj.view = this;
    viewObjects.add(obj);
    repaint();
    return new JGoListPosition(obj, viewObjects.size() - 1);
  }

  public void removeObject(JGoObject obj) {
    int i = JGoListPosition.indexOf(viewObjects, obj);
    if (i >= 0) {
      viewObjects.remove(i);
      obj.view = null;
      selection.objects.remove(obj);
      repaint();
    } else if (obj != null && obj.getDocument() == document) {
      document.removeObject(obj);
    }
  }

  /** The deepest visible object at a document point (only selectable ones if asked), view layer first. */
  public JGoObject pickDocObject(Point p, boolean selectableOnly) {
    JGoObject o = pick(viewObjects, p, selectableOnly);
    return o != null ? o : pick(document.objects, p, selectableOnly);
  }

  static JGoObject pick(List<JGoObject> list, Point p, boolean selectableOnly) {
    for (int i = list.size() - 1; i >= 0; i--) {
      JGoObject o = pickIn(list.get(i), p, selectableOnly);
      if (o != null) return o;
    }
    return null;
  }

  private static JGoObject pickIn(JGoObject o, Point p, boolean selectableOnly) {
    if (!o.isVisible() || !o.isPointInObj(p)) return null; // an area is hit wherever a visible child is
    if (o instanceof JGoArea) {
      List<JGoObject> cs = ((JGoArea) o).children;
      for (int i = cs.size() - 1; i >= 0; i--) {
        JGoObject found = pickIn(cs.get(i), p, selectableOnly);
        if (found != null) return found;
      }
    }
    return !selectableOnly || o.isSelectable() ? o : null;
  }

  /** The port at a document point, if the topmost part there is one. */
  JGoPort pickPort(Point p) {
    JGoObject o = pickDocObject(p, false);
    return o instanceof JGoPort ? (JGoPort) o : null;
  }

  public JGoObject getCurrentObject() {
    return currentObject;
  }

  public void setCurrentObject(JGoObject obj) {
    currentObject = obj;
  }

  public int getState() {
    return state;
  }

  public void setState(int s) {
    state = s;
  }

  public MouseEvent getCurrentMouseEvent() {
    return currentMouseEvent;
  }

  // ---- coordinates, scale, scrolling ----

  public Point viewToDocCoords(Point p) {
    return new Point((int) Math.floor(p.x / scale), (int) Math.floor(p.y / scale));
  }

  Point docToViewCoords(Point p) {
    return new Point((int) Math.round(p.x * scale), (int) Math.round(p.y * scale));
  }

  public void convertViewToDoc(Rectangle r) {
    r.setBounds((int) Math.floor(r.x / scale), (int) Math.floor(r.y / scale), (int) Math.ceil(r.width / scale),
        (int) Math.ceil(r.height / scale));
  }

  void convertDocToView(Rectangle r) {
    r.setBounds((int) Math.round(r.x * scale), (int) Math.round(r.y * scale), (int) Math.ceil(r.width * scale),
        (int) Math.ceil(r.height * scale));
  }

  private JViewport viewport() {
    Container p = getParent();
    return p instanceof JViewport ? (JViewport) p : null;
  }

  /** The document point shown at the top-left corner. */
  public Point getViewPosition() {
    JViewport vp = viewport();
    return vp == null ? new Point(0, 0) : viewToDocCoords(vp.getViewPosition());
  }

  public void setViewPosition(int x, int y) {
    JViewport vp = viewport();
    if (vp != null) vp.setViewPosition(docToViewCoords(new Point(Math.max(0, x), Math.max(0, y))));
  }

  /** The size, in document units, of the part that is shown. */
  public Dimension getExtentSize() {
    JViewport vp = viewport();
    Dimension d = vp == null ? getSize() : vp.getExtentSize();
    return new Dimension((int) Math.ceil(d.width / scale), (int) Math.ceil(d.height / scale));
  }

  public Dimension getPrintDocumentSize() {
    return document.getDocumentSize();
  }

  public double getScale() {
    return scale;
  }

  public void setScale(double s) {
    if (s <= 0 || s == scale) return;
    scale = s;
    stopEditing(false);
    documentUpdated();
  }

  public JScrollBar getHorizontalScrollBar() {
    JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
    return sp == null ? null : sp.getHorizontalScrollBar();
  }

  public JScrollBar getVerticalScrollBar() {
    JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
    return sp == null ? null : sp.getVerticalScrollBar();
  }

  /** Accepted; the scroll pane's policy decides. */
  public void setHidingDisabledScrollbars(boolean b) {
  }

  /** Accepted; the view shows from the origin. */
  public void setIncludingNegativeCoords(boolean b) {
  }

  /** The document changed: resize for the scroll pane and repaint. */
  void documentUpdated() {
    revalidate();
    repaint();
  }

  @Override
  public Dimension getPreferredSize() {
    if (isPreferredSizeSet()) return super.getPreferredSize();
    Dimension d = document.getDocumentSize();
    return new Dimension((int) Math.ceil((d.width + 40) * scale), (int) Math.ceil((d.height + 40) * scale));
  }

  @Override
  public Dimension getPreferredScrollableViewportSize() {
    return getPreferredSize();
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
    return 16;
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
    return orientation == javax.swing.SwingConstants.VERTICAL ? visible.height - 16 : visible.width - 16;
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    JViewport vp = viewport();
    return vp != null && vp.getWidth() > getPreferredSize().width;
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    JViewport vp = viewport();
    return vp != null && vp.getHeight() > getPreferredSize().height;
  }

  // ---- appearance ----

  public int getGridWidth() {
    return gridWidth;
  }

  public void setGridWidth(int w) {
    gridWidth = w;
    repaint();
  }

  public int getGridHeight() {
    return gridHeight;
  }

  public void setGridHeight(int h) {
    gridHeight = h;
    repaint();
  }

  /** 0 = no grid; any other value draws grid lines with the grid pen. */
  public int getGridStyle() {
    return gridStyle;
  }

  public void setGridStyle(int s) {
    gridStyle = s;
    repaint();
  }

  public JGoPen getGridPen() {
    return gridPen;
  }

  public void setGridPen(JGoPen p) {
    gridPen = p;
    repaint();
  }

  /** 0 = free moves; any other value snaps moved objects to the grid. */
  public int getSnapMove() {
    return snapMove;
  }

  public void setSnapMove(int s) {
    snapMove = s;
  }

  public Image getBackgroundImage() {
    return backgroundImage;
  }

  public void setBackgroundImage(Image img) {
    backgroundImage = img;
    repaint();
  }

  public Frame getFrame() {
    Window w = SwingUtilities.getWindowAncestor(this);
    while (w != null && !(w instanceof Frame)) w = w.getOwner();
    return (Frame) w;
  }

  public Cursor getDefaultCursor() {
    return Cursor.getDefaultCursor();
  }

  public Color getSecondarySelectionColor() {
    return Color.cyan;
  }

  Color getPrimarySelectionColor() {
    return Color.blue;
  }

  /** The list shown while a JGoCombo is being edited, or null. */
  public Component getComboControl() {
    return editor instanceof JComboBox ? editor : null;
  }

  // ---- painting ----

  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      if (isOpaque()) {
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
      }
      if (backgroundImage != null) g2.drawImage(backgroundImage, 0, 0, this);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.scale(scale, scale);
      Rectangle clip = g2.getClipBounds();
      if (clip == null) clip = new Rectangle(0, 0, (int) (getWidth() / scale) + 1, (int) (getHeight() / scale) + 1);
      paintGrid(g2, clip);
      paintObjects(g2);
      paintSelection(g2);
      if (mode == LINKING && linkFrom != null && linkEnd != null) {
        Point a = linkFrom.linkPoint(true, linkEnd);
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 3f}, 0f));
        g2.drawLine(a.x, a.y, linkEnd.x, linkEnd.y);
      }
    } finally {
      g2.dispose();
    }
  }

  /** Paints the document (already translated and scaled by the caller) for an image export. */
  public void paintView(Graphics2D g, Rectangle docClip) {
    g.setColor(getBackground() == null ? Color.white : getBackground());
    g.fillRect(docClip.x, docClip.y, docClip.width, docClip.height);
    paintGrid(g, docClip);
    paintObjects(g);
  }

  void paintGrid(Graphics2D g, Rectangle clip) {
    if (gridStyle == 0 || gridWidth < 2 || gridHeight < 2 || gridPen == null) return;
    g.setColor(gridPen.getColor());
    g.setStroke(gridPen.stroke());
    int x0 = clip.x - Math.floorMod(clip.x, gridWidth);
    int y0 = clip.y - Math.floorMod(clip.y, gridHeight);
    for (int x = x0; x <= clip.x + clip.width; x += gridWidth) g.drawLine(x, clip.y, x, clip.y + clip.height);
    for (int y = y0; y <= clip.y + clip.height; y += gridHeight) g.drawLine(clip.x, y, clip.x + clip.width, y);
    g.setStroke(new BasicStroke(1));
  }

  void paintObjects(Graphics2D g) {
    for (JGoObject o : new ArrayList<>(document.objects)) paintOne(g, o);
    for (JGoObject o : new ArrayList<>(viewObjects)) paintOne(g, o);
  }

  private void paintOne(Graphics2D g, JGoObject o) {
    if (!o.isVisible()) return;
    try {
      o.paint(g, this);
    } finally {
      g.setStroke(new BasicStroke(1));
    }
  }

  void paintSelection(Graphics2D g) {
    boolean first = true;
    for (JGoObject o : selection.objects) {
      if (!o.isVisible()) continue;
      g.setColor(first ? getPrimarySelectionColor() : getSecondarySelectionColor());
      first = false;
      if (o instanceof JGoLink) {
        Point a = ((JGoLink) o).fromPoint();
        Point b = ((JGoLink) o).toPoint();
        g.fillRect(a.x - 3, a.y - 3, 6, 6);
        g.fillRect(b.x - 3, b.y - 3, 6, 6);
        continue;
      }
      Rectangle r = o instanceof JGoArea ? ((JGoArea) o).paintBounds() : o.getBoundingRect();
      g.drawRect(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
      for (int[] c : new int[][] {{r.x, r.y}, {r.x + r.width, r.y}, {r.x, r.y + r.height}, {r.x + r.width, r.y + r.height}}) {
        g.fillRect(c[0] - 4, c[1] - 4, 5, 5);
      }
    }
  }

  // ---- input ----

  @Override
  protected void processEvent(AWTEvent e) {
    if (e instanceof MouseEvent && !(e instanceof MouseWheelEvent)) {
      handleMouse((MouseEvent) e);
    } else if (e instanceof KeyEvent && e.getID() == KeyEvent.KEY_PRESSED) {
      onKeyEvent((KeyEvent) e);
    }
    super.processEvent(e);
  }

  @SuppressWarnings("deprecation")
  private void handleMouse(MouseEvent e) {
    int id = e.getID();
    if (id == MouseEvent.MOUSE_ENTERED || id == MouseEvent.MOUSE_EXITED) return;
    currentMouseEvent = e;
    Point vc = e.getPoint();
    Point dc = viewToDocCoords(vc);
    int mods = e.getModifiers();
    if (id == MouseEvent.MOUSE_PRESSED) {
      if (editor != null) stopEditing(true);
      if (isFocusable()) requestFocusInWindow();
      doMouseDown(mods, dc, vc);
    } else if (id == MouseEvent.MOUSE_RELEASED) {
      doMouseUp(mods, dc, vc);
    } else if (id == MouseEvent.MOUSE_CLICKED) {
      if (e.getClickCount() >= 2 && e.getClickCount() % 2 == 0) {
        doMouseDblClick(mods, dc, vc);
      } else {
        doMouseClick(mods, dc, vc);
      }
    } else if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED) {
      doMouseMove(mods, dc, vc);
    }
  }

  boolean allowsMoveAndLink() {
    return true;
  }

  /** Press: on a port starts a link; on an object selects it (Ctrl toggles) and starts moving the selection. */
  public boolean doMouseDown(int modifiers, Point dc, Point vc) {
    boolean left = (modifiers & InputEvent.BUTTON1_MASK) != 0
        && (currentMouseEvent == null || !currentMouseEvent.isPopupTrigger());
    if (left && allowsMoveAndLink()) {
      JGoPort port = pickPort(dc);
      if (port != null && port.isValidSource()) {
        JGoObject owner = pickDocObject(dc, true);
        if (owner != null && !selection.isInSelection(owner)) selectObject(owner);
        return startNewLink(port, dc);
      }
    }
    JGoObject obj = pickDocObject(dc, true);
    if (obj == null) {
      if ((modifiers & (InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)) == 0) selection.clearSelection();
      return false;
    }
    if ((modifiers & InputEvent.CTRL_MASK) != 0 && left) {
      if (selection.isInSelection(obj)) {
        selection.clearSelection(obj);
        return true;
      }
      selection.extendSelection(obj);
    } else if ((modifiers & InputEvent.SHIFT_MASK) != 0) {
      selection.extendSelection(obj);
    } else if (!selection.isInSelection(obj)) {
      selectObject(obj);
    }
    currentObject = obj;
    if (left && obj.isDraggable() && allowsMoveAndLink()) {
      mode = MOVING;
      lastDoc = dc;
      moved = false;
    }
    return true;
  }

  /** Starts drawing a link from the port; the release over another port ends it. */
  public boolean startNewLink(JGoPort port, Point dc) {
    if (port == null) return false;
    mode = LINKING;
    linkFrom = port;
    linkEnd = dc;
    repaint();
    return true;
  }

  public boolean doMouseMove(int modifiers, Point dc, Point vc) {
    if (mode == LINKING) {
      linkEnd = dc;
      autoscroll(vc);
      repaint();
      return true;
    }
    if (mode == MOVING && lastDoc != null) {
      int dx = dc.x - lastDoc.x;
      int dy = dc.y - lastDoc.y;
      if (dx == 0 && dy == 0) return true;
      for (JGoObject o : movable()) o.setTopLeft(o.getLeft() + dx, o.getTop() + dy);
      lastDoc = dc;
      moved = true;
      autoscroll(vc);
      return true;
    }
    return false;
  }

  private List<JGoObject> movable() {
    List<JGoObject> out = new ArrayList<>();
    for (JGoObject o : selection.objects) {
      if (o instanceof JGoLink || !o.isDraggable()) continue;
      boolean inside = false;
      for (JGoArea p = o.getParent(); p != null; p = p.getParent()) inside |= selection.isInSelection(p);
      if (!inside) out.add(o);
    }
    return out;
  }

  private void autoscroll(Point vc) {
    scrollRectToVisible(new Rectangle(vc.x - 10, vc.y - 10, 20, 20));
  }

  /** Release: ends a link (validLink, then newLink) or a move (snaps to the grid, fires hint 23). */
  public boolean doMouseUp(int modifiers, Point dc, Point vc) {
    if (mode == LINKING) {
      JGoPort from = linkFrom;
      mode = NONE;
      linkFrom = null;
      linkEnd = null;
      repaint();
      JGoPort to = pickPort(dc);
      if (from != null && to != null && to != from && to.isValidDestination() && validLink(from, to)) {
        newLink(from, to);
      }
      return true;
    }
    if (mode == MOVING) {
      mode = NONE;
      lastDoc = null;
      if (!moved) return false;
      moved = false;
      for (JGoObject o : movable()) {
        if (snapMove != 0 && gridWidth > 1 && gridHeight > 1) {
          o.setTopLeft(Math.round((float) o.getLeft() / gridWidth) * gridWidth,
              Math.round((float) o.getTop() / gridHeight) * gridHeight);
        }
      }
      document.update();
      fireUpdate(23, 0, selection.getPrimarySelection());
      return true;
    }
    return false;
  }

  /** Click: on the background calls doBackgroundClick; on an editable text set to edit on one click starts editing. */
  public boolean doMouseClick(int modifiers, Point dc, Point vc) {
    JGoObject obj = pickDocObject(dc, false);
    if (obj == null) {
      doBackgroundClick(modifiers, dc, vc);
      return false;
    }
    if (obj instanceof JGoText && ((JGoText) obj).isEditable() && ((JGoText) obj).isEditOnSingleClick()) {
      startEditing((JGoText) obj);
      return true;
    }
    return false;
  }

  /** Double click: starts editing an editable text. */
  public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
    JGoObject obj = pickDocObject(dc, false);
    if (obj instanceof JGoText && ((JGoText) obj).isEditable()) {
      startEditing((JGoText) obj);
      return true;
    }
    return false;
  }

  public void doBackgroundClick(int modifiers, Point dc, Point vc) {
    selection.clearSelection();
  }

  /** Abandons a link or move in progress. */
  public void doCancelMouse() {
    mode = NONE;
    linkFrom = null;
    linkEnd = null;
    lastDoc = null;
    moved = false;
    repaint();
  }

  /** Key press: Escape cancels the mouse action; everything else is left to subclasses and key listeners. */
  public void onKeyEvent(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) doCancelMouse();
  }

  public boolean validLink(JGoPort from, JGoPort to) {
    return from != null && to != null && from != to && from.isValidSource() && to.isValidDestination();
  }

  /** Links the two ports with a plain JGoLink in the document and fires hint 2. */
  public void newLink(JGoPort from, JGoPort to) {
    JGoLink link = new JGoLink(from, to);
    document.addObjectAtTail(link);
    fireUpdate(2, 0, link);
  }

  @Override
  public String getToolTipText(MouseEvent e) {
    JGoObject o = pickDocObject(viewToDocCoords(e.getPoint()), false);
    for (; o != null; o = o.getParent()) {
      if (o.getToolTipText() != null) return o.getToolTipText();
    }
    return super.getToolTipText(e);
  }

  // ---- text editing ----

  void startEditing(JGoText t) {
    stopEditing(true);
    editedText = t;
    Rectangle r = t.getBoundingRect();
    convertDocToView(r);
    r.width = Math.max(r.width + 10, 60);
    r.height = Math.max(r.height + 4, 20);
    if (t instanceof JGoCombo) {
      JComboBox<String> cb = new JComboBox<>(((JGoCombo) t).getChoices());
      cb.setSelectedItem(t.getText());
      cb.addActionListener(a -> {
        if (editor == cb) stopEditing(true);
      });
      editor = cb;
    } else {
      JTextField tf = new JTextField(t.getText());
      tf.addActionListener(a -> stopEditing(true));
      tf.addKeyListener(new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent k) {
          if (k.getKeyCode() == KeyEvent.VK_ESCAPE) stopEditing(false);
        }
      });
      editor = tf;
    }
    editor.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent f) {
        if (editor != null && !(editor instanceof JComboBox)) stopEditing(true);
      }
    });
    editor.setBounds(r);
    add(editor);
    editor.requestFocusInWindow();
    repaint();
  }

  void stopEditing(boolean commit) {
    JComponent ed = editor;
    JGoText t = editedText;
    if (ed == null) return;
    editor = null;
    editedText = null;
    String value = null;
    if (ed instanceof JTextField) value = ((JTextField) ed).getText();
    if (ed instanceof JComboBox) {
      Object sel = ((JComboBox<?>) ed).getSelectedItem();
      value = sel == null ? null : sel.toString();
    }
    remove(ed);
    repaint();
    if (commit && value != null && t != null && !value.equals(t.getText())) {
      t.setText(value);
      fireUpdate(23, 0, t);
    }
  }

  // ---- clipboard ----

  public void copy() {
    try {
      copyToClipboard(getToolkit().getSystemClipboard());
    } catch (java.awt.HeadlessException | IllegalStateException e) {
      // no clipboard available
    }
  }

  /** Puts the selected top-level objects on the clipboard. */
  public void copyToClipboard(Clipboard cb) {
    List<JGoObject> objs = new ArrayList<>();
    for (JGoObject o : selection.objects) {
      if (o.isTopLevel()) objs.add(o);
    }
    if (!objs.isEmpty()) cb.setContents(new JGoTransfer(this, objs.toArray(new JGoObject[0])), this);
  }

  public void cut() {
    copy();
    deleteSelection();
  }

  /** Every view of this program that pastes does so in its own paste(); nothing is pasted here. */
  public void paste() {
  }

  /** Nothing is pasted back from the clipboard here (see paste()): always null. */
  public JGoCopyEnvironment pasteFromClipboard(Clipboard cb) {
    return null;
  }

  @Override
  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

  // ---- drag and drop ----

  @Override
  public void dragEnter(DropTargetDragEvent e) {
    dragOver(e);
  }

  @Override
  public void dragOver(DropTargetDragEvent e) {
    if (isDropFlavorAcceptable(e)) {
      e.acceptDrag(e.getDropAction());
    } else {
      e.rejectDrag();
    }
  }

  @Override
  public void dropActionChanged(DropTargetDragEvent e) {
    dragOver(e);
  }

  @Override
  public void dragExit(DropTargetEvent e) {
  }

  public boolean isDropFlavorAcceptable(DropTargetDragEvent e) {
    return e.isDataFlavorSupported(JGoTransfer.FLAVOR);
  }

  @Override
  public void drop(DropTargetDropEvent e) {
    JGoCopyEnvironment env = document.createDefaultCopyEnvironment();
    if (!doDrop(e, env)) e.rejectDrop();
  }

  /**
   * Copies the items dragged from a palette (nodes; palettes hold no links) into this document at the
   * drop point (original to copy recorded in env, the copies selected) and completes the drop; false,
   * without accepting, for anything else.
   */
  public boolean doDrop(DropTargetDropEvent e, JGoCopyEnvironment env) {
    if (!e.isDataFlavorSupported(JGoTransfer.FLAVOR)) return false;
    JGoTransfer jt;
    try {
      jt = (JGoTransfer) e.getTransferable().getTransferData(JGoTransfer.FLAVOR);
    } catch (Exception ex) {
      return false;
    }
    if (jt.source == this) return false; // a palette item dropped back onto its palette
    e.acceptDrop(DnDConstants.ACTION_COPY);
    Point dc = viewToDocCoords(e.getLocation());
    Rectangle all = null;
    for (JGoObject o : jt.objects) all = all == null ? o.getBoundingRect() : all.union(o.getBoundingRect());
    selection.objects.clear();
    for (JGoObject o : jt.objects) {
      JGoObject c = o.copyObject(env);
      c.setTopLeft(dc.x - all.width / 2 + o.getLeft() - all.x, dc.y - all.height / 2 + o.getTop() - all.y);
      document.addObjectAtTail(c);
      selection.objects.add(c);
    }
    completeDrop(e, true);
    document.update();
    if (isFocusable()) requestFocusInWindow();
    return true;
  }

  public void completeDrop(DropTargetDropEvent e, boolean success) {
    e.dropComplete(success);
  }

  // ---- listeners ----

  public void addViewListener(JGoViewListener l) {
    if (l != null && !viewListeners.contains(l)) viewListeners.add(l);
  }

  public void fireUpdate(int hint, int flags, Object obj) {
    fireUpdate(hint, flags, obj, null, null, 0);
  }

  /** Tells the view listeners of a change (hint, flags, object). */
  public void fireUpdate(int hint, int flags, Object obj, Point viewPt, Point docPt, int id) {
    JGoViewEvent ev = new JGoViewEvent(this, hint, obj);
    for (JGoViewListener l : new ArrayList<>(viewListeners)) l.viewChanged(ev);
  }
}
