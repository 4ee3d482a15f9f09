/*
 * Passes each window-closing event it receives to the TransParamDlgCond given at construction, via
 * dialogWindowClosing. Other window events do nothing.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TransParamDlgCond$1 extends WindowAdapter {
  private TransParamDlgCond dialog;
  TransParamDlgCond$1(TransParamDlgCond dialog) {
    this.dialog= dialog;
  }
  public void windowClosing(WindowEvent event) { dialog.dialogWindowClosing(event); }
}
