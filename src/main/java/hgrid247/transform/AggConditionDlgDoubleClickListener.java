/*
 * Mouse listener that passes double presses to AggConditionDlg.doubleClick and logs them. Single
 * presses and any other click counts do nothing.
 */
package hgrid247.transform;

import hgrid247.utility.Helper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AggConditionDlgDoubleClickListener extends MouseAdapter {

	private AggConditionDlg dialog;

	AggConditionDlgDoubleClickListener(AggConditionDlg dlg) {
		dialog = dlg;
	}
	
	public void mousePressed(MouseEvent e) {
        // Only a count of exactly 2 reacts, so a third rapid press is ignored.
        if (e.getClickCount() == 1) {
        } else if (e.getClickCount() == 2) {
        	Helper.debug(this.getClass(), "agg double click");
            dialog.doubleClick();
        }
	}
}
