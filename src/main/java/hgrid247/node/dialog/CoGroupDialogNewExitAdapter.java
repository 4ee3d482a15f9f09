/*
 * Ends the whole process with status 0 when the window it is attached to starts closing.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CoGroupDialogNewExitAdapter extends WindowAdapter
{
  CoGroupDialogNewExitAdapter(CoGroupDialogNewLauncher launcher)
  {
  }

  public void windowClosing(WindowEvent e)
  {
    System.exit(0);
  }
}
