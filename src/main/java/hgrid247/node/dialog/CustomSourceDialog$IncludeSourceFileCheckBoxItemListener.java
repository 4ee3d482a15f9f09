package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item-state changes to the dialog's includeSourceFileCheckBoxItemStateChanged handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$IncludeSourceFileCheckBoxItemListener implements ItemListener{
private CustomSourceDialog dialog;
CustomSourceDialog$IncludeSourceFileCheckBoxItemListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void itemStateChanged(ItemEvent event){CustomSourceDialog.includeSourceFileCheckBoxItemStateChanged(this.dialog, event);}
}
