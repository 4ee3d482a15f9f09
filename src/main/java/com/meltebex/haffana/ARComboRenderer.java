/*
 * Renders a table cell as the text of its value, blank for null, and prints each rendered value to
 * standard output.
 */
package com.meltebex.haffana;

import javax.swing.table.DefaultTableCellRenderer;

//==============================
//InJTable Custom Cell Renderer
//==============================
public class ARComboRenderer  extends DefaultTableCellRenderer
{
    public ARComboRenderer()
    {
        super();
    }
   
    public void setValue(Object obj)
    {
        if (obj == null) setText("");
        else setText(obj.toString());
        System.out.println("value :" + obj);
    }    
}
