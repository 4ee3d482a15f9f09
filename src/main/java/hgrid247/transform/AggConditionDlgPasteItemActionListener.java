/*
 * Menu action that forwards each activation to the owning dialog's pasteCondition with no checks
 * of its own.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AggConditionDlgPasteItemActionListener implements ActionListener {

	private AggConditionDlg dialog;
	
	AggConditionDlgPasteItemActionListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.pasteCondition();
	}

}
