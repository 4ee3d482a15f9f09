package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on a PmmlDialog component back to the dialog.
 */
class PmmlDialogClosure4 extends MouseAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogClosure4(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		PmmlDialog.access$100(dialog, e);
	}
	
}
