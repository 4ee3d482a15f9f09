package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's first click handler, passing the stored dialog.
 */
class CustomSourceDialog$2 extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$2(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.handleClick1(this.dialog, event);}
}
