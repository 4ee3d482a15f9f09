package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewInsertFieldButtonActionListener
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewInsertFieldButtonActionListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    CombinerDialogNew.insertFieldButtonActionPerformed(this.owner, event);
  }
}
