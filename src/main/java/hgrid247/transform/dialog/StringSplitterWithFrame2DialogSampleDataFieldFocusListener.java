package hgrid247.transform.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss to sampleDataFieldFocusLost; focus gained is left unhandled.
 */
class StringSplitterWithFrame2DialogSampleDataFieldFocusListener extends FocusAdapter
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogSampleDataFieldFocusListener(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void focusLost(FocusEvent fe)
  {
    StringSplitterWithFrame2Dialog.sampleDataFieldFocusLost(dialog, fe);
  }
}
