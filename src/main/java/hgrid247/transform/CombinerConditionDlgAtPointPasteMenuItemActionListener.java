/*
 * Forwards each action from a paste menu item to pasteCondition on the CombinerConditionDlg given
 * at construction, keeping no other state.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CombinerConditionDlgAtPointPasteMenuItemActionListener
  implements ActionListener
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgAtPointPasteMenuItemActionListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.owner.pasteCondition();
  }
}
