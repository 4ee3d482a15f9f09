package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selection changes to the dialog through its generated accessor, unchanged.
 */
class AggregatorDlgClosure6 implements ItemListener {
    private AggregatorDlg dialog;

    AggregatorDlgClosure6(AggregatorDlg dlg) {
        dialog = dlg;
    }

    public void itemStateChanged(ItemEvent e) {
        AggregatorDlg.access$400(dialog, e);
    }
}
