package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards loss of focus to the dialog's static handler; focus gained is ignored.
 */
class AggregatorDlgInstanceNameFieldFocusListener extends FocusAdapter {
    private AggregatorDlg dialog;

    AggregatorDlgInstanceNameFieldFocusListener(AggregatorDlg dlg) {
        super();
        dialog = dlg;
    }

    public void focusLost(FocusEvent e) {
        AggregatorDlg.instanceNameFieldFocusLost(dialog, e);
    }
}
