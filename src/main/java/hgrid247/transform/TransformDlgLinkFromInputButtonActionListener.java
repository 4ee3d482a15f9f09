package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.linkFromInputButtonActionPerformed.
 */
class TransformDlgLinkFromInputButtonActionListener implements ActionListener {
	private TransformDlg dialog;
	TransformDlgLinkFromInputButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}
	public void actionPerformed(ActionEvent e) {
		TransformDlg.linkFromInputButtonActionPerformed(this.dialog, e);

	}
}
