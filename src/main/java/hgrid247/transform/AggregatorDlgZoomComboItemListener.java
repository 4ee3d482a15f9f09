package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selection changes to the dialog through its static handler, unchanged.
 */
class AggregatorDlgZoomComboItemListener implements ItemListener {
    private AggregatorDlg dialog;

    AggregatorDlgZoomComboItemListener(AggregatorDlg dlg) {
        dialog = dlg;
    }

    public void itemStateChanged(ItemEvent e) {
        AggregatorDlg.zoomComboItemStateChanged(dialog, e);
    }
}
