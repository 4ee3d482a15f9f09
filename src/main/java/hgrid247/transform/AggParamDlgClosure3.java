package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the closing event to the dialog through access$000.
 */
class AggParamDlgClosure3 extends WindowAdapter {

	private AggParamDlg dialog;

	AggParamDlgClosure3(AggParamDlg dlg) {
		dialog = dlg;
	}
	
	public void windowClosing(WindowEvent e) {
		AggParamDlg.access$000(dialog, e);
	}
}
