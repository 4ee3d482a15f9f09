/*
 * Item listener that forwards every item-state event, together with the HfsSinkDialog passed at
 * construction, to the static HfsSinkDialog.headerCheckBoxItemStateChanged.
 */
package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsSinkDialog$HeaderCheckBoxItemListener
  implements ItemListener
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$HeaderCheckBoxItemListener(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    HfsSinkDialog.headerCheckBoxItemStateChanged(dialog, event);
  }
}
