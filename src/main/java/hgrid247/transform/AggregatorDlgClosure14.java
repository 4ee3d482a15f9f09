package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to the dialog's accessor.
 */
class AggregatorDlgClosure14 implements ActionListener {
    private AggregatorDlg dialog;

    AggregatorDlgClosure14(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        AggregatorDlg.access$1200(dialog, null);
    }
}
