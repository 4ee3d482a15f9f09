package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to the dialog's renameEditingColumn hook; the event itself is not passed on.
 */
class StringSplitterDialogSampleTextHeaderFieldActionListener implements ActionListener
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogSampleTextHeaderFieldActionListener(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    // Ignores the event object, so every action source wired here triggers the same dialog
    // behaviour.
    StringSplitterDialog.renameEditingColumn(dialog);
  }              
}
