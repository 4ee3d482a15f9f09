/*
 * Renderer and editor for a table column of numeric values backed by ARComboBoxNumber: one box
 * serves the renderer's lookups and one sits inside the editor, and setData loads both. Cells are
 * matched with equals against the stored values, so data loaded by SQL needs BigDecimal cell
 * values of scale 0.
 */
package com.meltebex.haffana;

import java.awt.Color;
import java.awt.Component;
import java.sql.Connection;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class ARComboColumnFormatNumber
{
  ARComboBoxNumber comboBox;
  
  class ARComboNumberRenderer extends DefaultTableCellRenderer
  {
    private ARComboColumnFormatNumber number;

    public ARComboNumberRenderer(ARComboColumnFormatNumber number)
    {
      this.number = number;
    }

    public void setValue(Object obj)
    {
      Object key, value;
      if(obj != null)
      {
        if (number.comboBox!=null) 
        {
          // Goes from value to item, then to its value, then to its item: cell BigDecimal 2 gives
          // "Paid", its value 2, and "Paid" is shown; a value with no item shows blank.
          key = number.comboBox.getKey(obj);
          if (key==null) {this.setText("");return;}
          String token = "";
          value = number.comboBox.getSelectedValue(key);
          token = ((value!=null)?number.comboBox.getKey(value).toString():((obj==null)?"":obj.toString()));
          this.setText(token);
        } else this.setText("");
      } else this.setText("");
    }
  }

  class ARComboEditor extends DefaultCellEditor
  {
    ARComboEditor()
    {
      super(new ARComboBoxNumber());
      ((ARComboBoxNumber)getComponent()).setEditable(true);
    }

    public boolean stopCellEditing()
    {
       // Reselects the item for the selected item's value; typed text that matches no item gives
       // "", so the box is set to "" unless some item has that value.
       Object value = ((ARComboBoxNumber)getComponent()).getSelectedValue();
       ((ARComboBoxNumber)getComponent()).setSelectedValue(value);
       return super.stopCellEditing();
    }

   public Component getTableCellEditorComponent(JTable table,
                                           Object value,
                                           boolean isSelected,
                                           int row,
                                           int column)
    {
        if (getComponent()!=null)
        {
          ARComboBoxNumber box = (ARComboBoxNumber)getComponent();
          Object key = (value!=null)?box.getKey(value):null;
          // Selects the item for the cell value by way of its stored value; an unknown or null
          // cell value clears the selection.
          if (key!=null) box.setSelectedValue(box.getSelectedValue(key)); else box.setSelectedItem(null);
          ((ARComboBoxNumber)getComponent()).setBorder(new LineBorder(Color.black));
          return ((ARComboBoxNumber)getComponent());
        }
        return null;
    }

    public Object getCellEditorValue()
    {
        // Returns the selected item's text, not its number, or null when the item has no value,
        // since getKey("") then finds nothing unless a row maps to "".
        Object value = ((ARComboBoxNumber)getComponent()).getSelectedValue();
        Object key = ((ARComboBoxNumber)getComponent()).getKey(value);
        return key;
    }
  }

  private DefaultTableCellRenderer renderer;
  private DefaultCellEditor editor;

  public ARComboColumnFormatNumber()
  {
    comboBox = new ARComboBoxNumber();
    renderer = new ARComboNumberRenderer(this);
    editor = new ARComboEditor();
  }

  public void setData(Connection con, String strSQL)
  {
    comboBox.setData(con, strSQL);
    ((ARComboBoxNumber)editor.getComponent()).setData(con,strSQL);
  }
  
   public void setData(String[][] data)
  {
    comboBox.setData(data);
    ((ARComboBoxNumber)editor.getComponent()).setData(data);
  }
  
  public DefaultTableCellRenderer getRenderer()
  {
    return renderer;
  }
  
  public DefaultCellEditor getEditor()
  {
    return editor;
  }
}
