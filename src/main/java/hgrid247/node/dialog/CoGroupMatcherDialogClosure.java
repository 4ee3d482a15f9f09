package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards window closing to the owning dialog through its access$000 bridge.
 */
class CoGroupMatcherDialogClosure extends WindowAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogClosure(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void windowClosing(WindowEvent e) {
    CoGroupMatcherDialog.access$000(this.owner, e);
  }
}
