package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog's fourth click handler, passing the stored dialog.
 */
class CustomSourceDialog$5 implements ActionListener{
private CustomSourceDialog dialog;
CustomSourceDialog$5(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void actionPerformed(ActionEvent event){CustomSourceDialog.handleClick4(this.dialog, null);}
}
