package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgCopyButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgCopyButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through copyButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.copyButtonActionPerformed(dialog, ev);
    }
}
