package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to the dialog's access$100 hook; the event itself is not passed on.
 */
class StringSplitterDialogClosure2 implements ActionListener
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogClosure2(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    // Ignores the event object, so every action source wired here triggers the same dialog
    // behaviour.
    StringSplitterDialog.access$100(dialog);
  }              
}
