package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to okButtonActionPerformed.
 */
class StringSplitterDialogOkButtonActionListener implements ActionListener
{
  private StringSplitterDialog dialog;
  
  StringSplitterDialogOkButtonActionListener(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterDialog.okButtonActionPerformed(dialog, null);
  }          
}
