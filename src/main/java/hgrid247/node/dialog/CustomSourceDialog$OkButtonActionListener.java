package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog's okButtonActionPerformed handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$OkButtonActionListener implements ActionListener{
private CustomSourceDialog dialog;
CustomSourceDialog$OkButtonActionListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void actionPerformed(ActionEvent event){CustomSourceDialog.okButtonActionPerformed(this.dialog, null);}
}
