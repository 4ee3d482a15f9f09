/*
 * Item listener that keeps the HfsSourceDialog given at construction; itemStateChanged only copies
 * that reference into a local, leaving the dialog and event untouched.
 */
package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class HfsSourceDialog$7
  implements ItemListener
{
  private HfsSourceDialog dialog;

  HfsSourceDialog$7(HfsSourceDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    // Item changes are not acted upon.
    HfsSourceDialog owner = dialog;
  }
}
