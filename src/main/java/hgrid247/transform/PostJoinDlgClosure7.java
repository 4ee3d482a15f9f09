package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgClosure7 implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgClosure7(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Hands the event to the dialog through access$400, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.access$400(dialog, e);
    }
}
