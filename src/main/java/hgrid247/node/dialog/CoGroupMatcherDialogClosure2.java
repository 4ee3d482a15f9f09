package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the owning dialog through its access$100 bridge.
 */
class CoGroupMatcherDialogClosure2 implements ActionListener
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogClosure2(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void actionPerformed(ActionEvent e) {
    CoGroupMatcherDialog.access$100(this.owner, null);
  }
}
