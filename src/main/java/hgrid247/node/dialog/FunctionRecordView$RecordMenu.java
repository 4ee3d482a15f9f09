/*
 * Builds the popup that FunctionRecordView shows for output records and transform nodes. It has
 * one item that adds fields and one that deletes all fields, and each is wired to a listener that
 * acts on the view's selectedObject.
 */
package hgrid247.node.dialog;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class FunctionRecordView$RecordMenu {

    /**
     * Package-visible so both listeners can reach the view and its selected object.
     */
    final FunctionRecordView view;
    /**
     * Shown by the view's doPopupMenu at the click position.
     */
    JPopupMenu popupMenu;
    private JMenuItem addItem;
    private JMenuItem deleteItem;

    public FunctionRecordView$RecordMenu(FunctionRecordView view) {
        this.view = view;
        popupMenu = new JPopupMenu();

        addItem = new JMenuItem("Add Output Field(s)");
        popupMenu.add(addItem);
        popupMenu.addSeparator();

        deleteItem = new JMenuItem("Delete all Field");
        popupMenu.add(deleteItem);
        popupMenu.addSeparator();

        addItem.addActionListener(new FunctionRecordView$RecordMenu$AddFieldsListener(this, view));
        deleteItem.addActionListener(new FunctionRecordView$RecordMenu$DeleteFieldsListener(this, view));
    }
}
