package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events, such as button presses, to the owning dialog's handler.
 */
class HashJoinDialogClosure6 implements ActionListener {

  private HashJoinDialog owner;

  HashJoinDialogClosure6(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    HashJoinDialog.access$400(this.owner, e);

  }

}
