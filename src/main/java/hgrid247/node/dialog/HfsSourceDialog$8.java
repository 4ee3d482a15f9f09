/*
 * Item listener that forwards every item-state event, together with the HfsSourceDialog passed at
 * construction, to HfsSourceDialog.access$600.
 */
package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsSourceDialog$8
  implements ItemListener
{
  private HfsSourceDialog dialog;

  HfsSourceDialog$8(HfsSourceDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    HfsSourceDialog.access$600(dialog, event);
  }
}
