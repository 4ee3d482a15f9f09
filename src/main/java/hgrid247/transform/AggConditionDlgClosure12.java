package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through access$500.
 */
class AggConditionDlgClosure12 extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgClosure12(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.access$500(dialog, e);
	}

}
