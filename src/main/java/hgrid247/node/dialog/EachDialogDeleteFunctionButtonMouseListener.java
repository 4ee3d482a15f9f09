package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through deleteFunctionButtonMouseClicked with this dialog.
 */
class EachDialogDeleteFunctionButtonMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogDeleteFunctionButtonMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.deleteFunctionButtonMouseClicked(this.dialog, event);
  }
}
