package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgClosure13 implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgClosure13(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through access$1000, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.access$1000(dialog, ev);
    }
}
