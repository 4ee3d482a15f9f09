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
    if (getBrush() != null) {
      g.setColor(getBrush().getColor());
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    g.setColor(getPen() == null ? Color.black : getPen().getColor());
    g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
  }
}
