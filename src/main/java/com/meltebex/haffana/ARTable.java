/*
 * Extends JTable so a table backed by an ARTableModel sizes its columns to their content, sorts on
 * a header double-click, shows cell text as tooltips, uses its own Date renderer and editor, and
 * displays linked relations when a row is selected. The model-taking constructors and every
 * setModel overload do the same setup: cache the model, size the columns, install the sorter and
 * the cell mouse listener, set the Date formats and attach one selection listener. Commit,
 * rollback, deletes and query steps run on the model and then call setModel again, which re-sizes
 * the columns without stacking duplicate listeners.
 */
package com.meltebex.haffana;

import java.awt.Component;
import java.awt.print.PrinterException;
import java.sql.Connection;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableColumn;

/* Screen Design Table with relation capability
 */
public class ARTable extends JTable {
    /**
     * Cached current model; initComponent compares it with dataModel to tell a re-set of the same
     * model from a new one. The constructors that take no ARTableModel leave it null.
     */
    protected ARTableModel model = null;
    /**
     * This declaration hides JComponent's own listenerList, so exception listeners are kept apart
     * from Swing's component listeners.
     */
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Relations shown on each non-empty selection change; relationCount counts the additions and
     * bounds the loop in showRelation.
     */
    private Vector relations = new Vector();
    private int relationCount = 0;
    /**
     * Selection model that already carries this table's SelectionListener; initSelection adds a
     * listener only when getSelectionModel() returns a different object.
     */
    private ListSelectionModel selectionListenerModel;
    /**
     * Fixed preferred widths by view column index; when it is null or shorter than the column
     * count, sizeColumns computes the remaining widths from content.
     */
    private int[] columnWidths = null;

    public ARTable() {
	    columnWidths = null;
    }

    public ARTable(int[] pcolumnWidths) {
	    columnWidths = pcolumnWidths;
    }
    
    public boolean isChanged(){
	    return model.isChanged();
    }

    public void setCanged(boolean changed){
	    model.setChanged(changed);
    }

    public ARTable(Vector rows,Vector colNames, int[] pcolumnWidths) {
	    super(rows,colNames);
	    columnWidths = pcolumnWidths;
    }
    
    /**
     * Unboxes each element as an Integer; any other element type throws ClassCastException.
     */
    public ARTable(Vector rows,Vector colNames, Vector columnWidths1) {
	    super(rows,colNames);
	    columnWidths = new int[columnWidths1.size()];
	    for (int k = 0; k < columnWidths1.size(); k++){
		 columnWidths[k] = ((Integer)columnWidths1.get(k)).intValue();
	    }
    }
    
    public ARTable(Vector rows,Vector colNames) {
	    super(rows,colNames);
	    columnWidths = null;
    }

    /**
     * Every setModel path ends in initComponent and initSelection, which add the sort header and
     * mouse motion listeners only for a new model and the selection listener only once.
     */
    public void setModel(ARTableModel model) {
        super.setModel(model);
        initComponent();
	initSelection();
    }
    
    public void setModel(ARVectorTableModel model) {
        super.setModel(model);
        initComponent();
	initSelection();
    }
    
    /**
     * Widths are stored before initComponent so the sizeColumns call inside it applies them.
     */
    public void setModel(ARTableModel model, int[] columnWidths) {
        super.setModel(model);
	this.columnWidths = columnWidths;
        initComponent();
	initSelection();
    }

    /**
     * Null is ignored; the parent is set before storing, and the count grows on every call, so
     * adding the same relation twice displays it twice.
     */
    public void addRelation(ARRelation rel) {
        if (rel == null) {
            return;
        }

	if (relations == null) {
	    return;
	}
	
        rel.setParent(this);
        relations.add(rel);
        relationCount++;
    }

    /**
     * setModel(model) already runs initSelection, so the extra call here adds no second selection
     * listener.
     */
    public void setModel(Connection conn, String sqlText, int sourceType, int concurrency) {
        ARTableModel model = new ARTableModel(conn, sqlText, sourceType, concurrency);
	setModel(model);
	initSelection();
    }
    
    public void setModel(Connection conn, String sqlText, int sourceType, int concurrency, int[] columnWidths) {
        ARTableModel model = new ARTableModel(conn, sqlText, sourceType, concurrency);
	// Widths are set before setModel so the initComponent run inside it uses them.
	this.columnWidths = columnWidths;
	setModel(model);
	initSelection();
    }

    public void setModel(Connection conn, String sqlText, int sourceType, int concurrency, String[] key) {
        ARTableModel model = new ARTableModel(conn, sqlText, sourceType, concurrency, key);
	setModel(model);
	initSelection();
    }

    public void setModel(Connection conn, String sqlText, int sourceType, int concurrency, String[] key,int[] columnWidths) {
        ARTableModel model = new ARTableModel(conn, sqlText, sourceType, concurrency, key);
	this.columnWidths = columnWidths;
	setModel(model);
	initSelection();
    }

    
    /**
     * Casts the current model, so a table holding a different model type throws ClassCastException
     * here and in setRows.
     */
    public Vector getRows(){
	    return ((ARTableModel)this.getModel()).getRows();
    }

    public void setRows(Vector rows){
	    ((ARTableModel)this.getModel()).setRows(rows);
    }

    /**
     * super(model) calls JTable's setModel(TableModel), not the narrower overloads of this class,
     * so the constructor repeats initComponent's setup itself and then attaches the selection
     * listener.
     */
    public ARTable(ARTableModel model) {
        super(model);
	this.model = (ARTableModel) dataModel;
	sizeColumns();
	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	new ARTableModel$Sorter(this.model,this).installHeaderListener();
	// The sort hint is set only when cell (0,0) is read-only; a table with an editable first cell
	// gets no header tooltip.
	if (!this.model.isCellEditable(0, 0)) {
	    this.getTableHeader().setToolTipText("Double click to sort");
	}
	// This table is passed both as owner and as the JTable whose cell renderers receive tooltips.
	this.addMouseMotionListener(new ARTable$CellMouseListener(this, this));
	// Date is java.sql.Date here, so these defaults apply only to columns whose class is
	// java.sql.Date.
	DateColumnFormat dc = new DateColumnFormat();
	this.setDefaultRenderer(Date.class, dc.getRenderer());
	this.setDefaultEditor(Date.class, dc.getEditor());
	initSelection();
    }
    
    public ARTable(ARVectorTableModel model) {
        super(model);
	this.model = (ARTableModel) dataModel;
	sizeColumns();
	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	new ARTableModel$Sorter(this.model,this).installHeaderListener();
	if (!this.model.isCellEditable(0, 0)) {
	    this.getTableHeader().setToolTipText("Double click to sort");
	}
	this.addMouseMotionListener(new ARTable$CellMouseListener(this, this));
	DateColumnFormat dc = new DateColumnFormat();
	this.setDefaultRenderer(Date.class, dc.getRenderer());
	this.setDefaultEditor(Date.class, dc.getEditor());
	initSelection();
    }

    public ARTable(ARTableModel model, int[] columnWidths) {
        super(model);
	this.columnWidths = columnWidths;
	this.model = (ARTableModel) dataModel;
	sizeColumns();
	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	new ARTableModel$Sorter(this.model,this).installHeaderListener();
	if (!this.model.isCellEditable(0, 0)) {
	    this.getTableHeader().setToolTipText("Double click to sort");
	}
	this.addMouseMotionListener(new ARTable$CellMouseListener(this, this));
	// This constructor alone uses DateComboFormat; a later setModel runs initComponent, which
	// replaces these defaults with DateColumnFormat.
	DateComboFormat dc = new DateComboFormat();
	this.setDefaultRenderer(Date.class, dc.getRenderer());
	this.setDefaultEditor(Date.class, dc.getEditor());
	initSelection();	
    }
    
    public void initComponent(){
	// True on every re-set of the same model, as done by display, rollback, the deletes and the
	// query steps.
	boolean sameModel = (this.model == dataModel);
	this.model = (ARTableModel) dataModel;
	sizeColumns();
	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	// Skipped for the same model so repeated re-sets don't stack another sorter on the header or
	// another cell mouse listener on the table.
	if (!sameModel) {
	    new ARTableModel$Sorter(this.model,this).installHeaderListener();
	}
	if (!this.model.isCellEditable(0, 0)) {
	    this.getTableHeader().setToolTipText("Double click to sort");
	}
	if (!sameModel) {
	    this.addMouseMotionListener(new ARTable$CellMouseListener(this, this));
	}
	// Unlike the listeners, the Date renderer and editor are replaced on every call, including
	// re-sets of the same model.
	DateColumnFormat dc = new DateColumnFormat();
	this.setDefaultRenderer(Date.class, dc.getRenderer());
	this.setDefaultEditor(Date.class, dc.getEditor());
    }
    
    /** Set combobox object ke dalam kelom tertentu
     *  coloumNum: menunjukkan nomer kolom, masih diperiksa, tabel dengan model null tidak ada pengecekan,
     *             repot nanti (runtime)
     */
    public void setARComboFormat(int columnNum, String[][] data) {
        // columnNum indexes the view's column model; the combo is registered in the model under
        // its decimal string, so column 2 uses the key "2".
        TableColumn column = getColumnModel().getColumn(columnNum);
	ARComboColumnFormat format;
	(format = new ARComboColumnFormat()).setData(data); //object inject ke dalam bentuk array
	column.setCellEditor(format.getEditor());//supaya  sewaktu pencet tombol  edit bisa dapat combobox object
	column.setCellRenderer(format.getRenderer());
	((ARTableModel) this.getModel()).addARComboBox("" + columnNum, new ARComboBox(data));
    }

    /** Set combobox object ke dalam kelom tertentu
     *  coloumNum: menunjukkan nomer kolom, masih diperiksa, tabel dengan model null tidak ada pengecekan,
     *             repot nanti (runtime)
     */    
    public void setARComboFormat(int columnNum, Connection connection, String sql) {
        // Same registration as the array overload, but both the column format and the model's
        // ARComboBox get their data from running sql on connection.
        TableColumn column = getColumnModel().getColumn(columnNum);
	ARComboColumnFormat format;
	(format = new ARComboColumnFormat()).setData(connection, sql);
	column.setCellEditor(format.getEditor());
	column.setCellRenderer(format.getRenderer());
	((ARTableModel) this.getModel()).addARComboBox("" + columnNum, new ARComboBox(connection, sql));
    }
    
    /** Same as previous method, but option store digunakan ARComboBoxNumber yang stored setting-nya
     *  adalah number (menggunakan sql.Type -> number)
     */        
    public void setARComboFormatNumber(int columnNum, Connection connection, String sql) {
        // Number variants of format and combo, registered with addARComboBoxNumber under the same
        // string key scheme.
        TableColumn column = getColumnModel().getColumn(columnNum);
	ARComboColumnFormatNumber format;
	(format = new ARComboColumnFormatNumber()).setData(connection, sql);
	column.setCellEditor(format.getEditor());
	column.setCellRenderer(format.getRenderer());
	((ARTableModel) this.getModel()).addARComboBoxNumber("" + columnNum, new ARComboBoxNumber(connection, sql));
    }

    /**
     * The editor and renderer here carry no data; parent goes only to the ARDateCombo kept in the
     * model.
     */
    public void setARDateCombo(int columnNum, JFrame parent){
	    TableColumn column = this.getColumnModel().getColumn(columnNum);
	    ARComboDateFormat format;
	    format = new ARComboDateFormat();
	    column.setCellEditor(format.getEditor());//supaya  sewaktu pencet tombol  edit bisa dapat combobox object
	    column.setCellRenderer(format.getRenderer());
	    ((ARTableModel) this.getModel()).addARDateCombo("" + columnNum, new ARDateCombo(parent));
    }

    /**
     * display() reloads the model and resets it on the table, which re-runs sizeColumns.
     */
    public void commit() {
        ((ARTableModel) this.getModel()).commit();
	this.display();
    }

    /**
     * Order matters: the model rolls back, then refreshes, and only then setModel re-runs
     * initComponent so the columns are sized for the model's current rows.
     */
    public void rollback() {
        ARTableModel model  = (ARTableModel) this.getModel();
	model.rollback();
	model.refresh();
	this.setModel(model);
    }
    
    public void model2Excell(){
	    ((ARTableModel)this.getModel()).toExcel();
    }
    
    /**
     * Runs the model's display and re-sets the same model, so initComponent only re-sizes columns
     * and resets the Date formats.
     */
    public void display() {
	ARTableModel model2 = (ARTableModel) this.getModel();
	model2.display();
	this.setModel(model2);
    }


    /**
     * Per view column the preferred width is the larger of header width and widest cell, each plus
     * 20 pixels, unless columnWidths has an entry for that index. Example: header 60 and widest
     * cell 130 give max(80, 150) = 150; with no rows maxWidth stays 0 and the header decides.
     */
    private void sizeColumns() {
        int columns = getColumnCount();
        int rows = getRowCount();

        int maxWidth = 0;

        for (int j = 0; j < columns; j++) {
            TableColumn tablecolumn = getColumnModel().getColumn(j);
            Component comp = getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this, tablecolumn.getHeaderValue(), false, false, 0, j);
            int width = comp.getPreferredSize().width;

            for (int k = 0; k < rows; k++) {
                // Cell width comes from the default renderer for the model's column class, not
                // from a per-column renderer set by setARComboFormat.
                comp = getDefaultRenderer(model.getColumnClass(j)).getTableCellRendererComponent(this, getValueAt(k, j), false, false, k, j);
                int tmp = comp.getPreferredSize().width;

                if (tmp > maxWidth) {
                    maxWidth = tmp;
                }
            }
	    
	    // Example: columnWidths {100, 80} on a three-column table fixes columns 0 and 1 at 100 and
	    // 80 and computes column 2.
	    if (columnWidths != null && j < columnWidths.length){
		tablecolumn.setPreferredWidth(columnWidths[j]);
	    }    else {
		 tablecolumn.setPreferredWidth(Math.max(width + 20, maxWidth + 20));
	    } 
	    
            // Needed because maxWidth is declared outside the column loop; without it one wide
            // column would widen every later one.
            maxWidth = 0;
        }
    }

    public void addExceptionListener(ExceptionListener listener) {
        listenerList.add(ExceptionListener.class, listener);
    }

    public void removeExceptionListener(ExceptionListener listener) {
        listenerList.remove(ExceptionListener.class, listener);
    }

    public void fireExceptionGenerated(ExceptionEvent event) {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores (class, listener) pairs, hence steps of two from the end; the
        // listener added last is notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ExceptionListener.class) {
                ((ExceptionListener) listeners[i + 1]).exceptionGenerated(event);
            }
        }
    }

    /**
     * MessageFormat's {0} in header and footer becomes the page number; a PrinterException is only
     * written to standard error and does not go through fireExceptionGenerated.
     */
    public void cetak() {
        try {
            this.print(PrintMode.FIT_WIDTH,
               new MessageFormat("Page {0}"),
               new MessageFormat("- {0} -"));
        } catch (PrinterException pe) {
            System.err.println("Error printing: " + pe.getMessage());
        }
    }

    public void addRow() {
        ARTableModel model = (ARTableModel) this.getModel();
	model.addEmptyRow();
    }

    /** addRow with position.
     */
    public void addRow(int idx){
        ARTableModel model = (ARTableModel) this.getModel();
	model.addEmptyRow(idx);
    }
    
    public void deleteAllRows(){
	    ARTableModel model = (ARTableModel) this.getModel();
	    model.deleteAllRows();
    }

    /**
     * Uses the view index from getSelectedRow; returns false when nothing is selected or the user
     * declines, and true after the model deletes the row and is re-set.
     */
    public boolean deleteRow() {
	int rowidx;
	if ((rowidx = this.getSelectedRow()) < 0){
		ARUtility.message("Select one record");
		return false;
	}
	// The glass pane is the dialog's parent, so the table must be inside a root pane when this
	// runs.
	if (ARUtility.confirmation((JComponent)this.getRootPane().getGlassPane(),"Are you sure ?","Record deletion Confirmation")) {
	    ARTableModel model = (ARTableModel) this.getModel();
	    model.deleteRow(rowidx);
	    setModel(model);
	    return true;
	}
	return false;
    }
    
    /** 
     * Setelah konfirmasi, baris terpilih dihapus melalui deleteRowFunction pada model.
     */
    public boolean deleteRowFunction(){
	    int rowidx;
	    if ((rowidx = this.getSelectedRow()) < 0){
		    ARUtility.message("Select one record");
		    return false;
	    }
	    if (ARUtility.confirmation((JComponent)this.getRootPane().getGlassPane(),"Are you sure ?","Record deletion Confirmation")) {
		    ARTableModel model = (ARTableModel) this.getModel();
		    model.deleteRowFunction(rowidx);
		    setModel(model);
		    return true;
	    }
	    return false;
    }

    /**
     * Unlike deleteRow, this deletes the selected row without confirmation and runs the model's
     * display before re-setting it.
     */
    public void hapusBaris(JComponent parent) {
	        int rowidx;
	    if ((rowidx = this.getSelectedRow()) < 0){
		    ARUtility.message("Select one record");
		    return;
	    }
        ARTableModel model = (ARTableModel) this.getModel();
        model.deleteRow(rowidx);
        model.display();
	setModel(model);
		
    }


    public void toExcel() {
        new ARExcelOpener(this);
    }

    /**
     * Forces single selection on every call, including calls that add no listener.
     */
    private void initSelection() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ListSelectionModel listSelectionModel = getSelectionModel();
        if (listSelectionModel != selectionListenerModel) {
            listSelectionModel.addListSelectionListener(new ARTable$SelectionListener(this));
            selectionListenerModel = listSelectionModel;
        }
    }

    /**
     * SelectionListener calls this on every non-empty selection change, also while the selection
     * is still adjusting, so relations may be displayed more than once per click.
     */
    public void showRelation() {
        for (int i = 0; i < relationCount; i++) {
            ((ARRelation) relations.get(i)).display();
        }
    }

    /**
     * Each query step returns true in every case; the setModel afterwards re-sizes columns for the
     * model's new state.
     */
    public boolean prepareQuery() {
        ARTableModel model = (ARTableModel) this.getModel();
        model.prepareQuery();
        setModel(model);
	return true;
    }
    
    public boolean cancelQuery(){
	    ARTableModel model = (ARTableModel) this.getModel();
	    model.cancelQuery();
	    setModel(model);
	    return true;
    }

    public boolean executeQuery() {
        ARTableModel model = (ARTableModel) this.getModel();
        model.executeQuery();
        setModel(model);
	return true;

    }
    
    public void setColumSize() {
		    this.sizeColumns();
    }
    
    /** set table editable or not
     *  true --> editable
     *  false --> no edit
     */
    public void setEditable(boolean flag) {
	    ARTableModel model = (ARTableModel) this.getModel();
	    model.setEditable(flag);
    }
}
