package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.gridButtonActionPerformed.
 */
class TransformDlgGridButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgGridButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent event) {
		TransformDlg.gridButtonActionPerformed(this.dialog, event);
	}
}
