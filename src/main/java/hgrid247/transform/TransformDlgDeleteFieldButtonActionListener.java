package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.deleteFieldButtonActionPerformed.
 */
class TransformDlgDeleteFieldButtonActionListener implements ActionListener {
	private TransformDlg dialog;
	TransformDlgDeleteFieldButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}
	public void actionPerformed(ActionEvent e) {
		TransformDlg.deleteFieldButtonActionPerformed(this.dialog, e);

	}

}
