package hgrid247.node;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to JDBCDialog.access$200.
 */
class JDBCDialogClosure3 extends FocusAdapter {

    private JDBCDialog dialog;

    JDBCDialogClosure3(JDBCDialog jdbcdialog) {
        super();
        dialog = jdbcdialog;
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
        JDBCDialog.access$200(dialog,focusevent);
    }
}
