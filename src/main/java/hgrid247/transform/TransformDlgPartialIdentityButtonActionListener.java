package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.partialIdentityButtonActionPerformed.
 */
class TransformDlgPartialIdentityButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgPartialIdentityButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}


	public void actionPerformed(ActionEvent e) {
		TransformDlg.partialIdentityButtonActionPerformed(this.dialog, e);
	}
}
