package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On a press of the OK button, calls EachDialog through access$1300 with this dialog.
 */
class EachDialogClosure18 implements ActionListener
{
  private EachDialog dialog;

  EachDialogClosure18(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    EachDialog.access$1300(this.dialog, null);
  }
}
