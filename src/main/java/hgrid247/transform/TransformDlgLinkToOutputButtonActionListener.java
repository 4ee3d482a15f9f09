package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.linkToOutputButtonActionPerformed.
 */
class TransformDlgLinkToOutputButtonActionListener implements ActionListener {
	private TransformDlg dialog;
	TransformDlgLinkToOutputButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.linkToOutputButtonActionPerformed(this.dialog, e);
	}
}
