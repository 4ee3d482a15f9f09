package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to a third, separate click handler on the owning dialog.
 */
class HashJoinDialogClosure5 extends MouseAdapter {

  private HashJoinDialog owner;

  HashJoinDialogClosure5(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    HashJoinDialog.access$300(this.owner, mouseEvent);
  }

}
