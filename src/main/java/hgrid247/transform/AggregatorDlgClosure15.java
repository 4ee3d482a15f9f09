package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards loss of focus to the dialog's accessor; focus gained is ignored.
 */
class AggregatorDlgClosure15 extends FocusAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgClosure15(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void focusLost(FocusEvent e) {
        AggregatorDlg.access$1300(dialog, e);
    }
}
