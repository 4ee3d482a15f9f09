package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to the dialog.
 */
class PostJoinDlgClosure2 extends FocusAdapter {
    private PostJoinDlg dialog;

    PostJoinDlgClosure2(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Hands the focus loss to the dialog through access$000 so the dialog reacts when the
        // field loses focus.
        PostJoinDlg.access$000(dialog, e);
    }
}
