package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the closing event to the dialog through formWindowClosing.
 */
class AggParamDlgWindowListener extends WindowAdapter {

	private AggParamDlg dialog;

	AggParamDlgWindowListener(AggParamDlg dlg) {
		dialog = dlg;
	}
	
	public void windowClosing(WindowEvent e) {
		AggParamDlg.formWindowClosing(dialog, e);
	}
}
