package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewGridButtonActionListener
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewGridButtonActionListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    CombinerDialogNew.gridButtonActionPerformed(this.owner, event);
  }
}
