package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewClosure7
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure7(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    CombinerDialogNew.access$500(this.owner, paramActionEvent);
  }
}
