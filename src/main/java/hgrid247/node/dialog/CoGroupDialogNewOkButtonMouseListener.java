package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its okButtonMouseClicked bridge.
 */
class CoGroupDialogNewOkButtonMouseListener extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewOkButtonMouseListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.okButtonMouseClicked(this.owner, e);
  }
}
