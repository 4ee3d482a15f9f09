package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.pasteButtonActionPerformed.
 */
class TransformDlgPasteButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgPasteButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		TransformDlg.pasteButtonActionPerformed(this.dialog, e);
	}
}
