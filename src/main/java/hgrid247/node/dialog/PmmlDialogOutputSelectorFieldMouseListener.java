/*
 * Relays each mouse click on the PMML dialog's output selector field to PmmlDialog's static
 * handler, passing the dialog it holds along with the event.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PmmlDialogOutputSelectorFieldMouseListener extends MouseAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogOutputSelectorFieldMouseListener(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		PmmlDialog.outputSelectorFieldMouseClicked(dialog, e);
	}
	
}
