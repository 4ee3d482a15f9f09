package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item-state changes to the dialog's inputFormatComboBoxItemStateChanged handler,
 * passing the stored dialog.
 */
class CustomSourceDialog$InputFormatComboBoxItemListener implements ItemListener{
private CustomSourceDialog dialog;
CustomSourceDialog$InputFormatComboBoxItemListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void itemStateChanged(ItemEvent event){CustomSourceDialog.inputFormatComboBoxItemStateChanged(this.dialog, event);}
}
