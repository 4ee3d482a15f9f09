package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * On an item state change, passes the event to EachDialog through access$300 with this dialog.
 */
class EachDialogClosure7
  implements ItemListener
{
  private EachDialog dialog;

  EachDialogClosure7(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    EachDialog.access$300(this.dialog, event);
  }
}
