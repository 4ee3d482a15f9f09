package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgGridButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgGridButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through gridButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.gridButtonActionPerformed(dialog, ev);
    }
}
