package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to a second, separate action handler on the owning dialog.
 */
class HashJoinDialogClosure8 implements ActionListener {

  private HashJoinDialog owner;

  HashJoinDialogClosure8(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    HashJoinDialog.access$600(this.owner, e);
  }

}
