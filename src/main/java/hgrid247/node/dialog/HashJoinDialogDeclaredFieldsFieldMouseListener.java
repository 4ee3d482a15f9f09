/*
 * Relays mouse clicks to the static HashJoinDialog.declaredFieldsFieldMouseClicked, passing the
 * dialog stored at construction so the handler knows which instance to act on.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HashJoinDialogDeclaredFieldsFieldMouseListener extends MouseAdapter {

  private HashJoinDialog owner;

  HashJoinDialogDeclaredFieldsFieldMouseListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    HashJoinDialog.declaredFieldsFieldMouseClicked(this.owner, mouseEvent);
  }

}
