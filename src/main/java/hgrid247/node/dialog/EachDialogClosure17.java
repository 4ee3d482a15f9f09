package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$1200 with this dialog.
 */
class EachDialogClosure17 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure17(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$1200(this.dialog, event);
  }
}
