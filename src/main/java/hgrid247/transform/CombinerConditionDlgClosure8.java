package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every press of the OK button on to the owning dialog.
 */
class CombinerConditionDlgClosure8
  implements ActionListener
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure8(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    CombinerConditionDlg.access$100(this.owner, null);
  }
}
