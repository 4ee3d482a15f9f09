package hgrid247.node;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to JDBCDialog.columnsAreaFocusLost.
 */
class JDBCDialogColumnsAreaFocusListener extends FocusAdapter {

    private JDBCDialog owner;

    JDBCDialogColumnsAreaFocusListener(JDBCDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void focusLost(FocusEvent event) {
        JDBCDialog.columnsAreaFocusLost(owner,event);
    }
}
