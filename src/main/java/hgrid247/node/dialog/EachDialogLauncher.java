/*
 * Runnable that builds an EachDialog owned by a new JFrame, registers the exit adapter so that
 * closing the dialog ends the process, and then shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class EachDialogLauncher
  implements Runnable
{
  @Override
  public final void run()
  {
    EachDialog dialog = new EachDialog(new JFrame(), true);
    dialog.addWindowListener(new EachDialogExitAdapter(this));
    dialog.setVisible(true);
  }
}
