package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its access$500 bridge.
 */
class CoGroupDialogNewClosure7 extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure7(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.access$500(this.owner, e);
  }
}
