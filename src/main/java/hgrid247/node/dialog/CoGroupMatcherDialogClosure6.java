package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its access$400 bridge.
 */
class CoGroupMatcherDialogClosure6 extends MouseAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogClosure6(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void mouseClicked(MouseEvent e) {
    CoGroupMatcherDialog.access$400(this.owner, e);
  }
}
