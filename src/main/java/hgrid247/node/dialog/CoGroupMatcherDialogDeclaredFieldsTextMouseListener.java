package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its declaredFieldsTextMouseClicked bridge.
 */
class CoGroupMatcherDialogDeclaredFieldsTextMouseListener extends MouseAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogDeclaredFieldsTextMouseListener(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void mouseClicked(MouseEvent e) {
    CoGroupMatcherDialog.declaredFieldsTextMouseClicked(this.owner, e);
  }
}
