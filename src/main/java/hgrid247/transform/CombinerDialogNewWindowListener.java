/*
 * Passes each window-closing event, together with the dialog given at construction, to the static
 * CombinerDialogNew.formWindowClosing, which does the closing work.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CombinerDialogNewWindowListener
  extends WindowAdapter
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewWindowListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void windowClosing(WindowEvent event)
  {
    CombinerDialogNew.formWindowClosing(this.owner, event);
  }
}
