package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the owning dialog.
 */
class CombinerDialogNewClosure14
  implements ActionListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure14(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    CombinerDialogNew.access$1200(this.owner, paramActionEvent);
  }
}
