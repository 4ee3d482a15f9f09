/*
 * Menu action that adds fields to the record last chosen through the view's popup. It reads
 * menu.view.selectedObject and hands a RecordNode to makeNewRecord, which prompts for the names.
 */
package hgrid247.node.dialog;

import hgrid247.transform.RecordNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FunctionRecordView$RecordMenu$AddFieldsListener implements ActionListener {

    private FunctionRecordView$RecordMenu menu;

    /**
     * The view argument is not kept; the view is reached through menu.view instead.
     */
    FunctionRecordView$RecordMenu$AddFieldsListener(FunctionRecordView$RecordMenu menu, FunctionRecordView view) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent ev) {
        // Any other selection, such as a TransformNode, makes this action do nothing.
        if ((menu.view.selectedObject != null) && (menu.view.selectedObject instanceof RecordNode)) {
            menu.view.makeNewRecord((RecordNode) menu.view.selectedObject);
        }
    }
}
