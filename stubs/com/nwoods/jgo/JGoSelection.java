// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.util.ArrayList;
import java.util.List;

/** The selected objects of one view, in the order they were selected. */
public class JGoSelection {
  final List<JGoObject> objects = new ArrayList<>();
  private final JGoView view;

  JGoSelection(JGoView view) {
    this.view = view;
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

  public int getNumObjects() {
    return objects.size();
  }

  public boolean isEmpty() {
    return objects.isEmpty();
  }

  public JGoObject[] toArray() {
    return objects.toArray(new JGoObject[0]);
  }

  JGoObject getPrimarySelection() {
    return objects.isEmpty() ? null : objects.get(0);
  }

  boolean isInSelection(JGoObject obj) {
    return JGoListPosition.indexOf(objects, obj) >= 0;
  }

  void selectObject(JGoObject obj) {
    objects.clear();
    extendSelection(obj);
  }

  void extendSelection(JGoObject obj) {
    if (obj != null && !isInSelection(obj)) objects.add(obj);
    changed();
  }

  void clearSelection(JGoObject obj) {
    int i = JGoListPosition.indexOf(objects, obj);
    if (i >= 0) objects.remove(i);
    changed();
  }

  void clearSelection() {
    objects.clear();
    changed();
  }

  private void changed() {
    view.repaint();
  }
}
