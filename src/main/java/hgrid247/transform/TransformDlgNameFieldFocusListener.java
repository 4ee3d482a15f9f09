package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener that passes focus-lost events, with its dialog, to TransformDlg.nameFieldFocusLost.
 */
class TransformDlgNameFieldFocusListener extends FocusAdapter {
	private TransformDlg dialog;
	TransformDlgNameFieldFocusListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void focusLost(FocusEvent e){
		TransformDlg.nameFieldFocusLost(this.dialog, e);
	}
}
