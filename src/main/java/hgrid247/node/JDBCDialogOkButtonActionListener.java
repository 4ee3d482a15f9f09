package hgrid247.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to JDBCDialog.okButtonActionPerformed.
 */
class JDBCDialogOkButtonActionListener implements ActionListener {

    private JDBCDialog owner;

    JDBCDialogOkButtonActionListener(JDBCDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JDBCDialog.okButtonActionPerformed(owner, null);
    }
}
