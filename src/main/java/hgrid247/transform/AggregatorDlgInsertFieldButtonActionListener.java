package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog through its static handler, passing the event
 * unchanged.
 */
class AggregatorDlgInsertFieldButtonActionListener implements ActionListener {
    private AggregatorDlg dialog;

    AggregatorDlgInsertFieldButtonActionListener(AggregatorDlg dlg) {
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        AggregatorDlg.insertFieldButtonActionPerformed(dialog, e);
    }

}
