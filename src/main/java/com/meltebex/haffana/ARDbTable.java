/*
 * Drives a one-record-at-a-time data-entry form: a SELECT query is run into a scrollable,
 * updatable ResultSet whose columns are shown in Swing components matched by position. The query
 * constructor, or the no-argument constructor followed by handleData, opens the result set,
 * records column names and upper-cased type names, counts rows and moves to the first row. The
 * status field holds the form mode that add, editable, prepareQuery, executeQuery, save and cancel
 * switch between. Navigation and delete refresh the registered references and relations through
 * showReference. setKeyActive reads the metadata, so it needs a loaded query.
 */
package com.meltebex.haffana;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ARDbTable extends JPanel{
    /**
     * Shared by every instance as a static field; the dd/MM/yyyy pattern parses the default expiry
     * date, prefills date fields in add and parses date key values in the duplicate check.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");;
    private String defaultDate=   "01/01/2019";
    /**
     * Cut-off compared with the current time before any query is run; both constructors set it
     * from defaultDate, or to the construction time if parsing fails.
     */
    private Date expiryDate;
    
    /**
     * Form modes stored in status; isChanged reports true only for RECORD_UPDATE and
     * RECORD_INSERT, and save refuses to write while in RECORD_QUERY.
     */
    public static final int RECORD_NOT_CHANGE   =0;
    public static final int RECORD_UPDATE       =1;
    public static final int RECORD_INSERT       =2;
    public static final int RECORD_QUERY        =3;
    
    int                 status;
    String[]            columnTypes;
    String[]            columnNames;
    String              tableName;
    /**
     * Parallel to columnNames and columnTypes: components[i] belongs to result column i+1, and
     * setFieldsEditable, clearFields and add walk it by that index.
     */
    private JComponent[]      components;
    Connection          connection;
    private String      query;
    private ResultSet   resultSet = null;
    private PreparedStatement  statement;
    private ResultSetMetaData   metaData;
    private int         columnCount;
    /**
     * Entries are read back as Object[] in showReference, and only five-element arrays are used. A
     * JComponent[] added through the other overload is also an Object[] by array covariance, so it
     * casts without error but is skipped unless it has five elements.
     */
    private Vector      references = new Vector();
    /**
     * Loop bound for showReference, kept equal to references.size() by the two addReference
     * overloads; handleData resets both together.
     */
    private int         referenceCount;
    private int         relationCount;
    /**
     * Filled by setKeyActive with each column the metadata marks as non-nullable: keyNames gets
     * its name, keyComponents its component, and componentIndexes maps that component to its
     * zero-based column index.
     */
    private Vector      keyNames                = new Vector();
    Vector              keyComponents           = new Vector();
    private Vector      relations;
    HashMap             componentIndexes;
    /**
     * Set from the cursor position after last(), then moved by one on a successful save of a new
     * row or a delete, without re-running the query.
     */
    private int         rowCount;
    
    /**
     * Prepares only the collections and the expiry date; connection, query and components stay
     * unset until handleData is called.
     */
    public ARDbTable()
    {
        this.relations = new Vector();
        this.componentIndexes = new HashMap();
        this.referenceCount = 0;
        this.relationCount=0;
        try
        {
            this.expiryDate = this.dateFormat.parse(this.defaultDate);
        }
        catch(Exception e)
        {
            this.expiryDate = new Date();
        }
    }
    /**
     * Rebinds the form to a new query and clears the references and key tables, so setKeyActive
     * and addReference have to be called again; relations added earlier are kept.
     */
    public void handleData(Connection conn, String query, JComponent[] components)
    {
        // nothing is loaded once the expiry date has passed
        if(new Date().compareTo(this.expiryDate)>0) return;
        this.connection = conn;
        this.query      = query;
        this.components = components;
        this.status     = RECORD_NOT_CHANGE;
        this.tableName  = extractTableName(this.query);
        references      = new Vector();
        this.keyNames                = new Vector();
        this.keyComponents           = new Vector();
        this.componentIndexes = new HashMap();
        this.referenceCount = 0;
        if(new Date().compareTo(this.expiryDate)>0) return;
        try
        {
            // The scroll-sensitive type is needed because last() and beforeFirst() move the cursor
            // backwards, and updatable concurrency lets the same result set be passed to the
            // ARRecord save and delete calls.
            statement                   = connection.prepareStatement(this.query,
                            ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            resultSet                   = statement.executeQuery();
            metaData                    = resultSet.getMetaData();
            columnCount                 = metaData.getColumnCount();
            columnNames                 = new String[this.columnCount];
            columnTypes                 = new String[this.columnCount];
            // JDBC columns are numbered from 1 and the arrays from 0, hence i-1. Type names are
            // upper-cased so that the later contains("DATE") and contains("CHAR") checks match
            // whatever case the driver reports; for example, varchar becomes VARCHAR.
            for(int i=1;i<=this.columnCount;i++)
            {
                columnNames[i-1]    = metaData.getColumnName(i);
                columnTypes[i-1]    = metaData.getColumnTypeName(i).toUpperCase();
            }
            // The row count comes from jumping to the last row: with 25 rows getRow returns 25,
            // and with no rows last() finds none and getRow returns 0. The cursor is then put back
            // before the first row and advanced once, so the form starts on row 1.
            resultSet.last();
            rowCount    = resultSet.getRow();
            resultSet.beforeFirst();
            resultSet.next();
            ARRecord.showData(resultSet, components);
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }
    /**
     * Re-runs the stored query with the same steps as handleData, but without the expiry check and
     * without resetting status, references or key tables.
     */
    public void refresh()
    {
        try
        {
            statement                   = connection.prepareStatement(this.query,
                            ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            resultSet                   = statement.executeQuery();
            metaData                    = resultSet.getMetaData();
            columnCount                 = metaData.getColumnCount();
            columnNames                 = new String[this.columnCount];
            columnTypes                 = new String[this.columnCount];
            for(int i=1;i<=this.columnCount;i++)
            {
                columnNames[i-1]    = metaData.getColumnName(i);
                columnTypes[i-1]    = metaData.getColumnTypeName(i).toUpperCase();
            }
            resultSet.last();
            rowCount    = resultSet.getRow();
            resultSet.beforeFirst();
            resultSet.next();
            ARRecord.showData(resultSet, components);
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }
    /**
     * Both overloads append to the same list; showReference passes the five elements of a
     * five-element entry, together with the connection, to ARRecord.getReferensi.
     */
    public void addReference(JComponent[] cb)
    {
        references.add(cb);
        referenceCount++;
    }
    public void addReference(Object[] reference)
    {
        references.add(reference);
        referenceCount++;
    }
    /**
     * Does the same work as the no-argument constructor followed by handleData, except that the
     * per-query collections come from the field initialisers.
     */
    public ARDbTable(Connection conn, String query, JComponent[] components)
    {
        this.relations = new Vector();
        this.componentIndexes = new HashMap();
        this.referenceCount = 0;
        this.connection = conn;
        this.query      = query;
        this.components = components;
        this.status     = RECORD_NOT_CHANGE;
        this.tableName = extractTableName(this.query);
        try
        {
            this.expiryDate = this.dateFormat.parse(this.defaultDate);
        }
        catch(Exception e)
        {
            this.expiryDate = new Date();
        }
        // Past the expiry date the query is never run, so resultSet stays null and columnNames and
        // columnTypes stay unset.
        if(new Date().compareTo(this.expiryDate)>0) return;
        try
        {
            statement                   = connection.prepareStatement(this.query,
                            ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            resultSet                   = statement.executeQuery();
            metaData                    = resultSet.getMetaData();
            columnCount                 = metaData.getColumnCount();
            columnNames                 = new String[this.columnCount];
            columnTypes                 = new String[this.columnCount];
            for(int i=1;i<=this.columnCount;i++)
            {
                columnNames[i-1]    = metaData.getColumnName(i);
                columnTypes[i-1]    = metaData.getColumnTypeName(i).toUpperCase();
            }
            resultSet.last();
            this.rowCount = resultSet.getRow();
            resultSet.beforeFirst();
            resultSet.next();
            ARRecord.showData(resultSet, components);
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }
    /**
     * Only when ARRecord.hapus reports success are references refreshed, rowCount lowered and a
     * commit tried. A failing commit, such as on a connection in auto-commit mode, is ignored.
     */
    public boolean delete()
    {
        if(ARRecord.hapus(resultSet, this.components))
        {
            showReference();
            rowCount--;
            try{this.connection.commit();}catch(Exception e){}
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Switches to update mode so that the next save goes through saveUpdate; focusing
     * components[0] needs at least one component.
     */
    public boolean editable()
    {
        this.status = RECORD_UPDATE;
        setFieldsEditable(true);
        ((JComponent)this.components[0]).requestFocus();
        return true;
    }
    /**
     * Starts a new record: status goes to insert and every field is blanked and unlocked. Then,
     * column by column, auto-increment text fields are locked again and date-typed fields are
     * filled with today's date.
     */
    public boolean add()
    {
        this.status = RECORD_INSERT;
        clearFields();
        setFieldsEditable(true);
        for(int i=0; i<this.columnTypes.length; i++)
        {
            // isAutoIncrement takes the 1-based column index. A failure, such as a component that
            // is not a JTextField, is swallowed and leaves the field editable.
            try{
                if(this.metaData.isAutoIncrement(i+1))
                    ((JTextField)this.components[i]).setEditable(false);
            }catch(Exception e){}
            if(this.columnTypes[i].contains("DATE")||this.columnTypes[i].contains("TIMESTAMPT"))
            {
                // Date fields take today's date as dd/MM/yyyy text, set directly in a JTextField
                // or as the selected item of an ARDateCombo.
                if(this.components[i] instanceof JTextField)
                    ((JTextField)this.components[i]).setText(this.dateFormat.format(new java.util.Date()));
                else
                ((ARDateCombo)this.components[i]).setSelectedItem(this.dateFormat.format(new java.util.Date()));
            }
        }
        this.components[0].requestFocus();
        showReference();
        return true;
    }
    /**
     * Chooses the write by status: RECORD_QUERY returns false without writing or committing,
     * RECORD_UPDATE goes to saveUpdate, and any other status goes to saveNew. A commit is tried
     * after either write, even when the write reported failure.
     */
    public boolean save()
    {
        boolean ok=true;
        if(this.status==RECORD_QUERY) 
            return false;
        else if(this.status==RECORD_UPDATE)
        {
            ok=ARRecord.saveUpdate(this.resultSet, this.components, this.columnTypes);
            if(ok) this.status=RECORD_NOT_CHANGE;
        }
        else
        {
            ok=ARRecord.saveNew(this.resultSet, this.components, this.columnTypes);
            if(ok)
            {
                // A successful insert adds one to rowCount, and only in RECORD_INSERT is the
                // cursor then moved to the last row.
                rowCount++;
                if(this.status==RECORD_INSERT)
                try {this.resultSet.last();}catch(Exception e){}
                this.status=RECORD_NOT_CHANGE;
            }
        }
        try {this.connection.commit();}catch (Exception e){System.out.println(e.toString());}
        return ok;
    }
    /**
     * Shows the current row again, dropping anything typed into the components, and returns to the
     * unchanged status; field editability is left as it was.
     */
    public boolean cancel()
    {
        ARRecord.showData(this.resultSet, this.components);
        this.status = this.RECORD_NOT_CHANGE;
        return true;
    }
    /**
     * Each move hands the cursor step and the redisplay to ARRecord, then refreshes references and
     * relations so that dependent displays follow the new current row.
     */
    public boolean previous()
    {
        ARRecord.movePrev(this.resultSet, this.components);
        showReference();
        return true;
    }
    public boolean last()
    {
        ARRecord.moveLast(this.resultSet, this.components);
        showReference();
        return true;
    }
    public boolean first()
    {
        ARRecord.moveFirst(this.resultSet, this.components);
        showReference();
        return true;
    }
    public boolean next()
    {
        ARRecord.moveNext(this.resultSet, this.components);
        showReference();
        return true;
    }
    
    /**
     * Puts the form in query-by-example mode: fields are unlocked and blanked so criteria can be
     * typed, save refuses to write, and executeQuery runs the search.
     */
    public boolean prepareQuery()
    {
        this.status = RECORD_QUERY;
        setFieldsEditable(true);
        clearFields();
        this.components[0].requestFocus();
        return true;
    }
    
    /**
     * Replaces resultSet with the one ARRecord.prepareQuery builds from the table name,
     * components, column names and types, then recounts rows as handleData does. With no match a
     * message is shown, rowCount becomes 0, and status stays RECORD_QUERY with the fields editable
     * so the criteria can be changed.
     */
    public boolean executeQuery()
    {
        boolean ok = true;
        resultSet = ARRecord.prepareQuery(this.connection, this.tableName, this.components,
                this.columnNames, this.columnTypes);
        try 
        {
            this.resultSet.last();
            this.rowCount = this.resultSet.getRow();
            this.resultSet.beforeFirst();
            if(this.resultSet.next())
            {
                ARRecord.showData(this.resultSet, this.components);
                showReference();
            }
            else
            {
                ok = false;
                rowCount = 0;
                ARUtility.message("Tidak Ada Data Yang Memenuhi Syarat");
            }
        } 
        catch (Exception e) 
        {
            ok = false;
        }
        if(ok)
        {
            this.status = ARDbTable.RECORD_NOT_CHANGE;
            setFieldsEditable(false);
        }
        // Runs on every outcome, so after a match the references and relations are refreshed
        // twice.
        showReference();
        return ok;
    }
    /**
     * Returns the 1-based cursor row, or 0 when there is no current row or the cursor cannot be
     * read.
     */
    public int currentRow()
    {
        int row = 0;
        try {row=this.resultSet.getRow();}catch (Exception e){}
        return row;
    }
    public int getRowCount()
    {
        return this.rowCount;
    }
    /**
     * Matches each component by a substring of its runtime class name, tested in the order shown,
     * and the first match wins. A subclass whose name contains none of these strings falls through
     * to setEnabled. Combo boxes are made editable, while the AR controls are enabled or disabled.
     */
    private void setFieldsEditable(boolean boleh)
    {
        for(int i=0; i< this.components.length; i++)
        {
            if(this.components[i].getClass().toString().contains("JComboBox"))
                ((JComboBox)this.components[i]).setEditable(boleh);
            else if(this.components[i].getClass().toString().contains("ARDateCombo"))
                ((ARDateCombo)this.components[i]).setEnabled(boleh);
            else if(this.components[i].getClass().toString().contains("ARListCombo"))
                ((ARListCombo)this.components[i]).setEnabled(boleh);
            else if(this.components[i].getClass().toString().contains("JTextField"))
                ((JTextField)this.components[i]).setEditable(boleh);
            else if(this.components[i].getClass().toString().contains("JTextArea"))
                ((JTextArea)this.components[i]).setEditable(boleh);
            else if(this.components[i].getClass().toString().contains("JFormattedTextField"))
                ((JFormattedTextField)this.components[i]).setEditable(boleh);
            else if(this.components[i].getClass().toString().contains("ARComboBox"))
                ((ARComboBox)this.components[i]).setEnabled(boleh);
            else
                this.components[i].setEnabled(boleh);
        }
    }
    
    /**
     * Passes an empty string for every component to ARRecord.showComponent.
     */
    private void clearFields()
    {
        for(int i=0; i< this.components.length; i++)
        {
            ARRecord.showComponent(this.components[i], "");
        }
    }
    
    // takes the token that follows FROM in the query
    private static String extractTableName(String query)
    {
        // Searches an upper-cased copy but cuts the original, so FROM matches in any case: "select
        // id from items where x=1" gives the tokens "from" and "items" and returns "items". Only
        // spaces split tokens, so a newline or tab after FROM joins it to the name; a query
        // without FROM makes substring(-1) throw.
        String tbName = query.substring(query.toUpperCase().indexOf("FROM"));
        StringTokenizer tokenizer = new StringTokenizer(tbName, " ");
        tbName="";
        if(tokenizer.hasMoreElements()) tbName = tokenizer.nextToken();
        if(tokenizer.hasMoreElements()) tbName = tokenizer.nextToken();
        return tbName;
    }
    /**
     * Only the first referenceCount entries are visited; each is cast to Object[], and anything
     * not of length five is ignored. Relations are refreshed afterwards.
     */
    public void showReference()
    {
        Object ref;
        Object[] ref1;
        for(int i=0;i<this.referenceCount;i++)
        {
            ref = references.get(i);
                ref1=(Object[])ref;
                if(ref1.length==5)
                ARRecord.getReferensi(this.connection,
                        ref1[0], ref1[1], ref1[2], ref1[3], ref1[4]);
        }
        showRelation();
    }
    /**
     * relationCount bounds showRelation, which refreshes the relations in the order they were
     * added.
     */
    public void addRelation(ARRelation rel)
    {
        this.relations.add(rel);
        relationCount++;
    }
    public void showRelation()
    {
        ARRelation rel;
        for(int i=0;i<relationCount;i++)
        {
            rel = (ARRelation)this.relations.get(i);
            rel.refresh();
        }
    }
    public int getStatus()
    {
        return this.status;
    }
    /**
     * Reports pending edits: true only in update or insert mode.
     */
    public boolean isChanged()
    {
        if(this.status==this.RECORD_UPDATE||this.status==RECORD_INSERT)
            return true;
        return false;
    }
    /**
     * For every column the metadata marks columnNoNulls, attaches a focus-lost check and records
     * the column as a key. Each call appends again, so calling it twice adds a second listener and
     * duplicate key entries. Errors for a column are swallowed.
     */
    public void setKeyActive()
    {
        for(int i=1;i<=this.columnCount;i++)
        {
            try
            {
            if(this.metaData.isNullable(i)==ResultSetMetaData.columnNoNulls)
            {
                components[i-1].addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusLost(FocusEvent evt)
                    {
                        JComponent comp;
                        String keyCondition = "";
                        String keyCaption   = "";
                        boolean kosong      = false;
                        // Acts only in insert mode. It first warns if the field being left is
                        // blank, then, if every key field has a value, looks for a row with the
                        // same key values.
                        if(status==RECORD_INSERT)
                        {
                            comp = (JComponent)evt.getSource();
                            if(ARRecord.getString(comp).trim().length()==0)
                            {
                                Integer xx = (Integer)componentIndexes.get(comp);
                                ARUtility.message(columnNames[xx.intValue()]+
                                    " TIDAK BOLEH KOSONG");
                            }
                            // Builds the WHERE text and the caption together: with key columns
                            // KODE holding A1 and JENIS holding B, the condition has two
                            // placeholders joined by AND and the caption reads KODE= A1 Dan JENIS=
                            // B. Any blank key sets kosong and skips the lookup.
                            for(int i=0;i<componentIndexes.size();i++)
                            {
                                Object keyObject = componentIndexes.get(keyComponents.get(i));
                                if(keyObject==null) continue;
                                int xx = ((Integer)keyObject).intValue();
                                String keyValue = ARRecord.getString(keyComponents.get(i)).trim();
                                if(keyValue.length()==0) kosong=true;
                                else
                                {
                                    String keyPart      = columnNames[xx]+"=? ";
                                    String captionPart  = columnNames[xx]+"= "+keyValue;
                                    if(keyCondition.equals(""))
                                    {
                                        keyCondition = keyPart;
                                        keyCaption   = captionPart;
                                    }
                                    else
                                    {
                                        keyCondition += " AND "+keyPart;
                                        keyCaption   += " Dan "+captionPart;
                                    }
                                }
                            }
                            if(!kosong)
                            {
                                String qry = "SELECT "+columnNames[0]+" FROM "+tableName+
                                             " WHERE "+keyCondition;
                                String mes  = "Duplikasi Data. "+keyCaption+" Sudah Ada.";
                                try
                                {
                                    // Parameters are bound in keyComponents order, which matches
                                    // the placeholder order built above. Date or timestamp keys
                                    // must pass ARUtility.validTanggal for dd/MM/yyyy before being
                                    // parsed; an invalid one shows a message and is left unbound.
                                    // CHAR types bind as strings and every other type through
                                    // Integer.parseInt, so a non-numeric value throws and is
                                    // printed below.
                                    PreparedStatement prst = connection.prepareStatement(qry);
                                    for(int i=0;i<keyComponents.size();i++)
                                    {
                                        int xx = ((Integer)componentIndexes.get(keyComponents.get(i))).intValue();
                                        String keyValue = ARRecord.getString(keyComponents.get(i));
                                        if(columnTypes[xx].contains("DATE")||
                                            columnTypes[xx].contains("TIMESTAMP"))
                                        {
                                            if(!keyValue.trim().equals(""))
                                            if(ARUtility.validTanggal(keyValue, "dd/MM/yyyy"))
                                            {
                                                java.util.Date utilDate =
                                                    dateFormat.parse(ARUtility.ektrakDate(keyValue));
                                                prst.setDate(i+1, new java.sql.Date(utilDate.getTime()));                                                
                                            }
                                            else
                                                ARUtility.message("Format Tanggal "+columnNames[xx]+
                                                        " Tidak Valid. Valid Format adalah DD/MM/YYYY");
                                        }
                                        else if(columnTypes[xx].contains("CHAR"))
                                            prst.setString(i+1, keyValue);
                                        else prst.setInt(i+1, Integer.parseInt(keyValue));
                                    }
                                    ResultSet result = prst.executeQuery();
                                    // Rows are counted by walking the result; any match only shows
                                    // the duplicate message and does not stop the insert.
                                    int baris = 0;
                                    while(result.next()) baris++;
                                    result.close();
                                    prst.close();
                                    if(baris>0)
                                        ARUtility.message(mes);
                                }
                                catch(Exception e)
                                {
                                    System.out.println(e.toString());
                                }
                            }
                        }
                    }
                });
                // Stored after the listener is attached; the zero-based index i-1 is what the
                // listener uses to read columnNames.
                keyNames.add(columnNames[i-1]);
                keyComponents.add(components[i-1]);
                componentIndexes.put(components[i-1], i-1);
            }
            }catch(Exception e){}
        }
    }
    public JComponent[] getKomponen()
    {
        return this.components;
    }
    /**
     * Closes the result set and then its statement, ignoring errors; the connection is not closed
     * here and stays with the caller.
     */
    public void closeDB() 
    {
        try 
        {
            if(this.resultSet!=null) this.resultSet.close();
            if(this.statement!=null) this.statement.close();
        } 
        catch (Exception e){}
    }
    /**
     * Redisplays the current cursor row in the components without moving the cursor.
     */
    public void showRecord()
    {
        ARRecord.showData(resultSet, components);
    }
}
