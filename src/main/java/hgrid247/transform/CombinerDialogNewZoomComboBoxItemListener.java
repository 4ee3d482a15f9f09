package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the owning dialog.
 */
class CombinerDialogNewZoomComboBoxItemListener
  implements ItemListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewZoomComboBoxItemListener(CombinerDialogNew dialog)
  {
    this.owner = dialog;
  }
  
  public void itemStateChanged(ItemEvent event)
  {
    CombinerDialogNew.zoomComboBoxItemStateChanged(this.owner, event);
  }
}
