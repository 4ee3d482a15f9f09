package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item-state changes to the dialog's ninth item handler, passing the stored dialog.
 */
class CustomSourceDialog$10 implements ItemListener{
private CustomSourceDialog dialog;
CustomSourceDialog$10(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void itemStateChanged(ItemEvent event){CustomSourceDialog.handleItemChange9(this.dialog, event);}
}
