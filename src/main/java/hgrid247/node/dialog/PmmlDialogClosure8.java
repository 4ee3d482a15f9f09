package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of PmmlDialog's OK button back to the dialog.
 */
class PmmlDialogClosure8 implements ActionListener {

	private PmmlDialog dialog;
	
	PmmlDialogClosure8(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PmmlDialog.access$400(dialog, null);
	}
	
}
