package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its access$200 bridge.
 */
class CoGroupDialogNewClosure4 extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure4(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.access$200(this.owner, e);
  }
}
