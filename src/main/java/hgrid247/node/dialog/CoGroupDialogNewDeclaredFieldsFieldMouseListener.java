package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its declaredFieldsFieldMouseClicked bridge.
 */
class CoGroupDialogNewDeclaredFieldsFieldMouseListener extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewDeclaredFieldsFieldMouseListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.declaredFieldsFieldMouseClicked(this.owner, e);
  }
}
