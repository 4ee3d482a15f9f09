package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through showFilterButtonMouseClicked with this dialog.
 */
class EachDialogShowFilterButtonMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogShowFilterButtonMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.showFilterButtonMouseClicked(this.dialog, event);
  }
}
