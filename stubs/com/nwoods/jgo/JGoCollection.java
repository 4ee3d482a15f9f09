// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

/** A group of objects; the program only builds one and drops it. */
public class JGoCollection {
  public JGoCollection(JGoObject[] objects) {
  }
}
