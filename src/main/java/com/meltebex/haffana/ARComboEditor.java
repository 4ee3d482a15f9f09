/*
 * Cell editor built around an ARComboBox: it takes a cell value, shows the item mapped to it and
 * returns the value of the chosen item. Each constructor fills the box from one of the sources
 * ARComboBox accepts.
 */
package com.meltebex.haffana;

import java.awt.Color;
import java.awt.Component;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

//==============================
//InJTable Custom Cell Editor
//==============================
public class ARComboEditor extends DefaultCellEditor
{
    public ARComboEditor()
    {
        super(new ARComboBox());
    }
    public ARComboEditor(Object[] data)
    {
        super(new ARComboBox(data));
    }

    public ARComboEditor(Vector data)
    {
        super(new ARComboBox(data));
    }
    
    public ARComboEditor(Connection con, String strSQL)
    {
        super(new ARComboBox(con, strSQL));
    }
    
    public ARComboEditor(String[][] data)
    {
        super(new ARComboBox(data));
    }

    public boolean stopCellEditing()
    {
       // Resets the selection to the item that owns the current value, so typed text that matches
       // no item becomes the placeholder after an SQL load, and empty text otherwise.
       String value = ((ARComboBox)getComponent()).getSelectedValue();
       ((ARComboBox)getComponent()).setSelectedValue(value);
       return super.stopCellEditing();
    }
    
    public Component getTableCellEditorComponent(JTable table,
                                           Object value,
                                           boolean isSelected,
                                           int row,
                                           int column)
    {
        ((ARComboBox)getComponent()).setSelectedValue(value == null ? "" : value.toString());
        ((ARComboBox)getComponent()).setBorder(new LineBorder(Color.black));
        // A null cell is treated as "", which selects the placeholder after an SQL load.
        return ((ARComboBox)getComponent());
    }

    public Object getCellEditorValue()
    {
        String value = ((ARComboBox)getComponent()).getSelectedValue();
        ((ARComboBox)getComponent()).setSelectedValue(value);
        value = ((ARComboBox)getComponent()).getSelectedValue();
        // Example: choosing "Red" returns "R" for the cell.
        return value;
    }
}
