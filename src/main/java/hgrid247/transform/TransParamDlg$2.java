/*
 * Passes each mouse click it receives to the TransParamDlg given at construction, via
 * dialogMouseClicked. Presses, releases and moves do nothing.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TransParamDlg$2 extends MouseAdapter {
  private TransParamDlg dialog;
  TransParamDlg$2(TransParamDlg dialog) {
    this.dialog= dialog;
  }
  public void mouseClicked(MouseEvent event) { dialog.dialogMouseClicked(event); }
}
