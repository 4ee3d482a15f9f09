package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on a PmmlDialog component back to the dialog.
 */
class PmmlDialogClosure6 extends MouseAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogClosure6(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		PmmlDialog.access$200(dialog, e);
	}
	
}
