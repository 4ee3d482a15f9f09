package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CombinerDialogNewClosure
  extends MouseAdapter
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  /**
   * A double press toggles the window size; single presses and triple presses do nothing.
   */
  public void mousePressed(MouseEvent paramMouseEvent)
  {
    if (paramMouseEvent.getClickCount() == 1) {
      return;
    }
    if (paramMouseEvent.getClickCount() == 2) {
      this.owner.changeWindowSize();
    }
  }
}
