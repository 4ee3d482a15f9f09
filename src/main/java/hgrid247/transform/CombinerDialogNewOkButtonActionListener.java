package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewOkButtonActionListener
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewOkButtonActionListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    CombinerDialogNew.okButtonActionPerformed(this.owner, event);
  }
}
