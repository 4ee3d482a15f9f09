package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog through its generated accessor, passing the event
 * unchanged.
 */
class AggregatorDlgClosure11 implements ActionListener {
    private AggregatorDlg dialog;

    AggregatorDlgClosure11(AggregatorDlg dlg) {
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        AggregatorDlg.access$900(dialog, e);
    }

}
