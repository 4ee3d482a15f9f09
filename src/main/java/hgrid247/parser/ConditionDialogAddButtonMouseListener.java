/*
 * Forwards each mouse click it receives to ConditionDialog.addButtonMouseClicked, passing the
 * dialog given at construction and the unchanged event.
 */
package hgrid247.parser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConditionDialogAddButtonMouseListener extends MouseAdapter {
  private ConditionDialog owner;

  ConditionDialogAddButtonMouseListener(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent event) {
    ConditionDialog.addButtonMouseClicked(this.owner, event);
  }
}
