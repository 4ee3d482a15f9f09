package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewConditionButtonActionListener
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewConditionButtonActionListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    CombinerDialogNew.conditionButtonActionPerformed(this.owner, event);
  }
}
