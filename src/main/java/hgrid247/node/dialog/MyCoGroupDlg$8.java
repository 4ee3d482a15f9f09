/*
 * Mouse listener that passes each click and its dialog to MyCoGroupDlg.access$600.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MyCoGroupDlg$8 extends MouseAdapter
{
  private MyCoGroupDlg dlg;

  MyCoGroupDlg$8(MyCoGroupDlg myCoGroupDlg)
  {
    dlg = myCoGroupDlg;
  }

  public void mouseClicked(MouseEvent ev)
  {
    MyCoGroupDlg.access$600(dlg, ev);
  }
}
