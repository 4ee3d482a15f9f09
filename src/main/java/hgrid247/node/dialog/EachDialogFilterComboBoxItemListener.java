package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * On an item state change, passes the event to EachDialog through filterComboBoxItemStateChanged with this dialog.
 */
class EachDialogFilterComboBoxItemListener
  implements ItemListener
{
  private EachDialog dialog;

  EachDialogFilterComboBoxItemListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    EachDialog.filterComboBoxItemStateChanged(this.dialog, event);
  }
}
