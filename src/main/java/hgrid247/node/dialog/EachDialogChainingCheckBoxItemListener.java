package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * On an item state change, passes the event to EachDialog through chainingCheckBoxItemStateChanged with this dialog.
 */
class EachDialogChainingCheckBoxItemListener
  implements ItemListener
{
  private EachDialog dialog;

  EachDialogChainingCheckBoxItemListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    EachDialog.chainingCheckBoxItemStateChanged(this.dialog, event);
  }
}
