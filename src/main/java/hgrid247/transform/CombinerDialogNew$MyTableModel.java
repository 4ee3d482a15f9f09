package hgrid247.transform;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Each row is a Vector of number, field name and a Boolean selected flag; ticks are mirrored into
 * a comma separated filter text field.
 */
class CombinerDialogNew$MyTableModel
  extends AbstractTableModel
{
  private String[] columnNames = { "#", "Field", "Selected" };
  private Vector rows;
  private JTextField filterField;
  private CombinerDialogNew dialog;
  
  public CombinerDialogNew$MyTableModel(CombinerDialogNew paramCombinerDialogNew, Vector paramVector, JTextField paramJTextField)
  {
    this.dialog = paramCombinerDialogNew;
    this.rows = paramVector;
    this.filterField = paramJTextField;
  }
  
  public int getColumnCount()
  {
    return this.columnNames.length;
  }
  
  public int getRowCount()
  {
    return this.rows.size();
  }
  
  public String getColumnName(int paramInt)
  {
    return this.columnNames[paramInt];
  }
  
  public Object getValueAt(int paramInt1, int paramInt2)
  {
    Vector localVector;
    return (localVector = (Vector)this.rows.get(paramInt1)).get(paramInt2);
  }
  
  public Class getColumnClass(int paramInt)
  {
    // Reads row 0 for the type, so an empty table throws here.
    return getValueAt(0, paramInt).getClass();
  }
  
  public boolean isCellEditable(int paramInt1, int paramInt2)
  {
    // Only the Selected column is editable.
    if (paramInt2 < 2) {
      return false;
    }
    return true;
  }
  
  public void setValueAt(Object paramObject, int paramInt1, int paramInt2)
  {
    Vector localVector = (Vector)this.rows.get(paramInt1);
    boolean bool = ((Boolean)localVector.get(paramInt2)).booleanValue();
    // The field name sits in the column just left of the checkbox.
    String str1 = (String)localVector.get(paramInt2 - 1);
    // Ticking appends the field, e.g. "a" becomes "a,b"; any other change, including re-ticking,
    // removes it.
    if ((bool == false) && (((Boolean)paramObject).booleanValue() == true))
    {
      String str2 = str1;
      String str3;
      if ((str3 = this.filterField.getText().trim()).equals("")) {
        this.filterField.setText(str2);
      } else {
        this.filterField.setText(str3 + "," + str2);
      }
      CombinerDialogNew.access$1300(this.dialog);
    }
    else
    {
      removeValue(str1);
    }
    // The filter text is updated before the stored flag and the change notice.
    localVector.set(paramInt2, paramObject);
    fireTableCellUpdated(paramInt1, paramInt2);
  }
  
  public Vector getData()
  {
    return this.rows;
  }
  
  /**
   * Drops every entry equal to the name after trimming, e.g. "a, b,c" less "b" gives "a,c".
   */
  private void removeValue(String paramString)
  {
    String[] arrayOfString = this.filterField.getText().trim().split(",");
    String str = "";
    int i = 0;
    for (int j = 0; j < arrayOfString.length; j++) {
      if (arrayOfString[j].trim().equals(paramString.trim()))
      {
        i = 1;
      }
      else if (str.equals(""))
      {
        str = arrayOfString[j];
      }
      else
      {
        str = str + "," + arrayOfString[j];
      }
    }
    // If the name was not found the whole filter text is cleared.
    if (i == 0) {
      str = "";
    }
    this.filterField.setText(str);
    CombinerDialogNew.access$1400(this.dialog, paramString);
  }
}
