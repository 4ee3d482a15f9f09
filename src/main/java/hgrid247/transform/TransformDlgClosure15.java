package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.access$1300.
 */
class TransformDlgClosure15 implements ActionListener {

	private TransformDlg dialog;
	TransformDlgClosure15(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.access$1300(this.dialog, e);

	}
}
