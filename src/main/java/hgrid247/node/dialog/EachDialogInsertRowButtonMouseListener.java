package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through insertRowButtonMouseClicked with this dialog.
 */
class EachDialogInsertRowButtonMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogInsertRowButtonMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.insertRowButtonMouseClicked(this.dialog, event);
  }
}
