package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener that passes focus-lost events, with its dialog, to TransformDlg.access$1800.
 */
class TransformDlgClosure20 extends FocusAdapter {
	private TransformDlg dialog;
	TransformDlgClosure20(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void focusLost(FocusEvent e){
		TransformDlg.access$1800(this.dialog, e);
	}
}
