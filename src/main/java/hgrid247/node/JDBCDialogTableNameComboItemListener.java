package hgrid247.node;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to JDBCDialog.tableNameComboItemStateChanged.
 */
class JDBCDialogTableNameComboItemListener implements ItemListener {

    private JDBCDialog owner;

    JDBCDialogTableNameComboItemListener(JDBCDialog dialog) {
        owner = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        JDBCDialog.tableNameComboItemStateChanged(owner,event);
    }
}
