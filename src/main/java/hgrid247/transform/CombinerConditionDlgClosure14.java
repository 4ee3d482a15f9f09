package hgrid247.transform;

import javax.swing.JFrame;

final class CombinerConditionDlgClosure14
  implements Runnable
{
  /**
   * Opens a modal dialog on a fresh frame; closing it exits the process.
   */
  public final void run()
  {
    CombinerConditionDlg localCombinerConditionDlg = new CombinerConditionDlg(new JFrame(), true);
    localCombinerConditionDlg.addWindowListener(new CombinerConditionDlgExitAdapter(this));
    localCombinerConditionDlg.setVisible(true);
  }
}
