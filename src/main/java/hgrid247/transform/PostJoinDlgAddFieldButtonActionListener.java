package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgAddFieldButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgAddFieldButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through addFieldButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.addFieldButtonActionPerformed(dialog, ev);
    }
}
