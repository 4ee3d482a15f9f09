package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through deleteRowButtonMouseClicked.
 */
class AggConditionDlgDeleteRowButtonMouseListener extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgDeleteRowButtonMouseListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.deleteRowButtonMouseClicked(dialog, e);
	}

}
