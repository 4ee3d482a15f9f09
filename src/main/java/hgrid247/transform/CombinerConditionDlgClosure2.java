package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to the owning dialog's pasteCondition; the event itself is ignored.
 */
class CombinerConditionDlgClosure2
  implements ActionListener
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure2(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.owner.pasteCondition();
  }
}
