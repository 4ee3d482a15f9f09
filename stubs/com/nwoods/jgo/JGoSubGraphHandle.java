// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** The small box at the top-left of a subgraph. */
public class JGoSubGraphHandle extends JGoObject {
  public JGoSubGraphHandle() {
    bounds.setBounds(0, 0, 10, 10);
    setSelectable(false);
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    Rectangle r = bounds;
    g.setColor(Color.white);
    g.fillRect(r.x, r.y, r.width, r.height);
    g.setColor(Color.black);
    g.drawRect(r.x, r.y, r.width, r.height);
    g.drawLine(r.x + 2, r.y + r.height / 2, r.x + r.width - 2, r.y + r.height / 2);
  }
}
