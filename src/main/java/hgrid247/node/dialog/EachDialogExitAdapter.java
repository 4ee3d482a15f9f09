/*
 * Window listener whose closing handler ends the whole JVM with exit status 0; the launcher passed
 * to its constructor is not kept.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EachDialogExitAdapter extends WindowAdapter
{
  EachDialogExitAdapter(EachDialogLauncher launcher)
  {
  }

  @Override
  public void windowClosing(WindowEvent event)
  {
    System.exit(0);
  }
}
