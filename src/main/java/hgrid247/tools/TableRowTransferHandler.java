/*
 * Package-private handler that moves DefaultTableModel rows of a JTable by drag and drop, with
 * only MOVE offered as the source action. Dragging saves the selected indices and source component
 * and exports the row Vectors as an Object[] in a JVM-local flavor. Dropping inserts them at the
 * clamped drop row and selects them. exportDone then removes the originals, after shifting their
 * indices if the rows landed in the same table. A failed data read prints its stack trace and
 * refuses the drop.
 */
package hgrid247.tools;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataHandler;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

class TableRowTransferHandler extends TransferHandler {

    /**
     * Final flavor built once in the constructor; createTransferable uses its MIME type and the
     * import checks ask for it.
     */
    private final DataFlavor dataFlavor;
    /**
     * Ascending indices from the drag start; null after exportDone or before any drag.
     */
    private int[] selectedRows;
    /**
     * Insert row of the current import; -1 means no import has happened since the last reset.
     */
    private int dropRow = -1;
    /**
     * Count of rows that went back into the source table; stays 0 for drops elsewhere.
     */
    private int movedCount;

    /**
     * Remembers which component exported, so importData can tell whether the target is the same
     * table.
     */
    private JComponent sourceComponent;

    protected TableRowTransferHandler() {
        dataFlavor = new ActivationDataFlavor(Object[].class,
                DataFlavor.javaJVMLocalObjectMimeType, "Array of items");
    }

    @Override
    protected Transferable createTransferable(JComponent c) {

        this.sourceComponent = c;

        JTable table = (JTable) c;

        // The model must be a DefaultTableModel, or the cast throws ClassCastException.
        DefaultTableModel model = (DefaultTableModel) table.getModel();

        List<Object> list = new ArrayList<>();

        selectedRows = table.getSelectedRows();

        for (int selectedRow : selectedRows) {
            // Row Vectors are collected in selection order, which is also the order they are
            // inserted.
            list.add(model.getDataVector().get(selectedRow));
        }

        Object[] transferedObjects = list.toArray();

        return new DataHandler(transferedObjects, dataFlavor.getMimeType());
    }

    @Override
    public boolean canImport(TransferSupport support) {

        JTable table = (JTable) support.getComponent();

        // Paste and other non-drop transfers are rejected, as is any data without this flavor.
        boolean imp = support.isDrop()
                && support.isDataFlavorSupported(dataFlavor);

        // Sets move or no-drop cursor feedback each time Swing asks during the drag.
        table.setCursor(imp ? DragSource.DefaultMoveDrop
                : DragSource.DefaultMoveNoDrop);

        return imp;
    }

    @Override
    public int getSourceActions(JComponent c) {
        return TransferHandler.MOVE;
    }

    @Override
    public boolean importData(TransferSupport support) {

        if (!canImport(support)) {
            return false;
        }

        DropLocation tdl = support.getDropLocation();

        if (!(tdl instanceof JTable.DropLocation)) {
            return false;
        }

        JTable.DropLocation dl = (JTable.DropLocation) tdl;

        JTable table = (JTable) support.getComponent();

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        int row = dl.getRow();
        int max = model.getRowCount();

        // A negative or too-large drop row becomes the row count, e.g. 4 for a 4-row model, so the
        // rows are appended.
        if ((row < 0) || (row > max)) {
            row = max;
        }

        // Kept for exportDone, which compares each saved index against it.
        dropRow = row;

        table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        try {
            Object[] tranferedObjects
                    = (Object[]) support.getTransferable().getTransferData(dataFlavor);

            // Equal components mean a same-table move, so the originals at or below the drop row
            // will shift down.
            if (Objects.equals(this.sourceComponent, table)) {
                this.movedCount = tranferedObjects.length;
            }

            int index = row;

            for (int i = 0; i < tranferedObjects.length; i++) {
                model.insertRow(index, (Vector) tranferedObjects[i]);
                // The post-increment selects the row just inserted and then moves the insert point
                // down one, keeping the dropped rows in order.
                table.getSelectionModel().addSelectionInterval(index, index++);
            }

            return true;
        } catch (UnsupportedFlavorException | IOException ex) {
            // The stack trace is printed and the method falls through to return false.
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    protected void exportDone(JComponent c, Transferable transferable, int action) {

        boolean isMove = (action == TransferHandler.MOVE);

        // A null selectedRows means there is nothing to remove, so only the reset below runs.
        if (isMove && selectedRows != null) {

            c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            DefaultTableModel model = (DefaultTableModel) ((JTable) c).getModel();

            // rows inserted within the same table shift the original rows below the drop point
            if (movedCount > 0) {
                // Example: selection 0 and 5 with 2 rows dropped at row 2 leaves 0 alone and turns
                // 5 into 7.
                for (int index = 0; index < selectedRows.length; index++) {
                    if (selectedRows[index] >= dropRow) {
                        selectedRows[index] += movedCount;
                    }
                }
            }

            // Deleting in descending order stops each removal from shifting indices that are still
            // to be removed.
            for (int index = selectedRows.length - 1; index >= 0; index--) {
                model.removeRow(selectedRows[index]);
            }
        }

        // Clearing all three fields after every export keeps one drag's data out of the next.
        selectedRows = null;
        movedCount = 0;
        dropRow = -1;
    }
}
