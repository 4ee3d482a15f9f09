/*
 * Window adapter that ends the JVM with status 0 when its window starts closing; the launcher
 * argument is not stored.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HfsDialog$9$1 extends WindowAdapter
{
  HfsDialog$9$1(HfsDialog$9 launcher)
  {
  }

  @Override
  public void windowClosing(WindowEvent event)
  {
    System.exit(0);
  }
}
