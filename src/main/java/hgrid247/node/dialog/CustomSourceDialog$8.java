package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's seventh click handler, passing the stored dialog.
 */
class CustomSourceDialog$8 extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$8(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.handleClick7(this.dialog, event);}
}
