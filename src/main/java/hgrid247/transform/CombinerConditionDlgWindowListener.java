package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the window closing event to the owning dialog instead of exiting.
 */
class CombinerConditionDlgWindowListener
  extends WindowAdapter
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgWindowListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void windowClosing(WindowEvent event)
  {
    CombinerConditionDlg.formWindowClosing(this.owner, event);
  }
}
