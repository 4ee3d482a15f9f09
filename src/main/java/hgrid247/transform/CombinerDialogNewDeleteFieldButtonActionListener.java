package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewDeleteFieldButtonActionListener
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewDeleteFieldButtonActionListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    CombinerDialogNew.deleteFieldButtonActionPerformed(this.owner, event);
  }
}
