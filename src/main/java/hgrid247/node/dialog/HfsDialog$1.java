/*
 * Change listener that keeps the HfsDialog given at construction; stateChanged only copies that
 * reference into a local and leaves the dialog and event untouched.
 */
package hgrid247.node.dialog;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class HfsDialog$1
  implements ChangeListener
{
  private HfsDialog dialog;

  HfsDialog$1(HfsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void stateChanged(ChangeEvent event)
  {
    // State changes are not acted upon.
    HfsDialog owner = dialog;
  }
}
