/*
 * Mouse adapter that passes each click and its HfsSinkDialog to the static
 * HfsSinkDialog.searchButtonMouseClicked; other mouse events keep MouseAdapter's empty defaults.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HfsSinkDialog$SearchButtonMouseListener extends MouseAdapter
{
  private HfsSinkDialog dialog;

  HfsSinkDialog$SearchButtonMouseListener(HfsSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    HfsSinkDialog.searchButtonMouseClicked(dialog, event);
  }
}
