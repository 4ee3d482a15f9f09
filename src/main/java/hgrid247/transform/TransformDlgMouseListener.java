package hgrid247.transform;

import hgrid247.utility.Helper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Double-clicking the aggregator area toggles the dialog's window size through changeWindowSize;
 * single clicks are ignored.
 */
class TransformDlgMouseListener extends MouseAdapter {
	private TransformDlg dialog;
	TransformDlgMouseListener(final TransformDlg dlg){
		this.dialog = dlg;
	}
    /**
     * <p>Description: Agregator mouse pressed method, a double click changes the window size</p>
     * @param event MouseEvent
     */
    public void mousePressed( MouseEvent event ) {
        // Only the second press of a double click counts, so a triple click does not toggle the
        // size again.
        if( event.getClickCount() == 2  ) {
			Helper.debug(this.getClass(), "agg double click");
			this.dialog.changeWindowSize();
        }
    }
}
