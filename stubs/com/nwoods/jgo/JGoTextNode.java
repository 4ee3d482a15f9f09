// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** A node drawn as a text box, with a port on each side (any of them may be null). */
public class JGoTextNode extends JGoArea {
  private static final int MARGIN = 3;
  JGoText label;
  JGoPort leftPort;
  JGoPort rightPort;
  JGoPort topPort;
  JGoPort bottomPort;
  private boolean edited;

  public JGoTextNode() {
  }

  public JGoTextNode(String text) {
    layingOut = true;
    label = new JGoText(text == null ? "" : text);
    label.setSelectable(false);
    label.setTransparent(true);
    addObjectAtTail(label);
    leftPort = newSidePort();
    rightPort = newSidePort();
    topPort = newSidePort();
    bottomPort = newSidePort();
    addObjectAtTail(leftPort);
    addObjectAtTail(rightPort);
    addObjectAtTail(topPort);
    addObjectAtTail(bottomPort);
    layingOut = false;
    relayout(null);
  }

  private static JGoPort newSidePort() {
    JGoPort p = new JGoPort();
    p.setSelectable(false);
    p.setSize(6, 6);
    return p;
  }

  public JGoText getLabel() {
    return label;
  }

  public void setLabel(JGoText t) {
    JGoText old = label;
    label = t;
    replaceChild(old, t);
  }

  public String getText() {
    return label == null ? "" : label.getText();
  }

  public void setText(String s) {
    if (label != null) {
      label.setText(s);
      edited = true;
    }
  }

  public boolean isEdited() {
    return edited;
  }

  public JGoPort getLeftPort() {
    return leftPort;
  }

  public void setLeftPort(JGoPort p) {
    JGoPort old = leftPort;
    leftPort = p;
    replaceChild(old, p);
  }

  public JGoPort getRightPort() {
    return rightPort;
  }

  public void setRightPort(JGoPort p) {
    JGoPort old = rightPort;
    rightPort = p;
    replaceChild(old, p);
  }

  public void setTopPort(JGoPort p) {
    JGoPort old = topPort;
    topPort = p;
    replaceChild(old, p);
  }

  public void setBottomPort(JGoPort p) {
    JGoPort old = bottomPort;
    bottomPort = p;
    replaceChild(old, p);
  }

  /** The box follows the label (plus a margin); the ports sit outside the middle of each side. */
  @Override
  public void layoutChildren(JGoObject childChanged) {
    if (label != null) {
      if (childChanged == null || childChanged == label) {
        Rectangle l = label.getBoundingRect();
        bounds.setBounds(l.x - MARGIN, l.y - MARGIN, l.width + 2 * MARGIN, l.height + 2 * MARGIN);
      }
    } else if (childChanged != null) {
      return;
    }
    Rectangle r = bounds;
    if (leftPort != null) leftPort.setTopLeft(r.x - leftPort.getWidth(), r.y + (r.height - leftPort.getHeight()) / 2);
    if (rightPort != null) rightPort.setTopLeft(r.x + r.width, r.y + (r.height - rightPort.getHeight()) / 2);
    if (topPort != null) topPort.setTopLeft(r.x + (r.width - topPort.getWidth()) / 2, r.y - topPort.getHeight());
    if (bottomPort != null) bottomPort.setTopLeft(r.x + (r.width - bottomPort.getWidth()) / 2, r.y + r.height);
  }

  @Override
  void areaResized(Rectangle old) {
    if (label != null) {
      label.setBoundingRect(bounds.x + MARGIN, bounds.y + MARGIN, Math.max(1, bounds.width - 2 * MARGIN),
          Math.max(1, bounds.height - 2 * MARGIN));
    }
    layoutChildren(this);
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    paintBox(g, Color.black);
    super.paint(g, v);
  }

  @Override
  boolean isPointInObj(java.awt.Point p) {
    return bounds.contains(p) || super.isPointInObj(p);
  }
}
