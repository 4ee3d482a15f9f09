// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;

/** A plain rectangle. */
public class JGoRectangle extends JGoObject {
  public JGoRectangle() {
  }

  public JGoRectangle(Point loc, Dimension size) {
    bounds.setBounds(loc.x, loc.y, size.width, size.height);
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    paintBox(g, Color.black);
  }
}
