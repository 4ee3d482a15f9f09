package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.access$900.
 */
class TransformDlgClosure11 implements ActionListener {

	private TransformDlg dialog;
	TransformDlgClosure11(final TransformDlg dlg){
		this.dialog = dlg;
	}


	public void actionPerformed(ActionEvent e) {
		TransformDlg.access$900(this.dialog, e);
	}
}
