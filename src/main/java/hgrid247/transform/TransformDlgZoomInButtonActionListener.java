package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.zoomInButtonActionPerformed.
 */
class TransformDlgZoomInButtonActionListener implements ActionListener {
	private TransformDlg dialog;
	TransformDlgZoomInButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.zoomInButtonActionPerformed(this.dialog, e);
	}
}
