package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its groupFieldsTextMouseClicked bridge.
 */
class CoGroupMatcherDialogGroupFieldsTextMouseListener extends MouseAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogGroupFieldsTextMouseListener(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void mouseClicked(MouseEvent e) {
    CoGroupMatcherDialog.groupFieldsTextMouseClicked(this.owner, e);
  }
}
