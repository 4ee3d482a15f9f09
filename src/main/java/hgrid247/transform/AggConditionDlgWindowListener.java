package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the closing event to the dialog through formWindowClosing.
 */
class AggConditionDlgWindowListener extends WindowAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgWindowListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void windowClosing(WindowEvent e) {
		AggConditionDlg.formWindowClosing(dialog, e);
	}
}
