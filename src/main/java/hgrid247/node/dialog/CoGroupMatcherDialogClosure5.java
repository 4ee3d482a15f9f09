package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the owning dialog through its access$300 bridge.
 */
class CoGroupMatcherDialogClosure5 extends MouseAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogClosure5(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void mouseClicked(MouseEvent e) {
    CoGroupMatcherDialog.access$300(this.owner, e);
  }
}
