package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On focus loss, passes the event to EachDialog through instanceNameFieldFocusLost with this dialog.
 */
class EachDialogInstanceNameFieldFocusListener extends FocusAdapter
{
  private EachDialog dialog;

  EachDialogInstanceNameFieldFocusListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    EachDialog.instanceNameFieldFocusLost(this.dialog, event);
  }
}
