// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;
import javax.imageio.ImageIO;

/** A picture scaled into its bounds; a missing picture draws as a grey box. */
public class JGoImage extends JGoObject {
  private Image image;

  public JGoImage() {
    bounds.setBounds(0, 0, 35, 35);
  }

  /** Loads the picture at url (null or unreadable: no picture); the flag is accepted and ignored. */
  public void loadImage(URL url, boolean flag) {
    Image img = null;
    if (url != null) {
      try {
        img = ImageIO.read(url);
      } catch (Exception e) {
        img = null;
      }
    }
    image = img;
    update();
  }

  public void loadImage(Image img, boolean flag) {
    image = img;
    update();
  }

  @Override
  void paint(Graphics2D g, JGoView v) {
    if (image != null) {
      g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
    } else {
      g.setColor(Color.lightGray);
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
      g.setColor(Color.gray);
      g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
  }

  @Override
  void takeState(JGoObject src) {
    super.takeState(src);
    image = ((JGoImage) src).image;
  }
}
