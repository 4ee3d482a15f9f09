// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** A line through a list of points. */
public class JGoStroke extends JGoObject {
  List<Point> points = new ArrayList<>();

  public JGoStroke() {
  }

  public void addPoint(Point p) {
    points.add(new Point(p));
    update();
  }

  public int getNumPoints() {
    return points.size();
  }

  public void removePoint(int i) {
    points.remove(i);
    update();
  }

  @Override
  public Rectangle getBoundingRect() {
    if (points.isEmpty()) return super.getBoundingRect();
    Rectangle r = new Rectangle(points.get(0));
    for (Point p : points) r.add(p);
    r.grow(1, 1);
    return r;
  }

  @Override
  public void setBoundingRect(int x, int y, int w, int h) {
    Rectangle r = getBoundingRect();
    for (Point p : points) p.translate(x - r.x, y - r.y);
    super.setBoundingRect(x, y, w, h);
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    g.setColor(getPen() == null ? Color.black : getPen().getColor());
    for (int i = 1; i < points.size(); i++) {
      Point a = points.get(i - 1);
      Point b = points.get(i);
      g.drawLine(a.x, a.y, b.x, b.y);
    }
  }
}
