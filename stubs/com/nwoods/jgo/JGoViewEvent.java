// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.util.EventObject;

/** A change in a view: hint 2 = the view created a link, 23 = the user moved or edited objects. */
public class JGoViewEvent extends EventObject {
  private final int hint;
  private final Object object;

  JGoViewEvent(JGoView view, int hint, Object object) {
    super(view);
    this.hint = hint;
    this.object = object;
  }

  public int getHint() {
    return hint;
  }

  public JGoObject getJGoObject() {
    return object instanceof JGoObject ? (JGoObject) object : null;
  }
}
