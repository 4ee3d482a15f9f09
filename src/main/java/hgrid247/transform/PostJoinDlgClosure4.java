package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog.
 */
class PostJoinDlgClosure4 extends MouseAdapter {
    private PostJoinDlg dialog;

    PostJoinDlgClosure4(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Hands the click to the dialog through access$100 for handling.
        PostJoinDlg.access$100(dialog, e);
    }
}
