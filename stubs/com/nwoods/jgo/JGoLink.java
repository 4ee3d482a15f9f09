// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/** A line from one port to another; registered at both ports from construction until removed from its document. */
public class JGoLink extends JGoObject {
  JGoPort fromPort;
  JGoPort toPort;
  boolean attached;
  private boolean arrowAtFrom;
  private boolean arrowAtTo;

  public JGoLink() {
  }

  public JGoLink(JGoPort from, JGoPort to) {
    fromPort = from;
    toPort = to;
    attach();
  }

  void attach() {
    if (fromPort != null) fromPort.addLink(this);
    if (toPort != null) toPort.addLink(this);
    attached = true;
  }

  void detach() {
    if (fromPort != null) fromPort.removeLink(this);
    if (toPort != null) toPort.removeLink(this);
    attached = false;
  }

  public JGoPort getFromPort() {
    return fromPort;
  }

  public void setFromPort(JGoPort p) {
    if (attached && fromPort != null && fromPort != toPort) fromPort.removeLink(this);
    fromPort = p;
    if (attached && p != null) p.addLink(this);
    update();
  }

  public JGoPort getToPort() {
    return toPort;
  }

  public void setToPort(JGoPort p) {
    if (attached && toPort != null && toPort != fromPort) toPort.removeLink(this);
    toPort = p;
    if (attached && p != null) p.addLink(this);
    update();
  }

  @Override
  public JGoPen getPen() {
    JGoPen p = super.getPen();
    return p == null ? JGoPen.black : p;
  }

  public void setArrowHeads(boolean atFrom, boolean atTo) {
    arrowAtFrom = atFrom;
    arrowAtTo = atTo;
    update();
  }

  /** Accepted; links are never relinked by dragging an end. */
  public void setRelinkable(boolean b) {
  }

  Point fromPoint() {
    if (fromPort == null) return new Point(bounds.x, bounds.y);
    Point other = toPort == null ? null : toPort.getCenter();
    return fromPort.linkPoint(true, other);
  }

  Point toPoint() {
    if (toPort == null) return new Point(bounds.x + bounds.width, bounds.y + bounds.height);
    Point other = fromPort == null ? null : fromPort.getCenter();
    return toPort.linkPoint(false, other);
  }

  @Override
  public Rectangle getBoundingRect() {
    Point a = fromPoint();
    Point b = toPoint();
    Rectangle r = new Rectangle(a);
    r.add(b);
    r.grow(2, 2);
    return r;
  }

  @Override
  boolean isPointInObj(Point p) {
    Point a = fromPoint();
    Point b = toPoint();
    return Line2D.ptSegDist(a.x, a.y, b.x, b.y, p.x, p.y) <= 4 + getPen().getWidth();
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    JGoPen pen = getPen();
    if (pen.getStyle() == 0) return;
    Point a = fromPoint();
    Point b = toPoint();
    g.setColor(pen.getColor());
    g.setStroke(pen.stroke());
    g.drawLine(a.x, a.y, b.x, b.y);
    if (arrowAtTo) arrow(g, a, b);
    if (arrowAtFrom) arrow(g, b, a);
  }

  static void arrow(Graphics2D g, Point from, Point to) {
    double ang = Math.atan2(to.y - from.y, to.x - from.x);
    int len = 9;
    int[] xs = {to.x, (int) Math.round(to.x - len * Math.cos(ang - 0.4)), (int) Math.round(to.x - len * Math.cos(ang + 0.4))};
    int[] ys = {to.y, (int) Math.round(to.y - len * Math.sin(ang - 0.4)), (int) Math.round(to.y - len * Math.sin(ang + 0.4))};
    g.fillPolygon(xs, ys, 3);
  }
}
