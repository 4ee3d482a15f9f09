/*
 * Implements an action listener for the PMML dialog's argument selector field that holds the
 * dialog but does nothing when fired.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PmmlDialogArgumentSelectorFieldActionListener implements ActionListener {

	private PmmlDialog dialog;
	
	PmmlDialogArgumentSelectorFieldActionListener(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// no action for this event
	}
	
}
