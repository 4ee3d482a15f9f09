package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgPasteButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgPasteButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through pasteButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.pasteButtonActionPerformed(dialog, ev);
    }
}
