// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.util.EventObject;

/** A change in a document: hint 202 = object inserted, 204 = object removed. */
public class JGoDocumentEvent extends EventObject {
  private final int hint;
  private final JGoObject object;

  JGoDocumentEvent(JGoDocument doc, int hint, JGoObject object) {
    super(doc);
    this.hint = hint;
    this.object = object;
  }

  public int getHint() {
    return hint;
  }

  public JGoObject getJGoObject() {
    return object;
  }
}
