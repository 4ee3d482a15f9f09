package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that passes the closing event, with its dialog, to TransformDlg.formWindowClosing.
 */
class TransformDlgWindowListener extends WindowAdapter {

	private TransformDlg dialog;
	TransformDlgWindowListener(final TransformDlg dlg){
		this.dialog = dlg;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		TransformDlg.formWindowClosing(this.dialog, e);
	}
}
