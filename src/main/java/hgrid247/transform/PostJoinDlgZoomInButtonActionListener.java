package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgZoomInButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgZoomInButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through zoomInButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.zoomInButtonActionPerformed(dialog, ev);
    }
}
