package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.insertFieldButtonActionPerformed.
 */
class TransformDlgInsertFieldButtonActionListener implements ActionListener {
	private TransformDlg dialog;
	TransformDlgInsertFieldButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}


	public void actionPerformed(ActionEvent event) {
		TransformDlg.insertFieldButtonActionPerformed(this.dialog, event);
	}
}
