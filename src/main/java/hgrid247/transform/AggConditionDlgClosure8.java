package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through access$100.
 */
class AggConditionDlgClosure8 extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgClosure8(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.access$100(dialog, e);
	}

}
