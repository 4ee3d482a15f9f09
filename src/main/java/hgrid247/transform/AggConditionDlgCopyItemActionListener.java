/*
 * Menu action that asks the owning AggConditionDlg to copy its condition through copyCondition.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AggConditionDlgCopyItemActionListener implements ActionListener {

	private AggConditionDlg dialog;
	
	AggConditionDlgCopyItemActionListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		dialog.copyCondition();
	}

}
