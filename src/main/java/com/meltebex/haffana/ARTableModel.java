package com.meltebex.haffana;

import hgrid247.utility.Helper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class ARTableModel extends AbstractTableModel {

    /**
     * Decides how TIMESTAMP columns are read, typed and written: with the default DATE they are
     * held as java.sql.Date and the time part is dropped, TIME keeps only the time, and TIMESTAMP
     * keeps both.
     */
    int dateMode = java.sql.Types.DATE;
    /**
     * 0 in normal mode and 4 while the single criteria row of query-by-example is shown; in state
     * 4, setValueAt writes nothing to the result set.
     */
    private int queryState = 0;
    private Connection connection = null;
    private ResultSet resultSet = null;
    ResultSetMetaData metaData = null;
    private int columnCount;
    private String[] columnLabels = null;
    private String[] columnNames = null;
    private Class[] columnClasses = null;
    private double[] summaryValues;
    private JComponent[] summaryComponents;
    boolean changed = false;
    /**
     * These two settings are reused when display and commit prepare new statements, so reloaded
     * result sets keep the scroll type and concurrency of the first one.
     */
    private int concurrency = ResultSet.CONCUR_READ_ONLY;
    private int resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
    /**
     * Reset by every show() from the result set's concurrency, so a value given to setEditable
     * lasts only until the next reload.
     */
    boolean editable;
    /* menyimpan baris dalam bentuk Vector
     */
    private Vector rows = new Vector();
    /* status untuk baris-baris dalam rows.
     * uses to determine how a row changed.
     * status 2:inserted, 0:unchanged, 1:updated.
     * a row may be deleted by physically removes it from the rows.
     */
    private Vector rowStatuses = new Vector();
    /* menyimpan komponen-komponen dalam tabel.
     * semua komponen, seperti ComboBox akan disimpan disini.
     * key = table-based index
     */
    private HashMap arComboBoxes = new HashMap();
    /**
     * Both maps use the same string keys as arComboBoxes, the column index written as text, for
     * example "3".
     */
    private HashMap arComboBoxNumbers = new HashMap();
    private HashMap arDateCombos = new HashMap();
    /**
     * The query that display, toExcel and setOrder work on; ordering and query-by-example
     * conditions are added to this object only.
     */
    private ARQuery query = new ARQuery();
    /**
     * Parsed from the same SQL as query but left unchanged by the methods here, so commit reloads
     * from the original query without any ordering or conditions added later.
     */
    private ARQuery whereQuery = new ARQuery();
    /**
     * Table whose selected row supplies the values of the parentIndexes columns when addEmptyRow
     * builds a new row.
     */
    private ARTable parentTable = null;
    private int[] parentIndexes;
    /**
     * Checked only for database-backed models, and only after the column has passed the editable
     * and writable test.
     */
    private int[] hiddenIndexes;
    /**
     * Columns set by setKolomRelasi; isCellEditable treats them like hidden columns and locks
     * them.
     */
    private int[] relationIndexes;
    /**
     * When set, addEmptyRow reads the text of these components by column index instead of copying
     * from the parent table.
     */
    private Object[] parentObjects;
    /**
     * WHERE part of the query as parsed at construction; prepareClausa and executeQuery set it
     * back on query so conditions from one search do not add up with the next.
     */
    private String whereClause = "";
    /**
     * The default -1 matches no column, so no column is disabled until a caller sets an array.
     */
    private int[] disabledIndexes = {-1};
    /**
     * Values copied into the first fixValues.length columns of every row that addEmptyRow builds.
     */
    private Object[] fixValues;
    /**
     * Checked first in isCellEditable, whether or not the model has metadata, so these columns
     * stay locked in every mode.
     */
    private int[] unEditableIndexes = null;

    public void setColUnEditable(int[] t) {
        unEditableIndexes = t;
    }

    public void setFixValueIndex(int[] t) {
    }

    public void setFixValue(Object[] t) {
        fixValues = t;
    }

    public void setHidenIndex(int[] t) {
        hiddenIndexes = t;
    }

    /**
     * Builds a model with no database: metaData, resultSet and connection stay null, so editing is
     * limited only by the index arrays and setValueAt changes memory only.
     */
    public ARTableModel(String[][] rowData, String[] columnNames) {
        columnCount = columnNames.length;
        columnLabels = new String[columnCount];
        this.columnNames = new String[columnCount];
        columnClasses = new Class[columnCount];

        for (int i = 0; i < columnCount; i++) {
            columnLabels[i] = columnNames[i];
            this.columnNames[i] = columnNames[i];
        }

        show(rowData);
    }

    /**
     * The row Vectors themselves are added to the model, not copies, so changes made through the
     * caller's Vectors show in the table and the other way round.
     */
    public ARTableModel(Vector rowData, String[] columnNames) {
        columnCount = columnNames.length;
        columnLabels = new String[columnCount];
        this.columnNames = new String[columnCount];
        columnClasses = new Class[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnLabels[i] = columnNames[i];
            this.columnNames[i] = columnNames[i];
        }
        show(rowData);
    }

    /**
     * Replaces column labels and names and resets the class array, but leaves the rows as they
     * are; rows wider or narrower than the new header are not adjusted.
     */
    public void setHeader(String[] columnNames) {
        columnCount = columnNames.length;
        columnLabels = new String[columnCount];
        this.columnNames = new String[columnCount];
        columnClasses = new Class[columnCount];

        for (int i = 0; i < columnCount; i++) {
            columnLabels[i] = columnNames[i];
            this.columnNames[i] = columnNames[i];
        }
    }

    /**
     * Same as the Vector constructor, but disabledIndex is stored first so isCellEditable locks
     * those columns from the start.
     */
    public ARTableModel(Vector rowData, String[] columnNames, int[] disabledIndex) {
        disabledIndexes = disabledIndex;
        columnCount = columnNames.length;
        columnLabels = new String[columnCount];
        this.columnNames = new String[columnCount];
        columnClasses = new Class[columnCount];

        for (int i = 0; i < columnCount; i++) {
            columnLabels[i] = columnNames[i];
            this.columnNames[i] = columnNames[i];
        }

        show(rowData);
    }

    /**
     * Works on a result set that is already open: its rows are read from where the cursor is now,
     * while later reloads run a new SELECT on the whole table named by the first column's
     * metadata.
     */
    public ARTableModel(Connection connection, ResultSet resultSet) {
        try {
            this.connection = connection;
            this.resultSet = resultSet;
            this.metaData = this.resultSet.getMetaData();
            // The table name comes from column 1 only, so a result set that joins tables reloads
            // from that one table alone.
            String tableName = metaData.getTableName(1);
            query.parseQuery("SELECT B.* FROM " + tableName + " B");
            whereQuery.parseQuery("SELECT B.* FROM " + tableName + " B");
            whereClause = whereQuery.getWhere();
            resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
            concurrency = this.resultSet.getConcurrency();
            columnCount = this.metaData.getColumnCount();
            columnLabels = new String[columnCount];
            columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            // With auto-commit off, every write from setValueAt and deleteRow stays in an open
            // transaction until commit, rollback or deleteRow's own commit ends it.
            this.connection.setAutoCommit(false);
            for (int i = 0; i < columnCount; i++) {
                columnLabels[i] = this.metaData.getColumnLabel(i + 1);
                columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            // show() reads the rows still ahead of the cursor; a result set that was already read
            // to the end yields an empty model.
            show();
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
    }

    /**
     * Like the two-argument result-set constructor, but the model exposes only as many columns as
     * there are labels, taking the result set's first columns, for example 3 labels on a 5-column
     * result set give a 3-column table.
     */
    public ARTableModel(Connection connection, ResultSet resultSet, String[] columnLabels) {
        try {
            this.connection = connection;
            this.resultSet = resultSet;
            this.metaData = this.resultSet.getMetaData();
            String tableName = metaData.getTableName(1);
            query.parseQuery("SELECT B.* FROM " + tableName + " B");
            whereQuery.parseQuery("SELECT B.* FROM " + tableName + " B");
            whereClause = whereQuery.getWhere();
            resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
            concurrency = this.resultSet.getConcurrency();
            // Because columnCount equals the number of labels here, the loop below from
            // columnLabels.length to columnCount has nothing to do.
            columnCount = columnLabels.length;
            this.columnLabels = new String[columnLabels.length];
            columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            this.connection.setAutoCommit(false);
            for (int i = 0; i < columnLabels.length; i++) {
                this.columnLabels[i] = columnLabels[i];
                columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            for (int i = columnLabels.length; i < columnCount; i++) {
                this.columnLabels[i] = this.metaData.getColumnLabel(i + 1);
                this.columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            show();
        } catch (SQLException sqle) {
            fireExceptionGenerated(new ExceptionEvent(this, sqle.getMessage()));
            Helper.traceException(this, sqle);
        }
    }

    /**
     * Runs the given SQL itself; the parsed copy in this.query is what later reloads use, and its
     * input values are bound as parameters of this first run.
     */
    public ARTableModel(Connection connection, String query, int resultSetType, int concurrency) {
        try {
            this.query.parseQuery(query);
            this.whereQuery.parseQuery(query);
            whereClause = whereQuery.getWhere();
            this.connection = connection;
            this.resultSetType = resultSetType;
            this.concurrency = concurrency;
            // query here is the String parameter, not the field, so the statement runs the
            // caller's SQL as given.
            PreparedStatement ps = this.connection.prepareStatement(query.toString(), resultSetType, concurrency);
            //set Input
            Vector input = this.query.getInput();
            // Every input value is bound with setDate, so each one must be a java.sql.Date or the
            // cast fails and the exception ends the constructor.
            for (int i = 0; i < input.size(); i++) {
                ps.setDate(i + 1, (Date) input.get(i));
            }
            // execute query

            this.resultSet = ps.executeQuery();
            this.metaData = this.resultSet.getMetaData();
            columnCount = this.metaData.getColumnCount();
            columnLabels = new String[columnCount];
            columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            this.connection.setAutoCommit(false);
            for (int i = 0; i < columnCount; i++) {
                columnLabels[i] = this.metaData.getColumnLabel(i + 1);
                columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            show();
        } catch (Exception e) {
            System.out.println(e.toString());
            Helper.traceException(this, e);
        }
    }

    /**
     * Runs the query and lets the caller name the first columns; columns past the given labels
     * keep the labels from the result set metadata.
     */
    public ARTableModel(Connection connection, String query, int resultSetType, int concurrency, String[] columnLabels) {
        try {
            this.query.parseQuery(query);
            this.whereQuery.parseQuery(query);
            whereClause = whereQuery.getWhere();
            this.connection = connection;
            this.resultSetType = resultSetType;
            this.concurrency = concurrency;

            // Unlike the four-argument constructor this runs the SQL rebuilt by ARQuery and binds
            // no input values.
            this.resultSet = this.connection.prepareStatement(this.query.toString(),
                    resultSetType, concurrency).executeQuery();
            this.metaData = this.resultSet.getMetaData();

            columnCount = this.metaData.getColumnCount();
            this.columnLabels = new String[columnCount];
            columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            this.connection.setAutoCommit(false);
            // Labels are copied for the first columnLabels.length columns; if more labels are
            // given than the result set has columns, the metadata call throws and the model stays
            // unfilled.
            for (int i = 0; i < columnLabels.length; i++) {
                this.columnLabels[i] = columnLabels[i];
                columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            for (int i = columnLabels.length; i < columnCount; i++) {
                this.columnLabels[i] = this.metaData.getColumnLabel(i + 1);
                columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            show();
        } catch (Exception e) {
            System.out.println(e.toString());
            Helper.traceException(this, e);
        }
    }

    /**
     * Same as the five-argument constructor, with disabledIndex stored before the query runs so
     * isCellEditable locks those columns from the start.
     */
    public ARTableModel(Connection connection, String query, int resultSetType, int concurrency,
            String[] columnLabels, int[] disabledIndex) {
        try {
            disabledIndexes = disabledIndex;
            this.query.parseQuery(query);
            this.whereQuery.parseQuery(query);
            whereClause = whereQuery.getWhere();
            this.connection = connection;
            this.resultSetType = resultSetType;
            this.concurrency = concurrency;
            this.resultSet = this.connection.prepareStatement(this.query.toString(),
                    resultSetType, concurrency).executeQuery();
            this.metaData = this.resultSet.getMetaData();
            columnCount = this.metaData.getColumnCount();
            this.columnLabels = new String[columnCount];
            this.columnNames = new String[columnCount];
            columnClasses = new Class[columnCount];
            summaryValues = new double[columnCount];
            this.connection.setAutoCommit(false);
            for (int i = 0; i < columnLabels.length; i++) {
                this.columnLabels[i] = columnLabels[i];
                columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            for (int i = columnLabels.length; i < columnCount; i++) {
                this.columnLabels[i] = this.metaData.getColumnLabel(i + 1);
                columnNames[i] = this.metaData.getColumnName(i + 1);
                columnClasses[i] = getColumnClass1(i);
                summaryValues[i] = 0;
            }
            show();
        } catch (Exception e) {
            System.out.println(e.toString());
            Helper.traceException(this, e);
        }
    }

    public ARQuery getQuery() {
        return query;
    }

    public Vector getRows() {
        return rows;
    }

    public void setRows(Vector rows) {
        this.rows = rows;
    }

    /**
     * parentIndexes lists the column positions that addEmptyRow copies, by the same index, from
     * the row selected in parentTable.
     */
    public void setParent(ARTable parentTable, int[] parentIndexes) {
        this.parentTable = parentTable;
        this.parentIndexes = parentIndexes;
    }

    /**
     * Adds an ascending ORDER BY on the result set column at this model index and reloads through
     * display().
     */
    public void setOrder(int columnIndex) {
        // display() clears rows, so reordering while changes are pending would drop inserted rows
        // that exist only in memory; the call does nothing instead.
        if (changed == true) {
            return;
        }

        try {
            query.setOrder(metaData.getColumnName(columnIndex + 1));
            display();
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
    }

    /**
     * Same as setOrder but sorts descending; it also does nothing while changes are pending.
     */
    public void setOrderDesc(int columnIndex) {
        if (changed == true) {
            return;
        }

        try {
            query.setOrder(metaData.getColumnName(columnIndex + 1) + " DESC");
            display();
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
    }
    // get kelas berdasar nama kolom

    public Class columnClass(String nameColumn) {
        // The search compares names from the result set metadata without regard to case; without
        // metadata the first lookup throws, the error is traced and the result falls back to
        // String.
        int i = 0;
        boolean nemu = false;
        try {
            // matching nama kolom ketemu
            while (i < columnCount && !nemu) {
                if (nameColumn.equalsIgnoreCase(metaData.getColumnName(i + 1))) {
                    nemu = true;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
        // The class returned comes from getColumnClass, so it reflects the value in row 0, not the
        // SQL type of the column.
        if (nemu == true) {
            return getColumnClass(i);
        } else {
            return String.class;
        }
    }

    /**
     * Derives the class from the value in row 0 of the column, so an empty table, a null in row 0
     * or an index out of range all give String, and a table from String arrays reports String for
     * every column.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        // nilai null dianggap String
        if (getValueAt(0, columnIndex) == null) {
            return String.class;
        } else {
            return getValueAt(0, columnIndex).getClass();
        }
    }

    /**
     * Maps the SQL type from result set metadata to the Java class used for rows and for building
     * query-by-example conditions; without metadata every column is String, and a metadata error
     * is reported and gives Object.
     */
    public Class getColumnClass1(int columnIndex) {
        if (metaData == null) {
            return String.class;
        }

        try {
            switch (metaData.getColumnType(columnIndex + 1)) {
                case Types.BIT:
                    return Boolean.class;
                case Types.TINYINT:
                    return Byte.class;
                case Types.SMALLINT:
                    return Short.class;
                case Types.INTEGER:
                    return Integer.class;
                case Types.BIGINT:
                    return Long.class;
                case Types.REAL:
                    return Float.class;
                case Types.FLOAT:
                case Types.DOUBLE:
                    return Double.class;
                case Types.DECIMAL:
                case Types.NUMERIC:
                    return BigDecimal.class;
                case Types.DATE:
                    return Date.class;
                case Types.TIME:
                    return Time.class;
                case Types.TIMESTAMP:
                    // A TIMESTAMP column's class follows dateMode; with the default DATE it is
                    // reported as java.sql.Date.
                    switch (dateMode) {
                        case Types.DATE:
                            return Date.class;
                        case Types.TIME:
                            return Time.class;
                        case Types.TIMESTAMP:
                            return Timestamp.class;
                        default:
                            return Time.class;
                    }
                case Types.CHAR:
                case Types.VARCHAR:
                case Types.LONGVARCHAR:
                    return String.class;
                default:
                    return Object.class;
            }
        } catch (SQLException sqle) {
            Helper.traceException(this, sqle);
            fireExceptionGenerated(new ExceptionEvent(this, sqle.getMessage()));
            return Object.class;
        }
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public String getColumnName(int column) {
        return columnLabels[column];
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    /**
     * Any failure, such as a row or column index out of range or a row that is not a Vector, is
     * swallowed and gives null, which getColumnClass and addEmptyRow rely on.
     */
    @Override
    public Object getValueAt(int row, int column) {
        Vector rowData;
        try {
            rowData = (Vector) rows.get(row);
            return rowData.get(column);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tests run in order: unEditableIndexes, then disabledIndexes, then for database models the
     * editable flag and column writability, then hidden and relation columns; any database column
     * that fails the writable test is locked.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (unEditableIndexes != null) {
            for (int i = 0; i < unEditableIndexes.length; i++) {
                if (column == unEditableIndexes[i]) {
                    return false;
                }
            }
        }

        // A model without a database is editable in every column not listed in unEditableIndexes
        // or disabledIndexes.
        if (metaData == null) {
            for (int i = 0; i < disabledIndexes.length; i++) {
                if (disabledIndexes[i] == column) {
                    return false;
                }
            }
            return true;
        }
        try {
            for (int i = 0; i < disabledIndexes.length; i++) {
                if (disabledIndexes[i] == column) {
                    return false;
                }
            }

            // The metadata index is 1-based, hence column + 1.
            if (editable && metaData.isWritable(column + 1)) {
                if (hiddenIndexes != null) {
                    for (int i = 0; i < hiddenIndexes.length; i++) {
                        if (column == hiddenIndexes[i]) {
                            return false;
                        }
                    }
                }

                if (isKolomRelasi(column)) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (SQLException sqle) {
            Helper.traceException(this, sqle);
            fireExceptionGenerated(new ExceptionEvent(this, sqle.getMessage()));
            return false;
        }
        // Both branches return false, so a database column that fails the editable test is locked
        // whatever its index.
        if (column == 0) {
            return false;
        } else {
            return false;
        }

    }

    /**
     * Stores the value in memory, then for a row that exists in the result set writes it through
     * at once; on an SQL error the old value is put back and the transaction is rolled back.
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {
        Object oldValue = null;
        Object val = aValue;
        Vector rowData = null;
        try {
            oldValue = getValueAt(row, column);

            // Setting a cell to the value it already holds does nothing and fires no event.
            if (oldValue == null && val == null) {
                return;
            }

            if (oldValue != null) {
                if (oldValue.equals(val)) {
                    return;
                }
            }

            /*
             * if the column has an ARComboBox,
             * get selected value of the combobox.
             */
            Object o = arComboBoxes.get("" + column);

            // When an editor component is registered for this column, it turns the edited value
            // into the stored value; the date combo and number combo are checked after the plain
            // combo, so the last one that matches sets the value.
            if (o != null) {
                val = ((ARComboBox) o).getSelectedValue(val);
            }

            o = arDateCombos.get("" + column);

            if (o != null) {
                val = ((ARDateCombo) o).getSelectedItem();
            }

            o = arComboBoxNumbers.get("" + column);

            if (o != null) {
                val = ((ARComboBoxNumber) o).getSelectedValue(val);
            }

            // The memory copy changes before the database write so the table repaints at once; the
            // SQL catch below restores oldValue if the write fails.
            rowData = (Vector) rows.get(row);
            rowData.set(column, val);
            fireTableCellUpdated(row, column);
            /*
             * update ke record disini
             */
            if (resultSet != null) {
                // Inserted rows (status 2) are not yet in the result set and the criteria row of
                // state 4 must never reach the database, so only other rows are written; the model
                // row r maps to result-set row r + 1, which holds only while rows keep the
                // cursor's order.
                if (isInserted(row) == false && queryState != 4) {
                    resultSet.absolute(row + 1);
                    setField(resultSet, column, val);
                    resultSet.updateRow();
                    rowStatuses.set(row, new Integer(1));
                }
            }

            // Column 3 acts as the last entry column: once it and columns 0 and 2 hold non-blank
            // text, a new blank row is added unless the last row is already blank; a null in
            // column 0 or 2 throws and goes to the general catch.
            if (column == 3) {
                if (!val.toString().trim().equals("") && !(getValueAt(row, 0).toString().equals("")) && !(getValueAt(row, 2).toString().equals(""))) {
                    if (hasEmptyRow() == true) {
                        return;
                    } else {
                        addEmptyRow();
                    }
                }
            }

            changed = true;
        } catch (SQLException sqle) {
            // rowData is set before any SQL call in this try, so it is not null when an
            // SQLException lands here.
            rowData.set(column, oldValue);
            fireExceptionGenerated(new ExceptionEvent(this, sqle.getMessage()));
            try {
                connection.rollback();
            } catch (SQLException anotherSqle) {
                System.out.println("Error : " + anotherSqle.toString());
                fireExceptionGenerated(new ExceptionEvent(this, anotherSqle.getMessage()));
            }
        } catch (Exception e) {
            fireExceptionGenerated(new ExceptionEvent(this, e.getMessage()));
        }
        updateSummary();
    }

    // tulis nilai ke kolom pada baris aktif result set dan perbarui nilai ringkasan
    private void setField(ResultSet rs, int column, Object value) throws SQLException {
        // Writes value into the current row of rs; null or blank text sets SQL NULL, and the
        // INTEGER, SMALLINT, FLOAT, DOUBLE and REAL cases keep summaryValues in step by taking out
        // the value still in the row before adding the new one.
        if (value != null && value.toString().trim().length() != 0) {
            // The class name is matched as text, for example a java.util.Date gives "CLASS
            // JAVA.UTIL.DATE", while java.sql types contain "JAVA.SQL" and fall to the other
            // branches.
            String type = value.getClass().toString().toUpperCase();
            switch (metaData.getColumnType(column + 1)) {
                case Types.BIT:
                    rs.updateBoolean(column + 1, ((Boolean) value).booleanValue());
                    break;
                case Types.TINYINT:
                    rs.updateByte(column + 1, ((Byte) value).byteValue());
                    break;
                case Types.BIGINT:
                    rs.updateLong(column + 1, ((Long) value).longValue());
                    break;
                case Types.LONGVARCHAR:
                case Types.CHAR:
                case Types.VARCHAR:
                    rs.updateString(column + 1, (String) value);
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                    // Text typed into a NUMERIC or DECIMAL cell is turned into a number by
                    // ARUtility.str2Int before it is written; any other value must already be a
                    // BigDecimal.
                    if (type.toUpperCase().contains("STRING")) {
                        rs.updateBigDecimal(column + 1, new BigDecimal(ARUtility.str2Int(value.toString())));
                        break;
                    }
                    rs.updateBigDecimal(column + 1, (BigDecimal) value);
                    break;
                case Types.INTEGER:
                    // Example: a column total of 30, a stored value of 10 and a new value of 25
                    // give 30 - 10 + 25 = 45, so the total changes without summing all rows again.
                    summaryValues[column] = summaryValues[column] - rs.getInt(column + 1);
                    summaryValues[column] = summaryValues[column] + ((Integer) value).intValue();
                    rs.updateInt(column + 1, ((Integer) value).intValue());
                    break;
                case Types.SMALLINT:
                    summaryValues[column] = summaryValues[column] - rs.getShort(column + 1);
                    summaryValues[column] = summaryValues[column] + ((Short) value).shortValue();
                    rs.updateShort(column + 1, ((Short) value).shortValue());
                    break;
                case Types.FLOAT:
                case Types.DOUBLE:
                    summaryValues[column] = summaryValues[column] - rs.getDouble(column + 1);
                    summaryValues[column] = summaryValues[column] + ((Double) value).doubleValue();
                    rs.updateDouble(column + 1, ((Double) value).doubleValue());
                    break;
                case Types.REAL:
                    summaryValues[column] = summaryValues[column] - rs.getDouble(column + 1);
                    summaryValues[column] = summaryValues[column] + ((Number) value).floatValue();
                    rs.updateFloat(column + 1, ((Number) value).floatValue());
                    break;
                case Types.DATE:
                    // java.util.Date values are turned into java.sql.Date; any other value in a
                    // DATE column is cast to Timestamp, which matches what show() stores for DATE
                    // columns.
                    if (type.contains("UTIL.DATE")) {
                        rs.updateDate(column + 1, ARUtility.util2SqlDate((java.util.Date) value));
                        break;
                    }
                    rs.updateTimestamp(column + 1, (Timestamp) value);
                    break;
                case Types.TIME:
                    rs.updateTime(column + 1, (Time) value);
                    break;
                case Types.TIMESTAMP:
                    // The three dateMode tests are separate ifs, so a dateMode other than DATE,
                    // TIME or TIMESTAMP writes nothing to this column.
                    if (dateMode == Types.TIMESTAMP) {
                        rs.updateTimestamp(column + 1, (Timestamp) value);
                    }
                    if (dateMode == Types.TIME) {
                        rs.updateObject(column + 1, value);
                    }
                    if (dateMode == Types.DATE) {
                        if (type.contains("UTIL.DATE")) {
                            rs.updateDate(column + 1, ARUtility.util2SqlDate((java.util.Date) value));
                            break;
                        }
                        rs.updateDate(column + 1, (Date) value);
                    }
                    break;
                default:
                    rs.updateObject(column + 1, value);
                    break;
            }
        } else {
            // Setting a column to NULL leaves summaryValues as it was, so the shown total keeps
            // the old value until the next full reload.
            rs.updateNull(column + 1);
        }
    }

    public void addExceptionListener(ExceptionListener el) {
        listenerList.add(ExceptionListener.class, el);
    }

    public void removeExceptionListener(ExceptionListener el) {
        listenerList.remove(ExceptionListener.class, el);
    }

    /**
     * Listeners sit in listenerList as pairs of class and listener, so the loop steps back two at
     * a time and calls only ExceptionListener entries, the last one added first.
     */
    public void fireExceptionGenerated(ExceptionEvent evt) {
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ExceptionListener.class) {
                ((ExceptionListener) listeners[i + 1]).exceptionGenerated(evt);
            }
        }
    }

    /**
     * index is the column number as text, the form setValueAt uses to look the component up.
     */
    public void addARComboBox(String index, ARComboBox arComboBox) {
        arComboBoxes.put(index, arComboBox);
    }

    public void addARComboBoxNumber(String index, ARComboBoxNumber arComboBoxNumber) {
        arComboBoxNumbers.put(index, arComboBoxNumber);
    }

    public void addARDateCombo(String index, ARDateCombo arDateCombo) {
        arDateCombos.put(index, arDateCombo);
    }

    public HashMap getARComboBox() {
        return arComboBoxes;
    }

    public HashMap getARComboBoxNumber() {
        return arComboBoxNumbers;
    }

    public HashMap getARDateCombo() {
        return arDateCombos;
    }

    /**
     * Inserts every row marked as inserted, commits all pending work on the connection, then
     * reloads the rows; returns false and commits nothing while the last row is blank.
     */
    public boolean commit() {
        // check for empty row
        if (hasEmptyRow() == true) {
            return false;
        }

        boolean resultValue = false;
        try {
            for (int i = 0; i < rows.size(); i++) {
                if (isInserted(i)) {
                    Vector rowData = (Vector) rows.get(i);
                    // Each inserted row is written through the result set's insert row, so the
                    // result set must be updatable; a model without a result set fails here and
                    // returns false.
                    resultSet.moveToInsertRow();

                    for (int j = 0; j < rowData.size(); j++) {
                        // Auto-increment columns are not written; the row takes whatever the
                        // insert row holds at this point in their place.
                        if (metaData.isAutoIncrement(j + 1)) {
                            rowData.set(j, resultSet.getObject(j + 1));
                        } else {
                            Object val = rowData.get(j);

                            if (val == null) {
                                resultSet.updateNull(j + 1);
                            } else {
                                resultSet.updateObject(j + 1, val);
                            }
                        }
                    }
                    resultSet.insertRow();
                }
            }
            // This commit also takes in any updates that setValueAt has already written to the
            // result set since the last commit or rollback.
            connection.commit();
            /*
             * reset flag ubah
             */
            changed = false;
            // The reload runs whereQuery, not query, so ordering from setOrder is not used, and no
            // table event is fired after show() refills the rows.
            resultSet = connection.prepareStatement(whereQuery.toString(),
                    resultSetType, concurrency).executeQuery();
            rows.clear();
            rowStatuses.clear();
            show();
            resultValue = true;
        } catch (Exception e) {
            System.out.println(e.toString());
            resultValue = false;
            Helper.traceException(this, e);
        }
        return resultValue;
    }

    /**
     * Ends the open transaction without saving and clears changed, but rows in memory keep the
     * edited values until display or refresh reloads them.
     */
    public boolean rollback() {
        boolean resultValue = false;
        try {
            connection.rollback();
            changed = false;
            resultValue = true;
        } catch (Exception e) {
            System.out.println(e.toString());
            resultValue = false;
            Helper.traceException(this, e);
        }
        return resultValue;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean value) {
        changed = value;
    }

    public void setColumnDisabled(int[] disabledIndex) {
        disabledIndexes = disabledIndex;
    }

    /**
     * Reads the rows still ahead of the cursor, turning each column by its SQL type, and appends
     * them with status 0; summary totals restart from zero, so callers clear rows first or the
     * totals cover fewer rows than shown.
     */
    public void show() {
        for (int i = 0; i < columnCount; i++) {
            summaryValues[i] = 0;
        }
        try {
            // editable follows the result set's concurrency at every reload, so only an updatable
            // result set allows editing.
            if (resultSet.getConcurrency() == ResultSet.CONCUR_UPDATABLE) {
                editable = true;
            } else {
                editable = false;
            }
            while (resultSet.next()) {
                Vector row = new Vector(columnCount);

                for (int i = 0; i < columnCount; i++) {
                    switch (metaData.getColumnType(i + 1)) {
                        case Types.BIT:
                            boolean boolVal = resultSet.getBoolean(i + 1);
                            row.add(new Boolean(boolVal));
                            break;
                        case Types.TINYINT:
                            byte byteVal = resultSet.getByte(i + 1);
                            summaryValues[i] = summaryValues[i] + byteVal;
                            row.add(new Byte(byteVal));
                            break;
                        case Types.SMALLINT:
                            short shortVal = resultSet.getShort(i + 1);
                            summaryValues[i] = summaryValues[i] + shortVal;
                            row.add(new Short(shortVal));
                            break;
                        case Types.INTEGER:
                            // getInt and the other primitive getters return 0 for SQL NULL, so
                            // numeric nulls show as 0 and add nothing to the total; DECIMAL and
                            // NUMERIC keep null.
                            int intVal = resultSet.getInt(i + 1);
                            summaryValues[i] = summaryValues[i] + intVal;
                            row.add(new Integer(intVal));
                            break;
                        case Types.BIGINT:
                            long longVal = resultSet.getLong(i + 1);
                            summaryValues[i] = summaryValues[i] + longVal;
                            row.add(new Long(longVal));
                            break;
                        case Types.REAL:
                            float floatVal = resultSet.getFloat(i + 1);
                            summaryValues[i] = summaryValues[i] + floatVal;
                            row.add(new Float(floatVal));
                            break;
                        case Types.FLOAT:
                        case Types.DOUBLE:
                            double doubleVal = resultSet.getDouble(i + 1);
                            summaryValues[i] = summaryValues[i] + doubleVal;
                            row.add(new Double(doubleVal));
                            break;
                        case Types.DECIMAL:
                        case Types.NUMERIC:
                            
                            BigDecimal bigVal = resultSet.getBigDecimal(i + 1);
                            if(bigVal !=null)
                                summaryValues[i] = summaryValues[i]+bigVal.doubleValue();
                            row.add(bigVal);
                            break;
                        case Types.DATE:
                            // DATE columns are held as Timestamp values, even though
                            // getColumnClass1 reports java.sql.Date for them.
                            row.add(resultSet.getTimestamp(i + 1));
                            break;
                        case Types.TIMESTAMP:
                            switch (dateMode) {
                                case Types.DATE:
                                    //code for date
                                    row.add(resultSet.getDate(i + 1));
                                    break;
                                case Types.TIME:
                                    //code for time
                                    row.add(resultSet.getTime(i + 1));
                                    break;
                                case Types.TIMESTAMP:
                                    //code for timestamp
                                    row.add(resultSet.getTimestamp(i + 1));
                                    break;
                                default:
                                    row.add(resultSet.getTime(i + 1));
                            }
                            break;
                        case Types.TIME:
                            row.add(resultSet.getTime(i + 1));
                            break;
                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.LONGVARCHAR:
                            row.add(resultSet.getString(i + 1));
                            break;
                        default:
                            row.add(resultSet.getObject(i + 1));
                    }
                }
                rows.add(row);
                rowStatuses.add(new Integer(0));
            }
        } catch (SQLException sqle) {
            Helper.traceException(this, sqle);
            System.out.println("Error :" + sqle.toString());
            fireExceptionGenerated(new ExceptionEvent(this, sqle.getMessage()));
        }
        updateSummary();
    }

    /**
     * Appends one Vector per array row with status 0; short rows stay short, and getValueAt then
     * returns null for the missing cells.
     */
    public void show(String[][] rowData) {
        for (int i = 0; i < rowData.length; i++) {
            Vector row = new Vector(columnCount);

            for (int j = 0; j < rowData[i].length; j++) {
                row.add(rowData[i][j]);
            }
            rows.add(row);
            rowStatuses.add(new Integer(0));
        }

        updateSummary();

    }

    /**
     * Appends the given row Vectors as they are, with status 0; deleteAllRows calls this with the
     * emptied rows list, so nothing is added.
     */
    public void show(Vector rowData) {
        for (int i = 0; i < rowData.size(); i++) {
            Vector row = (Vector) rowData.get(i);
            rows.add(row);
            rowStatuses.add(new Integer(0));
        }

        updateSummary();
    }

    /**
     * Prepares query again with the stored scroll type and concurrency, binds its input values as
     * dates, reloads all rows and tells the table that everything changed; errors are only
     * printed, and the table event fires even then.
     */
    public void display() {
        try {
            if (query != null) {
                PreparedStatement ps = connection.prepareStatement(query.toString(),
                        resultSetType, concurrency);
                //set Input
                Vector input = query.getInput();
                // Each input value must be a java.sql.Date, the same rule as in the four-argument
                // constructor.
                for (int i = 0; i < input.size(); i++) {
                    ps.setDate(i + 1, (Date) input.get(i));
                }
                resultSet = ps.executeQuery();
            } else {
                resultSet.beforeFirst();
            }
            rows.clear();
            rowStatuses.clear();
            show();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        fireTableDataChanged();
    }

    /**
     * Rewinds the existing result set instead of running the query again, so it needs a scrollable
     * result set and shows only what that cursor holds.
     */
    public void refresh() {
        try {
            // clear all
            resultSet.beforeFirst();
            rows.clear();
            rowStatuses.clear();
            // refresh
            show();
        } catch (Exception e) {
            System.out.println(e.toString());
            Helper.traceException(this, e);
        }
        fireTableDataChanged();
    }

    /**
     * The export is built from the current query text, including any ordering set by setOrder.
     */
    public void toExcel() {
        if (query != null) {
            ARExcelOpener excelOpener = new ARExcelOpener(connection, query.toString());
        } else {
            ARExcelOpener excelOpener = new ARExcelOpener(resultSet);
        }
    }

    /**
     * True only when every one of the first columnCount cells of the last row is null; an empty
     * string counts as a value, and no rows, or a row too short to read, give false.
     */
    public boolean hasEmptyRow() {
        boolean empty = true;
        int i = 0;

        if (rows.size() == 0) {
            return false;
        }

        try {
            Vector row = (Vector) rows.get(rows.size() - 1);

            while (empty && i < columnCount) {
                Object o = row.get(i);

                if (o != null) {
                    empty = false;
                }
                i++;
            }
        } catch (Exception e) {
            Helper.traceException(this, e);
            return false;
        }
        return empty;
    }

    /**
     * Builds a new row from fixValues, then from parentObjects or the parent table's selected row,
     * and leaves other cells null; the row is appended with status 2 so commit will insert it.
     */
    public boolean addEmptyRow() {
        Vector row;
        int batas[] = {100};
        int jarak = 0;

        // With fixValues of length 2, for example, columns 0 and 1 take the fixed values and the
        // fill loop below starts at column 2.
        if (fixValues != null) {
            jarak = fixValues.length;
        }

        boolean lastedit = editable;

        boolean resultValue = false;
        try {
            row = new Vector(this.columnCount);
            // isi nilai tetap (ftxt)
            for (int index = 0; index < jarak; index++) {
                row.add(fixValues[index]);
            }
            // Column j reads parentObjects[j] by the same index, so parentObjects must be laid out
            // by column position, not starting from the first column after the fixed ones.
            for (int j = jarak; j < columnCount; j++) {
                if (parentObjects != null) {
                    /*
                     * It is also included, silently, that a:
                     * row.add(parentObjects[j]); would not work.
                     * the ARTable/ARTableModel does not know, what data provider
                     * (e.g JTextField, ARComboBox or other UI Component)
                     * it works with. So don't treat these "Objects/UI Component"
                     * as a value/data provider. You can try this:
                     * use this:
                     * row.add(((ARComboBox)parentObjects[j]).getText()); <=> (e.g)
                     * instead of this:
                     * row.add(parentObjects[j]);
                     * to prove it.
                     */
                    if (j < parentObjects.length) {
                        row.add(((JTextField) parentObjects[j]).getText());
                    } else {
                        row.add(null);
                    }
                } else if (isInArray(j)) {
                    // With no row selected the index is -1, and getValueAt then gives null instead
                    // of throwing.
                    int selectedRow = parentTable.getSelectedRow();
                    row.add(((ARTableModel) parentTable.getModel()).getValueAt(selectedRow, j));
                } else {
                    row.add(null);
                }
               
            }

            // changed is set so setOrder and setOrderDesc stop reloading, which would drop this
            // row before it is committed.
            rows.add(row);
            rowStatuses.add(new Integer(2));
            changed = true;
            rows.size();
            fireTableRowsInserted(rows.size(), rows.size());

            resultValue = true;
        } catch (Exception e) {
            Helper.traceException(this, e);
            resultValue = false;
        }

        return resultValue;
    }

    /**
     * Same row building as addEmptyRow but puts the row at position target; a target past the end
     * throws and gives false.
     */
    public boolean addEmptyRow(final int target) {
        Vector row;
        int batas[] = {100};
        int jarak = 0;

        if (fixValues != null) {
            jarak = fixValues.length;
        }

        boolean lastedit = editable;

        boolean resultValue = false;
        try {
            row = new Vector(this.columnCount);
            // isi nilai tetap (ftxt)
            for (int index = 0; index < jarak; index++) {
                row.add(fixValues[index]);
            }
            for (int j = jarak; j < columnCount; j++) {
                if (parentObjects != null) {
                    /*
                     * It is also included, silently, that a:
                     * row.add(parentObjects[j]); would not work.
                     * the ARTable/ARTableModel does not know, what data provider
                     * (e.g JTextField, ARComboBox or other UI Component)
                     * it works with. So don't treat these "Objects/UI Component"
                     * as a value/data provider. You can try this:
                     * use this:
                     * row.add(((ARComboBox)parentObjects[j]).getText()); <=> (e.g)
                     * instead of this:
                     * row.add(parentObjects[j]);
                     * to prove it.
                     */
                    if (j < parentObjects.length) {
                        row.add(((JTextField) parentObjects[j]).getText());
                    } else {
                        row.add(null);
                    }
                } else if (isInArray(j)) {
                    int selectedRow = parentTable.getSelectedRow();
                    row.add(((ARTableModel) parentTable.getModel()).getValueAt(selectedRow, j));
                } else {
                    row.add(null);
                }
            }

            // Putting a row before rows that exist in the result set shifts the r to r + 1 mapping
            // that setValueAt and deleteRow use for those rows.
            rows.insertElementAt(row, target);
            // rows put straight into getRows() get no status, so the list can be shorter than rows
            rowStatuses.insertElementAt(new Integer(2), Math.min(target, rowStatuses.size()));
            changed = true;
            rows.size();
            fireTableRowsInserted(rows.size(), rows.size());

            resultValue = true;
        } catch (Exception e) {
            resultValue = false;
            Helper.traceException(this, e);
        }

        return resultValue;
    }

    /**
     * Removes a row from memory and, for a row already in the result set, deletes it from the
     * database and commits at once; a read-only result set makes this do nothing.
     */
    public void deleteRow(int index) {
        if (index < 0 || index >= rows.size()) {
            return;
        }
        if (resultSet == null) {
            rows.remove(index);
            // rows put straight into getRows() get no status, so the list can be shorter than rows
            if (index < rowStatuses.size()) {
                rowStatuses.remove(index);
            }
            return;
        }
        if (!editable) {
            return;
        }
        try {
            if (!isInserted(index)) {
                // The model row index + 1 is taken as the result-set row, the same mapping
                // setValueAt uses.
                resultSet.absolute(index + 1);
                resultSet.deleteRow();
            }
            rows.remove(index);
            rowStatuses.remove(index);
            // This commit also saves every other pending change on the connection, not only the
            // delete.
            connection.commit();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }

    /**
     * Empties the rows and statuses and refreshes the summary fields; it fires no table event and
     * does not touch the database.
     */
    public void deleteAllRows() {
        rows.clear();
        rowStatuses.clear();
        show(rows);
    }

    /**
     * Works only for models without a result set: it removes the row and then renames column 0 of
     * every remaining row to "Parameter-1", "Parameter-2" and so on in row order.
     */
    public void deleteRowFunction(int index) {
        if (index < 0 || index >= rows.size()) {
            return;
        }
        if (resultSet == null) {
            rows.remove(index);
            //Untuk Melakukan Perubahan Nama
            for (int col = 0; col < rows.size(); col++) {
                // col counts rows here; each call goes through setValueAt, so each changed cell
                // fires its own update event and refreshes the summary.
                setValueAt("Parameter-" + (col + 1), col, 0);
            }
            return;
        }

    }

    /**
     * Status 2 marks a row that exists only in memory; an index past the end of rowStatuses
     * throws, which callers catch as a general error.
     */
    private boolean isInserted(int index) {
        int val = ((Integer) rowStatuses.get(index)).intValue();

        if (val == 2) {
            return true;
        }
        return false;
    }

    private boolean isUpdated(int index) {
        int val = ((Integer) rowStatuses.get(index)).intValue();

        if (val == 1) {
            return true;
        }
        return false;
    }

    /**
     * Both updated (1) and inserted (2) rows count as changed; the criteria row (4) and unchanged
     * rows (0) do not.
     */
    public boolean isChanged(int index) {
        int val = ((Integer) rowStatuses.get(index)).intValue();

        if (val == 2 || val == 1) {
            return true;
        }
        return false;
    }

    /**
     * Tells whether a column index is one of the columns copied from the parent table's selected
     * row.
     */
    private boolean isInArray(int index) {
        if (parentIndexes == null) {
            return false;
        }
        for (int i = 0; i < parentIndexes.length; i++) {
            if (index == parentIndexes[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether a column index is a relation column that isCellEditable keeps locked.
     */
    private boolean isKolomRelasi(int index) {
        if (relationIndexes == null) {
            return false;
        }
        for (int i = 0; i < relationIndexes.length; i++) {
            if (index == relationIndexes[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches names from the metadata without regard to case and returns the last match, or -1
     * when no column matches or the model has no metadata.
     */
    public int getIndexKolom(String kolom) {
        int hasil = -1;
        for (int i = 0; i < columnCount; i++) {
            try {
                if (kolom.equalsIgnoreCase(metaData.getColumnName(i + 1))) {
                    hasil = i;
                }
            } catch (Exception e) {
                Helper.traceException(this, e);
            }

        }
        return hasil;
    }

    /**
     * Gives the result set column name at this model index, or an empty string if the metadata
     * cannot supply it.
     */
    public String getNamaKolom(int pIndex) {
        String hasil = "";
        try {
            hasil = metaData.getColumnName(pIndex + 1);
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
        return hasil;

    }

    public void setKolomRelasi(int[] pIndex) {
        //pIndex=indek kolom relasi

        relationIndexes = pIndex;
    }

    public void setObyekInduk(Object[] pObyekInduk) {
        parentObjects = pObyekInduk;
    }

    /**
     * Starts query-by-example from normal mode only, replacing the rows with one blank criteria
     * row; a second call while in query mode returns false and changes nothing.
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
     * Outside query mode this returns true without doing anything; inside it, the criteria row
     * becomes WHERE conditions, the rows reload, and the base WHERE is set back so later reloads
     * are not filtered.
     */
    public boolean executeQuery() {
        if (queryState != 4) {
            return true;
        }
        // masukkan syarat query

        prepareClausa();
        rows.clear();
        rowStatuses.clear();
        display();
        // Resetting here means the conditions apply to this one reload only; a later display()
        // runs the query with its original WHERE.
        query.setWhere(whereClause);
        queryState = 0;

        return true;
    }

    /**
     * Leaves query mode by reloading with the current query, which holds no search conditions once
     * executeQuery has reset it.
     */
    public boolean cancelQuery() {
        display();
        queryState = 0;
        return true;
    }

    /**
     * Shows one row of nulls for the user to type conditions into; no table event is fired here,
     * so the caller must repaint the table.
     */
    public void displayForQuery() {

        rows.clear();
        rowStatuses.clear();
        Vector emptyRow = new Vector(columnCount);
        for (int i = 0; i < columnCount; i++) {
            emptyRow.add(null);
        }
        rows.add(emptyRow);
        // Status 4 marks the criteria row, so commit does not insert it and setValueAt does not
        // write it to the result set.
        rowStatuses.add(new Integer(4));
        queryState = 4;
    }

    /**
     * Turns each non-null cell of row 0 into an AND condition on that column's database name,
     * chosen by the column class from getColumnClass1: text columns use ARUtility.syaratString,
     * numeric columns ARUtility.syaratNumber, and other types such as dates are left out.
     */
    public void prepareClausa() {
        // masukkan syarat query
        query.setWhere(whereClause);
        // Row 0 is the criteria row that displayForQuery put in place; with no rows this throws
        // out of the method.
        Vector row = (Vector) rows.get(0);
        for (int i = 0; i < columnCount; i++) {
            Object o = row.get(i);
            String tipe10;
            if (o != null) {
                // The class name is matched as text, for example Integer gives "CLASS
                // JAVA.LANG.INTEGER" and BigDecimal matches through "DECIMAL".
                tipe10 = columnClasses[i].toString().toUpperCase();
                if (tipe10.contains("STRING")) {
                    String syarat;
                    syarat = ARUtility.syaratString(o.toString());
                    query.addWhere("AND", columnNames[i] + " " + syarat);
                } else if (tipe10.contains("INTEGER") || tipe10.contains("NUMBER") || tipe10.contains("DOUBLE")
                        || tipe10.contains("DECIMAL") || tipe10.contains("LONG") || tipe10.contains("SHORT")
                        || tipe10.contains("FLOAT")) {
                    String syarat;
                    syarat = ARUtility.syaratNumber(o.toString());
                    query.addWhere("AND", columnNames[i] + " " + syarat);
                }


            }
        }
    }

    /**
     * show() sets editable again from the result set's concurrency, so this value lasts only until
     * the next reload.
     */
    public void setEditable(boolean value) {
        editable = value;
    }

    public HashMap getArCombo() {
        return arComboBoxes;
    }

    public HashMap getArComboNumber() {
        return arComboBoxNumbers;
    }

    public HashMap getArDateCombo() {
        return arDateCombos;
    }

    /**
     * Returns the live array, so its values change as rows load and cells are edited.
     */
    public double[] getSummaryField() {
        return summaryValues;
    }

    public void setSummaryComponent(JComponent[] summaryField) {
        summaryComponents = summaryField;
    }

    /**
     * Copies total i into summary component i, as text for a JTextField and as a Double for a
     * JFormattedTextField; columns that are not numeric keep a total of 0.
     */
    private void updateSummary() {
        if (summaryComponents != null) {
            for (int i = 0; i < summaryComponents.length; i++) {
                if (summaryComponents[i] != null) {
                    // The test is on the class name text, so only components whose class name
                    // contains JTextField or JFormattedTextField are filled and others are
                    // skipped.
                    if (summaryComponents[i].getClass().toString().contains("JTextField")) {
                        ((JTextField) (summaryComponents[i])).setText("" + summaryValues[i]);
                    } else if (summaryComponents[i].getClass().toString().contains("JFormattedTextField")) {
                        ((JFormattedTextField) (summaryComponents[i])).setValue(new Double(summaryValues[i]));
                    }
                }
            }
        }
    }
}
