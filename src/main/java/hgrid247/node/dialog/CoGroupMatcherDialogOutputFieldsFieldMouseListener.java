/*
 * Mouse listener tied to one CoGroupMatcherDialog; its click handler only copies that owner into a
 * local and changes nothing.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CoGroupMatcherDialogOutputFieldsFieldMouseListener extends MouseAdapter
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialogOutputFieldsFieldMouseListener(CoGroupMatcherDialog dialog)
  {
    this.owner = dialog; }

  public void mouseClicked(MouseEvent e) {
    CoGroupMatcherDialog dialog = this.owner;
  }
}
