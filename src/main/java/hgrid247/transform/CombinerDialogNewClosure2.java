package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the window closing event to the owning dialog instead of exiting.
 */
class CombinerDialogNewClosure2
  extends WindowAdapter
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure2(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void windowClosing(WindowEvent paramWindowEvent)
  {
    CombinerDialogNew.access$000(this.owner, paramWindowEvent);
  }
}
