package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owning dialog through its okButtonActionPerformed bridge.
 */
class CoGroupDialogNewOkButtonActionListener
  implements ActionListener
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewOkButtonActionListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    CoGroupDialogNew.okButtonActionPerformed(this.owner, e);
  }
}
