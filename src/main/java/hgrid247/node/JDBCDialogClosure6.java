package hgrid247.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to JDBCDialog.access$500.
 */
class JDBCDialogClosure6 implements ActionListener {

    private JDBCDialog dialog;

    JDBCDialogClosure6(JDBCDialog jdbcdialog) {
        dialog = jdbcdialog;
    }

    @Override
    public void actionPerformed(ActionEvent mouseevent) {
        JDBCDialog.access$500(dialog, null);
    }
}
