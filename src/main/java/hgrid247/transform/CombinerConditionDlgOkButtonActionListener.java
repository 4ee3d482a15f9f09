package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every press of the OK button on to the owning dialog.
 */
class CombinerConditionDlgOkButtonActionListener
  implements ActionListener
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlgOkButtonActionListener(CombinerConditionDlg dialog)
  {
    this.owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    CombinerConditionDlg.okButtonActionPerformed(this.owner, null);
  }
}
