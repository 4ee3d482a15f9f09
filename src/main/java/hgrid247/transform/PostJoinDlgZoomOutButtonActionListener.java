package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgZoomOutButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgZoomOutButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Hands the event to the dialog through zoomOutButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.zoomOutButtonActionPerformed(dialog, e);
    }
}
