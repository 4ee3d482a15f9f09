package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog's browseJarButtonMouseClicked handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$BrowseJarButtonMouseListener extends MouseAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$BrowseJarButtonMouseListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void mouseClicked(MouseEvent event){CustomSourceDialog.browseJarButtonMouseClicked(this.dialog, event);}
}
