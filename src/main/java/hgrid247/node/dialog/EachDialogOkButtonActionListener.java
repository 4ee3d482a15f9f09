package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On a press of the OK button, calls EachDialog through okButtonActionPerformed with this dialog.
 */
class EachDialogOkButtonActionListener implements ActionListener
{
  private EachDialog dialog;

  EachDialogOkButtonActionListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    EachDialog.okButtonActionPerformed(this.dialog, null);
  }
}
