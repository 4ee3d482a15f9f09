package hgrid247.node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to JDBCDialog.access$400.
 */
class JDBCDialogClosure5 extends MouseAdapter {

    private JDBCDialog dialog;

    JDBCDialogClosure5(JDBCDialog jdbcdialog) {
        dialog = jdbcdialog;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        JDBCDialog.access$400(dialog,mouseevent);
    }
}
