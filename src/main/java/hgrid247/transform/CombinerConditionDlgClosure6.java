package hgrid247.transform;

import hgrid247.utility.Helper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CombinerConditionDlgClosure6
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure6(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  /**
   * Only the press that completes a double click reaches doubleClick; single presses return early.
   */
  public void mousePressed(MouseEvent paramMouseEvent)
  {
    if (paramMouseEvent.getClickCount() == 1) {
      return;
    }
    if (paramMouseEvent.getClickCount() == 2)
    {
      Helper.debug(getClass(), "agg double click");
      this.owner.doubleClick();
    }
  }
}
