package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that forwards each state change, with its dialog, to TransformDlg.access$400.
 */
class TransformDlgClosure6 implements ItemListener {
	private TransformDlg dialog;
	TransformDlgClosure6(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void itemStateChanged(ItemEvent e) {
		TransformDlg.access$400(this.dialog, e);
	}

}
