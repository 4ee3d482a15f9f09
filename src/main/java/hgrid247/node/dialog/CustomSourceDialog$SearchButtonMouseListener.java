package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's searchButtonMouseClicked handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$SearchButtonMouseListener extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$SearchButtonMouseListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.searchButtonMouseClicked(this.dialog, event);}
}
