package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through access$200.
 */
class AggConditionDlgClosure9 extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgClosure9(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.access$200(dialog, e);
	}

}
