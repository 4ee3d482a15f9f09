/*
 * Runnable that builds an HfsSinkDialog on a new JFrame with true, attaches the exit adapter so
 * closing ends the process, then shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class HfsSinkDialog$Launcher
  implements Runnable
{
  @Override
  public final void run()
  {
    HfsSinkDialog dialog;
    (dialog = new HfsSinkDialog(
      new JFrame(), true)).addWindowListener(
      new HfsSinkDialog$Launcher$ExitAdapter(this));
    dialog.setVisible(true);
  }
}
