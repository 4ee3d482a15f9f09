package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog.
 */
class PostJoinDlgOkButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgOkButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Hands the press to the dialog through okButtonActionPerformed for handling.
        PostJoinDlg.okButtonActionPerformed(dialog, null);
    }
}
