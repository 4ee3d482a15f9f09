/*
 * Item listener that forwards every item-state event, together with the HfsSinkDialog passed at
 * construction, to the static HfsSinkDialog.outputFormatComboBoxItemStateChanged handler.
 */
package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsSinkDialog$OutputFormatComboBoxItemListener
  implements ItemListener
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$OutputFormatComboBoxItemListener(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    HfsSinkDialog.outputFormatComboBoxItemStateChanged(dialog, event);
  }
}
