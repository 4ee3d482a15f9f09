package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item-state changes to the dialog's eighth item handler, passing the stored dialog.
 */
class CustomSourceDialog$9 implements ItemListener{
private CustomSourceDialog dialog;
CustomSourceDialog$9(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void itemStateChanged(ItemEvent event){CustomSourceDialog.handleItemChange8(this.dialog, event);}
}
