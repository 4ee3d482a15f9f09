package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.addFieldButtonActionPerformed.
 */
class TransformDlgAddFieldButtonActionListener implements ActionListener {
	private TransformDlg dialog;
	TransformDlgAddFieldButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}


	public void actionPerformed(ActionEvent event) {
		TransformDlg.addFieldButtonActionPerformed(this.dialog, event);
	}

}
