/*
 * Item listener that forwards every item-state event, together with the HfsDialog passed at
 * construction, to HfsDialog.access$400.
 */
package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsDialog$6
  implements ItemListener
{
  private HfsDialog dialog;

  HfsDialog$6(HfsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    HfsDialog.access$400(dialog, event);
  }
}
