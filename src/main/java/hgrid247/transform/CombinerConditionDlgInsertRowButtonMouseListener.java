package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands every mouse click, with its event, on to the owning dialog.
 */
class CombinerConditionDlgInsertRowButtonMouseListener
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgInsertRowButtonMouseListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    CombinerConditionDlg.insertRowButtonMouseClicked(this.owner, event);
  }
}
