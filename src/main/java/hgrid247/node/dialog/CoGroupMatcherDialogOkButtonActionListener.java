package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the owning dialog through its okButtonActionPerformed bridge.
 */
class CoGroupMatcherDialogOkButtonActionListener implements ActionListener
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogOkButtonActionListener(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void actionPerformed(ActionEvent e) {
    CoGroupMatcherDialog.okButtonActionPerformed(this.owner, null);
  }
}
