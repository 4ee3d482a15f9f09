package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On focus loss, passes the event to EachDialog through access$000 with this dialog.
 */
class EachDialogClosure2 extends FocusAdapter
{
  private EachDialog dialog;

  EachDialogClosure2(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    EachDialog.access$000(this.dialog, event);
  }
}
