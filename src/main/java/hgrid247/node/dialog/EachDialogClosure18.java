package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$1300 with this dialog.
 */
class EachDialogClosure18 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure18(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$1300(this.dialog, event);
  }
}
