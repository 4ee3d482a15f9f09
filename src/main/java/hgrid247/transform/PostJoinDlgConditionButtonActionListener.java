package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class PostJoinDlgConditionButtonActionListener implements ActionListener {
    private PostJoinDlg dialog;

    PostJoinDlgConditionButtonActionListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Hands the event to the dialog through conditionButtonActionPerformed, which keeps the handler logic in
        // PostJoinDlg.
        PostJoinDlg.conditionButtonActionPerformed(dialog, ev);
    }
}
