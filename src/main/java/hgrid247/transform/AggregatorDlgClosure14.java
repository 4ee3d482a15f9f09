package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click, whatever its click count, to the dialog's accessor.
 */
class AggregatorDlgClosure14 extends MouseAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgClosure14(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void mouseClicked(MouseEvent e) {
        AggregatorDlg.access$1200(dialog, e);
    }
}
