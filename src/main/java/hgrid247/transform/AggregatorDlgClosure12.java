package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog through its generated accessor, passing the event
 * unchanged.
 */
class AggregatorDlgClosure12 implements ActionListener {
    private AggregatorDlg dialog;

    AggregatorDlgClosure12(AggregatorDlg dlg) {
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        AggregatorDlg.access$1000(dialog, e);
    }
}
