package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog through okButtonActionPerformed.
 */
class AggConditionDlgOkButtonActionListener implements ActionListener {

	private AggConditionDlg dialog;

	AggConditionDlgOkButtonActionListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		AggConditionDlg.okButtonActionPerformed(dialog, null);
	}

}
