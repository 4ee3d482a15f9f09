package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on a PmmlDialog component back to the dialog.
 */
class PmmlDialogClosure8 extends MouseAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogClosure8(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		PmmlDialog.access$400(dialog, e);
	}
	
}
