package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$1000 with this dialog.
 */
class EachDialogClosure15 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure15(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$1000(this.dialog, event);
  }
}
