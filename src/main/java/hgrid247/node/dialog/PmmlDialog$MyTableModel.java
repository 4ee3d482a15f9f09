package hgrid247.node.dialog;

import com.meltebex.haffana.ARTable;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Table of fields with a checkbox column; each row is a Vector of index, field name and selected
 * flag.
 */
class PmmlDialog$MyTableModel extends AbstractTableModel {

    private String[] columnNames = {"#", "Field", "Selected"};
    private Vector rows;
    private PmmlDialog dialog;
    private JTextField textField;

    public PmmlDialog$MyTableModel(PmmlDialog dialog, Vector rows, JTextField textField) {
        this.dialog = dialog;
        this.rows = rows;
        this.textField = textField;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int r, int c) {
        Vector vector = (Vector) rows.get(r);
        return vector.get(c);
    }

    public Class getColumnClass(int c) {
        // Reads row 0 to get the column type, so the table must hold at least one row whenever
        // Swing asks for column classes.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int r, int c) {
        // Only the Selected checkbox column can be edited; the index and field name columns are
        // read-only.
        if (c < 2) {
            return false;
        }
        return true;
    }

    public void setValueAt(Object value, int r, int c) {
        Vector vector = (Vector) rows.get(r);
        vector.set(c, value);

        // Rebuilds the selected list from scratch in row order, so the text field always matches
        // the table, e.g. rows a, b, c with a and c ticked gives "a,c".
        String str = "";
        for (int i = 0; i < rows.size(); i++) {
            vector = (Vector) rows.get(i);
            String field = (String) vector.get(1);
            Boolean selected = (Boolean) vector.get(2);
            if (selected.booleanValue() == true) {
                if (!str.equals("")) {
                    str = str + "," + field;
                } else {
                    str = field;
                }
            }
        }
        textField.setText(str);

        // clear the dialog's field tables (both references are null here)
        ((ARTable) null).deleteAllRows();
        ((ARTable) null).deleteAllRows();
        fireTableCellUpdated(r, c);
    }

    public Vector getData() {
        return rows;
    }
}
