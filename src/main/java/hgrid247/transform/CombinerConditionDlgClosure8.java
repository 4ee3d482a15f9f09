package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands every mouse click, with its event, on to the owning dialog.
 */
class CombinerConditionDlgClosure8
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure8(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void mouseClicked(MouseEvent paramMouseEvent)
  {
    CombinerConditionDlg.access$100(this.owner, paramMouseEvent);
  }
}
