/*
 * Resizes the dialog through changeWindowSize when the attached component gets a double press;
 * single presses are ignored.
 */
package hgrid247.transform;

import hgrid247.utility.Helper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AggregatorDlgMouseListener extends MouseAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgMouseListener(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void mousePressed(MouseEvent e) {
        // Counts of three or more also do nothing, since only a count of exactly 2 resizes.
        if (e.getClickCount() == 1) {} else {
            if (e.getClickCount() == 2) {
                Helper.debug(getClass(), "agg double click");
                dialog.changeWindowSize();
            }
        }
    }
}
