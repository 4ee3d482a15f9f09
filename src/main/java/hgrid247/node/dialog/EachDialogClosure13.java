package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * On an item state change, passes the event to EachDialog through access$900 with this dialog.
 */
class EachDialogClosure13
  implements ItemListener
{
  private EachDialog dialog;

  EachDialogClosure13(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    EachDialog.access$900(this.dialog, event);
  }
}
