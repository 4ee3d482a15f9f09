package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of PmmlDialog's OK button back to the dialog.
 */
class PmmlDialogOkButtonActionListener implements ActionListener {

	private PmmlDialog dialog;
	
	PmmlDialogOkButtonActionListener(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PmmlDialog.okButtonActionPerformed(dialog, null);
	}
	
}
