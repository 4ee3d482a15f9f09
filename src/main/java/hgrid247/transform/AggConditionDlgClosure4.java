package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the dialog's copy-condition action.
 */
class AggConditionDlgClosure4 implements ActionListener {

	private AggConditionDlg dialog;
	
	AggConditionDlgClosure4(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.copyCondition();
	}

}
