package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands every mouse click, with its event, on to the owning dialog.
 */
class CombinerConditionDlgClosure11
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure11(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void mouseClicked(MouseEvent paramMouseEvent)
  {
    CombinerConditionDlg.access$400(this.owner, paramMouseEvent);
  }
}
