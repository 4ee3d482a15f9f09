package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to TransformDlg.access$1700.
 */
class TransformDlgClosure19 implements ActionListener {

	private TransformDlg dialog;
	TransformDlgClosure19(final TransformDlg dlg){
		this.dialog = dlg;
	}
	public void actionPerformed(ActionEvent event){
		TransformDlg.access$1700(this.dialog, null);
	}
}
