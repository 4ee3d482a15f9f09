// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

/** A fixed group of objects. */
public class JGoCollection {
  private final JGoObject[] objects;

  public JGoCollection(JGoObject[] objects) {
    this.objects = objects == null ? new JGoObject[0] : objects.clone();
  }

  JGoObject[] toArray() {
    return objects.clone();
  }
}
