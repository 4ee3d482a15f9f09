package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning dialog through its access$600 bridge.
 */
class CoGroupDialogNewClosure8
  implements ActionListener
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewClosure8(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    CoGroupDialogNew.access$600(this.owner, e);
  }
}
