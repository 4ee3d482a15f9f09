package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through access$300.
 */
class AggConditionDlgClosure10 extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgClosure10(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.access$300(dialog, e);
	}

}
