package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards each event, with its dialog, to TransformDlg.access$800.
 */
class TransformDlgClosure10 implements ActionListener  {

	private TransformDlg dialog;
	TransformDlgClosure10(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void actionPerformed( ActionEvent _e ) {
		TransformDlg.access$800(this.dialog, _e);
	}
}
