/*
 * Relays mouse clicks to the static HashJoinDialog.cancelButtonMouseClicked, passing the dialog
 * stored at construction so the handler knows which instance to act on.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HashJoinDialogCancelButtonMouseListener extends MouseAdapter {

  private HashJoinDialog owner;

  HashJoinDialogCancelButtonMouseListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    HashJoinDialog.cancelButtonMouseClicked(this.owner, mouseEvent);
  }

}
