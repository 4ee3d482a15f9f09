package hgrid247.parser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that passes click events on to its ConditionDialog.
 */
class ConditionDialogClosure3 extends MouseAdapter {
  private ConditionDialog owner;

  ConditionDialogClosure3(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent event) {
    ConditionDialog.access$200(this.owner, event);
  }
}
