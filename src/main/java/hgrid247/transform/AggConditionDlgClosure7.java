package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes the closing event to the dialog through access$000.
 */
class AggConditionDlgClosure7 extends WindowAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgClosure7(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void windowClosing(WindowEvent e) {
		AggConditionDlg.access$000(dialog, e);
	}
}
