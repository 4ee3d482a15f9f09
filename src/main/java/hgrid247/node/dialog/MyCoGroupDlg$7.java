/*
 * Action listener that passes each action event and its dialog to MyCoGroupDlg.access$500.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MyCoGroupDlg$7 implements ActionListener
{
  private MyCoGroupDlg dlg;

  MyCoGroupDlg$7(MyCoGroupDlg myCoGroupDlg)
  {
    dlg = myCoGroupDlg;
  }

  public void actionPerformed(ActionEvent ev)
  {
    MyCoGroupDlg.access$500(dlg, ev);
  }
}
