package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's fourth click handler, passing the stored dialog.
 */
class CustomSourceDialog$5 extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$5(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.handleClick4(this.dialog, event);}
}
