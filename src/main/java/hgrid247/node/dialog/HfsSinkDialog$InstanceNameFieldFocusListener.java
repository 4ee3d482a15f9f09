/*
 * Focus adapter that hands each focus-loss event and its HfsSinkDialog to the static
 * HfsSinkDialog.instanceNameFieldFocusLost; focus gain keeps FocusAdapter's empty default.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class HfsSinkDialog$InstanceNameFieldFocusListener extends FocusAdapter
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$InstanceNameFieldFocusListener(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void focusLost(FocusEvent event) {
    HfsSinkDialog.instanceNameFieldFocusLost(dialog, event);
  }
}
