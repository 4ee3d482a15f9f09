package hgrid247.transform.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to access$500; focus gained keeps the adapter's empty default.
 */
class StringSplitterDialogClosure8 extends FocusAdapter
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogClosure8(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void focusLost(FocusEvent fe)
  {
    StringSplitterDialog.access$500(dialog, fe);
  }
}
