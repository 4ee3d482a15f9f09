package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its cancelButtonMouseClicked bridge.
 */
class CoGroupDialogNewCancelButtonMouseListener extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewCancelButtonMouseListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.cancelButtonMouseClicked(this.owner, e);
  }
}
