/*
 * Runnable that builds a JDBCSinkDialog on a new JFrame with true, attaches JDBCSinkDialog$3$1 so
 * closing exits, then shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class JDBCSinkDialog$3
  implements Runnable
{
  @Override
  public final void run()
  {
    JDBCSinkDialog dialog;
    (dialog = new JDBCSinkDialog(
      new JFrame(), true)).addWindowListener(
      new JDBCSinkDialog$3$1(this));
    dialog.setVisible(true);
  }
}
