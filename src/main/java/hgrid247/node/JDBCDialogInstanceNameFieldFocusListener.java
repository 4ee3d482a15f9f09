package hgrid247.node;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to JDBCDialog.instanceNameFieldFocusLost.
 */
class JDBCDialogInstanceNameFieldFocusListener extends FocusAdapter {

    private JDBCDialog owner;

    JDBCDialogInstanceNameFieldFocusListener(JDBCDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void focusLost(FocusEvent event) {
        JDBCDialog.instanceNameFieldFocusLost(owner,event);
    }
}
