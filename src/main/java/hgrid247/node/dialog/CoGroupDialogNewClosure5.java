package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its access$300 bridge.
 */
class CoGroupDialogNewClosure5 extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure5(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.access$300(this.owner, e);
  }
}
