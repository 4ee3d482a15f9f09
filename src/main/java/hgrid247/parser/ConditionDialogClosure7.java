package hgrid247.parser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards presses of the OK button to its ConditionDialog.
 */
class ConditionDialogClosure7 implements ActionListener {
  private ConditionDialog owner;

  ConditionDialogClosure7(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    ConditionDialog.access$600(this.owner, null);
  }
}
