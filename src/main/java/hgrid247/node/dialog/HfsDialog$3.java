/*
 * Focus adapter that hands each focus-loss event and its HfsDialog to HfsDialog.access$100; focus
 * gain keeps FocusAdapter's empty default.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class HfsDialog$3 extends FocusAdapter
{
  private HfsDialog dialog;

  HfsDialog$3(HfsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void focusLost(FocusEvent event) {
    HfsDialog.access$100(dialog, event);
  }
}
