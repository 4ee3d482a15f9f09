package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to a second, separate click handler on the owning dialog.
 */
class HashJoinDialogClosure4 extends MouseAdapter {

  private HashJoinDialog owner;

  HashJoinDialogClosure4(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    HashJoinDialog.access$200(this.owner, mouseEvent);
  }

}
