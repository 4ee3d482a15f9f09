/*
 * Runs SQL queries on a caller-supplied JDBC connection and loads the results into Swing tables.
 * fillModel adds one model column per result column, records the column names, types and count,
 * converts each value by its SQL type, and pads the model to 30 rows. fillTable then writes a
 * later query's values into an existing JTable, using the column count from the last fillModel
 * call. Both loaders share the statement field and close it when they finish.
 */
package com.meltebex.haffana;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class DBGrid {

	/**
	 * Only stored and returned by its setter and getter; nothing else here reads it.
	 */
	private boolean mouseClickedAwal = false;
	private Connection connection;
	private Statement statement;
	private SimpleDateFormat dateFormat;
	/**
	 * Stays zero until fillModel runs, so fillTable called first writes no cells.
	 */
	private int columnCount;
	private int[] columnTypes;
	/**
	 * Replaced only when too small, so entries past columnCount can still hold names from an
	 * earlier, wider result.
	 */
	private String[] columnNames;

	public DBGrid(Connection con) {
		// Holds 20 names at first; fillModel enlarges it when a result has more than 20
		// columns.
		columnNames = new String[20];
		// TIMESTAMP values become day/month/year text, and the time of day is dropped.
		dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		connection = con;
	}

	/**
	 * Adds columns without removing existing ones, so the model should start empty to get a single
	 * set of headers.
	 */
	public final void fillModel(DefaultTableModel aModel, String pQuery) {

		// One buffer is reused for every row; addRow copies its entries into a new row, so reuse
		// is fine, and it is enlarged when a result has more than 20 columns.
		Object objData[] = new Object[20];
		int iCount = 0;
		try {
			statement = connection.createStatement();
			ResultSet result = statement.executeQuery(pQuery);
			ResultSetMetaData meta = result.getMetaData();
			columnCount = meta.getColumnCount();
			// With 25 result columns, the buffer grows from 20 slots to 25.
			if (columnCount > objData.length) {
				objData = new Object[columnCount];
			}
			if (columnCount > columnNames.length) {
				columnNames = new String[columnCount];
			}
			// A new array is made on each call; getTipeDataKolom hands back this same array.
			columnTypes = new int[columnCount];
			for (int i = 0; i < columnCount; i++) {
				// JDBC columns count from 1 and model columns from 0, so index i maps to i + 1.
				aModel.addColumn(meta.getColumnName(i + 1));
				columnNames[i] = meta.getColumnName(i + 1);
			}
			for (int i = 0; i < columnCount; i++) {
				columnTypes[i] = meta.getColumnType(i + 1);
			}

			while (result.next()) {
				for (int j = 0; j < columnCount; j++) {
					Object obj = null;
					obj = result.getObject(j + 1);
					if (obj == null) {
						// A SQL NULL becomes an empty string, so the cell shows blank.
						objData[j] = new String("");
					} else if (meta.getColumnType(j + 1) == java.sql.Types.TIMESTAMP) {
						objData[j] = dateFormat.format(result.getDate(j + 1));
					} else if (meta.getColumnType(j + 1) == java.sql.Types.TINYINT
							|| meta.getColumnType(j + 1) == java.sql.Types.INTEGER
							|| meta.getColumnType(j + 1) == java.sql.Types.SMALLINT
							|| meta.getColumnType(j + 1) == java.sql.Types.BIGINT
							|| meta.getColumnType(j + 1) == java.sql.Types.SMALLINT) {
						objData[j] = new Integer(result.getInt(j + 1));
					} else if (meta.getColumnType(j + 1) == java.sql.Types.DECIMAL
							|| meta.getColumnType(j + 1) == java.sql.Types.REAL) {
						// Assumes the driver returns a Number for DECIMAL and REAL; any other
						// class throws ClassCastException, which is not caught.
						objData[j] = new Double(((Number) obj).doubleValue());
					} else if (meta.getColumnType(j + 1) == java.sql.Types.VARCHAR
							|| meta.getColumnType(j + 1) == java.sql.Types.CHAR) {
						objData[j] = new String(obj.toString());
					} else {
						objData[j] = new String(obj.toString());
					}
				}
				iCount++;
				aModel.addRow(objData);
			}
			// pad the model with empty rows up to 30
			for (int k = iCount; k < 30; k++) {
				Object kosong[] = { null };
				// The model fills the remaining columns with null. With 12 fetched rows, 18 empty
				// rows are added; with 30 or more, none are added.
				aModel.addRow(kosong);
			}

		} catch (SQLException e) {
			// The error is only printed. Columns and rows added before the failure stay in the
			// model, and the padding is skipped.
			System.err.println("setIsiGridAwal SQLException: " + e.getMessage());
		} finally {
			try {
				// Closing the statement also closes its ResultSet.
				if (statement != null)
					statement.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Overwrites cells from row 0 down and adds no rows, so the table needs at least as many rows
	 * as the query returns.
	 */
	public final void fillTable(JTable aTable, String pQuery) {
		int iCount = 0;
		try {
			statement = connection.createStatement();
			ResultSet result = statement.executeQuery(pQuery);
			ResultSetMetaData meta = result.getMetaData();
			while (result.next()) {
				// Uses columnCount from the previous fillModel call, so this query should return
				// at least that many columns.
				for (int j = 0; j < columnCount; j++) {
					Object obj = null;
					obj = result.getObject(j + 1);
					if (obj == null) {
						aTable.setValueAt(new String(""), iCount, j);
					} else if (meta.getColumnType(j + 1) == java.sql.Types.TIMESTAMP) {
						aTable.setValueAt(dateFormat.format(result.getDate(j + 1)), iCount, j);
					} else if (meta.getColumnType(j + 1) == java.sql.Types.TINYINT
							|| meta.getColumnType(j + 1) == java.sql.Types.INTEGER
							|| meta.getColumnType(j + 1) == java.sql.Types.SMALLINT
							|| meta.getColumnType(j + 1) == java.sql.Types.BIGINT) {
						aTable.setValueAt(new Integer(result.getInt(j + 1)), iCount, j);
					} else if (meta.getColumnType(j + 1) == java.sql.Types.DECIMAL
							|| meta.getColumnType(j + 1) == java.sql.Types.REAL) {
						aTable.setValueAt(new Double(((Number) obj).doubleValue()), iCount, j);
					} else if (meta.getColumnType(j + 1) == java.sql.Types.VARCHAR
							|| meta.getColumnType(j + 1) == java.sql.Types.CHAR) {
						aTable.setValueAt(new String(obj.toString()), iCount, j);
					} else {
						aTable.setValueAt(new String(obj.toString()), iCount, j);
					}
				}
				// iCount is the table row that the next result row fills.
				iCount++;
			}
		} catch (SQLException e) {
			System.err.println("Set Isi Grid SQLException: " + e.getMessage());
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Null until fillModel has run.
	 */
	public int[] getTipeDataKolom() {
		return columnTypes;
	}

	public String[] getNamaKolom() {
		return columnNames;
	}

	public int getJmlKolom() {
		return columnCount;
	}

	/**
	 * Returns a constant zero; this class keeps no row count.
	 */
	public int getJmlBaris() {
		return 0;
	}

	/**
	 * Sets every cell to null and keeps the row and column counts. It does not depend on any
	 * instance, and an empty table is left unchanged.
	 */
	public static void clearTable(JTable aTable) {
		for (int j = 0; j < aTable.getRowCount(); j++) {
			for (int k = 0; k < aTable.getColumnCount(); k++) {
				aTable.setValueAt(null, j, k);
			}
		}
	}

	public void setMouseClickedAwal(boolean click) {
		mouseClickedAwal = click;
	}

	public boolean getMouseClickedAwal() {
		return mouseClickedAwal;
	}
}
