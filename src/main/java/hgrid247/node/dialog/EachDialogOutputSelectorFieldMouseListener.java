package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through outputSelectorFieldMouseClicked with this dialog.
 */
class EachDialogOutputSelectorFieldMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogOutputSelectorFieldMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.outputSelectorFieldMouseClicked(this.dialog, event);
  }
}
