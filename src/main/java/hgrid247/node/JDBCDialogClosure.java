package hgrid247.node;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to JDBCDialog.access$000.
 */
class JDBCDialogClosure extends FocusAdapter {

    private JDBCDialog dialog;

    JDBCDialogClosure(JDBCDialog jdbcdialog) {
        super();
        dialog = jdbcdialog;
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
        JDBCDialog.access$000(dialog,focusevent);
    }
}
