package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands every mouse click, with its event, on to the owning dialog.
 */
class CombinerConditionDlgShowExpressionButtonMouseListener
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgShowExpressionButtonMouseListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    CombinerConditionDlg.showExpressionButtonMouseClicked(this.owner, event);
  }
}
