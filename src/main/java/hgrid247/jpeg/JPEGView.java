/*
 * Renders a JGo view offscreen into an RGB image and writes it as a JPEG to a stream. render sizes
 * the image from getViewSize, maps that pixel area into document coordinates, and applies the
 * view's scale and scroll origin to the graphics before painting. It then encodes at quality 0.9.
 */
package hgrid247.jpeg;

import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoView;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class JPEGView extends JGoView {

  /**
   * Defaults to 300 by 240 pixels; setViewSize copies the given size into this same object rather
   * than replacing it.
   */
  private Dimension viewSize = new Dimension(300, 240);

  public JPEGView(JGoDocument doc) {
    super(doc);
  }

  public void render(OutputStream out) {
    Dimension origsize = getViewSize();
    BufferedImage img = new BufferedImage(origsize.width, origsize.height,
        BufferedImage.TYPE_INT_RGB);

    Graphics2D g2 = img.createGraphics();
    Rectangle r = new Rectangle(0, 0, origsize.width, origsize.height);
    // Converts the rectangle in place, so paintView receives the document-space area that the
    // image covers.
    convertViewToDoc(r);
    g2.scale(getScale(), getScale());
    Point origin = getViewPosition();
    g2.translate(-origin.x, -origin.y);
    paintView(g2, r);

    try {
      JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
      JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(img);
      param.setQuality(0.9f, false);
      encoder.setJPEGEncodeParam(param);
      encoder.encode(img);
    } catch (Throwable e) {
    }
    g2.dispose();
  }

  public Dimension getViewSize() {
    return viewSize;
  }

  public void setViewSize(Dimension v) {
    viewSize.setSize(v);
  }
}
