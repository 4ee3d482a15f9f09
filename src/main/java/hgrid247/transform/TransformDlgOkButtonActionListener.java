package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to TransformDlg.okButtonActionPerformed.
 */
class TransformDlgOkButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgOkButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}
	public void actionPerformed(ActionEvent event){
		TransformDlg.okButtonActionPerformed(this.dialog, null);
	}
}
