// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Toolkit;

/** Static helpers. */
public class JGoGlobal {
  public static Toolkit getToolkit() {
    return Toolkit.getDefaultToolkit();
  }
}
