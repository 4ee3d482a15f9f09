package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to access$200.
 */
class StringSplitterWithFrame2DialogClosure5 implements ActionListener
{
  private StringSplitterWithFrame2Dialog dialog;
  
  StringSplitterWithFrame2DialogClosure5(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent me)
  {
    StringSplitterWithFrame2Dialog.access$200(dialog, null);
  }          
}
