/*
 * Focus adapter that hands each focus-loss event and its HfsSourceDialog to
 * HfsSourceDialog.access$000; focus gain keeps FocusAdapter's empty default.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class HfsSourceDialog$1 extends FocusAdapter
{
  private HfsSourceDialog dialog;

  HfsSourceDialog$1(HfsSourceDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void focusLost(FocusEvent event) {
    HfsSourceDialog.access$000(dialog, event);
  }
}
