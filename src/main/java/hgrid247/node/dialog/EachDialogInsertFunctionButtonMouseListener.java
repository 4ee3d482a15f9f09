package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through insertFunctionButtonMouseClicked with this dialog.
 */
class EachDialogInsertFunctionButtonMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogInsertFunctionButtonMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.insertFunctionButtonMouseClicked(this.dialog, event);
  }
}
