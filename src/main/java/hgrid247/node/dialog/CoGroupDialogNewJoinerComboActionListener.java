/*
 * Action listener tied to one CoGroupDialogNew; its handler only copies that owner into a local
 * and changes nothing.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CoGroupDialogNewJoinerComboActionListener
  implements ActionListener
{
  private CoGroupDialogNew owner;

  CoGroupDialogNewJoinerComboActionListener(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    CoGroupDialogNew dialog = this.owner;
  }
}
