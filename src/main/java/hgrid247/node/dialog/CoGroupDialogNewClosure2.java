package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that keeps its dialog but does nothing when an action fires.
 */
class CoGroupDialogNewClosure2
  implements ActionListener
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure2(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    CoGroupDialogNew dialog = this.owner;
  }
}
