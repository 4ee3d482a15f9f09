package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a PmmlDialog action event back to the dialog for handling.
 */
class PmmlDialogClosure7 implements ActionListener {

	private PmmlDialog dialog;
	
	PmmlDialogClosure7(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PmmlDialog.access$300(dialog, e);
	}
	
}
