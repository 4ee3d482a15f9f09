package hgrid247.node;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to JDBCDialog.access$100.
 */
class JDBCDialogClosure2 implements ItemListener {

    private JDBCDialog dialog;

    JDBCDialogClosure2(JDBCDialog jdbcdialog) {
        dialog = jdbcdialog;
    }

    @Override
    public void itemStateChanged(ItemEvent itemevent) {
        JDBCDialog.access$100(dialog,itemevent);
    }
}
