package hgrid247.transform.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to sampleFieldFocusLost; focus gained keeps the adapter's empty default.
 */
class StringSplitterDialogSampleFieldFocusListener extends FocusAdapter
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogSampleFieldFocusListener(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void focusLost(FocusEvent fe)
  {
    StringSplitterDialog.sampleFieldFocusLost(dialog, fe);
  }
}
