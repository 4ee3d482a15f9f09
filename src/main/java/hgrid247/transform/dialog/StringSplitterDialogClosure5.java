package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to access$200.
 */
class StringSplitterDialogClosure5 implements ActionListener
{
  private StringSplitterDialog dialog;
  
  StringSplitterDialogClosure5(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent me)
  {
    StringSplitterDialog.access$200(dialog, null);
  }          
}
