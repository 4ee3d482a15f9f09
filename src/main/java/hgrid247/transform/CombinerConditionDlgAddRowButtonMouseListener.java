package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands every mouse click, with its event, on to the owning dialog.
 */
class CombinerConditionDlgAddRowButtonMouseListener
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgAddRowButtonMouseListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    CombinerConditionDlg.addRowButtonMouseClicked(this.owner, event);
  }
}
