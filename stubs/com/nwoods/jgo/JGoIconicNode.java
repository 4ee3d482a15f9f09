// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Point;
import java.awt.Rectangle;

/** A node drawn as an icon with a label below it and one port in the middle of the icon. */
public class JGoIconicNode extends JGoArea {
  JGoImage image;
  JGoPort port;
  JGoText label;

  public JGoIconicNode() {
    this("");
  }

  public JGoIconicNode(String text) {
    bounds.setBounds(0, 0, 35, 35);
    layingOut = true;
    image = new JGoImage();
    image.setSelectable(false);
    image.setBoundingRect(0, 0, 35, 35);
    addObjectAtTail(image);
    port = new JGoPort();
    port.setStyle(0);
    port.setSelectable(false);
    port.setSize(13, 13);
    addObjectAtTail(port);
    label = new JGoText(text == null ? "" : text);
    label.setSelectable(false);
    label.setAlignment(JGoText.ALIGN_CENTER);
    addObjectAtTail(label);
    layingOut = false;
    relayout(null);
  }

  public JGoImage getImage() {
    return image;
  }

  public JGoPort getPort() {
    return port;
  }

  public JGoText getLabel() {
    return label;
  }

  public void setLabel(JGoText t) {
    JGoText old = label;
    label = t;
    if (t != null) t.setSelectable(false);
    replaceChild(old, t);
  }

  public String getText() {
    return label == null ? "" : label.getText();
  }

  /** The icon stays where the node is; the port sits in its middle and the label below it. */
  @Override
  public void layoutChildren(JGoObject childChanged) {
    if (image != null) {
      if (childChanged == image) {
        bounds.setBounds(image.getBoundingRect());
      } else {
        image.setBoundingRect(bounds);
      }
    }
    Rectangle r = new Rectangle(bounds);
    if (port != null) {
      Rectangle p = port.getBoundingRect();
      port.setBoundingRect(r.x + (r.width - p.width) / 2, r.y + (r.height - p.height) / 2, p.width, p.height);
    }
    if (label != null) {
      Rectangle l = label.getBoundingRect();
      label.setBoundingRect(r.x + (r.width - l.width) / 2, r.y + r.height + 2, l.width, l.height);
    }
  }

  @Override
  boolean isPointInObj(Point p) {
    return super.isPointInObj(p) || bounds.contains(p);
  }

  /** Copies are made by the class's (String) constructor with the label text, else by its no-arg one. */
  @Override
  JGoObject newInstanceForCopy() {
    try {
      return getClass().getConstructor(String.class).newInstance(getText());
    } catch (ReflectiveOperationException e) {
      return super.newInstanceForCopy();
    }
  }

  @Override
  protected void copyChildren(JGoArea dest, JGoCopyEnvironment env) {
    super.copyChildren(dest, env);
    JGoIconicNode d = (JGoIconicNode) dest; // a copy of this node
    d.image = (JGoImage) env.get(image);
    d.port = (JGoPort) env.get(port);
    d.label = (JGoText) env.get(label);
  }
}
