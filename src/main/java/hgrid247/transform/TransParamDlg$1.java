/*
 * Passes each window-closing event it receives to the TransParamDlg given at construction, via
 * dialogWindowClosing. Other window events do nothing.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TransParamDlg$1 extends WindowAdapter {
  private TransParamDlg dialog;
  TransParamDlg$1(TransParamDlg dialog) {
    this.dialog= dialog;
  }
  public void windowClosing(WindowEvent event) { dialog.dialogWindowClosing(event); }
}
