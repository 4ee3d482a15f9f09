package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second action source wired to access$100, so it behaves the same as Closure2.
 */
class StringSplitterWithFrame2DialogClosure4 implements ActionListener
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogClosure4(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterWithFrame2Dialog.access$100(dialog);
  }                   
}
