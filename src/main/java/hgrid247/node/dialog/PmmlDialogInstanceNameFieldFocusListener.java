/*
 * Relays focus loss on the PMML dialog's instance name field to PmmlDialog's static handler,
 * passing the dialog it holds and the event.
 */
package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PmmlDialogInstanceNameFieldFocusListener extends FocusAdapter {

	private PmmlDialog dialog;
	
	PmmlDialogInstanceNameFieldFocusListener(PmmlDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		PmmlDialog.instanceNameFieldFocusLost(dialog, e);
	}
	
}
