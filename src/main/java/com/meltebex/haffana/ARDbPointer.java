/*
 * Provides a Swing panel of record-navigation and editing buttons bound to one SQL query. It runs
 * the query, copies the current row into a caller-supplied array of components through ARRecord,
 * and lets the user move first, previous, next or last, and add, edit, delete and search. The
 * status field and the button captions together track the mode: Add, Edit and Search each enter a
 * mode on the first click and finish or cancel it on the second, disabling buttons that do not
 * apply meanwhile. After each move or save, showReference refreshes the registered lookups and
 * ARRelation objects. Components are paired with query columns by position, so the component array
 * must follow the column order of the SELECT.
 */
package com.meltebex.haffana;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ARDbPointer extends JPanel {
    /**
     * Shared by all instances and used to parse the cutoff text and to format and parse date
     * fields, so every date handled here is day/month/four-digit year.
     */
    static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Parsed into startDate by the constructors; data is queried only while the current time is
     * not later than the result.
     */
    private String defaultDateText = "01/01/2020";
    /**
     * Falls back to the construction time if defaultDateText cannot be parsed.
     */
    private Date startDate;
    /**
     * The four mode values kept in status; isChanged reports only UPDATE and INSERT as pending
     * edits.
     */
    public final int RECORD_NOT_CHANGE = 0;
    public final int RECORD_UPDATE = 1;
    public final int RECORD_INSERT = 2;
    public final int RECORD_QUERY = 3;
    /**
     * Current mode, one of the RECORD_ values; written by the button handlers and read by the
     * focus listeners that setKeyActive installs.
     */
    int status;
    /**
     * Upper-cased type names from the result metadata, 0-based in column order; callers test them
     * with contains for DATE, TIMESTAMP and CHAR.
     */
    String columnTypes[];
    String[] columnNames;
    /**
     * Derived from the query by extractTableName and reused for searches and the duplicate-key
     * check.
     */
    String tableName;
    private JComponent[] components;
    Connection connection;
    private String query;
    private ResultSet resultSet = null;
    private PreparedStatement statement;
    private ResultSetMetaData metaData;
    private int columnCount;
    /**
     * Each entry is an array; showReference acts only on entries of length five, and
     * referenceCount is kept equal to the entry count.
     */
    private Vector references;
    private int referenceCount;
    private int relationCount;
    /**
     * keyNames, keyComponents and keyIndexMap are filled together by setKeyActive, one entry per
     * non-null column.
     */
    private Vector keyNames;
    Vector keyComponents;
    private Vector relations;
    /**
     * Maps a key component to its 0-based column index, the same index used in columnNames and
     * columnTypes.
     */
    HashMap keyIndexMap;
    private ARQuery queryBuilder;
    private JButton firstButton;
    private JButton lastButton;
    private JButton nextButton;
    private JButton deleteButton;
    private JButton searchButton;
    private JButton prevButton;
    private JButton addButton;
    private JButton editButton;

    /**
     * Builds the buttons and empty collections only; no query runs until handleData supplies the
     * connection, query and components.
     */
    public ARDbPointer() {
        initButtons();
        references = new Vector();
        keyNames = new Vector();
        keyComponents = new Vector();
        relations = new Vector();
        keyIndexMap = new HashMap();
        referenceCount = 0;
        relationCount = 0;

        try {
            startDate = DATE_FORMAT.parse(defaultDateText);
        } catch (Exception exception) {
            startDate = new Date();
        }
    }

    /**
     * Binds the panel to a query after the no-arg constructor, runs it and shows the first row. It
     * returns at once, leaving all fields unchanged, when the current time is later than
     * startDate.
     */
    public void handleData(Connection connection, String query, JComponent[] components) {
        if (new Date().compareTo(startDate) > 0) {
            return;
        }
        
        this.connection = connection;
        this.query = query;
        // The query is parsed into an ARQuery here, though only tableName from extractTableName is
        // used later in this class.
        queryBuilder = new ARQuery();
        queryBuilder.parseQuery(query);
        queryBuilder.getWhere();
        this.components = components;
        status = RECORD_NOT_CHANGE;
        tableName = extractTableName(this.query);
        // References and key data are reset, so addReference and setKeyActive must be called after
        // handleData; registered relations are kept.
        references = new Vector();
        keyNames = new Vector();
        keyComponents = new Vector();
        keyIndexMap = new HashMap();
        referenceCount = 0;
        if (new Date().compareTo(startDate) <= 0) {
            try {
                // The two extra arguments set the result set type and concurrency that the
                // navigation and save calls in ARRecord work with.
                statement = connection.prepareStatement(this.query, 1005, 1008);
                resultSet = statement.executeQuery();
                metaData = resultSet.getMetaData();
                columnCount = metaData.getColumnCount();
                columnNames = new String[columnCount];
                columnTypes = new String[columnCount];
                // Metadata columns are 1-based while the arrays are 0-based, so column i lands at
                // index i - 1.
                for (int i = 1; i <= columnCount; i++) {
                    columnNames[i - 1] = metaData.getColumnName(i);
                    columnTypes[i - 1] = metaData.getColumnTypeName(i).toUpperCase();
                }
                // Moves onto the first row before showing it; the boolean result is not checked.
                resultSet.next();
                ARRecord.showData(resultSet, components);
            } catch (Exception exception1) {
                // Any failure is only printed, leaving resultSet, metaData and the arrays as far
                // as they were filled.
                System.out.println(exception1.toString());
            }
            return;
        }
    }

    /**
     * Stores the array for showReference; it is used only if it has exactly five elements.
     */
    public void addReference(JComponent[] components) {
        references.add(components);
        referenceCount++;
    }

    /**
     * Same as the other overload; showReference casts each entry to Object[] and passes its five
     * elements to ARRecord.getReferensi.
     */
    public void addReference(Object[] obj) {
        references.add(obj);
        referenceCount++;
    }

    /**
     * Binds the panel to a query and loads it at construction, unlike the no-arg constructor; when
     * the current time is later than startDate the buttons and fields exist but no query runs.
     */
    public ARDbPointer(Connection connection, String query, JComponent[] components) {
        initButtons();
        references = new Vector();
        keyNames = new Vector();
        keyComponents = new Vector();
        keyIndexMap = new HashMap();
        relations = new Vector();
        referenceCount = 0;
        this.connection = connection;
        this.query = query;
        queryBuilder = new ARQuery();
        queryBuilder.parseQuery(query);
        queryBuilder.getWhere();
        this.components = components;
        status = RECORD_NOT_CHANGE;
        tableName = extractTableName(this.query);
        
        try {
            startDate = DATE_FORMAT.parse(defaultDateText);
        } catch (Exception exception) {
            startDate = new Date();
        }
        if (new Date().compareTo(startDate) <= 0) {
                try {
                    statement = connection.prepareStatement(this.query, 1005, 1008);
                    resultSet = statement.executeQuery();
                    metaData = resultSet.getMetaData();
                    columnCount = metaData.getColumnCount();
                    columnNames = new String[columnCount];
                    columnTypes = new String[columnCount];
                    for (int i = 1; i <= columnCount; i++) {
                        columnNames[i - 1] = metaData.getColumnName(i);
                        columnTypes[i - 1] = metaData.getColumnTypeName(i).toUpperCase();
                    }
                    resultSet.next();
                    ARRecord.showData(resultSet, components);
                } catch (Exception exception1) {
                System.out.println(exception1.toString());
            }
        }
    }

    /**
     * Creates the eight buttons, adds them to this panel's default layout in order first,
     * previous, next, last, search, add, edit, delete, and routes each mouse click to the matching
     * public handler.
     */
    private void initButtons() {
        firstButton = new JButton();
        prevButton = new JButton();
        nextButton = new JButton();
        lastButton = new JButton();
        searchButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        firstButton.setFont(new Font("Microsoft Sans Serif", 1, 11));
        firstButton.setText("|<");
        firstButton.setToolTipText("Menuju Record Pertama");
        // Each handler checks isEnabled itself, so a click or direct call while that button is
        // disabled does nothing and returns false.
        firstButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnAtasMouseClicked(evt);
            }
        });
        add(firstButton);
        prevButton.setFont(new Font("Microsoft Sans Serif", 1, 11));
        prevButton.setText("<");
        prevButton.setToolTipText("Meuju Record Sebelumnya");
        prevButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnSebelumMouseClicked(evt);
            }
        });
        add(prevButton);
        nextButton.setFont(new Font("Microsoft Sans Serif", 1, 11));
        nextButton.setText(">");
        nextButton.setToolTipText("Menuju Record Berikutnya");
        nextButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnBerikutMouseClicked(evt);
            }
        });
        add(nextButton);
        lastButton.setFont(new Font("Microsoft Sans Serif", 1, 11));
        lastButton.setText(">|");
        lastButton.setToolTipText("Menuju Record Terakhir");
        lastButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnBawahMouseClicked(evt);
            }
        });
        add(lastButton);
        searchButton.setText("Search");
        searchButton.setToolTipText("Menyiapkan Filter Untuk Query");
        searchButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnQueryMouseClicked(evt);
            }
        });
        add(searchButton);
        addButton.setText("Add");
        addButton.setToolTipText("Menambah Data");
        // The action command is set but not read anywhere in this class; the caption text is what
        // the handlers test.
        addButton.setActionCommand("Tambah");
        addButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnTambahMouseClicked(evt);
            }
        });
        add(addButton);
        editButton.setText("Edit");
        editButton.setToolTipText("Mengubah/Editing Data");
        editButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnUbahMouseClicked(evt);
            }
        });
        add(editButton);
        deleteButton.setText("Delete");
        deleteButton.setToolTipText("Menghapus Data");
        deleteButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                btnHapusMouseClicked(evt);
            }
        });
        add(deleteButton);
    }

    /**
     * Deletes through ARRecord.hapus and, only if that reports success, commits and refreshes
     * references; commit errors are ignored and true is still returned.
     */
    public boolean btnHapusMouseClicked(MouseEvent evt) {
        if (!deleteButton.isEnabled()) {
            return false;
        }
        if (ARRecord.hapus(resultSet, components)) {
            try {
                connection.commit();
            } catch (Exception exception) {
            }
            showReference();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Edit/Save toggle keyed on the caption. A click on Edit enters update mode and returns true;
     * a click on Save validates and saves, returning whether the save succeeded. Save is also the
     * caption set by Add, so this method finishes inserts as well.
     */
    public boolean btnUbahMouseClicked(MouseEvent evt) {
        if (!editButton.isEnabled()) {
            return false;
        }
        String strCaptionBefore = editButton.getText();
        boolean datachanged = false;
        // Caption "Edit" means no edit is in progress; any other caption is treated as Save.
        if (strCaptionBefore.equals("Edit")) {
            addButton.setText("Cancel");
            editButton.setText("Save");
            addButton.setToolTipText("Membatalkan Perubahan Data");
            editButton.setToolTipText("Menyimpan Perubahan Data");
            status = RECORD_UPDATE;
            setFieldsEditable(true);
            firstButton.setEnabled(false);
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            lastButton.setEnabled(false);
            searchButton.setEnabled(false);
            deleteButton.setEnabled(false);
            // Focus goes to the first component, so the array must not be empty.
            components[0].requestFocus();
            datachanged = true;
        } else {
            // On invalid input it returns false and stays in edit mode so the user can correct the
            // fields.
            if (!ARRecord.validFormat(components, columnNames, columnTypes)) {
                return false;
            }
            // UPDATE came from Edit; any other status, normally INSERT from Add, goes to saveNew.
            if (status == RECORD_UPDATE) {
                datachanged = ARRecord.saveUpdate(resultSet, components, columnTypes);
                // Buttons and status are restored only on success; a failed save keeps the panel
                // in edit mode.
                if(datachanged){
                    addButton.setText("Add");
                    editButton.setText("Edit");
                    addButton.setToolTipText("Menambah Data");
                    editButton.setToolTipText("Mengubah/Editing Data");
                    firstButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    lastButton.setEnabled(true);
                    searchButton.setEnabled(true);
                    deleteButton.setEnabled(true);
                    status = RECORD_NOT_CHANGE;
                    datachanged = true;
                    try {
                        connection.commit();
                    } catch (Exception exception) {
                    }
                }
            } else {
                datachanged = ARRecord.saveNew(resultSet, components, columnTypes);
                if(datachanged){
                    addButton.setText("Add");
                    editButton.setText("Edit");
                    firstButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    lastButton.setEnabled(true);
                    searchButton.setEnabled(true);
                    deleteButton.setEnabled(true);
                    // After an insert the cursor is moved to the last row, which is where the new
                    // record is expected.
                    if (status == RECORD_INSERT) {
                        try {
                            resultSet.last();
                        } catch (Exception exception1) {
                        }
                    }
                    status = RECORD_NOT_CHANGE;
                    datachanged = true;
                    try {
                        connection.commit();
                    } catch (Exception exception2) {
                    }
                }
            }
            // Runs after either branch and even when nothing was saved; errors are ignored like
            // the other commits.
            try {
                connection.commit();
            } catch (Exception exception3) {
            }
            showReference();
        }
        return datachanged;
    }

    /**
     * Add/Cancel toggle keyed on the caption. Add clears and unlocks the fields for a new record;
     * Cancel, also shown during Edit, leaves either mode and redisplays the current row,
     * discarding typed values.
     */
    public boolean btnTambahMouseClicked(MouseEvent evt) {
        if (!addButton.isEnabled()) {
            return false;
        }
        String strCaptionBefore = addButton.getText();
        if (strCaptionBefore.equals("Add")) {
            addButton.setText("Cancel");
            editButton.setText("Save");
            addButton.setToolTipText("Membatalkan Penambahan Data");
            editButton.setToolTipText("Menyimpan Penambahan Data");
            // INSERT status turns on the duplicate-key checks in the focus listeners from
            // setKeyActive.
            status = RECORD_INSERT;
            clearFields();
            setFieldsEditable(true);
            firstButton.setEnabled(false);
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            lastButton.setEnabled(false);
            searchButton.setEnabled(false);
            deleteButton.setEnabled(false);
            // Walks columns by position, so components[i] must belong to metadata column i + 1.
            for (int i = 0; i < columnTypes.length; i++) {
                try {
                    // Auto-increment fields are locked because the database supplies the value;
                    // the cast assumes a JTextField and any exception, including a failed cast, is
                    // ignored.
                    if (metaData.isAutoIncrement(i + 1)) {
                        ((JTextField) components[i]).setEditable(false);
                    }
                } catch (Exception exception2) {
                }
                // Only DATE or TIMESTAMP columns continue past this test, to be prefilled with
                // today's date.
                if (!columnTypes[i].contains("DATE") && !columnTypes[i].contains("TIMESTAMP")) {
                    continue;
                }
                // The class name decides whether the date goes in as text or as a combo selection,
                // for example today as dd/MM/yyyy in a JTextField.
                if (components[i].getClass().toString().contains("JTextField")) {
                    ((JTextField) components[i]).setText(DATE_FORMAT.format(new Date()));
                } else {
                    ((ARDateCombo) components[i]).setSelectedItem(DATE_FORMAT.format(new Date()));
                }
            }

            components[0].requestFocus();
        } else {
            // Cancel branch; the fields return to the values of the row under the cursor.
            addButton.setText("Add");
            addButton.setToolTipText("Menambah Data");
            editButton.setToolTipText("Mengubah/Editing Data");
            editButton.setText("Edit");
            firstButton.setEnabled(true);
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
            lastButton.setEnabled(true);
            searchButton.setEnabled(true);
            deleteButton.setEnabled(true);
            ARRecord.showData(resultSet, components);
            status = RECORD_NOT_CHANGE;
        }
        // Runs in both branches so lookups follow the cleared or restored fields.
        showReference();
        return true;
    }

    /**
     * Moves to the previous row through ARRecord and refreshes dependent lookups; false only when
     * the button is disabled.
     */
    public boolean btnSebelumMouseClicked(MouseEvent evt) {
        if (!prevButton.isEnabled()) {
            return false;
        }
        ARRecord.movePrev(resultSet, components);
        showReference();
        return true;
    }

    /**
     * Moves to the last row and refreshes dependent lookups.
     */
    public boolean btnBawahMouseClicked(MouseEvent evt) {
        if (!lastButton.isEnabled()) {
            return false;
        }
        ARRecord.moveLast(resultSet, components);
        showReference();
        return true;
    }

    /**
     * Moves to the first row and refreshes dependent lookups.
     */
    public boolean btnAtasMouseClicked(MouseEvent evt) {
        if (!firstButton.isEnabled()) {
            return false;
        }
        ARRecord.moveFirst(resultSet, components);
        showReference();
        return true;
    }

    /**
     * Search/Process toggle. Search clears the fields for the user to type filter values; Process
     * builds a new result set from them and leaves query mode only if a row is found, otherwise it
     * stays so the filter can be changed. It returns true unless the button is disabled.
     */
    public boolean btnQueryMouseClicked(MouseEvent evt) {
        if (!searchButton.isEnabled()) {
            return false;
        }
        String strCaptionBefore = searchButton.getText();
        boolean recordfound = true;
        if (strCaptionBefore.equals("Search")) {
            searchButton.setText("Process");
            searchButton.setToolTipText("Execute Query");
            // Every other button is disabled here, so Process is the only way out of query mode.
            status = RECORD_QUERY;
            firstButton.setEnabled(false);
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            lastButton.setEnabled(false);
            addButton.setEnabled(false);
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            setFieldsEditable(true);
            clearFields();
            components[0].requestFocus();
        } else {
            // The new result set replaces the old one, so later navigation, edits and deletes run
            // over the filtered rows.
            resultSet = ARRecord.prepareQuery(connection, tableName, components, columnNames, columnTypes);
            try {
                if (resultSet.next()) {
                    ARRecord.showData(resultSet, components);
                    showReference();
                } else {
                    // With no match the message is shown and the buttons stay in query mode; an
                    // exception does the same without a message.
                    recordfound = false;
                    ARUtility.message("Tidak Ada Data Yang Memenuhi Syarat");
                }
            } catch (Exception exception3) {
                recordfound = false;
            }
            if (recordfound) {
                searchButton.setText("Search");
                searchButton.setToolTipText("Menyiapkan Filter Untuk Query");
                status = RECORD_NOT_CHANGE;
                firstButton.setEnabled(true);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                lastButton.setEnabled(true);
                addButton.setEnabled(true);
                editButton.setEnabled(true);
                deleteButton.setEnabled(true);
                setFieldsEditable(false);
            }
        }
        showReference();
        return true;
    }

    public boolean btnBerikutMouseClicked(MouseEvent evt) {
        if (!nextButton.isEnabled()) {
            return false;
        } else {
            ARRecord.moveNext(resultSet, components);
            showReference();
            return true;
        }
    }

    /**
     * Applies the flag to each component, dispatching on a substring of its runtime class name.
     * Combos and text components get setEditable, ARComboBox gets setEnabled, and any other class
     * also gets setEnabled.
     */
    private void setFieldsEditable(boolean editable) {
        for (int i = 0; i < components.length; i++) {
            // The string is the class name prefixed with "class ", so a subclass with a different
            // name falls to the setEnabled branch.
            if (components[i].getClass().toString().contains("JComboBox")) {
                ((JComboBox) components[i]).setEditable(editable);
            } else if (components[i].getClass().toString().contains("ARDateCombo")) {
                ((ARDateCombo) components[i]).setEditable(editable);
            } else if (components[i].getClass().toString().contains("ARListCombo")) {
                ((ARListCombo) components[i]).setEditable(editable);
            } else if (components[i].getClass().toString().contains("JTextField")) {
                ((JTextField) components[i]).setEditable(editable);
            } else if (components[i].getClass().toString().contains("JTextArea")) {
                ((JTextArea) components[i]).setEditable(editable);
            } else if (components[i].getClass().toString().contains("JFormattedTextField")) {
                ((JFormattedTextField) components[i]).setEditable(editable);
            } else if (components[i].getClass().toString().contains("ARComboBox")) {
                ((ARComboBox) components[i]).setEnabled(editable);
            } else {
                components[i].setEnabled(editable);
            }
        }
    }

    /**
     * Blanks every component through ARRecord.showComponent with an empty string.
     */
    private void clearFields() {
        for (int i = 0; i < components.length; i++) {
            ARRecord.showComponent(components[i], "");
        }
    }

    /**
     * Takes the first word after FROM as the table name. For "select a, b from emp where x = 1"
     * the substring is "from emp where x = 1", its tokens are "from" then "emp", and "emp" is
     * returned. A query without FROM makes indexOf return -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    private static String extractTableName(String sql) {
        String tabel = "";
        // The index is found on the upper-cased text but applied to the original, so FROM matches
        // in any letter case.
        tabel = sql.substring(sql.toUpperCase().indexOf("FROM"));
        StringTokenizer st = new StringTokenizer(tabel, " ");
        if (st.hasMoreElements()) {
            tabel = st.nextToken();
        }
        if (st.hasMoreElements()) {
            tabel = st.nextToken();
        }
        return tabel;
    }

    /**
     * Reloads each five-element reference through ARRecord.getReferensi with the current
     * connection, then refreshes relations; entries of other lengths are skipped.
     */
    public void showReference() {
        for (int i = 0; i < referenceCount; i++) {
            Object reference = references.get(i);
            Object[] params = (Object[]) reference;
            if (params.length == 5) {
                ARRecord.getReferensi(connection, params[0], params[1], params[2], params[3], params[4]);
            }
        }
        showRelation();
    }

    /**
     * Relations survive handleData, unlike references, and are refreshed at the end of each
     * showReference.
     */
    public void addRelation(ARRelation relation) {
        relations.add(relation);
        relationCount++;
    }

    /**
     * Calls refresh on each relation in the order they were added.
     */
    public void showRelation() {
        for (int i = 0; i < relationCount; i++) {
            ARRelation relation = (ARRelation) relations.get(i);
            relation.refresh();
        }
        
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only while an edit or insert is open; query mode counts as unchanged.
     */
    public boolean isChanged() {
        if (status == RECORD_UPDATE || status == RECORD_INSERT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Treats each column for which metadata isNullable returns 0 as a key: it records the
     * component and column index and adds a focus listener that checks during inserts. It needs
     * metaData and columnCount from a completed load, and each call adds another listener to the
     * same components.
     */
    public void setKeyActive() {
        for (int i = 1; i <= columnCount; i++) {
            try {
                // Any exception for a column skips it silently.
                if (metaData.isNullable(i) == 0) {
                    components[i - 1].addFocusListener(new FocusAdapter() {

                        public void focusLost(FocusEvent event) {
                            String whereClause = "";
                            String whereText = "";
                            // set when any key field is still empty; the duplicate check is then skipped
                            boolean hasEmptyKey = false;
                            // The check runs only in insert mode; in other modes leaving a field
                            // does nothing.
                            if (status == RECORD_INSERT) {
                                JComponent tempJcomp = (JComponent) event.getSource();
                                String value = ARRecord.getString(tempJcomp);
                                // An empty key field gives a "must not be empty" message with its
                                // column name but does not stop focus leaving.
                                if (value.trim().length() == 0) {
                                    Integer tempIdx = (Integer) keyIndexMap.get(tempJcomp);
                                    ARUtility.message((new StringBuilder(String.valueOf(columnNames[tempIdx.intValue()]))).append(" TIDAK BOLEH KOSONG").toString());
                                }
                                // Builds a parameterised WHERE over every key; for keys ID = 7 and
                                // CODE = A1 it gives "ID=? AND CODE=? " and the message text "ID=
                                // 7 Dan CODE= A1".
                                for (int j = 0; j < keyIndexMap.size(); j++) {
                                    Object nxtObj = keyIndexMap.get(keyComponents.get(j));
                                    if (nxtObj == null) {
                                        continue;
                                    }
                                    Integer idx = (Integer) nxtObj;
                                    String keyValue = ARRecord.getString(keyComponents.get(j)).trim();
                                    if (keyValue.length() == 0) {
                                        hasEmptyKey = true;
                                        continue;
                                    }
                                    // field holds the placeholder form for the statement; param
                                    // holds the readable form for the message.
                                    String field = (new StringBuilder(String.valueOf(columnNames[idx.intValue()]))).append("=? ").toString();
                                    String param = (new StringBuilder(String.valueOf(columnNames[idx.intValue()]))).append("= ").append(keyValue).toString();
                                    if (whereClause.equals("")) {
                                        whereClause = field;
                                        whereText = param;
                                    } else {
                                        whereClause = (new StringBuilder(String.valueOf(whereClause))).append(" AND ").append(field).toString();
                                        whereText = (new StringBuilder(String.valueOf(whereText))).append(" Dan ").append(param).toString();
                                    }
                                }

                                // The lookup runs only when every key has a value, so a partial
                                // key never reports a duplicate.
                                if (hasEmptyKey == false) {
                                    // Selects the first column of rows matching all keys; any
                                    // returned row means the key is already taken.
                                    String novar = "SELECT " + columnNames[0] + " FROM " + tableName + " WHERE " + whereClause;
                                    String errorMsg = "Duplikasi Data. " + whereText + " Sudah Ada.";
                                    try {
                                        PreparedStatement stmt = connection.prepareStatement(novar);
                                        // Binds in keyComponents order, matching the order the
                                        // WHERE clause was built in, as parameter j + 1.
                                        for (int j = 0; j < keyComponents.size(); j++) {
                                            Integer idx = (Integer) keyIndexMap.get(keyComponents.get(j));
                                            String param = ARRecord.getString(keyComponents.get(j));
                                            // Date keys are parsed as dd/MM/yyyy into
                                            // java.sql.Date; an invalid date only shows a format
                                            // message.
                                            if (columnTypes[idx.intValue()].contains("DATE") || columnTypes[idx.intValue()].contains("TIMESTAMP")) {
                                                if (!param.trim().equals("")) {
                                                    if (ARUtility.validTanggal(param, "dd/MM/yyyy")) {
                                                        Date date = DATE_FORMAT.parse(ARUtility.ektrakDate(param));
                                                        stmt.setDate(j + 1, new java.sql.Date(date.getTime()));
                                                    } else {
                                                        ARUtility.message((new StringBuilder("Format Tanggal ")).append(columnNames[idx.intValue()]).append(" Tidak Valid. Valid Format adalah DD/MM/YYYY").toString());
                                                    }
                                                }
                                            } else if (columnTypes[idx.intValue()].contains("CHAR")) {
                                                // Any type name containing CHAR, such as VARCHAR, is
                                                // bound as text; all remaining types are parsed as
                                                // int.
                                                stmt.setString(j + 1, param);
                                            } else {
                                                stmt.setInt(j + 1, Integer.parseInt(param));
                                            }
                                        }

                                        ResultSet rs = stmt.executeQuery();
                                        // Rows are counted by stepping through the result; the
                                        // count only decides whether the duplicate message
                                        // appears.
                                        int numrows = 0;
                                        while (rs.next()) {
                                            numrows++;
                                        }
                                        rs.close();
                                        stmt.close();
                                        if (numrows > 0) {
                                            ARUtility.message(errorMsg);
                                        }
                                    } catch (Exception exception) {
                                        // Any SQL or parsing failure is printed and the check ends
                                        // without a message to the user.
                                        System.out.println(exception.toString());
                                    }
                                }
                            }
                        }
                    });
                    // The three collections are appended together so index j refers to the same
                    // key in keyNames and keyComponents.
                    keyNames.add(columnNames[i - 1]);
                    keyComponents.add(components[i - 1]);
                    keyIndexMap.put(components[i - 1], new Integer(i - 1));
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Returns the array held by this panel, not a copy, so changes to it affect the panel.
     */
    public JComponent[] getKomponen() {
        return components;
    }

    /**
     * Closes the current result set and statement, ignoring errors; the connection is left open
     * for its owner.
     */
    public void closeDB() {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
            if (statement != null) {
                statement.close();
            }
        } catch (Exception exception) {
        }
    }

}
