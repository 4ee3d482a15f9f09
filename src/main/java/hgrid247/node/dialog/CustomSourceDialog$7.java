package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item-state changes to the dialog's sixth item handler, passing the stored dialog.
 */
class CustomSourceDialog$7 implements ItemListener{
private CustomSourceDialog dialog;
CustomSourceDialog$7(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void itemStateChanged(ItemEvent event){CustomSourceDialog.handleItemChange6(this.dialog, event);}
}
