package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener that passes the closing event, with its dialog, to TransformDlg.access$000.
 */
class TransformDlgClosure2 extends WindowAdapter {

	private TransformDlg dialog;
	TransformDlgClosure2(final TransformDlg dlg){
		this.dialog = dlg;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		TransformDlg.access$000(this.dialog, e);
	}
}
