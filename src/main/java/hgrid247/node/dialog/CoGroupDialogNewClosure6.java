package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning dialog through its access$400 bridge.
 */
class CoGroupDialogNewClosure6
  implements ActionListener
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure6(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    CoGroupDialogNew.access$400(this.owner, e);
  }
}
