/*
 * Passes each mouse click it receives to the TransParamDlgCond given at construction, via
 * dialogMouseClicked. Presses, releases and moves do nothing.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TransParamDlgCond$2 extends MouseAdapter {
  private TransParamDlgCond dialog;
  TransParamDlgCond$2(TransParamDlgCond dialog) {
    this.dialog= dialog;
  }
  public void mouseClicked(MouseEvent event) { dialog.dialogMouseClicked(event); }
}
