/*
 * Table model over a vector of row vectors, where each row holds a number, a field name and a
 * Boolean selection flag, in that order. Only the selection column can be edited. Each edit is
 * written into the shared row vector, and the checked field names are joined with commas into the
 * given text field. The dialog's function and filter tables are then emptied and shown again, so
 * they start blank for the new selection.
 */
package hgrid247.node.dialog;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

class EachDialogMyTableModel extends AbstractTableModel
{
  private Vector rows;
  private String[] columnNames;
  private JTextField selectionField;
  private EachDialog dialog;

  public EachDialogMyTableModel(EachDialog dialog, Vector rows, JTextField selectionField)
  {
    this.columnNames = new String[] { "#", "Field", "Selected" };
    this.dialog = dialog;
    this.rows = rows;
    this.selectionField = selectionField;
  }

  @Override
  public int getColumnCount()
  {
    return this.columnNames.length;
  }

  @Override
  public int getRowCount()
  {
    return this.rows.size();
  }

  @Override
  public String getColumnName(int column)
  {
    return this.columnNames[column];
  }

  @Override
  public Object getValueAt(int row, int column)
  {
    Vector rowData = (Vector)this.rows.get(row);
    return rowData.get(column);
  }

  /**
   * The type comes from row 0, so the model needs at least one row, and each column must hold the
   * same type in every row.
   */
  @Override
  public Class getColumnClass(int column)
  {
    return getValueAt(0, column).getClass();
  }

  @Override
  public boolean isCellEditable(int row, int column)
  {
    if (column < 2)
      return false;
    return true;
  }

  // Stores the value, rebuilds the comma-separated list of selected fields
  // and resets the function and filter tables.
  @Override
  public void setValueAt(Object value, int row, int column)
  {
    Vector rowData = (Vector)this.rows.get(row);
    rowData.set(column, value);
    EachDialogMyTableModel model = this;
    String selection = "";
    // Walks all rows in order. For example, rows a (checked), b (unchecked) and c (checked) give
    // "a,c". With nothing checked, the field is set to an empty string.
    for (int i = 0; i < model.rows.size(); i++)
    {
      Vector current = (Vector)model.rows.get(i);
      String fieldName = (String)current.get(1);
      Boolean selected = (Boolean)current.get(2);
      if (selected.booleanValue())
        if (!selection.equals(""))
          selection = selection + "," + fieldName;
        else
          selection = fieldName;
    }
    model.selectionField.setText(selection);
    model.dialog.functionTable.deleteAllRows();
    model.dialog.filterTable.deleteAllRows();
    model.dialog.functionScrollPane.setViewportView(model.dialog.functionTable);
    model.dialog.filterScrollPane.setViewportView(model.dialog.filterTable);
    model.dialog.filterScrollPane.setVisible(true);
    model.dialog.filterComboBox.setSelectedItem("");
    fireTableCellUpdated(row, column);
  }

  /**
   * Returns the backing vector itself, so changes made through it bypass the table events.
   */
  public Vector getData()
  {
    return this.rows;
  }
}
