package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning dialog through its cancelButtonActionPerformed bridge.
 */
class CoGroupDialogNewCancelButtonActionListener
  implements ActionListener
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewCancelButtonActionListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    CoGroupDialogNew.cancelButtonActionPerformed(this.owner, e);
  }
}
