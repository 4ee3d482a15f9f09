package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgDeleteFieldButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgDeleteFieldButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through deleteFieldButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.deleteFieldButtonActionPerformed(dialog, ev);
    }
}
