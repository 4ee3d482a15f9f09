package hgrid247.transform.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action event to access$100; the event itself is not passed on.
 */
class StringSplitterWithFrame2DialogClosure2 implements ActionListener
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogClosure2(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae)
  {
    StringSplitterWithFrame2Dialog.access$100(dialog);
  }              
}
