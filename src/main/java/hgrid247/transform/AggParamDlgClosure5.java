package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog through access$100.
 */
class AggParamDlgClosure5 implements ActionListener {

	private AggParamDlg dialog;

	AggParamDlgClosure5(AggParamDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		AggParamDlg.access$100(dialog, null);
	}

}
