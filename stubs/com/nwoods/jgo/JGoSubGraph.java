// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

/** A node that holds other nodes inside a border, with a label, a handle and a port over the border. */
public class JGoSubGraph extends JGoArea {
  JGoPort port;
  JGoText label;
  JGoSubGraphHandle handle;
  private boolean initializing;
  private JGoPen borderPen = JGoPen.black;
  private Insets insets = new Insets(4, 4, 4, 4);
  private int labelSpot = 1;

  public JGoSubGraph() {
    this("");
  }

  public JGoSubGraph(String text) {
    layingOut = true;
    port = new JGoPort();
    port.setStyle(0);
    port.setSelectable(false);
    addObjectAtTail(port);
    label = new JGoText(text == null ? "" : text);
    label.setSelectable(false);
    label.setBold(true);
    addObjectAtTail(label);
    handle = new JGoSubGraphHandle();
    addObjectAtTail(handle);
    bounds.setBounds(0, 0, 60, 40);
    layingOut = false;
    relayout(null);
  }

  public JGoText getLabel() {
    return label;
  }

  public JGoPort getPort() {
    return port;
  }

  public JGoObject getHandle() {
    return handle;
  }

  /** A subgraph is never collapsed here: no collapsed object. */
  public JGoObject getCollapsedObject() {
    return null;
  }

  public boolean isExpanded() {
    return true;
  }

  public void setInitializing(boolean b) {
    initializing = b;
    if (!b) relayout(null);
  }

  public void setBorderPen(JGoPen p) {
    borderPen = p;
    update();
  }

  public void setInsets(Insets i) {
    insets = (Insets) i.clone();
    relayout(null);
  }

  /** Accepted; a subgraph is never collapsed here. */
  public void setCollapsedInsets(Insets i) {
  }

  public void setLabelSpot(int spot) {
    labelSpot = spot;
    relayout(null);
  }

  /** Accepted; a subgraph is never collapsed here. */
  public void setCollapsedLabelSpot(int spot) {
  }

  boolean isMember(JGoObject c) {
    return c != port && c != label && c != handle;
  }

  /** The border: the members' union plus the insets (around the label when there are none). */
  public Rectangle computeBorder() {
    Rectangle u = null;
    for (JGoObject c : children) {
      if (!isMember(c) || !c.isVisible()) continue;
      Rectangle r = c instanceof JGoArea ? ((JGoArea) c).paintBounds() : c.getBoundingRect();
      u = u == null ? r : u.union(r);
    }
    if (u == null) {
      Rectangle l = label != null ? label.getBoundingRect() : new Rectangle(bounds.x, bounds.y, 40, 20);
      u = new Rectangle(l.x, l.y, Math.max(l.width, 40), Math.max(l.height, 20));
    }
    return new Rectangle(u.x - insets.left, u.y - insets.top, u.width + insets.left + insets.right,
        u.height + insets.top + insets.bottom);
  }

  @Override
  public void layoutChildren(JGoObject childChanged) {
    if (initializing) return;
    Rectangle b = computeBorder();
    if (label != null && childChanged != label) {
      int hx = handle == null ? 0 : handle.getWidth() + 2;
      if (labelSpot == 6) {
        label.setTopLeft(b.x + (b.width - label.getWidth()) / 2, b.y + b.height + 1);
      } else {
        label.setTopLeft(b.x + hx, b.y - label.getHeight() - 1);
      }
    }
    layoutHandle();
    layoutPort();
    Rectangle u = new Rectangle(b);
    if (label != null && label.isVisible()) u = u.union(label.getBoundingRect());
    bounds.setBounds(u);
  }

  protected void layoutHandle() {
    if (handle != null) {
      Rectangle b = computeBorder();
      handle.setTopLeft(b.x, b.y - handle.getHeight() - 1);
    }
  }

  public void layoutPort() {
    if (port != null) port.setBoundingRect(computeBorder());
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    Rectangle b = computeBorder();
    if (borderPen != null) {
      g.setColor(borderPen.getColor());
      g.setStroke(borderPen.stroke());
      g.drawRect(b.x, b.y, b.width, b.height);
      g.setStroke(new java.awt.BasicStroke(1));
    }
    super.paint(g, v);
  }
}
