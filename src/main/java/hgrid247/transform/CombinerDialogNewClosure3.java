package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewClosure3
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure3(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    CombinerDialogNew.access$100(this.owner, paramActionEvent);
  }
}
