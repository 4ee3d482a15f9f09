package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on a PmmlDialog component back to the dialog.
 */
class PmmlDialogClosure9 extends MouseAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogClosure9(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		PmmlDialog.access$500(dialog, e);
	}
	
}
