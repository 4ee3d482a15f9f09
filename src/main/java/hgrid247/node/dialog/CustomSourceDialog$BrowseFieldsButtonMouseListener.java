package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's browseFieldsButtonMouseClicked handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$BrowseFieldsButtonMouseListener extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$BrowseFieldsButtonMouseListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.browseFieldsButtonMouseClicked(this.dialog, event);}
}
