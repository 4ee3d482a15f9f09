package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through addRowButtonMouseClicked.
 */
class AggConditionDlgAddRowButtonMouseListener extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgAddRowButtonMouseListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.addRowButtonMouseClicked(dialog, e);
	}

}
