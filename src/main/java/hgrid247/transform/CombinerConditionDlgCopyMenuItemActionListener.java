/*
 * Sends every action event from a copy menu item to copyCondition on the dialog passed to the
 * constructor.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CombinerConditionDlgCopyMenuItemActionListener
  implements ActionListener
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgCopyMenuItemActionListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.owner.copyCondition();
  }
}
