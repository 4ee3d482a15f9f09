/*
 * Stores the dialog given at construction and overrides mouseClicked with an empty body, so clicks
 * on the attached component trigger nothing.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AggregatorDlgGroupFieldTextMouseListener extends MouseAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgGroupFieldTextMouseListener(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void mouseClicked(MouseEvent e) {

    }
}
