/*
 * Action listener tied to the EachDialog passed in at construction; its handler only reads that
 * dialog reference into a local variable.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EachDialogArgumentSelectorFieldActionListener
  implements ActionListener
{
  private EachDialog dialog;

  EachDialogArgumentSelectorFieldActionListener(EachDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    EachDialog dialog = this.dialog;
  }
}
