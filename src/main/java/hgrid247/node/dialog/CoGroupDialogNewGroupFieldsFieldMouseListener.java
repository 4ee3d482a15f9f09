package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its groupFieldsFieldMouseClicked bridge.
 */
class CoGroupDialogNewGroupFieldsFieldMouseListener extends MouseAdapter
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewGroupFieldsFieldMouseListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    CoGroupDialogNew.groupFieldsFieldMouseClicked(this.owner, e);
  }
}
