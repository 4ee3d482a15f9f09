package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgZoomFitButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgZoomFitButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Hands the event to the dialog through zoomFitButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.zoomFitButtonActionPerformed(dialog, e);
    }
}
