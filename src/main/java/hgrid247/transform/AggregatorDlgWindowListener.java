package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends the window-closing event to the dialog's static handler instead of closing directly.
 */
class AggregatorDlgWindowListener extends WindowAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgWindowListener(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void windowClosing(WindowEvent e) {
        AggregatorDlg.formWindowClosing(dialog, e);
    }
}
