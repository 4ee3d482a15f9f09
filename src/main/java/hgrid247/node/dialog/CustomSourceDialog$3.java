package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's second click handler, passing the stored dialog.
 */
class CustomSourceDialog$3 extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$3(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.handleClick2(this.dialog, event);}
}
