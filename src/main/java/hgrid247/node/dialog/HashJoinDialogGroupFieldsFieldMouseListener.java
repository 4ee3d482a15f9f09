/*
 * Relays mouse clicks to the static HashJoinDialog.groupFieldsFieldMouseClicked, passing the
 * dialog stored at construction so the handler knows which instance to act on.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HashJoinDialogGroupFieldsFieldMouseListener extends MouseAdapter {

  private HashJoinDialog owner;

  HashJoinDialogGroupFieldsFieldMouseListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    HashJoinDialog.groupFieldsFieldMouseClicked(this.owner, mouseEvent);
  }

}
