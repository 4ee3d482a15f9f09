package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every press of the OK button to the dialog's static handler.
 */
class AggregatorDlgOkButtonActionListener implements ActionListener {
    private AggregatorDlg dialog;

    AggregatorDlgOkButtonActionListener(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        AggregatorDlg.okButtonActionPerformed(dialog, null);
    }
}
