package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.zoomOutButtonActionPerformed.
 */
class TransformDlgZoomOutButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgZoomOutButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.zoomOutButtonActionPerformed(this.dialog, e);

	}
}
