// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Point;
import java.awt.geom.Path2D;

/** A link that may be drawn as a curve and carry a label in its middle. */
public class JGoLabeledLink extends JGoLink {
  private boolean cubic;
  private JGoText midLabel;

  public JGoLabeledLink() {
  }

  public JGoLabeledLink(JGoPort from, JGoPort to) {
    super(from, to);
  }

  public void setCubic(boolean b) {
    cubic = b;
    update();
  }

  public void calculateStroke() {
    update();
  }

  public JGoText getMidLabel() {
    return midLabel;
  }

  @Override
  Path2D path() {
    if (!cubic) return super.path();
    Point a = fromPoint();
    Point b = toPoint();
    int dx = Math.max(20, Math.abs(b.x - a.x) / 2);
    Path2D.Double p = new Path2D.Double();
    p.moveTo(a.x, a.y);
    p.curveTo(a.x + dx, a.y, b.x - dx, b.y, b.x, b.y);
    return p;
  }
}
