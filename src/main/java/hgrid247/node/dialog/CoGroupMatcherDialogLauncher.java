/*
 * Runnable that builds a CoGroupMatcherDialog over a fresh JFrame, makes closing it exit the
 * process, and shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class CoGroupMatcherDialogLauncher
  implements Runnable
{
  public final void run()
  {
    CoGroupMatcherDialog dialog = new CoGroupMatcherDialog(new JFrame(), true);
    dialog.addWindowListener(new CoGroupMatcherDialogExitAdapter(this));
    dialog.setVisible(true);
  }
}
