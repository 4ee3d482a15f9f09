// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/** Base of everything a document or view shows: bounds, owner, flags, pen and brush. */
public class JGoObject {
  Rectangle bounds = new Rectangle(0, 0, 20, 20);
  JGoArea parent;
  JGoDocument document;
  JGoView view;
  private boolean visible = true;
  private boolean selectable = true;
  private boolean draggable = true;
  private JGoPen pen;
  private JGoBrush brush;
  private String toolTipText;

  public JGoObject() {
  }

  // ---- ownership ----

  public JGoArea getParent() {
    return parent;
  }

  /** The part of this object's top-level object that holds it (itself when top-level). */
  public JGoObject getParentNode() {
    JGoObject o = this;
    while (o.parent != null && o.parent.parent != null) o = o.parent;
    return o;
  }

  JGoObject getTopLevelObject() {
    JGoObject o = this;
    while (o.parent != null) o = o.parent;
    return o;
  }

  public JGoDocument getDocument() {
    return getTopLevelObject().document;
  }

  public JGoView getView() {
    return getTopLevelObject().view;
  }

  public boolean isTopLevel() {
    return parent == null;
  }

  // ---- geometry ----

  public Rectangle getBoundingRect() {
    return new Rectangle(bounds);
  }

  public void setBoundingRect(Rectangle r) {
    setBoundingRect(r.x, r.y, r.width, r.height);
  }

  public void setBoundingRect(int x, int y, int w, int h) {
    if (bounds.x == x && bounds.y == y && bounds.width == w && bounds.height == h) return;
    Rectangle old = new Rectangle(bounds);
    bounds.setBounds(x, y, w, h);
    geometryChanged(old);
    if (parent != null) parent.relayout(this);
    update();
  }

  /** Hook run after the bounds changed. */
  void geometryChanged(Rectangle old) {
  }

  public int getLeft() {
    return getBoundingRect().x;
  }

  public int getTop() {
    return getBoundingRect().y;
  }

  public int getWidth() {
    return getBoundingRect().width;
  }

  public int getHeight() {
    return getBoundingRect().height;
  }

  public void setTopLeft(int x, int y) {
    Rectangle r = getBoundingRect();
    setBoundingRect(x, y, r.width, r.height);
  }

  public void setTopLeft(Point p) {
    setTopLeft(p.x, p.y);
  }

  public Point getLocation() {
    return getBoundingRect().getLocation();
  }

  public void setLocation(int x, int y) {
    setTopLeft(x, y);
  }

  public void setLocation(Point p) {
    setLocation(p.x, p.y);
  }

  public void setSize(int w, int h) {
    Rectangle r = getBoundingRect();
    setBoundingRect(r.x, r.y, w, h);
  }

  public void setWidth(int w) {
    setSize(w, getHeight());
  }

  public void setHeight(int h) {
    setSize(getWidth(), h);
  }

  Point getCenter() {
    Rectangle r = getBoundingRect();
    return new Point(r.x + r.width / 2, r.y + r.height / 2);
  }

  /** Point at a spot: 0 centre, 1 top-left, 2 top, 3 top-right, 4 right, 5 bottom-right, 6 bottom, 7 bottom-left, 8 left. */
  Point getSpotLocation(int spot) {
    Rectangle r = getBoundingRect();
    int x = r.x + r.width / 2;
    int y = r.y + r.height / 2;
    if (spot == 1 || spot == 7 || spot == 8) x = r.x;
    if (spot == 3 || spot == 4 || spot == 5) x = r.x + r.width;
    if (spot == 1 || spot == 2 || spot == 3) y = r.y;
    if (spot == 5 || spot == 6 || spot == 7) y = r.y + r.height;
    return new Point(x, y);
  }

  public void setSpotLocation(int spot, Point p) {
    Point now = getSpotLocation(spot);
    Rectangle r = getBoundingRect();
    setTopLeft(r.x + p.x - now.x, r.y + p.y - now.y);
  }

  /** Whether a document point hits this object. */
  boolean isPointInObj(Point p) {
    return getBoundingRect().contains(p);
  }

  // ---- flags and look ----

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean b) {
    if (visible == b) return;
    visible = b;
    if (parent != null) parent.relayout(this);
    update();
  }

  boolean isSelectable() {
    return selectable;
  }

  public void setSelectable(boolean b) {
    selectable = b;
  }

  public boolean isDraggable() {
    return draggable;
  }

  public void setDraggable(boolean b) {
    draggable = b;
  }

  /** Accepted; the view does not resize objects. */
  public void setResizable(boolean b) {
  }

  public JGoPen getPen() {
    return pen;
  }

  public void setPen(JGoPen p) {
    pen = p;
    update();
  }

  public JGoBrush getBrush() {
    return brush;
  }

  public void setBrush(JGoBrush b) {
    brush = b;
    update();
  }

  String getToolTipText() {
    return toolTipText;
  }

  public void setToolTipText(String s) {
    toolTipText = s;
  }

  /** Asks the views that show this object to repaint. */
  void update() {
    JGoObject top = getTopLevelObject();
    if (top.document != null) top.document.repaintViews();
    if (top.view != null) top.view.repaint();
  }

  /** Paints the object in document coordinates. */
  void paint(Graphics2D g, JGoView v) {
  }

  /** Fills the bounds with the brush (if any) and outlines them with the pen (or the given colour). */
  void paintBox(Graphics2D g, Color noPen) {
    Rectangle r = bounds;
    if (brush != null) {
      g.setColor(brush.getColor());
      g.fillRect(r.x, r.y, r.width, r.height);
    }
    g.setColor(pen == null ? noPen : pen.getColor());
    g.drawRect(r.x, r.y, r.width, r.height);
  }

  // ---- copying ----

  /**
   * A fresh instance of this object's class carrying the same diagram state; parts are recorded in
   * env. Only palette items (iconic nodes) and their parts are ever copied.
   */
  JGoObject copyObject(JGoCopyEnvironment env) {
    JGoObject copy = newInstanceForCopy();
    copy.takeState(this);
    env.put(this, copy);
    return copy;
  }

  JGoObject newInstanceForCopy() {
    try {
      return getClass().getConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot copy " + getClass().getName(), e);
    }
  }

  /** Copies the diagram state of src into this (a fresh object of the same class). */
  void takeState(JGoObject src) {
    bounds.setBounds(src.bounds);
    visible = src.visible;
    selectable = src.selectable;
    draggable = src.draggable;
    pen = src.pen;
    brush = src.brush;
    toolTipText = src.toolTipText;
  }
}
