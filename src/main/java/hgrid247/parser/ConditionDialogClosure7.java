package hgrid247.parser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards clicks to its ConditionDialog. Mouse-entered events are ignored.
 */
class ConditionDialogClosure7 extends MouseAdapter {
  private ConditionDialog owner;

  ConditionDialogClosure7(ConditionDialog dialog) {
    super();
    this.owner = dialog;
  }

  public void mouseClicked(MouseEvent event) {
    ConditionDialog.access$600(this.owner, event);
  }

  public void mouseEntered(MouseEvent event) {
  }
}
