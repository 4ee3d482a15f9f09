// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/** A piece of text with font, colours and editing flags; sizes itself to its text unless auto-resize is off. */
public class JGoText extends JGoObject {
  static final int ALIGN_LEFT = 1;
  public static final int ALIGN_CENTER = 2;
  static final int ALIGN_RIGHT = 3;

  private static FontMetrics metricsSource(Font f) {
    Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    try {
      return g.getFontMetrics(f);
    } finally {
      g.dispose();
    }
  }

  private String text;
  private int fontSize = 11;
  private String faceName = "SansSerif";
  private boolean bold;
  private Color textColor = Color.black;
  private Color bkColor = Color.white;
  private boolean transparent = false;
  private int alignment = ALIGN_LEFT;
  private boolean editable;
  private boolean editOnSingleClick;
  private boolean multiline;
  private boolean wrapping;
  private int wrappingWidth = 150;
  private boolean autoResize = true;
  private boolean clipping;

  public JGoText() {
    this("");
  }

  public JGoText(String text) {
    this.text = text == null ? "" : text;
    fit();
  }

  public String getText() {
    return text;
  }

  public void setText(String s) {
    text = s == null ? "" : s;
    fit();
  }

  Font getFont() {
    return new Font(faceName, bold ? Font.BOLD : Font.PLAIN, fontSize);
  }

  public void setFontSize(int n) {
    fontSize = n;
    fit();
  }

  public void setFaceName(String s) {
    faceName = s;
    fit();
  }

  public void setBold(boolean b) {
    bold = b;
    fit();
  }

  public void setTextColor(Color c) {
    textColor = c;
    update();
  }

  public void setBkColor(Color c) {
    bkColor = c;
    update();
  }

  public void setTransparent(boolean b) {
    transparent = b;
    update();
  }

  /** Accepted; selection is drawn as a frame. */
  public void setSelectBackground(boolean b) {
  }

  public void setAlignment(int a) {
    alignment = a;
    update();
  }

  boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean b) {
    editable = b;
  }

  boolean isEditOnSingleClick() {
    return editOnSingleClick;
  }

  public void setEditOnSingleClick(boolean b) {
    editOnSingleClick = b;
  }

  public void setMultiline(boolean b) {
    multiline = b;
    fit();
  }

  public void setWrapping(boolean b) {
    wrapping = b;
    fit();
  }

  public void setWrappingWidth(int w) {
    wrappingWidth = w;
    fit();
  }

  public void setAutoResize(boolean b) {
    autoResize = b;
    fit();
  }

  public void setClipping(boolean b) {
    clipping = b;
  }

  /** The lines as drawn: split at newlines when multiline, wrapped at the wrapping width when wrapping. */
  List<String> lines(FontMetrics fm) {
    List<String> out = new ArrayList<>();
    String[] parts = multiline ? text.split("\n", -1) : new String[] {text.replace('\n', ' ')};
    for (String part : parts) {
      if (!wrapping || fm.stringWidth(part) <= wrappingWidth) {
        out.add(part);
        continue;
      }
      StringBuilder line = new StringBuilder();
      for (String word : part.split(" ")) {
        String tryLine = line.length() == 0 ? word : line + " " + word;
        if (line.length() > 0 && fm.stringWidth(tryLine) > wrappingWidth) {
          out.add(line.toString());
          line = new StringBuilder(word);
        } else {
          line = new StringBuilder(tryLine);
        }
      }
      out.add(line.toString());
    }
    return out;
  }

  /** Resizes to the text when auto-resize is on (keeping the top-left). */
  void fit() {
    if (autoResize) {
      FontMetrics fm = metricsSource(getFont());
      int w = 0;
      List<String> ls = lines(fm);
      for (String l : ls) w = Math.max(w, fm.stringWidth(l));
      setBoundingRect(bounds.x, bounds.y, w + 4, ls.size() * fm.getHeight() + 2);
    }
    update();
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    Rectangle r = bounds;
    if (!transparent && bkColor != null) {
      g.setColor(bkColor);
      g.fillRect(r.x, r.y, r.width, r.height);
    }
    Font f = getFont();
    g.setFont(f);
    FontMetrics fm = g.getFontMetrics(f);
    java.awt.Shape oldClip = g.getClip();
    if (clipping || !autoResize) g.clip(r);
    g.setColor(textColor == null ? Color.black : textColor);
    int y = r.y + 1 + fm.getAscent();
    for (String l : lines(fm)) {
      int w = fm.stringWidth(l);
      int x = r.x + 2;
      if (alignment == ALIGN_CENTER) x = r.x + (r.width - w) / 2;
      if (alignment == ALIGN_RIGHT) x = r.x + r.width - w - 2;
      g.drawString(l, x, y);
      y += fm.getHeight();
    }
    g.setClip(oldClip);
  }

  @Override
  void takeState(JGoObject src) {
    JGoText s = (JGoText) src;
    text = s.text;
    fontSize = s.fontSize;
    faceName = s.faceName;
    bold = s.bold;
    textColor = s.textColor;
    bkColor = s.bkColor;
    transparent = s.transparent;
    alignment = s.alignment;
    editable = s.editable;
    editOnSingleClick = s.editOnSingleClick;
    multiline = s.multiline;
    wrapping = s.wrapping;
    wrappingWidth = s.wrappingWidth;
    autoResize = s.autoResize;
    clipping = s.clipping;
    super.takeState(src);
  }
}
