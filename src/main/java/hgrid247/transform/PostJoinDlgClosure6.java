package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgClosure6 implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgClosure6(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Hands the event to the dialog through access$300, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.access$300(dialog, e);
    }
}
