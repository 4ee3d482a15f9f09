package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog.
 */
class PostJoinDlgClosure4 implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgClosure4(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Hands the press to the dialog through access$100 for handling.
        PostJoinDlg.access$100(dialog, null);
    }
}
