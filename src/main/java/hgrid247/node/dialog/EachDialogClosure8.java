package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$400 with this dialog.
 */
class EachDialogClosure8 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure8(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$400(this.dialog, event);
  }
}
