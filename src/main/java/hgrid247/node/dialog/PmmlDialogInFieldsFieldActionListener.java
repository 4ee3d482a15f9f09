/*
 * Relays each action event from the PMML dialog's input fields field to PmmlDialog's static
 * handler, passing the dialog it holds and the event.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PmmlDialogInFieldsFieldActionListener implements ActionListener {

	private PmmlDialog dialog;
	
	PmmlDialogInFieldsFieldActionListener(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PmmlDialog.inFieldsFieldActionPerformed(dialog, e);
	}
	
}
