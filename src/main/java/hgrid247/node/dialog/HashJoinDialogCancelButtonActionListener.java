/*
 * Forwards each action event to the static HashJoinDialog.cancelButtonActionPerformed, passing
 * along the dialog given at construction.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HashJoinDialogCancelButtonActionListener implements ActionListener {

  private HashJoinDialog owner;

  HashJoinDialogCancelButtonActionListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    HashJoinDialog.cancelButtonActionPerformed(this.owner, e);
  }

}
