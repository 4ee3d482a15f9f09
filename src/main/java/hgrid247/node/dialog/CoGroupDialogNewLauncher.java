/*
 * Runnable that builds a CoGroupDialogNew over a fresh JFrame, makes closing it exit the process,
 * and shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class CoGroupDialogNewLauncher
  implements Runnable
{
  public final void run()
  {
    CoGroupDialogNew dialog = new CoGroupDialogNew(new JFrame(), true);
    dialog.addWindowListener(new CoGroupDialogNewExitAdapter(this));
    dialog.setVisible(true);
  }
}
