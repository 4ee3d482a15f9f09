package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's cancelButtonMouseClicked handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$CancelButtonMouseListener extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$CancelButtonMouseListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.cancelButtonMouseClicked(this.dialog, event);}
}
