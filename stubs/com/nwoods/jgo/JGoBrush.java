// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;

/** A fill colour. */
public class JGoBrush {
  public static final Color ColorGray = Color.gray;
  public static final Color ColorBlack = Color.black;
  public static final JGoBrush gray = new JGoBrush(Color.gray);
  public static final JGoBrush green = new JGoBrush(Color.green);

  private final Color color;

  JGoBrush(Color color) {
    this.color = color;
  }

  Color getColor() {
    return color;
  }
}
