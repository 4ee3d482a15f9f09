package hgrid247.transform.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item state change to sampleFromFileBoxItemStateChanged, including both selection and deselection.
 */
class StringSplitterWithFrame2DialogSampleFromFileBoxItemListener implements ItemListener
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogSampleFromFileBoxItemListener(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void itemStateChanged(ItemEvent ie)
  {
    StringSplitterWithFrame2Dialog.sampleFromFileBoxItemStateChanged(dialog, ie);
  }      
}
