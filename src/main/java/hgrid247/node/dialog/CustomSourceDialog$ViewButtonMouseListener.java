package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's viewButtonMouseClicked handler, passing the stored dialog.
 */
class CustomSourceDialog$ViewButtonMouseListener extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$ViewButtonMouseListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.viewButtonMouseClicked(this.dialog, event);}
}
