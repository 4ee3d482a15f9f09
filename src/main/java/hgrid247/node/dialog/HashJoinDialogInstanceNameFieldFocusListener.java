/*
 * Relays focus-loss events to the static HashJoinDialog.instanceNameFieldFocusLost with the dialog
 * kept at construction; focus-gained events fall through to FocusAdapter's empty default.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class HashJoinDialogInstanceNameFieldFocusListener extends FocusAdapter {

  private HashJoinDialog owner;

  HashJoinDialogInstanceNameFieldFocusListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void focusLost(FocusEvent focusEvent) {
    HashJoinDialog.instanceNameFieldFocusLost(this.owner, focusEvent);
  }

}
