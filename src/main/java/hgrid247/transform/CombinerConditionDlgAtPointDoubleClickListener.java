/*
 * Calls doubleClick on the owning CombinerConditionDlg when a mouse press is the second click of a
 * sequence, logging a debug message first.
 */
package hgrid247.transform;

import hgrid247.utility.Helper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CombinerConditionDlgAtPointDoubleClickListener
  extends MouseAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgAtPointDoubleClickListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void mousePressed(MouseEvent event)
  {
    if (event.getClickCount() == 1) {
      return;
    }
    // A click count of 3 or more matches neither test, so a triple click does nothing.
    if (event.getClickCount() == 2)
    {
      Helper.debug(getClass(), "agg double click");
      this.owner.doubleClick();
    }
  }
}
