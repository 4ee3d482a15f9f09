package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's fifth click handler, passing the stored dialog.
 */
class CustomSourceDialog$6 extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$6(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.handleClick5(this.dialog, event);}
}
