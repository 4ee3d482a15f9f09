// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** A place where links attach; knows every link at it, in both directions. Style 0 draws nothing. */
public class JGoPort extends JGoObject {
  List<JGoLink> links = new ArrayList<>();
  private int style = 1;
  private int fromSpot = 0;
  private int toSpot = 0;
  private boolean validSource = true;
  private boolean validDestination = true;

  public JGoPort() {
    bounds.setBounds(0, 0, 6, 6);
  }

  public JGoListPosition getFirstLinkPos() {
    return JGoListPosition.first(links);
  }

  public JGoListPosition getNextLinkPos(JGoListPosition pos) {
    return JGoListPosition.next(links, pos);
  }

  public JGoLink getLinkAtPos(JGoListPosition pos) {
    return (JGoLink) JGoListPosition.at(pos);
  }

  public int getNumFromLinks() {
    int n = 0;
    for (JGoLink l : links) {
      if (l.getFromPort() == this) n++;
    }
    return n;
  }

  public int getNumToLinks() {
    int n = 0;
    for (JGoLink l : links) {
      if (l.getToPort() == this) n++;
    }
    return n;
  }

  void addLink(JGoLink l) {
    if (JGoListPosition.indexOf(links, l) < 0) links.add(l);
  }

  void removeLink(JGoLink l) {
    int i = JGoListPosition.indexOf(links, l);
    if (i >= 0) links.remove(i);
  }

  int getStyle() {
    return style;
  }

  public void setStyle(int s) {
    style = s;
    update();
  }

  public void setFromSpot(int s) {
    fromSpot = s;
  }

  public void setToSpot(int s) {
    toSpot = s;
  }

  boolean isValidSource() {
    return validSource;
  }

  public void setValidSource(boolean b) {
    validSource = b;
  }

  boolean isValidDestination() {
    return validDestination;
  }

  public void setValidDestination(boolean b) {
    validDestination = b;
  }

  /**
   * Where a link leaving (from=true) or entering this port attaches: at the port's spot, or (spot 0)
   * where the line towards the other end leaves the node's icon or the port.
   */
  Point linkPoint(boolean from, Point other) {
    int spot = from ? fromSpot : toSpot;
    if (spot != 0 || other == null) return getSpotLocation(spot);
    Rectangle r = getParent() instanceof JGoIconicNode ? getParent().getBoundingRect() : getBoundingRect();
    double cx = r.getCenterX();
    double cy = r.getCenterY();
    double dx = other.x - cx;
    double dy = other.y - cy;
    if (r.contains(other) || (dx == 0 && dy == 0)) return new Point((int) cx, (int) cy);
    double t = Math.min(dx == 0 ? Double.MAX_VALUE : (r.width / 2.0) / Math.abs(dx),
        dy == 0 ? Double.MAX_VALUE : (r.height / 2.0) / Math.abs(dy));
    return new Point((int) Math.round(cx + dx * t), (int) Math.round(cy + dy * t));
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    if (style != 0) paintBox(g, Color.darkGray);
  }


  @Override
  void takeState(JGoObject src) {
    super.takeState(src);
    JGoPort s = (JGoPort) src;
    style = s.style;
    fromSpot = s.fromSpot;
    toSpot = s.toSpot;
    validSource = s.validSource;
    validDestination = s.validDestination;
  }
}
