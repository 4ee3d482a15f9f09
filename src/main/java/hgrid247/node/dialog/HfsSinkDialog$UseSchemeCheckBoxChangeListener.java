/*
 * Change listener that keeps the HfsSinkDialog given at construction; stateChanged only copies
 * that reference into a local, so neither the dialog nor the event is touched.
 */
package hgrid247.node.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class HfsSinkDialog$UseSchemeCheckBoxChangeListener
  implements ChangeListener
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$UseSchemeCheckBoxChangeListener(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void stateChanged(ChangeEvent event)
  {
    // State changes are not acted upon.
    HfsSinkDialog owner = dialog;
  }
}
