package hgrid247.parser;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that passes selection changes on to its ConditionDialog.
 */
class ConditionDialogClosure6 implements ItemListener {
  private ConditionDialog owner;

  ConditionDialogClosure6(ConditionDialog dialog) {
    this.owner = dialog;
  }

  public void itemStateChanged(ItemEvent event) {
    ConditionDialog.access$500(this.owner, event);
  }
}
