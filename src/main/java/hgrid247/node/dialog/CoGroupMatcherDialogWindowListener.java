package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards window closing to the owning dialog through its formWindowClosing bridge.
 */
class CoGroupMatcherDialogWindowListener extends WindowAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogWindowListener(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void windowClosing(WindowEvent e) {
    CoGroupMatcherDialog.formWindowClosing(this.owner, e);
  }
}
