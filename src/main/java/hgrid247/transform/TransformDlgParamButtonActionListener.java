package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.paramButtonActionPerformed.
 */
class TransformDlgParamButtonActionListener implements ActionListener {

	private TransformDlg dialog;
	TransformDlgParamButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.paramButtonActionPerformed(this.dialog, e);

	}
}
