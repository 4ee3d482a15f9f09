package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener whose clicks go to TransformDlg.access$1700; other mouse events get no handling
 * here.
 */
class TransformDlgClosure19 extends MouseAdapter {

	private TransformDlg dialog;
	TransformDlgClosure19(final TransformDlg dlg){
		this.dialog = dlg;
	}
	public void mouseClicked(MouseEvent event){
		TransformDlg.access$1700(this.dialog, event);
	}

	public void mouseExited(MouseEvent event){
		TransformDlg dialog = this.dialog;
	}
}
