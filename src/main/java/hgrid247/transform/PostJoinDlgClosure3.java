package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that ignores clicks.
 */
class PostJoinDlgClosure3 extends MouseAdapter {
    private PostJoinDlg dialog;

    PostJoinDlgClosure3(PostJoinDlg dlg) {
        dialog = dlg;
    }

    /**
     * Empty on purpose. It overrides the click so nothing happens on click.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }
}
