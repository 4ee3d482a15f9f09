package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog through okButtonActionPerformed.
 */
class AggParamDlgOkButtonActionListener implements ActionListener {

	private AggParamDlg dialog;

	AggParamDlgOkButtonActionListener(AggParamDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		AggParamDlg.okButtonActionPerformed(dialog, null);
	}

}
