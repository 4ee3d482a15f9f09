package hgrid247.node;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to JDBCDialog.testConnectionButtonMouseClicked.
 */
class JDBCDialogTestConnectionButtonMouseListener extends MouseAdapter {

    private JDBCDialog owner;

    JDBCDialogTestConnectionButtonMouseListener(JDBCDialog dialog) {
        owner = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        JDBCDialog.testConnectionButtonMouseClicked(owner,event);
    }
}
