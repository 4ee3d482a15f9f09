package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to one of the owning dialog's click handlers.
 */
class HashJoinDialogClosure3 extends MouseAdapter {

  private HashJoinDialog owner;

  HashJoinDialogClosure3(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    HashJoinDialog.access$100(this.owner, mouseEvent);
  }

}
