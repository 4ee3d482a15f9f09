/*
 * Runnable that builds an HfsDialog on a new JFrame with true, attaches HfsDialog$9$1 so closing
 * exits, then shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class HfsDialog$9
  implements Runnable
{
  @Override
  public final void run()
  {
    HfsDialog dialog;
    (dialog = new HfsDialog(new JFrame(), true))
      .addWindowListener(new HfsDialog$9$1(this));
    dialog.setVisible(true);
  }
}
