/*
 * Relays each mouse click on the PMML dialog's output argument selector field to PmmlDialog's
 * static handler, passing the dialog it holds along with the event.
 */
package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PmmlDialogArgumentSelectorFieldMouseListener extends MouseAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogArgumentSelectorFieldMouseListener(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		PmmlDialog.argumentSelectorFieldMouseClicked(dialog, e);
	}
	
}
