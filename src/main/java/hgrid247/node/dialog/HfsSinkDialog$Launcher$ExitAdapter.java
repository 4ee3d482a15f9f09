/*
 * Window adapter that ends the JVM with status 0 when its window starts closing; the launcher
 * argument is not stored.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HfsSinkDialog$Launcher$ExitAdapter extends WindowAdapter
{
  HfsSinkDialog$Launcher$ExitAdapter(HfsSinkDialog$Launcher launcher)
  {
  }

  @Override
  public void windowClosing(WindowEvent event)
  {
    System.exit(0);
  }
}
