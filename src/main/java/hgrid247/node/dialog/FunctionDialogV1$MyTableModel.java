package hgrid247.node.dialog;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Each row is a Vector of number, field name (String) and selected flag (Boolean).
 */
class FunctionDialogV1$MyTableModel extends AbstractTableModel
{

    private String[] columnNames = {"#","Field","Selected"};
    private Vector data;
    private JTextField textField;
    private FunctionDialogV1 dialog;

    public FunctionDialogV1$MyTableModel(FunctionDialogV1 dialog, Vector data, JTextField textField)
    {
        this.dialog = dialog;
        this.data = data;
        this.textField = textField;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }
    
    public int getRowCount()
    {
        return data.size();
    }
    
    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
        return ((Vector) data.get(row)).get(col);
    }

    /**
     * Reads row 0, so the model needs at least one row when the table asks for column types.
     */
    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    /**
     * Only the Selected column can be edited.
     */
    public boolean isCellEditable(int row, int col)
    {
        if(col < 2)
            return false;
        else
            return true;
    }

    public void setValueAt(Object value, int row, int col)
    {
        Vector rowVector = (Vector) data.get(row);
        rowVector.set(col, value);

        // Rebuild the comma-separated list of selected field names
        String temp = "";

        // Ticked rows A and C give "A,C"; with no ticks the text becomes empty.
        for(int i = 0; i < data.size(); i++ )
        {
            Vector iVector  = (Vector) data.get(i);
            String iField   = (String) iVector.get(1);
            Boolean	iTrue	= (Boolean) iVector.get(2);

            if(iTrue.booleanValue())
            {
                if(!temp.equals(""))
                {
                    temp += "," + iField;
                }
                else
                {
                    temp = iField;
                }
            }
        }

        textField.setText(temp);

        // Changing the selection clears both tables so they are rebuilt from the new field list.
        dialog.inputTable.deleteAllRows();
        dialog.outputTable.deleteAllRows();
        fireTableCellUpdated(row, col);
    }
    
    public Vector getData()
    {
        return data;
    }

}
