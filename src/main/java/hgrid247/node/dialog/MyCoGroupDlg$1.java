/*
 * Action listener bound to a MyCoGroupDlg that keeps the dialog reference and does nothing when an
 * action fires.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MyCoGroupDlg$1 implements ActionListener
{
  private MyCoGroupDlg dlg;

  MyCoGroupDlg$1(MyCoGroupDlg myCoGroupDlg)
  {
    dlg = myCoGroupDlg;
  }

  public void actionPerformed(ActionEvent ev)
  {
  }
}
