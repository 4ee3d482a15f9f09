package hgrid247.transform;

import javax.swing.JFrame;

final class CombinerDialogNewClosure15
  implements Runnable
{
  /**
   * Opens a modal dialog on a fresh frame; closing it exits the process.
   */
  public final void run()
  {
    CombinerDialogNew localCombinerDialogNew = new CombinerDialogNew(new JFrame(), true);
    localCombinerDialogNew.addWindowListener(new CombinerDialogNewExitAdapter(this));
    localCombinerDialogNew.setVisible(true);
  }
}
