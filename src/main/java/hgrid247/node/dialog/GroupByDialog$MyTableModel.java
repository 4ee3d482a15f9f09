/*
 * Backs a three-column Swing table whose rows are vectors holding a row number, a field name and a
 * Boolean selection flag, and keeps a shared text field in step with the ticked names. Ticking a
 * row appends its name to the field's comma-separated text, and any other change to the flag
 * removes the name from it. The text field and the row vector are both owned by the caller and are
 * changed in place.
 */
package hgrid247.node.dialog;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

class GroupByDialog$MyTableModel
        extends AbstractTableModel
{
  private Vector rows;
  private JTextField filterField;
  private String[] columnNames = { "#" , "Field" , "Selected"  };

  public GroupByDialog$MyTableModel(GroupByDialog paramGroupByDialog, Vector paramVector, JTextField paramJTextField)
  {
    this.rows = paramVector;
    this.filterField = paramJTextField;
  }

  public int getColumnCount() {
    return this.columnNames.length;
  }

  public int getRowCount() { return this.rows.size(); }

  public String getColumnName(int paramInt)
  {
    return this.columnNames[paramInt];
  }

  public Object getValueAt(int paramInt1, int paramInt2) {
      Vector localVector;
      // Each row is itself a Vector indexed by column: 0 is the number, 1 the field name, 2 the
      // flag.
      return (localVector = (Vector)this.rows.get(paramInt1)).get(paramInt2);
  }

  public Class getColumnClass(int paramInt) {
    // The class is taken from the first row's value, so the flag column renders as a check box.
    return getValueAt(0, paramInt).getClass();
  }

  public boolean isCellEditable(int paramInt1, int paramInt2) {
    if (paramInt2 < 2) {
      return false;
    }
    return true;
  }

  public void setValueAt(Object paramObject, int paramInt1, int paramInt2)
  {
    Vector localVector = (Vector)this.rows.get(paramInt1);
    Boolean localBoolean = (Boolean)localVector.get(paramInt2);
    // The name sits just left of the flag; only column 2 can be edited, so this reads column 1.
    String str = (String)localVector.get(paramInt2 - 1);
      String field = str;

    // Only a false-to-true change appends, e.g. "a,b" plus "c" gives "a,b,c"; every other case
    // goes to removeField.
    if ((!localBoolean.booleanValue()) && (((Boolean)paramObject).booleanValue()))
    {
        String text = this.filterField.getText().trim();
                   if (text.equals(""))
                      this.filterField.setText(field);
                   else
                     this.filterField.setText(text + "," + field);
    }
    else
    {            removeField(str);
    }
    localVector.set(paramInt2, paramObject);
    fireTableCellUpdated(paramInt1, paramInt2);
  }

  public Vector getData() {
    return this.rows;
  }

  private void removeField(String nameField)
  {
    String[] source = this.filterField.getText().trim().split(",");
    String textField = "";
    boolean isFound = false;
    for (int i = 0; i < source.length; i++) {
      // Entries are compared trimmed but kept untrimmed: removing "b" from "a, b,c" gives "a,c".
      if (!source[i].trim().equals(nameField.trim())) {
        if (textField.equals("")) {
          textField = source[i];
        }
        else {
          textField = textField + "," + source[i];
        }
      }
      else
      {
        isFound = true;
      }
    }
    // If the name is not in the list, the field is left unchanged.
    if (!isFound)
    {
        return;
    }
    this.filterField.setText(textField);
  }
}
