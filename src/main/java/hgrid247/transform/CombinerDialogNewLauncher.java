package hgrid247.transform;

import javax.swing.JFrame;

final class CombinerDialogNewLauncher
  implements Runnable
{
  /**
   * Opens a modal dialog on a fresh frame; closing it exits the process.
   */
  public final void run()
  {
    CombinerDialogNew dialog = new CombinerDialogNew(new JFrame(), true);
    dialog.addWindowListener(new CombinerDialogNewExitAdapter(this));
    dialog.setVisible(true);
  }
}
