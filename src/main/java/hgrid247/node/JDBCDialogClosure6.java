package hgrid247.node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to JDBCDialog.access$500.
 */
class JDBCDialogClosure6 extends MouseAdapter {

    private JDBCDialog dialog;

    JDBCDialogClosure6(JDBCDialog jdbcdialog) {
        dialog = jdbcdialog;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        JDBCDialog.access$500(dialog,mouseevent);
    }
}
