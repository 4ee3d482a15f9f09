package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewClosure4
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure4(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    CombinerDialogNew.access$200(this.owner, paramActionEvent);
  }
}
