/*
 * Mouse adapter that passes each click, with the HfsSourceDialog it holds, to
 * HfsSourceDialog.access$300; other mouse events keep MouseAdapter's empty defaults.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HfsSourceDialog$4 extends MouseAdapter
{
  private HfsSourceDialog dialog;

  HfsSourceDialog$4(HfsSourceDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    HfsSourceDialog.access$300(dialog, event);
  }
}
