package hgrid247.parser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that passes the closing event on to its ConditionDialog.
 */
class ConditionDialogClosure extends WindowAdapter {
  private ConditionDialog owner;

  ConditionDialogClosure(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void windowClosing(WindowEvent event) {
    // Hands the window-closing event to the owner dialog's handler.
    ConditionDialog.access$000(this.owner, event);
  }
}
