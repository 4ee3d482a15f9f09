/*
 * Renderer and editor for a column edited through an ARDateCombo. Cells render as the text of
 * their value, blank for null, and the editor hands back the combo's selected item as the new cell
 * value.
 */
package com.meltebex.haffana;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ARComboDateFormat
{
  class ARComboRenderer extends DefaultTableCellRenderer
  {
    public void setValue(Object obj)
    {
        if(obj != null) this.setText(obj.toString());
        else this.setText("");            
    }
  }

  class ARDateEditor extends DefaultCellEditor
  {
    public ARDateEditor()
    {
        super(new ARDateCombo());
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
        // Lets DefaultCellEditor load the cell value into the component before the component is
        // returned.
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        return ((ARDateCombo)getComponent());
    }

    public Object getCellEditorValue()
    {
        // The selected item itself, which may be null, is stored in the cell.
        return ((ARDateCombo)getComponent()).getSelectedItem();
    }
  }

  private DefaultTableCellRenderer renderer;
  private DefaultCellEditor editor;
  
  public ARComboDateFormat()
  {
    renderer = new ARComboRenderer();
    ARDateCombo combo = new ARDateCombo();
    editor = new ARDateEditor();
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
