package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog through access$100.
 */
class AggConditionDlgClosure8 implements ActionListener {

	private AggConditionDlg dialog;

	AggConditionDlgClosure8(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		AggConditionDlg.access$100(dialog, null);
	}

}
