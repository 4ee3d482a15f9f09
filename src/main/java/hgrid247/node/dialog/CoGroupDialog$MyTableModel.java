/*
 * Backs a three-column Swing table whose rows are Vectors of number, field name and Boolean flag,
 * and keeps a comma-separated string of checked field names in step with the checkboxes. The
 * constructor empties that string when no row starts checked. Each setValueAt toggle adds or
 * removes one name, then refreshes the owning CoGroupDialog's group-field text fields.
 */
package hgrid247.node.dialog;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class CoGroupDialog$MyTableModel extends AbstractTableModel
{
	/**
	 * The caller's Vector itself: getData returns it, and setValueAt edits its rows in place.
	 */
	private Vector rows;
	private String groupFields = "";
	private String[] columnNames = { "#", "Field", "Selected" };
	private CoGroupDialog dialog;

	public CoGroupDialog$MyTableModel(CoGroupDialog dialog, Vector data, String groupFields)
	{
		this.dialog = dialog;
		rows = data;
		this.groupFields = groupFields;
		boolean selected = false;

		for (int i = 0; i < rows.size(); i++) {
			Vector temp = (Vector) rows.get(i);
			Boolean flag = (Boolean) temp.get(2);
			if (flag) {
				selected = true;
			}
		}

		if (!selected)
			this.groupFields = "";
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		Vector rowVector = (Vector) rows.get(row);
		return rowVector.get(col);
	}

	/**
	 * Joins column 1 of every row, checked or not, so rows a, b, c give "a,b,c".
	 */
	public String getFields()
	{
		String groupFields = "";

		for (int row = 0; row < rows.size(); row++) {
			Vector rowVector = (Vector) rows.get(row);
			String fields = (String) rowVector.get(1);
			if (groupFields.equals(""))
				groupFields = fields;
			else {
				groupFields = groupFields + "," + fields;
			}
		}

		return groupFields;
	}

	/**
	 * Reads row 0, so the table needs at least one row; a Boolean there makes Selected a checkbox.
	 */
	public Class getColumnClass(int col)
	{
		return getValueAt(0, col).getClass();
	}

	public boolean isCellEditable(int row, int col)
	{
		if (col < 2) {
			return false;
		}
		return true;
	}

	public void setValueAt(Object value, int row, int col) {
		Vector rowVector = (Vector) rows.get(row);
		rowVector.set(col, value);
		Boolean tmp = (Boolean) value;
		if (tmp.booleanValue()) {
			if (groupFields.equals("")) {
				groupFields = (String) rowVector.get(1);
			} else {
				groupFields = groupFields + "," + (String) rowVector.get(1);
			}
		} else {
			// Unchecking rebuilds the list without that name and trims each entry: "a, b,c" with b
			// unchecked becomes "a,c".
			String[] oldfields = groupFields.split(",");
			boolean flag = false;
			String inputField = ((String) rowVector.get(1)).trim();
			String newfields = "";
			for (int i = 0; i < oldfields.length; i++)
				if (inputField.equals(oldfields[i].trim()))
					flag = true;
				else {
					if (newfields.equals(""))
						newfields = oldfields[i].trim();
					else
						newfields = newfields + "," + oldfields[i].trim();
				}
			if (!flag) {
				groupFields = "";
			}
			groupFields = newfields;
		}

		fireTableCellUpdated(row, col);

		// setGroupFields runs first, so the three text fields show the strings it leaves.
		dialog.setGroupFields();
		dialog.groupFieldsField.setText(dialog.allGroupFields);
		dialog.leftGroupFieldsField.setText(dialog.leftGroupFields);
		dialog.rightGroupFieldsField.setText(dialog.rightGroupFields);
	}

	public Vector getData()
	{
		return rows;
	}

	public String getGroupFields() {
		return groupFields;
	}
}
