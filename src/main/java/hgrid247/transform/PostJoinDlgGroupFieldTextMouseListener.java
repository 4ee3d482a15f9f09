/*
 * Mouse listener whose click handler is empty, so clicks reaching it cause no change in the
 * dialog.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that ignores clicks.
 */
class PostJoinDlgGroupFieldTextMouseListener extends MouseAdapter {
    private PostJoinDlg dialog;

    PostJoinDlgGroupFieldTextMouseListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    /**
     * The other MouseAdapter callbacks are not overridden, so they also do nothing.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }
}
