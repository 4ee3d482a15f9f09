/*
 * Combo action listener that keeps a reference to its AggParamDlg, but its handler has an empty
 * body, so selections trigger nothing here.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AggParamDlgOperator1ComboActionListener implements ActionListener {

	private AggParamDlg dialog;
	
	AggParamDlgOperator1ComboActionListener(AggParamDlg dlg) {
		dialog = dlg;
	}
	
	public void actionPerformed(ActionEvent e) {
		// this action does nothing
	}

}
