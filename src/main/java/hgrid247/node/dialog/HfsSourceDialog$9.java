/*
 * Runnable that builds an HfsSourceDialog on a new JFrame with true, attaches HfsSourceDialog$9$1
 * so closing exits, then shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class HfsSourceDialog$9
  implements Runnable
{
  @Override
  public final void run()
  {
    HfsSourceDialog dialog;
    (dialog = new HfsSourceDialog(
      new JFrame(), true)).addWindowListener(
      new HfsSourceDialog$9$1(this));
    dialog.setVisible(true);
  }
}
