package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selection events to the dialog.
 */
class PostJoinDlgClosure8 implements ItemListener {
    private PostJoinDlg dialog;

    PostJoinDlgClosure8(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Hands the selection change to the dialog through access$500, which fires for both select
        // and deselect.
        PostJoinDlg.access$500(dialog, e);
    }
}
