/*
 * Moves the selected rows of a JTable backed by a DefaultTableModel by drag and drop.
 * createTransferable saves the selected indices and the source table, then packs each row's Vector
 * into an Object[] carried by a DataHandler. importData inserts those Vectors at the drop row and
 * selects them. exportDone runs afterwards on the source side and deletes the original rows. For a
 * drop into the source table itself, importData first records the insert point and row count so
 * that exportDone can shift the saved indices.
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

public class HGridRowTransferHandler extends TransferHandler {

    /**
     * The JVM-local object MIME type hands the row array over by reference inside one JVM, and
     * canImport accepts only this flavor.
     */
    private DataFlavor dataFlavor;
    /**
     * Indices selected when the drag started, in ascending order; null when no removal is pending.
     */
    private int[] selectedRows;
    /**
     * Model index where the last import inserted rows, or -1 when there was none.
     */
    private int dropRow = -1;
    /**
     * Number of rows inserted into the source table itself; 0 means the original rows did not
     * move.
     */
    private int movedCount;

    /**
     * Table that built the last transferable, compared in importData to detect a drop into the
     * same table.
     */
    private JComponent sourceComponent;

    public HGridRowTransferHandler() {
        dataFlavor = new ActivationDataFlavor(Object[].class,
                DataFlavor.javaJVMLocalObjectMimeType, "Array of items");
    }

    @Override
    protected Transferable createTransferable(JComponent c) {

        this.sourceComponent = c;

        JTable table = (JTable) c;

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        List<Object> list = new ArrayList<>();

        // getSelectedRows returns ascending indices, and the backward removal loop in exportDone
        // depends on that order.
        selectedRows = table.getSelectedRows();

        for (int selectedRow : selectedRows) {
            list.add(model.getDataVector().get(selectedRow));
        }

        Object[] transferedObjects = list.toArray();

        return new DataHandler(transferedObjects, dataFlavor.getMimeType());
    }

    @Override
    public boolean canImport(TransferSupport support) {

        JTable table = (JTable) support.getComponent();

        boolean imp = support.isDrop()
                && support.isDataFlavorSupported(dataFlavor);

        table.setCursor(imp ? DragSource.DefaultMoveDrop
                : DragSource.DefaultMoveNoDrop);

        return imp;
    }

    @Override
    public int getSourceActions(JComponent c) {
        // MOVE is the only source action offered, so exportDone is reached with MOVE whenever a
        // drop is accepted as a move.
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

        // Clamps an out-of-range drop row to the end: with 5 rows, a row of -1 or 7 becomes 5,
        // which appends.
        if ((row < 0) || (row > max)) {
            row = max;
        }

        dropRow = row;

        table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        try {
            Object[] tranferedObjects
                    = (Object[]) support.getTransferable().getTransferData(dataFlavor);

            // Only a drop into the table that started the drag sets movedCount, which tells
            // exportDone that its saved indices are stale.
            if (Objects.equals(this.sourceComponent, table)) {
                this.movedCount = tranferedObjects.length;
            }

            int index = row;

            for (int i = 0; i < tranferedObjects.length; i++) {
                model.insertRow(index, (Vector) tranferedObjects[i]);
                // index++ is a post-increment, so each inserted row is selected at its own index.
                // Dropping 3 rows at row 2 fills and selects rows 2, 3 and 4, added to any
                // existing selection.
                table.getSelectionModel().addSelectionInterval(index, index++);
            }

            return true;
        } catch (UnsupportedFlavorException | IOException ex) {
        }

        // Reached when the data cannot be read in this flavor, so the drop is refused.
        return false;
    }

    @Override
    protected void exportDone(JComponent c, Transferable transferable, int action) {

        boolean isMove = (action == TransferHandler.MOVE);

        // Rows are removed only after a completed move with a saved selection; any other action
        // just resets the state below.
        if (isMove && selectedRows != null) {

            c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            DefaultTableModel model = (DefaultTableModel) ((JTable) c).getModel();

            // rows inserted within the same table shift the original rows below the drop point
            if (movedCount > 0) {
                // Example: rows 1 and 4 are dragged to drop row 3 of the same table. Inserting two
                // rows at 3 pushes the original row 4 to 6, so the indices become 1 and 6.
                for (int index = 0; index < selectedRows.length; index++) {
                    if (selectedRows[index] >= dropRow) {
                        selectedRows[index] += movedCount;
                    }
                }
            }

            // Removing from the highest index down leaves the lower indices valid.
            for (int index = selectedRows.length - 1; index >= 0; index--) {
                model.removeRow(selectedRows[index]);
            }
        }

        // The reset runs for every action, so a later drag starts with no leftover indices, count
        // or drop row.
        selectedRows = null;
        movedCount = 0;
        dropRow = -1;
    }
}
