package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgInsertFieldButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgInsertFieldButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through insertFieldButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.insertFieldButtonActionPerformed(dialog, ev);
    }
}
