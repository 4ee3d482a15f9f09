package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the window closing event to the owning dialog instead of exiting.
 */
class CombinerConditionDlgClosure7
  extends WindowAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgClosure7(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void windowClosing(WindowEvent paramWindowEvent)
  {
    CombinerConditionDlg.access$000(this.owner, paramWindowEvent);
  }
}
