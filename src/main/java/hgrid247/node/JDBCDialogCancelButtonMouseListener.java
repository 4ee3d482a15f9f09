package hgrid247.node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to JDBCDialog.cancelButtonMouseClicked.
 */
class JDBCDialogCancelButtonMouseListener extends MouseAdapter {

    private JDBCDialog owner;

    JDBCDialogCancelButtonMouseListener(JDBCDialog dialog) {
        owner = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        JDBCDialog.cancelButtonMouseClicked(owner,event);
    }
}
