package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends the window-closing event to the dialog's accessor instead of closing directly.
 */
class AggregatorDlgClosure2 extends WindowAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgClosure2(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void windowClosing(WindowEvent e) {
        AggregatorDlg.access$000(dialog, e);
    }
}
