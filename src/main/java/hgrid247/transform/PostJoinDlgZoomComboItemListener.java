package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selection events to the dialog.
 */
class PostJoinDlgZoomComboItemListener implements ItemListener {
    private PostJoinDlg dialog;

    PostJoinDlgZoomComboItemListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Hands the selection change to the dialog through zoomComboItemStateChanged, which fires for both select
        // and deselect.
        PostJoinDlg.zoomComboItemStateChanged(dialog, e);
    }
}
