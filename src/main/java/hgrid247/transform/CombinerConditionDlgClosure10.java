package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands every mouse click, with its event, on to the owning dialog.
 */
class CombinerConditionDlgClosure10
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure10(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void mouseClicked(MouseEvent paramMouseEvent)
  {
    CombinerConditionDlg.access$300(this.owner, paramMouseEvent);
  }
}
