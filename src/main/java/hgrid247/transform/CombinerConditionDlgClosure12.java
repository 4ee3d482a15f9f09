package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands every mouse click, with its event, on to the owning dialog.
 */
class CombinerConditionDlgClosure12
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure12(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void mouseClicked(MouseEvent paramMouseEvent)
  {
    CombinerConditionDlg.access$500(this.owner, paramMouseEvent);
  }
}
