package hgrid247.transform;

import javax.swing.JFrame;

final class CombinerConditionDlgLauncher
  implements Runnable
{
  /**
   * Opens a modal dialog on a fresh frame; closing it exits the process.
   */
  public final void run()
  {
    CombinerConditionDlg dialog = new CombinerConditionDlg(new JFrame(), true);
    dialog.addWindowListener(new CombinerConditionDlgExitAdapter(this));
    dialog.setVisible(true);
  }
}
