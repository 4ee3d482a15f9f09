package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through access$400.
 */
class AggConditionDlgClosure11 extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgClosure11(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.access$400(dialog, e);
	}

}
