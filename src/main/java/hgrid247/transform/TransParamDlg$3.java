/*
 * Passes focus-gained and focus-lost events to the TransParamDlg given at construction. It calls
 * formFocusGained and formFocusLost respectively, and the dialog decides what each event means.
 */
package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TransParamDlg$3 extends FocusAdapter {
  private TransParamDlg dialog;
  TransParamDlg$3(TransParamDlg dialog) {
    this.dialog= dialog;
  }
  public void focusGained(FocusEvent event) { dialog.formFocusGained(event); }
  public void focusLost(FocusEvent event) { dialog.formFocusLost(event); }
}
