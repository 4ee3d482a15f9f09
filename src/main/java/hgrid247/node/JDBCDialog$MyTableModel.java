/*
 * Table model for a two-column grid of field names and selection flags, backed by a Vector of row
 * Vectors that the dialog passes in and the model shares. Only the selection column can be edited.
 * Each edit rebuilds a comma-separated list of the selected names and writes it to the given text
 * area and to the dialog's column-name and column-definition areas, then fires a cell update.
 */
package hgrid247.node;

import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

class JDBCDialog$MyTableModel extends AbstractTableModel {

    private Vector data;
    private JTextArea textArea;
    private String columnNames[] = {
        "Field", "Selected"
    };

    private JDBCDialog dialog;

    public JDBCDialog$MyTableModel(JDBCDialog JDBCDialog1, Vector vector, JTextArea jtextarea) {
        super();
        dialog = JDBCDialog1;
        data = vector;
        textArea = jtextarea;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public String getColumnName(int i) {
        return columnNames[i];
    }

    @Override
    public Object getValueAt(int i, int j) {
        Vector vector;
        return (vector = (Vector) data.get(i)).get(j);
    }

    /**
     * Needs at least one row, because the class is taken from row 0; a Boolean there lets JTable
     * draw the second column as check boxes.
     */
    @Override
    public Class getColumnClass(int i) {
        return getValueAt(0, i).getClass();
    }

    @Override
    public boolean isCellEditable(int i, int j) {
        if (j <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setValueAt(Object obj, int i, int j) {
        Vector vector;
        (vector = (Vector) data.get(i)).set(j, obj);
        // collect the names of all selected fields as a comma-separated list
        String str = "";
        // Rows are scanned in table order; for example, (id,true), (name,false), (age,true) give
        // "id,age".
        for (int z = 0; z < data.size(); z++) {
            Vector tempRow = (Vector) data.get(z);
            String strColumnName = (String) tempRow.get(0);
            Boolean selected = (Boolean) tempRow.get(1);
            if (selected.booleanValue()) {
                if (!str.equals("")) {
                    str += "," + strColumnName;
                } else {
                    str = strColumnName;
                }
            }
        }
        textArea.setText(str);
        dialog.columnNamesArea.setText(str);
        dialog.columnDefsArea.setText(str);
        
        fireTableCellUpdated(i, j);
    }

    public Vector getData() {
        return data;
    }
}
