/*
 * Backs the pre-join dialog's field table: each row is a Vector of index, field name and a Boolean
 * "selected" flag. Ticking or unticking a row rewrites the shared comma-separated text field, so
 * the text always tracks the ticks made through the table.
 */
package hgrid247.node.dialog;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

class PreJoinDialog$MyTableModel extends AbstractTableModel{

	private String[] columnNames = { "#", "Field","Selected"};
	private Vector rows;
	private JTextField textField;
	
	public PreJoinDialog$MyTableModel(PreJoinDialog dialog,Vector rows,JTextField textField){
		this.rows = rows;
		this.textField = textField;
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}
	public int getRowCount() {
		return rows.size();
	}
	public String getColumnName(int col) {
		return columnNames[col];
	}
	public Object getValueAt(int r, int c) {
		Vector vector = (Vector)rows.get(r);
		return vector.get(c);
	}
	public Class getColumnClass(int c) {
		// The column class comes from row 0, so the model needs at least one row when a JTable
		// asks for classes; column 2 reports Boolean, which JTable draws as a checkbox.
		return getValueAt(0,c).getClass();
	}
	
	/**
	 * Only column 2, the Selected flag, is editable, which is why setValueAt can read the field
	 * name from column c-1.
	 */
	public boolean isCellEditable(int r,int c) {
		if (c < 2) {
			return false;
		}
		return true;
	}
	
	public void setValueAt(Object value,int r,int c) {
		Vector vector = (Vector)rows.get(r);
		Boolean selected = (Boolean) vector.get(c);
		String field = (String) vector.get(c-1);
		
		// Going from unticked to ticked appends the field, e.g. text "a,b" plus "c" gives "a,b,c";
		// any other change (including unticking) removes it.
		if(selected == false && (Boolean)value == true){
			String str = field;
			if(textField.getText().trim().equals("")){
				textField.setText(str);
			}else{
				textField.setText(this.textField.getText().trim() + "," + str);
			}
		}else{
			removeField(field);
		}
		
		vector.set(c,value);
		fireTableCellUpdated(r,c);
	}
	
	public Vector getData() {
		return rows;
	}
	
	/**
	 * Removes every copy of the field; if the field is not in the text, the text is left as it is.
	 */
	private void removeField(String field){
        // Example: text "x,y,x" with field "x" becomes "y"; pieces are compared trimmed but kept
        // untrimmed in the result.
        boolean exists = false;
        String[] str = textField.getText().trim().split(",");
        String txt = "";
        for (int i = 0; i < str.length; i++) {
            String split = str[i];
            if (!split.trim().equals(field.trim())) {
                if(txt.equals("")){
                    txt = split;
                }else{
                    txt = txt + "," + split;
                }
            }else{
                exists = true;
            }
        }
        if(!exists){
            return;
        }
        textField.setText(txt);
    }
}
