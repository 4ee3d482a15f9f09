package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to the dialog.
 */
class PostJoinDlgNameFieldFocusListener extends FocusAdapter {
    private PostJoinDlg dialog;

    PostJoinDlgNameFieldFocusListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Hands the focus loss to the dialog through nameFieldFocusLost so the dialog reacts when the
        // field loses focus.
        PostJoinDlg.nameFieldFocusLost(dialog, e);
    }
}
