/*
 * Menu action that clears the record last chosen through the view's popup. It passes a RecordNode
 * taken from menu.view.selectedObject to deleteRecord, which asks for confirmation first.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FunctionRecordView$RecordMenu$DeleteFieldsListener implements ActionListener {

    private FunctionRecordView$RecordMenu menu;

    /**
     * The view argument is ignored; menu.view is used instead.
     */
    FunctionRecordView$RecordMenu$DeleteFieldsListener(FunctionRecordView$RecordMenu menu, FunctionRecordView view) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent ev) {
        // A selection that is not a RecordNode leaves the click without effect.
        if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) {
            menu.view.deleteRecord((RecordNode) menu.view.selectedObject);
        }
    }
}
