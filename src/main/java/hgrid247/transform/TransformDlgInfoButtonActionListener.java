package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.infoButtonActionPerformed.
 */
class TransformDlgInfoButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgInfoButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.infoButtonActionPerformed(this.dialog, e);
	}
}
