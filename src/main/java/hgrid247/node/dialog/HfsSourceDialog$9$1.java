/*
 * Window adapter that ends the JVM with status 0 when its window starts closing; the launcher
 * argument is not stored.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HfsSourceDialog$9$1 extends WindowAdapter
{
  HfsSourceDialog$9$1(HfsSourceDialog$9 launcher)
  {
  }

  @Override
  public void windowClosing(WindowEvent event)
  {
    System.exit(0);
  }
}
