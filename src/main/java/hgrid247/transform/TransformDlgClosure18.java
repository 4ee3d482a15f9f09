package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.access$1600.
 */
class TransformDlgClosure18 implements ActionListener {

	private TransformDlg dialog;
	TransformDlgClosure18(final TransformDlg dlg){
		this.dialog = dlg;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		TransformDlg.access$1600(this.dialog, e);
	}
}
