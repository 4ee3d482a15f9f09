package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item-state changes to the dialog's combineCheckBoxItemStateChanged handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$CombineCheckBoxItemListener implements ItemListener{
private CustomSourceDialog dialog;
CustomSourceDialog$CombineCheckBoxItemListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void itemStateChanged(ItemEvent event){CustomSourceDialog.combineCheckBoxItemStateChanged(this.dialog, event);}
}
