package com.meltebex.haffana;

import java.util.Vector;

/**
 * ARTableModel over a Vector of rows (each row a Vector).
 */
public class ARVectorTableModel extends ARTableModel
{
    public ARVectorTableModel(Vector rowData, String[] columnNames)
    {
        super(rowData, columnNames);
    }
}
