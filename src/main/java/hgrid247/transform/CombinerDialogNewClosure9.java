package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewClosure9
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure9(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    CombinerDialogNew.access$700(this.owner, paramActionEvent);
  }
}
