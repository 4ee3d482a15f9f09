package hgrid247.node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to JDBCDialog.access$300.
 */
class JDBCDialogClosure4 extends MouseAdapter {

    private JDBCDialog dialog;

    JDBCDialogClosure4(JDBCDialog jdbcdialog) {
        dialog = jdbcdialog;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        JDBCDialog.access$300(dialog,mouseevent);
    }
}
