package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window ends the whole process, not just the dialog.
 */
class CombinerDialogNewExitAdapter
  extends WindowAdapter
{
  CombinerDialogNewExitAdapter(CombinerDialogNewClosure15 paramClosure) {}
  
  public void windowClosing(WindowEvent paramWindowEvent)
  {
    System.exit(0);
  }
}
