package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$200 with this dialog.
 */
class EachDialogClosure6 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure6(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$200(this.dialog, event);
  }
}
