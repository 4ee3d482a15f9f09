package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its access$100 bridge.
 */
class CoGroupDialogNewClosure3 extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure3(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.access$100(this.owner, e);
  }
}
