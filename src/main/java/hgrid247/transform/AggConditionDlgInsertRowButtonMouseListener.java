package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through insertRowButtonMouseClicked.
 */
class AggConditionDlgInsertRowButtonMouseListener extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgInsertRowButtonMouseListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.insertRowButtonMouseClicked(dialog, e);
	}

}
