package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to the owning dialog through its instanceNameFieldFocusLost bridge.
 */
class CoGroupMatcherDialogInstanceNameFieldFocusListener extends FocusAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogInstanceNameFieldFocusListener(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void focusLost(FocusEvent e) {
    CoGroupMatcherDialog.instanceNameFieldFocusLost(this.owner, e);
  }
}
