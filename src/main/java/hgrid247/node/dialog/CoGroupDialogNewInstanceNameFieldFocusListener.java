package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to the owning dialog through its instanceNameFieldFocusLost bridge.
 */
class CoGroupDialogNewInstanceNameFieldFocusListener extends FocusAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewInstanceNameFieldFocusListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void focusLost(FocusEvent e)
  {
    CoGroupDialogNew.instanceNameFieldFocusLost(this.owner, e);
  }
}
