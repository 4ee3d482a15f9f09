package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to okButtonActionPerformed.
 */
class StringSplitterWithFrame2DialogOkButtonActionListener implements ActionListener
{
  private StringSplitterWithFrame2Dialog dialog;
  
  StringSplitterWithFrame2DialogOkButtonActionListener(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterWithFrame2Dialog.okButtonActionPerformed(dialog, null);
  }          
}
