/*
 * Mouse adapter that passes each click, with the HfsDialog it holds, to HfsDialog.access$600;
 * other mouse events keep MouseAdapter's empty defaults.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HfsDialog$8 extends MouseAdapter
{
  private HfsDialog dialog;

  HfsDialog$8(HfsDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    HfsDialog.access$600(dialog, event);
  }
}
