// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.IdentityHashMap;
import java.util.Map;

/** Line colour, width and style (65535 or 1 = solid, 0 = none, other = dashed). Keeps the very Color it was given. */
public class JGoPen {
  private static final Map<Color, JGoPen> stock = new IdentityHashMap<>();
  public static final JGoPen black = makeStockPen(Color.black);
  public static final JGoPen gray = makeStockPen(Color.gray);
  public static final JGoPen pink = makeStockPen(Color.pink);
  public static final JGoPen red = makeStockPen(Color.red);

  private final int style;
  private final int width;
  private final Color color;

  JGoPen(int style, int width, Color color) {
    this.style = style;
    this.width = width;
    this.color = color == null ? Color.black : color;
  }

  public static JGoPen make(int style, int width, Color color) {
    return new JGoPen(style, width, color);
  }

  public static synchronized JGoPen makeStockPen(Color color) {
    return stock.computeIfAbsent(color, c -> new JGoPen(65535, 1, c));
  }

  public Color getColor() {
    return color;
  }

  int getWidth() {
    return width;
  }

  int getStyle() {
    return style;
  }

  Stroke stroke() {
    if (style == 65535 || style == 1) return new BasicStroke(width);
    return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {2f, 3f}, 0f);
  }
}
