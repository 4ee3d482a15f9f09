package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.identityButtonActionPerformed.
 */
class TransformDlgIdentityButtonActionListener implements ActionListener  {

	private TransformDlg dialog;
	TransformDlgIdentityButtonActionListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed( ActionEvent e ) {
		TransformDlg.identityButtonActionPerformed(this.dialog, e);
	}
}
