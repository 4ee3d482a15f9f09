package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a mouse click, passes the event to EachDialog through access$800 with this dialog.
 */
class EachDialogClosure12 extends MouseAdapter
{
  private EachDialog dialog;

  EachDialogClosure12(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event)
  {
    EachDialog.access$800(this.dialog, event);
  }
}
