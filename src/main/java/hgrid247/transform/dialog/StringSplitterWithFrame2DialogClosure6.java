package hgrid247.transform.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item state change to access$300, including both selection and deselection.
 */
class StringSplitterWithFrame2DialogClosure6 implements ItemListener
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogClosure6(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void itemStateChanged(ItemEvent ie)
  {
    StringSplitterWithFrame2Dialog.access$300(dialog, ie);
  }      
}
