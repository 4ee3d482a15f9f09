package hgrid247.transform.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item state change to sampleFromFileBoxItemStateChanged, including both selection and deselection events.
 */
class StringSplitterDialogSampleFromFileBoxItemListener implements ItemListener
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogSampleFromFileBoxItemListener(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void itemStateChanged(ItemEvent ie)
  {
    StringSplitterDialog.sampleFromFileBoxItemStateChanged(dialog, ie);
  }      
}
