/*
 * Forwards each action event to the static HashJoinDialog.okButtonActionPerformed, passing the
 * dialog stored at construction as the target instance.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HashJoinDialogOkButtonActionListener implements ActionListener {

  private HashJoinDialog owner;

  HashJoinDialogOkButtonActionListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    HashJoinDialog.okButtonActionPerformed(this.owner, e);

  }

}
