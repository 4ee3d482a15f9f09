/*
 * Receives action events and discards them, never touching the HashJoinDialog reference it keeps
 * from construction.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HashJoinDialogJoinerBoxActionListener implements ActionListener {

  private HashJoinDialog owner;

  HashJoinDialogJoinerBoxActionListener(HashJoinDialog dialog) {
    super();
    this.owner = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Intentionally does nothing.
  }

}
