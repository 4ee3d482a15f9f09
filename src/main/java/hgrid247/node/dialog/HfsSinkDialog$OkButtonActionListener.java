package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HfsSinkDialog$OkButtonActionListener implements ActionListener
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$OkButtonActionListener(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // Forwards every press of the OK button to the owning sink dialog.
    HfsSinkDialog.okButtonActionPerformed(dialog, null);
  }
}
