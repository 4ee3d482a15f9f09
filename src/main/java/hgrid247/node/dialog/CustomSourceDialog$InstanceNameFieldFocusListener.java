/*
 * Forwards each focus-lost event, together with the dialog given at construction, to the static
 * CustomSourceDialog.instanceNameFieldFocusLost handler; other focus events do nothing.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CustomSourceDialog$InstanceNameFieldFocusListener extends FocusAdapter{
private CustomSourceDialog dialog;
CustomSourceDialog$InstanceNameFieldFocusListener(
CustomSourceDialog dialog){
this.dialog = dialog;
}
@Override
public void focusLost(FocusEvent event){CustomSourceDialog.instanceNameFieldFocusLost(this.dialog, event);}
}
