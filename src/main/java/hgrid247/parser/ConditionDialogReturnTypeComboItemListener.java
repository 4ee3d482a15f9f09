/*
 * Passes every item event it receives, selections and deselections alike, to
 * ConditionDialog.returnTypeComboItemStateChanged together with the dialog given at construction.
 */
package hgrid247.parser;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ConditionDialogReturnTypeComboItemListener implements ItemListener {
  private ConditionDialog owner;

  ConditionDialogReturnTypeComboItemListener(ConditionDialog dialog) {
    this.owner = dialog;
  }

  public void itemStateChanged(ItemEvent event) {
    ConditionDialog.returnTypeComboItemStateChanged(this.owner, event);
  }
}
