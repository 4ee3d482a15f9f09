/*
 * Mouse listener that passes each click and its dialog to MyCoGroupDlg.access$400.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MyCoGroupDlg$6 extends MouseAdapter
{
  private MyCoGroupDlg dlg;

  MyCoGroupDlg$6(MyCoGroupDlg myCoGroupDlg)
  {
    dlg = myCoGroupDlg;
  }

  public void mouseClicked(MouseEvent ev)
  {
    MyCoGroupDlg.access$400(dlg, ev);
  }
}
