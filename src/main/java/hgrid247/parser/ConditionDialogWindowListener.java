/*
 * Forwards the window-closing event to ConditionDialog.formWindowClosing with the dialog given at
 * construction; other window events keep WindowAdapter's empty defaults.
 */
package hgrid247.parser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConditionDialogWindowListener extends WindowAdapter {
  private ConditionDialog owner;

  ConditionDialogWindowListener(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void windowClosing(WindowEvent event) {
    ConditionDialog.formWindowClosing(this.owner, event);
  }
}
