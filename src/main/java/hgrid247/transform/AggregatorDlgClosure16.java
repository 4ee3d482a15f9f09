package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener whose click handler does nothing, so attaching it adds no behaviour.
 */
class AggregatorDlgClosure16 extends MouseAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgClosure16(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void mouseClicked(MouseEvent e) {

    }
}
