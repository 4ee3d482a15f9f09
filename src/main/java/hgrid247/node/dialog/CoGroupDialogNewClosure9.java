package hgrid247.node.dialog;

import javax.swing.JFrame;

/**
 * Standalone launcher: opens a modal dialog under a throwaway frame.
 */
final class CoGroupDialogNewClosure9
  implements Runnable
{
  public final void run()
  {
    CoGroupDialogNew dialog = new CoGroupDialogNew(new JFrame(), true);
    dialog.addWindowListener(new CoGroupDialogNewClosure9Closure(this));
    dialog.setVisible(true);
  }
}
