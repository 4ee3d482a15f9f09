package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through detailValueButtonMouseClicked with this dialog.
 */
class EachDialogDetailValueButtonMouseListener extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogDetailValueButtonMouseListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.detailValueButtonMouseClicked(this.dialog, event);
  }
}
