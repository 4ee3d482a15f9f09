package hgrid247.transform.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item state change to access$300, including both selection and deselection events.
 */
class StringSplitterDialogClosure6 implements ItemListener
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogClosure6(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void itemStateChanged(ItemEvent ie)
  {
    StringSplitterDialog.access$300(dialog, ie);
  }      
}
