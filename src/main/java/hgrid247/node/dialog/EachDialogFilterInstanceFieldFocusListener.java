package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On focus loss, passes the event to EachDialog through filterInstanceFieldFocusLost with the dialog it holds.
 */
class EachDialogFilterInstanceFieldFocusListener extends FocusAdapter
{
  private EachDialog dialog;

  EachDialogFilterInstanceFieldFocusListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void focusLost(FocusEvent event)
  {
    EachDialog.filterInstanceFieldFocusLost(this.dialog, event);
  }
}
