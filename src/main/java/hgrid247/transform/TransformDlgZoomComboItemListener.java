package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that forwards each state change, with its dialog, to TransformDlg.zoomComboItemStateChanged.
 */
class TransformDlgZoomComboItemListener implements ItemListener {
	private TransformDlg dialog;
	TransformDlgZoomComboItemListener(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void itemStateChanged(ItemEvent e) {
		TransformDlg.zoomComboItemStateChanged(this.dialog, e);
	}

}
