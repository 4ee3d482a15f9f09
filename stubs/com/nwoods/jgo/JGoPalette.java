// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.GraphicsEnvironment;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ToolTipManager;

/**
 * A view whose objects sit in rows and columns and can be dragged (as copies) onto other views.
 * Objects are not moved or linked inside the palette. Built without a display, it is no drag source.
 */
public class JGoPalette extends JGoView {
  private int gridSpot = 1;
  private boolean singleRowCol = true;
  private int orientation;

  public JGoPalette() {
    if (!GraphicsEnvironment.isHeadless()) {
      DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, g -> {
        JGoObject[] sel = getSelection().toArray();
        if (sel.length == 0) return;
        try {
          g.startDrag(DragSource.DefaultCopyDrop, new JGoTransfer(this, sel));
        } catch (java.awt.dnd.InvalidDnDOperationException ex) {
          // another drag is running
        }
      });
      ToolTipManager.sharedInstance().registerComponent(this);
    }
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        layoutItems();
      }
    });
  }

  public void setGridSpot(int s) {
    gridSpot = s;
    layoutItems();
  }

  public void setSingleRowCol(boolean b) {
    singleRowCol = b;
    layoutItems();
  }

  public void setOrientation(int o) {
    orientation = o;
    layoutItems();
  }

  @Override
  boolean allowsMoveAndLink() {
    return false;
  }

  @Override
  void documentUpdated() {
    layoutItems();
    super.documentUpdated();
  }

  private boolean layingOut;

  /** Places the items in cells of the largest item's size. */
  void layoutItems() {
    if (layingOut) return;
    layingOut = true;
    try {
      List<JGoObject> items = new ArrayList<>();
      for (JGoObject o : getDocument().objects) {
        if (o.isVisible() && !(o instanceof JGoLink)) items.add(o);
      }
      int cw = 10;
      int ch = 10;
      for (JGoObject o : items) {
        Rectangle r = shown(o);
        cw = Math.max(cw, r.width + 10);
        ch = Math.max(ch, r.height + 10);
      }
      int avail = (int) (getWidth() / getScale());
      int perLine = singleRowCol ? Integer.MAX_VALUE : Math.max(1, (orientation == 0 ? avail : (int) (getHeight() / getScale())) / (orientation == 0 ? cw : ch));
      for (int i = 0; i < items.size(); i++) {
        int a = i % perLine;
        int b = i / perLine;
        int cx = 5 + (orientation == 0 ? a : b) * cw;
        int cy = 5 + (orientation == 0 ? b : a) * ch;
        JGoObject o = items.get(i);
        Rectangle r = shown(o);
        int offX = o.getLeft() - r.x;
        int offY = o.getTop() - r.y;
        if (gridSpot != 1) {
          offX += (cw - 10 - r.width) / 2;
          offY += (ch - 10 - r.height) / 2;
        }
        if (o.getLeft() != cx + offX || o.getTop() != cy + offY) o.setTopLeft(new Point(cx + offX, cy + offY));
      }
    } finally {
      layingOut = false;
    }
  }

  private static Rectangle shown(JGoObject o) {
    return o instanceof JGoArea ? ((JGoArea) o).paintBounds() : o.getBoundingRect();
  }
}
