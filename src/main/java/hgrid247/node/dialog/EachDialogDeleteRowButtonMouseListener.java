package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through deleteRowButtonMouseClicked with this dialog.
 */
class EachDialogDeleteRowButtonMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogDeleteRowButtonMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.deleteRowButtonMouseClicked(this.dialog, event);
  }
}
