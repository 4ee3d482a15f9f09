package hgrid247.transform.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to access$500; focus gained is left unhandled.
 */
class StringSplitterWithFrame2DialogClosure8 extends FocusAdapter
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogClosure8(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void focusLost(FocusEvent fe)
  {
    StringSplitterWithFrame2Dialog.access$500(dialog, fe);
  }
}
