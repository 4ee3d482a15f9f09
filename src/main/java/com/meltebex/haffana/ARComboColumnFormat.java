/*
 * Renderer and editor for a table column whose cells hold values but show their items. The lookup
 * box comboBox serves the renderer, while the editor has its own ARComboBox, so each setData call
 * loads both and runs an SQL query twice.
 */
package com.meltebex.haffana;

import java.awt.Color;
import java.awt.Component;
import java.sql.Connection;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class ARComboColumnFormat
{
  ARComboBox comboBox;

  private DefaultTableCellRenderer renderer;
  private DefaultCellEditor editor;
  
  class ARComboRenderer extends DefaultTableCellRenderer
  {
    private ARComboColumnFormat format;

    public ARComboRenderer(ARComboColumnFormat format)
    {
      this.format = format;
    }
    
    public void setValue(Object obj)
    {
        if(obj != null)
        {
            // Treats the cell as a value: "R" shows "Red"; an unknown value shows the value of the
            // lookup box's selected item, which after an SQL load is the placeholder's "".
            Object key = format.comboBox.getKey(obj);
            this.setText(((key==null)?format.comboBox.getSelectedValue():((obj==null)?"":key.toString())));
        }
        else this.setText("");            
    }
  }

  class ARComboEditor extends DefaultCellEditor
  {
    public ARComboEditor()
    {
        super(new ARComboBox());
        ((ARComboBox)getComponent()).setEditable(false);
    }

    public boolean stopCellEditing()
    {
       return super.stopCellEditing();
    }
    
   public Component getTableCellEditorComponent(JTable table,
                                           Object value,
                                           boolean isSelected,
                                           int row,
                                           int column)
    {
        ((ARComboBox)getComponent()).setSelectedValue(value);
        ((ARComboBox)getComponent()).setBorder(new LineBorder(Color.black));
        // Because the box is not editable, a cell value with no matching item leaves the previous
        // selection in place.
        return ((ARComboBox)getComponent());
    }

    /**
     * Returns the chosen item; ARTableModel.setValueAt stores the item's value in the cell.
     */
    public Object getCellEditorValue()
    {
        // Example: picking "Red" gives "R" and then "Red" back; the placeholder gives "" and then
        // "<SELECT>".
        String value = ((ARComboBox)getComponent()).getSelectedValue();
        Object key = ((ARComboBox)getComponent()).getKey(value);
        return key;
    }
  }
  
  public ARComboColumnFormat()
  {
    comboBox = new ARComboBox();
    renderer = new ARComboRenderer(this);
    editor = new ARComboEditor();
  }

  public void setData(Connection con, String strSQL)
  {
    comboBox.setData(con, strSQL);
    ((ARComboBox)editor.getComponent()).setData(con,strSQL);
  }
  
   public void setData(String[][] data)
  {
    comboBox.setData(data);
    ((ARComboBox)editor.getComponent()).setData(data);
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
