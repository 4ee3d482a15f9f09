package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus loss on a PmmlDialog component back to the dialog.
 */
class PmmlDialogClosure2 extends FocusAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogClosure2(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		PmmlDialog.access$000(dialog, e);
	}
	
}
