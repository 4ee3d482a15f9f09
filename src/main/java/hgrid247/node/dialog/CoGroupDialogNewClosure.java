package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to the owning dialog through its access$000 bridge.
 */
class CoGroupDialogNewClosure extends FocusAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void focusLost(FocusEvent e)
  {
    CoGroupDialogNew.access$000(this.owner, e);
  }
}
