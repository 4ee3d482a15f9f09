package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.access$600.
 */
class TransformDlgClosure8 implements ActionListener {
	private TransformDlg dialog;
	TransformDlgClosure8(final TransformDlg dlg){
		this.dialog = dlg;
	}


	public void actionPerformed(ActionEvent event) {
		TransformDlg.access$600(this.dialog, event);
	}

}
