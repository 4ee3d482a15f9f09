package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$500 with this dialog.
 */
class EachDialogClosure9 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure9(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$500(this.dialog, event);
  }
}
