package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through cancelButtonMouseClicked with this dialog.
 */
class EachDialogCancelButtonMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogCancelButtonMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.cancelButtonMouseClicked(this.dialog, event);
  }
}
