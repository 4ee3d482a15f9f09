package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the owning dialog.
 */
class CombinerDialogNewClosure6
  implements ItemListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNewClosure6(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void itemStateChanged(ItemEvent paramItemEvent)
  {
    CombinerDialogNew.access$400(this.owner, paramItemEvent);
  }
}
