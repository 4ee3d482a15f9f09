package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * On an item state change, passes the event to EachDialog through functionComboBoxItemStateChanged with this dialog.
 */
class EachDialogFunctionComboBoxItemListener
  implements ItemListener
{
  private EachDialog dialog;

  EachDialogFunctionComboBoxItemListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    EachDialog.functionComboBoxItemStateChanged(this.dialog, event);
  }
}
