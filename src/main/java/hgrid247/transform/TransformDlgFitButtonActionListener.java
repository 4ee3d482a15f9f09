package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.fitButtonActionPerformed.
 */
class TransformDlgFitButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgFitButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.fitButtonActionPerformed(this.dialog, e);
	}
}
