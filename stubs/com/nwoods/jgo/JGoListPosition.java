// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.util.List;

/** A place in one of the ordered lists (children, selection, links of a port); survives removals. */
public class JGoListPosition {
  final Object obj;
  final int idx;

  JGoListPosition(Object obj, int idx) {
    this.obj = obj;
    this.idx = idx;
  }

  static JGoListPosition first(List<?> list) {
    return list.isEmpty() ? null : new JGoListPosition(list.get(0), 0);
  }

  static JGoListPosition next(List<?> list, JGoListPosition pos) {
    if (pos == null) return null;
    int i = (pos.idx < list.size() && list.get(pos.idx) == pos.obj) ? pos.idx : indexOf(list, pos.obj);
    if (i < 0) i = pos.idx - 1; // the object was removed: its successor slid into its place
    i++;
    return (i >= 0 && i < list.size()) ? new JGoListPosition(list.get(i), i) : null;
  }

  static int indexOf(List<?> list, Object o) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i) == o) return i;
    }
    return -1;
  }

  static Object at(JGoListPosition pos) {
    return pos == null ? null : pos.obj;
  }
}
