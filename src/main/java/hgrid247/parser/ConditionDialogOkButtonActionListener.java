package hgrid247.parser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards presses of the OK button to its ConditionDialog.
 */
class ConditionDialogOkButtonActionListener implements ActionListener {
  private ConditionDialog owner;

  ConditionDialogOkButtonActionListener(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    ConditionDialog.okButtonActionPerformed(this.owner, null);
  }
}
