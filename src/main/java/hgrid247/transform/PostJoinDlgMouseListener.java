package hgrid247.transform;

import hgrid247.utility.Helper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that is only interested in double-clicks, which resize the dialog.
 */
class PostJoinDlgMouseListener extends MouseAdapter {
    /**
     * Set once by the constructor; every forwarded event goes to this dialog.
     */
    private PostJoinDlg dialog;

    PostJoinDlgMouseListener(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // A single click does nothing; only a click count of exactly 2 resizes, so triple clicks
        // are ignored.
        if (e.getClickCount() == 1) {
        } else if (e.getClickCount() == 2) {
            Helper.debug(getClass(), "agg double click");
            dialog.changeWindowSize();
        }
    }
}
