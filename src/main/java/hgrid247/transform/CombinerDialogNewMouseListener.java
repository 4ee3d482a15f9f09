/*
 * Calls changeWindowSize on the owning CombinerDialogNew when a mouse press is the second click of
 * a sequence.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CombinerDialogNewMouseListener
  extends MouseAdapter
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewMouseListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void mousePressed(MouseEvent event)
  {
    if (event.getClickCount() == 1) {
      return;
    }
    // Single presses return early and counts above 2 match nothing, so only an exact double click
    // changes the size.
    if (event.getClickCount() == 2) {
      this.owner.changeWindowSize();
    }
  }
}
