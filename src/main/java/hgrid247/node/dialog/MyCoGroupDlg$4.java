/*
 * Focus listener that passes each focus-lost event and its dialog to MyCoGroupDlg.access$200.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MyCoGroupDlg$4 extends FocusAdapter
{
  private MyCoGroupDlg dlg;

  MyCoGroupDlg$4(MyCoGroupDlg myCoGroupDlg)
  {
    dlg = myCoGroupDlg;
  }

  public void focusLost(FocusEvent ev)
  {
    MyCoGroupDlg.access$200(dlg, ev);
  }
}
