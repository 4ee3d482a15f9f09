package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through argumentSelectorFieldMouseClicked with this dialog.
 */
class EachDialogArgumentSelectorFieldMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogArgumentSelectorFieldMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.argumentSelectorFieldMouseClicked(this.dialog, event);
  }
}
