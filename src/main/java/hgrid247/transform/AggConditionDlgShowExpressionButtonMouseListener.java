package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through showExpressionButtonMouseClicked.
 */
class AggConditionDlgShowExpressionButtonMouseListener extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgShowExpressionButtonMouseListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mouseClicked(MouseEvent e) {
		AggConditionDlg.showExpressionButtonMouseClicked(dialog, e);
	}

}
