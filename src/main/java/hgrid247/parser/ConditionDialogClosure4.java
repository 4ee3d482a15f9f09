package hgrid247.parser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that passes click events on to its ConditionDialog.
 */
class ConditionDialogClosure4 extends MouseAdapter {
  private ConditionDialog owner;

  ConditionDialogClosure4(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent event) {
    ConditionDialog.access$300(this.owner, event);
  }
}
