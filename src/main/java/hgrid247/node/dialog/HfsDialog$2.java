/*
 * Item listener that forwards every item-state event, together with the HfsDialog passed at
 * construction, to HfsDialog.access$000.
 */
package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsDialog$2
  implements ItemListener
{
  private HfsDialog dialog;

  HfsDialog$2(HfsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    HfsDialog.access$000(dialog, event);
  }
}
