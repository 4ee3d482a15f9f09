package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$100 with this dialog.
 */
class EachDialogClosure4 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure4(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$100(this.dialog, event);
  }
}
