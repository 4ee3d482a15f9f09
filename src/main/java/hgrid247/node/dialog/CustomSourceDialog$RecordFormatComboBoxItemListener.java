/*
 * Item listener that holds the CustomSourceDialog passed at construction, so selection events it
 * receives can reach that dialog.
 */
package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CustomSourceDialog$RecordFormatComboBoxItemListener implements ItemListener{
private CustomSourceDialog dialog;
CustomSourceDialog$RecordFormatComboBoxItemListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void itemStateChanged(ItemEvent event){CustomSourceDialog dialog = this.dialog;
}
}
