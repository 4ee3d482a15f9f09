package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to the owning dialog through its access$200 bridge.
 */
class CoGroupMatcherDialogClosure4 extends FocusAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogClosure4(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void focusLost(FocusEvent e) {
    CoGroupMatcherDialog.access$200(this.owner, e);
  }
}
