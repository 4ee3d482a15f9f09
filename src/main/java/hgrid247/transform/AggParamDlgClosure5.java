package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through access$100.
 */
class AggParamDlgClosure5 extends MouseAdapter {

	private AggParamDlg dialog;

	AggParamDlgClosure5(AggParamDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggParamDlg.access$100(dialog, e);
	}

}
