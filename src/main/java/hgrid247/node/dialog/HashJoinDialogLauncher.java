/*
 * Creates a HashJoinDialog with a new JFrame owner, attaches an exit-on-close window adapter, then
 * shows it.
 */
package hgrid247.node.dialog;

import javax.swing.JFrame;

final class HashJoinDialogLauncher implements Runnable {

  @Override
  public final void run() {
    HashJoinDialog dialog = new HashJoinDialog(new JFrame(), true);
    dialog.addWindowListener(new HashJoinDialogExitAdapter(this));
    dialog.setVisible(true);
  }

}
