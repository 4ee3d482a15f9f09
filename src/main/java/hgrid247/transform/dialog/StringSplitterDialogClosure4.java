package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second action listener forwarding to access$100, so this source behaves exactly like the one in
 * Closure2.
 */
class StringSplitterDialogClosure4 implements ActionListener
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogClosure4(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterDialog.access$100(dialog);
  }                   
}
