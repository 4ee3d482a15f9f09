package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.copyButtonActionPerformed.
 */
class TransformDlgCopyButtonActionListener implements ActionListener {
	private TransformDlg dialog;
	TransformDlgCopyButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		TransformDlg.copyButtonActionPerformed(this.dialog, e);
	}
}
