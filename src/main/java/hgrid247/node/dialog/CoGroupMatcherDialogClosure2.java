package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its access$100 bridge.
 */
class CoGroupMatcherDialogClosure2 extends MouseAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogClosure2(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void mouseClicked(MouseEvent e) {
    CoGroupMatcherDialog.access$100(this.owner, e);
  }
}
