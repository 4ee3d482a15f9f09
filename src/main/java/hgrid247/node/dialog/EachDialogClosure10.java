package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On focus loss, passes the event to EachDialog through access$600 with the dialog it holds.
 */
class EachDialogClosure10 extends FocusAdapter
{
  private EachDialog dialog;

  EachDialogClosure10(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    EachDialog.access$600(this.dialog, event);
  }
}
