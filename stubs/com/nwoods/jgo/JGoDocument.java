// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The ordered top-level objects of a diagram. Tells its listeners of each insertion (hint 202) and
 * removal (hint 204); removing an object also removes the links at its ports. Transactions and redo
 * are accepted and do nothing (the program keeps its own undo).
 */
public class JGoDocument {
  static final int INSERTED = 202;
  static final int REMOVED = 204;

  List<JGoObject> objects = new ArrayList<>();
  private final List<JGoDocumentListener> listeners = new ArrayList<>();
  private final List<WeakReference<JGoView>> views = new ArrayList<>();

  public JGoDocument() {
  }

  // ---- objects ----

  public JGoListPosition addObjectAtTail(JGoObject obj) {
    if (obj == null) return null;
    if (obj.document == this && obj.parent == null) {
      return new JGoListPosition(obj, JGoListPosition.indexOf(objects, obj));
    }
    if (obj.parent != null) obj.parent.removeObject(obj);
    if (obj.document != null) obj.document.removeObject(obj);
    if (obj.view != null) obj.view.removeObject(obj);
    JGoListPosition pos = new JGoListPosition(obj, objects.size());
    objects.add(obj);
    obj.document = this;
    if (obj instanceof JGoLink && !((JGoLink) obj).attached) ((JGoLink) obj).attach();
    fireChanged(INSERTED, obj);
    update();
    return pos;
  }

  public void removeObject(JGoObject obj) {
    if (obj == null) return;
    if (obj.parent != null) {
      if (obj.getDocument() == this) obj.parent.removeObject(obj);
      return;
    }
    int i = JGoListPosition.indexOf(objects, obj);
    if (i < 0) return;
    removeLinksOf(obj);
    i = JGoListPosition.indexOf(objects, obj);
    if (i < 0) return;
    objects.remove(i);
    if (obj instanceof JGoLink) ((JGoLink) obj).detach();
    for (JGoView v : views()) v.objectLeft(obj);
    fireChanged(REMOVED, obj);
    obj.document = null;
    update();
  }

  /** Removes from this document every link attached to a port of obj or of its parts. */
  void removeLinksOf(JGoObject obj) {
    List<JGoPort> ports = new ArrayList<>();
    collectPorts(obj, ports);
    for (JGoPort p : ports) {
      for (JGoLink l : new ArrayList<>(p.links)) {
        if (l.document == this) removeObject(l);
      }
    }
  }

  static void collectPorts(JGoObject obj, List<JGoPort> out) {
    if (obj instanceof JGoPort) out.add((JGoPort) obj);
    if (obj instanceof JGoArea) {
      for (JGoObject c : ((JGoArea) obj).children) collectPorts(c, out);
    }
  }

  public void removeAll() {
    for (JGoObject o : new ArrayList<>(objects)) removeObject(o);
  }

  public boolean isEmpty() {
    return objects.isEmpty();
  }

  public int getNumObjects() {
    return objects.size();
  }

  public JGoListPosition getFirstObjectPos() {
    return JGoListPosition.first(objects);
  }

  public JGoListPosition getNextObjectPos(JGoListPosition pos) {
    return JGoListPosition.next(objects, pos);
  }

  public JGoObject getObjectAtPos(JGoListPosition pos) {
    return (JGoObject) JGoListPosition.at(pos);
  }

  /** The extent from the origin to the right and bottom of the furthest object. */
  public Dimension getDocumentSize() {
    int w = 0;
    int h = 0;
    for (JGoObject o : objects) {
      if (!o.isVisible()) continue;
      Rectangle r = o instanceof JGoArea ? ((JGoArea) o).paintBounds() : o.getBoundingRect();
      w = Math.max(w, r.x + r.width);
      h = Math.max(h, r.y + r.height);
    }
    return new Dimension(w, h);
  }

  /** Objects are kept in one list; this is the document itself. */
  public JGoDocument getDefaultLayer() {
    return this;
  }

  public JGoCopyEnvironment createDefaultCopyEnvironment() {
    return new JGoCopyEnvironment();
  }

  public void copyLayersFrom(JGoDocument other) {
  }

  /** Sorts the array into drawing order (objects not in this document last). */
  public void sortByZOrder(JGoObject[] arr) {
    java.util.Arrays.sort(arr, java.util.Comparator.comparingInt(o -> {
      int i = JGoListPosition.indexOf(objects, o == null ? null : o.getTopLevelObject());
      return i < 0 ? Integer.MAX_VALUE : i;
    }));
  }

  // ---- transactions, undo ----

  public void startTransaction() {
  }

  public void endTransaction(String name) {
  }

  public void endTransaction(boolean commit) {
  }

  public void redo() {
  }

  public void setModifiable(boolean b) {
  }

  // ---- listeners and views ----

  public void addDocumentListener(JGoDocumentListener l) {
    if (l != null && !listeners.contains(l)) listeners.add(l);
  }

  void fireChanged(int hint, JGoObject obj) {
    JGoDocumentEvent e = new JGoDocumentEvent(this, hint, obj);
    for (JGoDocumentListener l : new ArrayList<>(listeners)) l.documentChanged(e);
  }

  /** Repaints (and resizes) every view that shows this document. */
  public void update() {
    for (JGoView v : views()) v.documentUpdated();
  }

  void repaintViews() {
    for (JGoView v : views()) v.repaint();
  }

  void addView(JGoView v) {
    views.add(new WeakReference<>(v));
  }

  /** The views that show this document (forgotten once they are garbage). */
  List<JGoView> views() {
    List<JGoView> out = new ArrayList<>();
    views.removeIf(r -> r.get() == null);
    for (WeakReference<JGoView> r : views) {
      JGoView v = r.get();
      if (v != null) out.add(v);
    }
    return out;
  }
}
