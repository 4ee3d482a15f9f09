/*
 * Relays mouse clicks to the static HashJoinDialog.okButtonMouseClicked, passing the dialog stored
 * at construction as the target instance.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HashJoinDialogOkButtonMouseListener extends MouseAdapter {

  private HashJoinDialog owner;

  HashJoinDialogOkButtonMouseListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    HashJoinDialog.okButtonMouseClicked(this.owner, mouseEvent);
  }

}
