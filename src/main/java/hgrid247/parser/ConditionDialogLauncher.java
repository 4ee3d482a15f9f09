/*
 * Shows a ConditionDialog on a new JFrame, with ConditionDialogExitListener attached so that
 * closing it exits the process.
 */
package hgrid247.parser;

import javax.swing.JFrame;

final class ConditionDialogLauncher implements Runnable {
  public final void run() {
    ConditionDialog dialog = new ConditionDialog(new JFrame(), true);
    dialog.addWindowListener(new ConditionDialogExitListener(this));
    dialog.setVisible(true);
  }
}
