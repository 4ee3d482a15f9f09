/*
 * Adapts a JDBC result set to a Swing table model. It copies every row into an in-memory vector of
 * row vectors, types each column from the metadata, and writes edits back through the result set.
 * A parallel vector holds a state code for each row. Edits to rows already in the database are
 * sent at once with updateRow. Rows added by addEmptyRow are only held in memory until commit
 * inserts them, commits the connection and reloads. Per-column totals are rebuilt on every load,
 * adjusted on numeric edits and copied into optional summary fields. A query-by-example mode swaps
 * the rows for one blank input row whose filled cells become AND conditions before the query is
 * run again.
 */
package com.meltebex.haffana;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class ARTableModelExt extends AbstractTableModel {

    /**
     * Chooses how TIMESTAMP columns are typed, read and written: DATE (the default) maps them to
     * java.sql.Date, TIMESTAMP to Timestamp, and any other value to Time. getColumnClass, show and
     * setValueAt all branch on it, so the three stay consistent.
     */
    int temporalType = Types.DATE;
    private ResultSet resultSet = null;
    private int columnCount;
    private String[] columnLabels = null;
    private String[] columnNames = null;
    private Class[] columnClasses = null;
    /**
     * One Vector per row, in the order the rows were read. Row index r is treated as result-set
     * position r + 1 by setValueAt and deleteRow, which call absolute(row + 1). Rows appended by
     * addEmptyRow sit after the loaded ones.
     */
    private Vector rows = new Vector();
    /**
     * Keyed by the column index written as a decimal string, because setValueAt looks entries up
     * with col + "".
     */
    private HashMap comboBoxes = new HashMap();
    private HashMap dateCombos = new HashMap();
    private boolean editable;
    /**
     * Column indexes that isCellEditable reports as read-only. The model does not remove them from
     * the column list.
     */
    private int[] hiddenIndexes;
    /**
     * Running total for each column. Only numeric JDBC types add to it. Every other column stays
     * at 0.
     */
    private double[] summaryValues;
    /**
     * Matched to columns by index: entry i displays summaryValues[i]. It is null until
     * setSummaryComponent is called.
     */
    private JComponent[] summaryComponents;

    /**
     * Wraps a result set that is already open. The table name of the first column builds the base
     * query "SELECT B.* FROM <table> B". Because of this, later calls to display and commit query
     * the whole table, not the statement that produced this result set. Exceptions are only
     * printed.
     */
    public ARTableModelExt(Connection connection, ResultSet resultSet) {
        try {
            this.connection = connection;
            this.resultSet = resultSet;
            metaData = this.resultSet.getMetaData();
            String namaTabel = metaData.getTableName(1);
            // query and baseQuery start from the same text. query is later changed by sorting and
            // filtering. baseQuery keeps the unfiltered WHERE and is what commit runs again.
            query.parseQuery("SELECT B.* FROM " + namaTabel + " " + "B");
            baseQuery.parseQuery("SELECT B.* FROM " + namaTabel + " " + "B");
            baseWhere = baseQuery.getWhere();
            resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
            concurrency = this.resultSet.getConcurrency();

            columnCount = metaData.getColumnCount();
            columnLabels = new String[columnCount];
            this.columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            // With autocommit off, each updateRow and deleteRow stays pending until commit,
            // rollback or deleteRow's own commit.
            this.connection.setAutoCommit(false);
            for (int i = 0; i < columnCount; i++) {
                columnLabels[i] = metaData.getColumnLabel(i + 1);
                columnNames[i] = metaData.getColumnName(i + 1);
                // getColumnClass reads metaData, so metaData must be assigned before this loop.
                columnClasses[i] = getColumnClass(i);
                summaryValues[i] = 0;
            }
            // show reads forward from the cursor's current position, so a result set that was
            // already advanced contributes only its remaining rows.
            show();


        } catch (Exception e) {
            System.out.println(e.toString());
        }


    }

    /**
     * Same as the first constructor, except that labelKolom replaces the header labels of the
     * leading columns. labelKolom must not be longer than the column count, because its length
     * bounds the first loop over the column arrays. Only SQLException is caught here.
     */
    public ARTableModelExt(Connection connection, ResultSet resultSet, String[] labelKolom) {
        try {
            this.connection = connection;
            this.resultSet = resultSet;
            metaData = this.resultSet.getMetaData();
            String namaTabel = metaData.getTableName(1);
            query.parseQuery("SELECT B.* FROM " + namaTabel + " " + "B");
            baseQuery.parseQuery("SELECT B.* FROM " + namaTabel + " " + "B");
            baseWhere = baseQuery.getWhere();
            resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
            concurrency = this.resultSet.getConcurrency();

            columnCount = metaData.getColumnCount();
            columnLabels = new String[columnCount];
            this.columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            this.connection.setAutoCommit(false);
            // Example: with labelKolom {"Kode", "Nama"} and five columns, columns 0 and 1 take
            // these labels and columns 2 to 4 take the metadata labels from the second loop.
            for (int i = 0; i < labelKolom.length; i++) {
                columnLabels[i] = labelKolom[i];

                columnNames[i] = metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass(i);
                summaryValues[i] = 0;
            }
            for (int i = labelKolom.length; i < columnCount; i++) {
                columnLabels[i] = metaData.getColumnLabel(i + 1);

                columnNames[i] = metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass(i);
                summaryValues[i] = 0;
            }

            show();


        } catch (SQLException e) {
            fireExceptionGenerated(new ExceptionEvent(this, e.getMessage()));
        }


    }

    /**
     * Runs sql itself. The int parameter named resultSet is the result-set type constant, not a
     * result set. The statement is prepared with the raw sql text, while query and baseQuery hold
     * its parsed form for later reloads.
     */
    public ARTableModelExt(Connection connection, String sql, int resultSet,
            int concurrency) {
        try {
            query.parseQuery(sql);
            baseQuery.parseQuery(sql);
            baseWhere = baseQuery.getWhere();
            this.connection = connection;
            resultSetType = resultSet;
            this.concurrency = concurrency;
            PreparedStatement pstmt =
                    this.connection.prepareStatement(sql, resultSet, concurrency);
            this.resultSet = pstmt.executeQuery();
            metaData = this.resultSet.getMetaData();

            columnCount = metaData.getColumnCount();
            columnLabels = new String[columnCount];
            this.columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            this.connection.setAutoCommit(false);
            for (int i = 0; i < columnCount; i++) {
                columnLabels[i] = metaData.getColumnLabel(i + 1);

                columnNames[i] = metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass(i);
                summaryValues[i] = 0;
            }
            show();


        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Unlike the constructor above, this one runs query.toString(), the parsed form of sql, and
     * prints that text first.
     */
    public ARTableModelExt(Connection connection, String sql, int resultSet,
            int concurrency, String[] labelKolom) {
        try {
            query.parseQuery(sql);
            baseQuery.parseQuery(sql);
            System.out.println(query.toString());
            baseWhere = baseQuery.getWhere();
            this.connection = connection;
            resultSetType = resultSet;
            this.concurrency = concurrency;
            PreparedStatement pstmt =
                    this.connection.prepareStatement(query.toString(), resultSet, concurrency);
            this.resultSet = pstmt.executeQuery();
            metaData = this.resultSet.getMetaData();

            columnCount = metaData.getColumnCount();
            columnLabels = new String[columnCount];
            this.columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            this.connection.setAutoCommit(false);

            for (int i = 0; i < labelKolom.length; i++) {
                columnLabels[i] = labelKolom[i];

                columnNames[i] = metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass(i);
                summaryValues[i] = 0;
            }
            for (int i = labelKolom.length; i < columnCount; i++) {
                columnLabels[i] = metaData.getColumnLabel(i + 1);

                columnNames[i] = metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass(i);
                summaryValues[i] = 0;
            }
            show();


        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
    /**
     * The live query that display runs again. setOrder, setOrderDesc, prepareClausa and
     * executeQuery change it.
     */
    private ARQuery query = new ARQuery();


    public ARQuery getQuery() {
        return query;
    }

    /**
     * Indexes listed here become non-editable in isCellEditable. The array is stored as passed.
     */
    public void setHidenIndex(int[] indexes) {
        hiddenIndexes = indexes;
    }
    /**
     * Set by cell edits and addEmptyRow, cleared by commit and rollback. While it is true,
     * setOrder and setOrderDesc do nothing, because reloading would discard rows that are only in
     * memory.
     */
    boolean changed = false;
    /**
     * resultSetType and concurrency are reused for every statement prepared in display and commit.
     */
    private int resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
    private int concurrency = ResultSet.CONCUR_READ_ONLY;
    private Connection connection = null;
    ResultSetMetaData metaData = null;

    private ARQuery baseQuery = new ARQuery();

    /**
     * Used by addEmptyRow when no parent objects are set. Each listed column index is pre-filled
     * with the value in the same column index of the parent table's selected row.
     */
    public void setParent(ARTable parentTable, int[] parentColumns) {
        this.parentTable = parentTable;
        this.parentColumns = parentColumns;
    }

    private ARTable parentTable = null;
    private int[] parentColumns;
    /**
     * 0 means normal browsing. 4 means the model holds the single query-by-example input row, and
     * setValueAt skips database writes while it is 4.
     */
    private int queryState = 0;

    /**
     * Converts the 0-based view index to the 1-based metadata column name, makes it the ORDER BY
     * of query and reloads. Failures are swallowed without any report.
     */
    public void setOrder(int i) {
        if (changed) {
            return;
        }
        try {
            query.setOrder(metaData.getColumnName(i + 1));
            display();
        } catch (Exception e) {
        }
    }

    public void setOrderDesc(int i) {
        if (changed) {
            return;
        }
        try {
            // Descending order is obtained by appending " DESC" to the column name, e.g. "NAMA
            // DESC".
            query.setOrder(metaData.getColumnName(i + 1) + " DESC");
            display();
        } catch (Exception e) {
        }
    }

    /**
     * Linear, case-insensitive search by database column name. A name that is not found, or a
     * metadata error during the search, yields String.class.
     */
    public Class columnClass(String namaKolom) {
        int ke = 0;
        boolean diketemukan = false;
        try {
            while (ke < columnCount && diketemukan == false) {
                if (namaKolom.equalsIgnoreCase(metaData.getColumnName(ke + 1))) {
                    diketemukan = true;
                } else {
                    ke += 1;
                }
            }
        } catch (Exception eksepsi) {
        }
        if (diketemukan) {
            // ke holds the matched index because the loop increments it only on a miss and stops
            // on the first match.
            return getColumnClass(ke);
        } else {
            return String.class;
        }
    }

    /**
     * The class returned here must match the object that show stores for the column, since JTable
     * chooses renderers and editors by it and setValueAt casts new values to it. A metadata error
     * is sent to listeners and reported as Object.class.
     */
    public Class getColumnClass(int col) {
        try {
            switch (metaData.getColumnType(col + 1)) {
                case Types.DECIMAL:
                case Types.NUMERIC:
                    return java.math.BigDecimal.class;
                case Types.TINYINT:
                    return java.lang.Byte.class;
                case Types.SMALLINT:
                    return java.lang.Short.class;
                case Types.INTEGER:
                    return java.lang.Integer.class;
                case Types.REAL:
                    return java.lang.Float.class;
                case Types.FLOAT:
                case Types.DOUBLE:
                    return java.lang.Double.class;
                case Types.CHAR:
                case Types.VARCHAR:
                case Types.LONGVARCHAR:
                    return String.class;
                case Types.DATE:
                    return java.sql.Date.class;
                case Types.TIME:

                    return java.sql.Time.class;
                case Types.TIMESTAMP:
                    // For example, under the default DATE setting a TIMESTAMP column is presented
                    // as java.sql.Date, read with getDate and written with updateDate.
                    if (temporalType == Types.DATE) {
                        return java.sql.Date.class;
                    }
                    if (temporalType == Types.TIMESTAMP) {
                        return java.sql.Timestamp.class;
                    }
                    return java.sql.Time.class;
                case Types.BIT:
                    return Boolean.class;
                case Types.BIGINT:
                    return Long.class;
                default:
                    return Object.class;
            }
        } catch (SQLException exception) {
            fireExceptionGenerated(new ExceptionEvent(this, exception.getMessage()));
            return Object.class;
        }
    }

    /**
     * Fixed at construction from the metadata. Every per-column array is sized by it.
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Returns the header label, which may come from labelKolom. getNamaKolom gives the database
     * column name instead.
     */
    public String getColumnName(int col) {
        return columnLabels[col];
    }

    public int getRowCount() {
        return rows.size();
    }

    /**
     * Reads from the in-memory copy only. The row index is resolved first, so an out-of-range row
     * throws before the column is looked up.
     */
    public Object getValueAt(int row, int col) {
        Vector rowData = (Vector) rows.get(row);
        return rowData.get(col);
    }

    /**
     * Checks run in this order: auto-increment, a read-only model (editable is set in show from
     * the result set's concurrency), metadata writability, hidden indexes, then relation columns.
     * Example: with an updatable model, a writable column 2 and hiddenIndexes {2}, the result is
     * false. Metadata errors are reported and give false.
     */
    public boolean isCellEditable(int row, int column) {
        try {
            if (metaData.isAutoIncrement(column + 1)) {
                return false;
            } else if (!editable) {
                if (column == 0) {
                    return false;
                } else {
                    return false;
                }
            } else if (!metaData.isWritable(column + 1)) {
                return false;
            } else if (hiddenIndexes != null) {
                for (int i = 0; i < hiddenIndexes.length; i++) {
                    if (column == hiddenIndexes[i]) {
                        return false;
                    }
                }
                // A column that is not in the hidden list can still be locked as a relation
                // column.
                return !isKolomRelasi(column);
            } else if (isKolomRelasi(column)) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException exception) {
            fireExceptionGenerated(new ExceptionEvent(this, exception.getMessage()));
            return false;
        }
    }
    /**
     * Set through setKolomRelasi. Columns listed here are never editable.
     */
    private int[] relationColumns;

    /**
     * After skipping unchanged values and translating combo selections, the new value goes into
     * the row vector and a cell event is fired. For rows that came from the database, the value is
     * also written through the result set and updateRow is called. Inserted rows and the query
     * input row change only in memory. On an SQL error the whole connection transaction is rolled
     * back, which also drops earlier uncommitted updates.
     */
    public void setValueAt(Object value, int row, int col) {
        try {
            Object nilaiSekarang = getValueAt(row, col);

            // Two nulls count as no change. A change from null to a value continues, because the
            // equals check below only runs on a non-null current value.
            if (nilaiSekarang == null && value == null) {
                return;
            }

            if (nilaiSekarang != null) {
                if (nilaiSekarang.equals(value)) {
                    return;
                }
            }

            ARComboBox comboBox = null;
            // If the column has an ARComboBox, the edited value is replaced by what that combo's
            // getSelectedValue returns for it.
            if ((comboBox = (ARComboBox) comboBoxes.get(col + "")) != null) {
                value = comboBox.getSelectedValue(value);

            }
            ARDateCombo dateComboBox = null;
            // If the column has an ARDateCombo, the combo's current selection replaces the value
            // that was passed in.
            if ((dateComboBox = (ARDateCombo) dateCombos.get(col + "")) != null) {
                value = dateComboBox.getSelectedItem();
            }


            Vector rowData = (Vector) rows.get(row);
            rowData.set(col, value);
            // The in-memory row and the event come before the database write, so if the write
            // fails the table still shows the new value.
            fireTableCellUpdated(row, col);
            // State 2 rows are not in the result set yet, and the state 4 row is filter input.
            // Neither may be written through the cursor.
            if (!isInserted(row) && queryState != 4) {

                // absolute is 1-based, so this depends on rows[r] matching result-set row r + 1.
                resultSet.absolute(row + 1);
                ARTableModelExt model = this;
                ResultSet resultSet = this.resultSet;
                int column = col;
                Object nilai = value;

                // Both null and whitespace-only text are stored as SQL NULL. For example, "  "
                // becomes NULL in the database while the in-memory cell keeps "  ".
                if (nilai == null || nilai.toString().trim().length() == 0) {
                    resultSet.updateNull(column + 1);
                } else {

                    // Gives text such as "CLASS JAVA.UTIL.DATE" for a java.util.Date, which the
                    // date branches test for. A java.sql.Date gives "CLASS JAVA.SQL.DATE", which
                    // does not contain "UTIL.DATE".
                    String namaKelas = nilai.getClass().toString().toUpperCase();

                    // Each branch casts to the class getColumnClass reports. A value of another
                    // class throws ClassCastException, which the generic handler below reports.
                    switch (model.metaData.getColumnType(column + 1)) {
                        case Types.BIT:
                            resultSet.updateBoolean(column + 1, ((Boolean) nilai).booleanValue());
                            break;
                        case Types.TINYINT:
                            resultSet.updateByte(column + 1, ((Byte) nilai).byteValue());
                            break;
                        case Types.DECIMAL:
                        case Types.NUMERIC:
                            resultSet.updateBigDecimal(column + 1, (BigDecimal) nilai);
                            break;
                        case Types.BIGINT:
                            resultSet.updateLong(column + 1, ((Long) nilai).longValue());
                            break;
                        case Types.INTEGER:
                            // The old database value is subtracted before the new one is added.
                            // Example: total 100, old cell 30, new 45 gives 115. Only INTEGER,
                            // SMALLINT, REAL, DOUBLE and FLOAT edits adjust totals here.
                            model.summaryValues[column] -= resultSet.getInt(column + 1);
                            model.summaryValues[column] += ((Integer) nilai).intValue();
                            resultSet.updateInt(column + 1, ((Integer) nilai).intValue());
                            break;
                        case Types.SMALLINT:
                            model.summaryValues[column] -= resultSet.getShort(column + 1);
                            model.summaryValues[column] += ((Short) nilai).shortValue();
                            resultSet.updateShort(column + 1, ((Short) nilai).shortValue());
                            break;
                        case Types.REAL:
                            model.summaryValues[column] -= resultSet.getDouble(column + 1);
                            // The old REAL value is read as a double, and the new one is added as
                            // a float.
                            model.summaryValues[column] += ((Number) nilai).floatValue();
                            resultSet.updateFloat(column + 1,
                                    ((Number) nilai).floatValue());
                            break;
                        case Types.DOUBLE:
                            model.summaryValues[column] -= resultSet.getDouble(column + 1);
                            model.summaryValues[column] += ((Double) nilai).doubleValue();
                            resultSet.updateDouble(column + 1, ((Double) nilai).doubleValue());
                            break;
                        case Types.FLOAT:
                            model.summaryValues[column] -= resultSet.getDouble(column + 1);
                            // A FLOAT column needs a Double value here, which is the class
                            // getColumnClass gives for it.
                            model.summaryValues[column] += (Double) nilai;
                            resultSet.updateDouble(column + 1, (Double) nilai);
                            break;
                        case Types.DATE: {
                            // A java.util.Date is converted with ARUtility.util2SqlDate. Any other
                            // value is cast to java.sql.Date.
                            if (namaKelas.contains("UTIL.DATE")) {

                                java.sql.Date tgl = ARUtility.util2SqlDate((java.util.Date) nilai);
                                resultSet.updateDate(column + 1, tgl);
                            } else {
                                resultSet.updateDate(column + 1, (java.sql.Date) nilai);
                            }
                            break;
                        }
                        case Types.TIME:
                            resultSet.updateTime(column + 1, (Time) nilai);
                            break;
                        case Types.TIMESTAMP: {
                            // These three checks are independent. If temporalType matches none of
                            // them, no update call is made for this column, but updateRow below
                            // still runs.
                            if (model.temporalType == Types.TIMESTAMP) {
                                resultSet.updateTimestamp(column + 1, (Timestamp) nilai);
                            }
                            if (model.temporalType == Types.TIME) {
                                // In TIME mode the value is handed to updateObject unchanged.
                                resultSet.updateObject(column + 1, nilai);
                            }
                            if (model.temporalType == Types.DATE) {
                                if (namaKelas.contains("UTIL.DATE")) {

                                    java.sql.Date tgl = ARUtility.util2SqlDate((java.util.Date) nilai);
                                    resultSet.updateDate(column + 1, tgl);
                                } else {
                                    resultSet.updateDate(column + 1, (java.sql.Date) nilai);
                                }

                            }
                            break;
                        }

                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.LONGVARCHAR:
                            resultSet.updateString(column + 1, (String) nilai);
                            break;
                        default: {
                            resultSet.updateObject(column + 1, nilai);
                        }
                    }
                }
                // update record pada dbms
                this.resultSet.updateRow();
                // State 1 marks a database row as updated, so isChanged(row) now reports it.
                rowStates.set(row, new Integer(1));
            }
            // Reached only when no exception was thrown. Unchanged values have already returned
            // above, so they never set the flag.
            changed = true;
        } catch (SQLException exception) {
            // SQL failures are printed, sent to listeners, and the connection is then rolled back.
            System.out.println("ex :" + exception.toString());
            fireExceptionGenerated(new ExceptionEvent(this, exception.getMessage()));
            try {
                connection.rollback();
            } catch (SQLException exception2) {
                System.out.println("ex2 :" + exception2.toString());
                fireExceptionGenerated(new ExceptionEvent(this, exception2.getMessage()));
            }
        } catch (Exception ex) {
            System.out.println(value.toString() + "  ex -:" + ex.toString());
            fireExceptionGenerated(new ExceptionEvent(this, ex.getMessage()));
        }
        // Runs after a failure as well, so the summary fields show whatever totals were reached.
        updateSummaryFields();
    }


    /**
     * Exception listeners share AbstractTableModel's listenerList with table model listeners and
     * are kept apart by their class key.
     */
    public void addExceptionListener(ExceptionListener listener) {
        this.listenerList.add(ExceptionListener.class, listener);
    }

    public void removeExceptionListener(ExceptionListener listener) {
        this.listenerList.remove(ExceptionListener.class, listener);
    }

    /**
     * The listener list holds class and listener pairs. Walking back from the last pair notifies
     * exception listeners in reverse order of registration.
     */
    public void fireExceptionGenerated(ExceptionEvent event) {
        Object[] listeners = this.listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ExceptionListener.class) {
                ((ExceptionListener) listeners[i + 1]).exceptionGenerated(event);
            }
        }
    }

    /**
     * The key must be the column index as a string, e.g. "3", to be found by setValueAt.
     */
    public void addARComboBox(String column, ARComboBox combo) {
        comboBoxes.put(column, combo);
    }

    public void addARDateCombo(String column, ARDateCombo combo) {
        dateCombos.put(column, combo);
    }

    /**
     * Returns the live map, so changes made by the caller affect setValueAt. getArCombo returns
     * the same map.
     */
    public HashMap getARComboBox() {
        return comboBoxes;
    }

    public HashMap getARDateCombo() {
        return dateCombos;
    }

    /**
     * Does nothing and returns false while the last row is entirely null. Otherwise it inserts
     * each state 2 row, commits the connection, then runs baseQuery again and reloads. The reload
     * drops the current sort and filter. Any exception is printed and gives false, with no
     * rollback and the rows left as they are.
     */
    public boolean commit() {
        if (hasEmptyRow()) {
            return false;
        }
        try {
            for (int row = 0; row < rows.size(); row++) {
                if (isInserted(row)) {
                    System.out.println("row inserted :" + row);
                    Vector rowData = (Vector) rows.get(row);
                    resultSet.moveToInsertRow();
                    for (int col = 0; col < rowData.size(); col++) {
                        if (metaData.isAutoIncrement(col + 1)) {
                            // Auto-increment columns are not written. The local row takes whatever
                            // getObject returns for that column on the insert row, and the reload
                            // after the commit replaces it.
                            rowData.set(col, resultSet.getObject(col + 1));
                        } else {
                            Object nilai = rowData.get(col);
                            if (nilai == null) {
                                resultSet.updateNull(col + 1);
                            } else {
                                resultSet.updateObject(col + 1, nilai);
                            }
                        }
                    }
                    resultSet.insertRow();
                }
            }
            // This commits these inserts together with every earlier updateRow that is still
            // pending.
            connection.commit();
            changed = false;
            // refresh table data
            PreparedStatement pstmt = connection.prepareStatement(baseQuery.toString(),
                    resultSetType,
                    concurrency);
            // The fresh result set replaces the field before the vectors are cleared and show
            // reloads from it.
            resultSet = pstmt.executeQuery();
            rows.clear();
            rowStates.clear();
            show();
            return true;
        } catch (Exception exception) {
            System.out.println(exception.toString());
            return false;
        }
    }

    /**
     * Only the database side is undone. rows and rowStates keep their edited contents until
     * display or refresh reloads them.
     */
    public boolean rollback() {
        try {
            connection.rollback();
            changed = false;
            return true;
        } catch (Exception exception) {
            System.out.println(exception.toString());
            return false;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Appends every remaining row of the result set with state 0. It does not clear rows itself,
     * so callers clear both vectors first. For primitive getters, wasNull separates SQL NULL from
     * zero. Example: INTEGER values 5, NULL, 7 are stored as 5, null, 7 with a total of 12.
     */
    public void show() {
        for (int i = 0; i < columnCount; i++) {
            summaryValues[i] = 0;
        }
        try {
            if (resultSet.getConcurrency() == ResultSet.CONCUR_UPDATABLE) {
                editable = true;
            } else {
                editable = false;
            }
            // Reading starts from the current cursor position, which is why display and refresh
            // rewind or replace the result set first.
            while (resultSet.next()) {
                // mendapatkan data dari query hasil dan diletakkan dalam vector yang baru
                Vector newRow = new Vector(columnCount);
                for (int i = 0; i < columnCount; i++) {
                    switch (metaData.getColumnType(i + 1)) {
                        case Types.NUMERIC:
                        case Types.DECIMAL:
                            BigDecimal val = resultSet.getBigDecimal(i + 1);
                            if (val != null) {
                                summaryValues[i] += val.doubleValue();
                            }
                            newRow.add(val);
                            break;
                        case Types.FLOAT:
                        case Types.DOUBLE:
                            double dbl = resultSet.getDouble(i + 1);
                            // The total is updated before the wasNull check. A NULL reads as 0 and
                            // adds nothing.
                            summaryValues[i] += dbl;
                            if (resultSet.wasNull()) {
                                newRow.add(null);
                            } else {
                                newRow.add(new Double(dbl));
                            }
                            break;
                        case Types.SMALLINT:
                            short srt = resultSet.getShort(i + 1);
                            summaryValues[i] += srt;
                            if (resultSet.wasNull()) {
                                newRow.add(null);
                            } else {
                                newRow.add(new Short(srt));
                            }
                            break;
                        case Types.TINYINT:
                            byte bt = resultSet.getByte(i + 1);
                            summaryValues[i] += bt;
                            if (resultSet.wasNull()) {
                                newRow.add(null);
                            } else {
                                newRow.add(new Byte(bt));
                            }
                            break;
                        case Types.INTEGER:
                            int it = resultSet.getInt(i + 1);
                            summaryValues[i] += it;
                            if (resultSet.wasNull()) {
                                newRow.add(null);
                            } else {
                                newRow.add(new Integer(it));
                            }
                            break;
                        case Types.REAL:
                            float ft = resultSet.getFloat(i + 1);
                            summaryValues[i] += ft;
                            if (resultSet.wasNull()) {
                                newRow.add(null);
                            } else {
                                newRow.add(new Float(ft));
                            }
                            break;
                        // BIT, date, time and text columns are copied without adding to the
                        // totals.
                        case Types.BIT:
                            boolean bit = resultSet.getBoolean(i + 1);
                            if (resultSet.wasNull()) {
                                newRow.add(null);
                            } else {
                                newRow.add(new Boolean(bit));
                            }
                            break;
                        case Types.DATE:
                            newRow.add(resultSet.getDate(i + 1));
                            break;
                        case Types.TIME:
                            newRow.add(resultSet.getTime(i + 1));
                            break;
                        // The getter follows the same temporalType mapping as getColumnClass, so
                        // the stored object matches the reported class.
                        case Types.TIMESTAMP:
                            if (temporalType == Types.TIMESTAMP) {
                                newRow.add(resultSet.getTimestamp(i + 1));
                            } else if (temporalType == Types.TIME) {
                                newRow.add(resultSet.getTime(i + 1));
                            } else if (temporalType == Types.DATE) {
                                newRow.add(resultSet.getDate(i + 1));
                            } else {
                                newRow.add(resultSet.getTime(i + 1));
                            }
                            break;
                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.LONGVARCHAR:
                            newRow.add(resultSet.getString(i + 1));
                            break;
                        case Types.BIGINT: {
                            long lng = resultSet.getLong(i + 1);
                            summaryValues[i] += lng;
                            if (resultSet.wasNull()) {
                                newRow.add(null);
                            } else {
                                newRow.add(new Long(lng));
                            }
                            break;
                        }
                        default: {
                            newRow.add(resultSet.getObject(i + 1));
                            break;
                        }

                    }
                }
                // rowStates is kept parallel to rows. Every loaded row starts in state 0.
                rows.add(newRow);
                rowStates.add(new Integer(0));
            }
        } catch (SQLException exception) {
            System.out.println(exception.toString());
            fireExceptionGenerated(new ExceptionEvent(this, exception.getMessage()));
        }
        // These also run after an SQL error, so a partial load is still shown with its partial
        // totals.
        updateSummaryFields();
        fireTableDataChanged();
    }

    /**
     * Runs query again, including its current order and filter, replacing the result set and
     * closing the old one with its statement. If query is null, it rewinds the existing result
     * set. Both vectors are then cleared and reloaded. Errors are only printed.
     */
    public void display() {
        try {
            if (query != null) {
                PreparedStatement pstmt = connection.prepareStatement(query.toString(),
                        resultSetType,
                        concurrency);
                // The new result set is obtained before the old one is closed. If executeQuery
                // throws, the old set stays current and the rows are not touched.
                ResultSet lama = resultSet;
                resultSet = pstmt.executeQuery();
                if (lama != null) {
                    Statement stmtLama = lama.getStatement();
                    lama.close();
                    if (stmtLama != null) {
                        stmtLama.close();
                    }
                }
            } else {
                resultSet.beforeFirst();
            }
            rows.clear();
            rowStates.clear();
            show();
        } catch (Exception exception) {
            System.out.println(exception.toString());
        }
    }

    /**
     * Reloads from the same result set without querying again. beforeFirst requires a scrollable
     * result-set type.
     */
    public void refresh() {
        try {
            resultSet.beforeFirst();
            rows.clear();
            rowStates.clear();
            show();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Passes the query text, which the exporter receives along with the connection, or the current
     * result set when there is no query.
     */
    public void toExcel() {
        if (query != null) {
            new ARExcelOpener(connection, query.toString());
        } else {
            new ARExcelOpener(resultSet);
        }
    }

    /**
     * Only the last row is checked. It returns true when every one of its cells is null. Example:
     * a row added by addEmptyRow with no parent pre-fill is all null, so commit refuses. An empty
     * model or an exception gives false.
     */
    public boolean hasEmptyRow() {
        boolean persyaratan = true;
        int i = 0;

        if (rows.size() == 0) {
            return false;
        } else {
            try {
                Vector rowData = (Vector) rows.get(rows.size() - 1);
                while (persyaratan == true && i < columnCount) {

                    Object nilai = rowData.get(i);
                    if (nilai != null) {
                        persyaratan = false;
                    }
                    i++;
                }
                return persyaratan;
            } catch (Exception e) {
            }
            return false;
        }
    }

    /**
     * The new row gets state 2 and is added at the end. Parent objects, when set, take precedence:
     * the first parentObjects.length cells copy their text, and each of those objects must be a
     * JTextField. Otherwise the columns in parentColumns copy the parent table's selected row. Any
     * exception leaves the model unchanged and returns false.
     */
    public boolean addEmptyRow() {
        boolean diEdit = editable;
        try {
            Vector emptyRow = new Vector(columnCount);
            for (int i = 0; i < columnCount; i++) {
                if (parentObjects != null) {
                    if (i < parentObjects.length) {
                        emptyRow.add(((javax.swing.JTextField) parentObjects[i]).getText());
                    } else {
                        emptyRow.add(null);
                    }
                } else {
                    if (isInArray(i)) {
                        // If the parent table has no selection, the row is -1, getValueAt throws,
                        // and no row is added.
                        int baris = parentTable.getSelectedRow();
                        ARTableModelExt model = (ARTableModelExt) parentTable.getModel();
                        Object nilai = model.getValueAt(baris, i);
                        emptyRow.add(nilai);
                    } else {
                        emptyRow.add(null);
                    }
                }
            }
            rows.add(emptyRow);
            rowStates.add(new Integer(2));
            changed = true;
            fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
            return true;
        } catch (Exception exception) {
            System.out.println("Error Insert " + exception.toString());
            return false;
        }
    }

    /**
     * A database row is deleted through the cursor at row + 1. A row that is only in memory is
     * just removed from the vectors. Both vectors are shrunk so they stay parallel, and the
     * connection commit also makes any other pending updates permanent. Messages are printed and
     * no exception is thrown.
     */
    public void deleteRow(int row) {
        if (row < 0 || row > rows.size()) {
            System.out.println("Belum Ada Record Yang Dipilih");
        } else {
            if (!editable) {
                System.out.println("Record Tidak Bisa Dihapus (Read Only)");
                return;
            }
            try {
                if (isInserted(row) == false) {
                    resultSet.absolute(row + 1);
                    resultSet.deleteRow();
                }
                rows.remove(row);
                rowStates.remove(row);
                connection.commit();
            } catch (Exception eksekusi) {
                System.out.println("Ada Error :" + eksekusi.toString());
            }
        }
    }
    // daftar state data untuk tiap data pada vector rows
    // (0 = loaded, 1 = updated, 2 = inserted, 4 = query input row)
    private Vector rowStates = new Vector();

    /**
     * True only for state 2, a row that exists only in memory until commit inserts it.
     */
    private boolean isInserted(int row) {
        int rowState = ((Integer) rowStates.get(row)).intValue();
        if (rowState == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for state 1, a loaded row that has been written with updateRow.
     */
    private boolean isUpdated(int row) {
        int rowState = ((Integer) rowStates.get(row)).intValue();
        if (rowState == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for states 1 and 2. State 0 and the query row (4) are not counted.
     */
    public boolean isChanged(int row) {
        int rowState = ((Integer) rowStates.get(row)).intValue();
        if (rowState == 2 || rowState == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when column i is one of the parent-linked columns. A null parentColumns means none are
     * linked.
     */
    private boolean isInArray(int i) {
        if (parentColumns == null) {
            return false;
        }
        for (int j = 0; j < parentColumns.length; j++) {
            if (i == parentColumns[j]) {
                return true;
            }
        }
        return false;

    }

    /**
     * True when column i was listed in setKolomRelasi. A null array means no relation columns.
     */
    private boolean isKolomRelasi(int i) {
        if (relationColumns == null) {
            return false;
        }
        for (int j = 0; j < relationColumns.length; j++) {
            if (i == relationColumns[j]) {
                return true;
            }
        }
        return false;

    }

    /**
     * Matches database column names, not header labels, ignoring case. The loop does not stop on a
     * match, so the last matching index wins. -1 means no match.
     */
    public int getIndexKolom(String namaKolom) {
        int indexKe = -1;
        for (int i = 0; i < columnCount; i++) {
            try {
                if (namaKolom.equalsIgnoreCase(metaData.getColumnName(i + 1))) {
                    indexKe = i;
                }
            } catch (Exception e) {
            }
        }
        return indexKe;
    }

    /**
     * Converts a 0-based index to the 1-based metadata column name. An out-of-range index gives an
     * empty string instead of an exception.
     */
    public String getNamaKolom(int indexKolom) {
        String namaKolom = "";
        try {
            namaKolom = metaData.getColumnName(indexKolom + 1);
        } catch (Exception eksepsi) {
        }
        return namaKolom;
    }

    /**
     * The array is stored as passed and is checked by isCellEditable through isKolomRelasi.
     */
    public void setKolomRelasi(int[] kolomRelasi) {
        relationColumns = kolomRelasi;
    }

    /**
     * Takes precedence over setParent in addEmptyRow. The entries are cast to JTextField there.
     */
    public void setObyekInduk(Object[] obyek) {
        this.parentObjects = obyek;
    }

    /**
     * Allowed only from normal state (0). A second call while in query mode returns false and
     * leaves the input row as it is.
     */
    public boolean prepareQuery() {
        if (queryState != 0) {
            return false;
        }

        displayForQuery();
        queryState = 4;
        return true;
    }

    /**
     * Outside query mode this does nothing and still returns true. prepareClausa must read the
     * input row before rows are cleared. Afterwards the WHERE is reset to baseWhere, so the filter
     * applies only to this load, and a later reload such as setOrder runs unfiltered.
     */
    public boolean executeQuery() {
        if (queryState != 4) {
            return true;
        }
        // eksekusi query berdasarkan query general di query
        prepareClausa();
        rows.clear();
        rowStates.clear();
        display();
        query.setWhere(baseWhere);
        queryState = 0;
        return true;
    }

    /**
     * Runs the query again without checking the state. Because executeQuery already reset the
     * WHERE, this reload is unfiltered.
     */
    public boolean cancelQuery() {
        display();
        queryState = 0;
        return true;
    }

    /**
     * Replaces all rows with one all-null input row in state 4. No table event is fired here.
     */
    public void displayForQuery() {
        rows.clear();
        rowStates.clear();
        Vector rowData = new Vector(columnCount);
        for (int j = 0; j < columnCount; j++) {
            rowData.add(null);
        }
        rows.add(rowData);
        rowStates.add(new Integer(4));
        queryState = 4;

    }

    /**
     * Starts from baseWhere, then adds "AND <column> <condition>" for each non-null cell of the
     * input row. The condition builder is chosen by the text of the column class. Example: a
     * String column adds "NAMA " followed by ARUtility.syaratString of the value. A BigDecimal
     * column matches "DECIMAL" and uses syaratNumber. Byte, date and Boolean columns match neither
     * test and are ignored.
     */
    public void prepareClausa() {
        query.setWhere(baseWhere);
        Vector rowValues = (Vector) rows.get(0);
        for (int j = 0; j < columnCount; j++) {
            Object nilai = rowValues.get(j);
            if (nilai != null) {
                String tipeKelas = columnClasses[j].toString().toUpperCase();
                if (tipeKelas.contains("STRING")) {
                    String syarat = ARUtility.syaratString(nilai.toString());
                    query.addWhere("AND", columnNames[j] + " " + syarat);
                } else if (tipeKelas.contains("INTEGER") || tipeKelas.contains("NUMBER") || tipeKelas.contains("DOUBLE")
                        || tipeKelas.contains("DECIMAL") || tipeKelas.contains("LONG") || tipeKelas.contains("SHORT")
                        || tipeKelas.contains("FLOAT")) {
                    String syarat = ARUtility.syaratNumber(nilai.toString());
                    query.addWhere("AND", columnNames[j] + " " + syarat);
                }
            }
        }

    }
    /**
     * Set by setObyekInduk and read only by addEmptyRow.
     */
    private Object[] parentObjects;
    /**
     * WHERE clause of the unfiltered base query. prepareClausa starts from it, and executeQuery
     * restores it after each filtered load.
     */
    private String baseWhere = "";

    /**
     * Returns the same live map as getARComboBox. getArDateCombo below likewise matches
     * getARDateCombo.
     */
    public HashMap getArCombo() {
        return comboBoxes;
    }

    public HashMap getArDateCombo() {
        return dateCombos;
    }

    /**
     * Returns the live array, so caller changes show up on the next updateSummaryFields.
     */
    public double[] getSummaryField() {
        return summaryValues;
    }

    /**
     * Entry i displays the total of column i. Null entries are skipped.
     */
    public void setSummaryComponent(JComponent[] summaryComponents) {
        this.summaryComponents = summaryComponents;
    }

    /**
     * Chooses by the text of the runtime class name. "JTextField" does not occur inside
     * "JFormattedTextField", so each field type takes its own branch. Example: a total of 12 is
     * written to a JTextField as the text "12.0" and to a JFormattedTextField as the Double value
     * 12.0. Other component classes are left untouched.
     */
    private void updateSummaryFields() {
        if (summaryComponents != null) {
            for (int i = 0; i < summaryComponents.length; i++) {
                if (summaryComponents[i] != null) {
                    if (summaryComponents[i].getClass().toString().contains("JTextField")) {
                        ((JTextField) summaryComponents[i]).setText(summaryValues[i] + "");
                    } else if (summaryComponents[i].getClass().toString().contains("JFormattedTextField")) {
                        JFormattedTextField textField = (JFormattedTextField) summaryComponents[i];
                        textField.setValue(new Double(summaryValues[i]));
                    }
                }
            }
        }
    }



}
