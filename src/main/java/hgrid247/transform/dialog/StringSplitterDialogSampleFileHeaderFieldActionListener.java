package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second action listener forwarding to renameEditingColumn, so this source behaves exactly like the one in
 * StringSplitterDialogSampleTextHeaderFieldActionListener.
 */
class StringSplitterDialogSampleFileHeaderFieldActionListener implements ActionListener
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogSampleFileHeaderFieldActionListener(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterDialog.renameEditingColumn(dialog);
  }                   
}
