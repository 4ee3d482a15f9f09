/*
 * Mouse adapter that passes each click, with the JDBCSinkDialog it holds, to
 * JDBCSinkDialog.access$000; other mouse events keep MouseAdapter's empty defaults.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JDBCSinkDialog$1 extends MouseAdapter
{
  private JDBCSinkDialog dialog;

  JDBCSinkDialog$1(JDBCSinkDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    JDBCSinkDialog.access$000(dialog, event);
  }
}
