package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's third click handler, passing the stored dialog.
 */
class CustomSourceDialog$4 extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$4(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.handleClick3(this.dialog, event);}
}
