// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** A group of child objects kept in order (drawing order: first at the back). Moving the area moves them. */
public class JGoArea extends JGoObject {
  List<JGoObject> children = new ArrayList<>();
  boolean layingOut;

  public JGoArea() {
  }

  // ---- children ----

  public JGoListPosition addObjectAtTail(JGoObject obj) {
    return insertChild(children.size(), obj);
  }

  JGoListPosition insertChild(int index, JGoObject obj) {
    if (obj == null) return null;
    if (obj.parent == this) {
      int i = JGoListPosition.indexOf(children, obj);
      return new JGoListPosition(obj, i);
    }
    if (obj.parent != null) obj.parent.removeObject(obj);
    if (obj.document != null) obj.document.removeObject(obj);
    obj.parent = this;
    children.add(index, obj);
    relayout(obj);
    update();
    return new JGoListPosition(obj, index);
  }

  void replaceChild(JGoObject old, JGoObject obj) {
    int i = old == null ? -1 : JGoListPosition.indexOf(children, old);
    if (i >= 0) {
      removeObjectAtPos(new JGoListPosition(old, i));
    } else {
      i = children.size();
    }
    if (obj != null) insertChild(Math.min(i, children.size()), obj);
  }

  public JGoObject removeObjectAtPos(JGoListPosition pos) {
    JGoObject obj = getObjectAtPos(pos);
    if (obj == null) return null;
    int i = JGoListPosition.indexOf(children, obj);
    if (i < 0) return null;
    JGoDocument doc = getDocument();
    children.remove(i);
    obj.parent = null;
    if (doc != null) doc.removeLinksOf(obj);
    relayout(null);
    update();
    return obj;
  }

  public void removeObject(JGoObject obj) {
    int i = JGoListPosition.indexOf(children, obj);
    if (i >= 0) removeObjectAtPos(new JGoListPosition(obj, i));
  }

  public JGoListPosition getFirstObjectPos() {
    return JGoListPosition.first(children);
  }

  public JGoListPosition getNextObjectPos(JGoListPosition pos) {
    return JGoListPosition.next(children, pos);
  }

  public JGoObject getObjectAtPos(JGoListPosition pos) {
    return (JGoObject) JGoListPosition.at(pos);
  }

  public int getNumObjects() {
    return children.size();
  }

  public boolean isEmpty() {
    return children.isEmpty();
  }

  // ---- layout ----

  /** Places the children after one of them (or null: the area itself) changed; here: bounds = union of visible children. */
  public void layoutChildren(JGoObject childChanged) {
    Rectangle u = unionOfChildren();
    if (u != null) bounds.setBounds(u);
  }

  Rectangle unionOfChildren() {
    Rectangle u = null;
    for (JGoObject c : children) {
      if (!c.isVisible()) continue;
      Rectangle r = c.getBoundingRect();
      u = u == null ? r : u.union(r);
    }
    return u;
  }

  /** Runs layoutChildren once (not again for the moves it makes) and tells the parent. */
  void relayout(JGoObject childChanged) {
    if (layingOut) return;
    layingOut = true;
    try {
      layoutChildren(childChanged);
    } finally {
      layingOut = false;
    }
    if (parent != null) parent.relayout(this);
  }

  @Override
  void geometryChanged(Rectangle old) {
    int dx = bounds.x - old.x;
    int dy = bounds.y - old.y;
    boolean resized = bounds.width != old.width || bounds.height != old.height;
    boolean was = layingOut;
    layingOut = true;
    try {
      if (dx != 0 || dy != 0) {
        for (JGoObject c : new ArrayList<>(children)) {
          Rectangle r = c.getBoundingRect();
          c.setBoundingRect(r.x + dx, r.y + dy, r.width, r.height);
        }
      }
      if (resized) areaResized(old);
    } finally {
      layingOut = was;
    }
  }

  /** Called when the area was given a new size. */
  void areaResized(Rectangle old) {
    layoutChildren(null);
  }

  @Override
  boolean isPointInObj(Point p) {
    for (JGoObject c : children) {
      if (c.isVisible() && c.isPointInObj(p)) return true;
    }
    return children.isEmpty() && super.isPointInObj(p);
  }

  /** Bounds of everything the area shows. */
  Rectangle paintBounds() {
    Rectangle u = unionOfChildren();
    return u == null ? getBoundingRect() : u.union(getBoundingRect());
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    for (JGoObject c : new ArrayList<>(children)) {
      if (c.isVisible()) c.paint(g, v);
    }
  }

  // ---- copying ----

  @Override
  JGoObject copyObject(JGoCopyEnvironment env) {
    JGoArea copy = (JGoArea) super.copyObject(env);
    copy.layingOut = true;
    try {
      copyChildren(copy, env);
    } finally {
      copy.layingOut = false;
    }
    copy.bounds.setBounds(bounds);
    return copy;
  }

  /** Copies this area's children into dest: onto dest's own parts where they match, else as new copies. */
  protected void copyChildren(JGoArea dest, JGoCopyEnvironment env) {
    boolean match = dest.children.size() == children.size();
    for (int i = 0; match && i < children.size(); i++) {
      match = dest.children.get(i).getClass() == children.get(i).getClass();
    }
    if (match) {
      for (int i = 0; i < children.size(); i++) {
        JGoObject src = children.get(i);
        JGoObject part = dest.children.get(i);
        part.takeState(src);
        env.put(src, part);
        if (src instanceof JGoArea) {
          ((JGoArea) part).layingOut = true;
          ((JGoArea) src).copyChildren((JGoArea) part, env);
          ((JGoArea) part).layingOut = false;
        }
      }
    } else {
      for (JGoObject c : dest.children) c.parent = null;
      dest.children.clear();
      for (JGoObject src : children) {
        JGoObject part = src.copyObject(env);
        part.parent = dest;
        dest.children.add(part);
      }
    }
  }
}
